/*
 * Runs a background service that cycles banner images through the home-screen widget. onCreate
 * starts a handler thread and registers a receiver for the desk play broadcast. onStart sets the
 * widget's background click, then calls getShowData, which fills the shared list from stored data,
 * from the network, or from both. realStart posts a RefulshThread to the handler thread; each run
 * takes the next banner, reposts itself after ADSleep ms, loads the image and pushes it with a
 * click intent to the widget. onDestroy removes the pending run and stops the thread.
 */
package com.fenlezo.framework.deskWidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.listener.BannerOnClickListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 桌面小部件轮播图片的服务：获取数据（本地或网络），定时刷新图片并设置点击事件。
 */
public class ShowDeskImageService extends Service{
	private Context mContext;
	/**
	 * Set true in onCreate and false at the end of onDestroy, so other code can tell whether the
	 * service is alive.
	 */
	public static boolean isThisServiceOn = false;
	/**
	 * Delay in milliseconds between two banner changes. It is read on every run, so a new value
	 * applies from the next scheduling.
	 */
	public static int ADSleep = 3000;
	private HandlerThread mHandlerThread;
	private Handler mHandler;
	private BroadcastReceiver mSereenReceiver;
	private List<DeskBanner> list;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Su.log("ShowImage_Service  onCreate");
		isThisServiceOn=true;
		mContext=this;
		mHandlerThread = new HandlerThread("desk image handler thread");
		mHandlerThread.start();
		// Runnables posted to mHandler run on this background thread, not on the main thread.
		mHandler = new Handler(mHandlerThread.getLooper());
		setSereenStateLinstener();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Su.log("ShowImage_Service  onStart");
		super.onStart(intent, startId);
		// Creating the runnable here also sets the background click before any banner data is
		// loaded.
		setBackImageChick();
		getShowData();
	}

	@Override
	public void onDestroy() {
		Su.log("ShowImage_Service  onDestroy");
		this.unregisterReceiver(mSereenReceiver);
		mSereenReceiver = null;
		// Drop the pending banner run before quitting the looper, so no further widget update is
		// scheduled.
		mHandler.removeCallbacks(refulshThread);
		mHandlerThread.quit();
		super.onDestroy();
		isThisServiceOn = false;
	}

	// 创建刷新任务时会设置背景图片的点击事件
	private void setBackImageChick() {
		// Only the first call builds the runnable, and its constructor registers the background
		// click, so later calls change nothing.
		if (refulshThread == null) {
			refulshThread = new RefulshThread();
		}
	}

	/**
	 * Its field initializers read mContext, so it may only be built after onCreate has set it.
	 */
	public class RefulshThread implements Runnable {
		private int imageIndex = 0;
		private AppWidgetManager manager = AppWidgetManager
				.getInstance(mContext);
		private ComponentName mComponentName = new ComponentName(mContext,
				AppWidgetProvider_4_1.class);

		/**
		 * One RemoteViews is reused for every update, so each push carries the latest image and
		 * both click intents together.
		 */
		private RemoteViews updateViews = new RemoteViews(
				mContext.getPackageName(), R.layout.appwidget);

		public RefulshThread() {
			setBackImageChick();
		}

		// 设置的是背景图片的点击事件
		public void setBackImageChick() {
				updateViews.setOnClickPendingIntent(R.id.back_image_view,
						getIntent(mContext, null));
				manager.updateAppWidget(mComponentName, updateViews);
		}

		private DeskBanner getNextShowObj() {
			DeskBanner banner = null;
			// Wraps the index: with three banners it yields 0, 1, 2, then resets to 0. After the
			// get, imageIndex points one past the banner shown.
			if (list != null && list.size() > 0) {

				if (imageIndex >= list.size()) {
					imageIndex = 0;
				}
				Su.log("list.size()"+list.size()+"    "+imageIndex);
				banner = list.get(imageIndex);
				imageIndex++;
			} else {
				// An empty list returns null, which stops the cycle until new data reaches
				// realStart.
				getShowData();
			}
			return banner;
		}

		@Override
		public void run() {

				Su.log("更新一次");
				// Each run shows one banner and schedules the next one ADSleep ms later; onDestroy
				// removes it.
				final DeskBanner news = getNextShowObj();
				if (news != null) {
					// Scheduled before the image loads, so the rotation continues whether loading
					// succeeds or fails.
					mHandler.postDelayed(this, ADSleep);
					Su.log("第"+imageIndex+"个图片的image url" + news.imgForDesk);
					if(news.imgForDesk!=null){
					Image13lLoader.getInstance().loadImage(news.imgForDesk,
							new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									
								}

								@Override
								public void onLoadingFailed(String imageUri,
										View view, FailReason failReason) {
									
									// On failure the widget shows the default icon but still gets
									// this banner's click intent, and the banner is still marked
									// shown.
									updateViews.setImageViewResource(
											R.id.imageView, R.drawable.widget_icon);
									updateViews.setOnClickPendingIntent(
											R.id.imageView,
											getIntent(mContext, news));
									Su.log("" + (mComponentName == null) + "   "
											+ (updateViews == null));
									manager.updateAppWidget(mComponentName,
											updateViews);
									if (!news.isShowed) {
										news.isShowed = true;
									}
									
								}

								@Override
								public void onLoadingComplete(String imageUri,
										View view, Bitmap loadedImage) {
									updateViews.setImageViewBitmap(
											R.id.imageView, loadedImage);
									updateViews.setOnClickPendingIntent(
											R.id.imageView,
											getIntent(mContext, news));
									Su.log("" + (mComponentName == null) + "   "
											+ (updateViews == null));
									manager.updateAppWidget(mComponentName,
											updateViews);
									// isShowed is the key that checkList sorts on.
									if (!news.isShowed) {
										news.isShowed = true;
									}
									
								}

								@Override
								public void onLoadingCancelled(String imageUri,
										View view) {
									
								}
								
							});
					}else{
						Su.log("可能出现不是图片");
					}
				} else {
					Su.log("更新一次null");
				}
		}
		
		
		private PendingIntent getIntent(Context context, DeskBanner news) {
			BannerOnClickListener bannerOnClickListener = new BannerOnClickListener(
					news, "b", 2);
			Intent intent = bannerOnClickListener
					.getIntentForDeskBanner(context);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("widget_event", "desk");
			intent.putExtra("imgIndex", imageIndex);
			// imageIndex was already advanced past the shown banner, so imageIndex-1 names it:
			// showing list[1] leaves imageIndex at 2 and puts list[1].id as bannerId.
			if(list!=null && list.size()>=imageIndex && list.get(imageIndex-1)!=null){
				intent.putExtra("bannerId", list.get(imageIndex-1).id);
			}
			// A unique action makes each Intent differ under Intent.filterEquals. Without it,
			// getActivity with request code 0 and no flags would return an earlier matching
			// PendingIntent that still holds its old extras.
			intent.setAction(String.valueOf(System.currentTimeMillis()));
			PendingIntent pendingIntent = PendingIntent
					.getActivity(context, 0, intent, 0);
			return pendingIntent;
		}
	};
	
	private void checkList() {
		// Callers check list for null first. Banners already shown sort first because compare
		// returns -1 for them, and Collections.sort is stable, so equal entries keep their stored
		// order.
		if(list.size()>0){
			Collections.sort(list, new Comparator<DeskBanner>() {
			@Override
			public int compare(DeskBanner object1,
					DeskBanner object2) {
				// 按照是否显示排序
				if (!object1.isShowed && object2.isShowed){
					return 1;
				}else if(object1.isShowed && !object2.isShowed){
					return -1;
				}else{
			        return 0;
				}
			}
			});
		}
	}


	private Runnable refulshThread;

	/**
	 * 从本地拿
	 * 1.判断timeout
	 * 2.如果未超时且list不空，直接启动刷新
	 * 3.否则拿流，
	 * a.如果stream不空， 启动（超时则同时请求网络）
	 * b.stream空 请求网络
	 */
	private void getShowData() {
		Su.log("getShowData ");
		if (Application.getInstance().isNewVison()) {
			// In this branch the stored list is removed and no rotation is started.
			WidgetBannerUtil.clearAll();
		} else {
			// checkTimeOut returns true, so this always re-reads the stored list and, when one
			// exists, also asks the network for a fresh one.
			boolean isTimeOut = checkTimeOut();
			if(!isTimeOut && list!=null && list.size()>0){
				realStart();
			}else{
				list = WidgetBannerUtil.paserStream();
				if (list != null) {
					Su.log("数据池获取"+list.size());
					checkList();
					if (isTimeOut) {
						getShowDataFromNet();
					}
					// Rotation starts from stored data right away; a later network result replaces
					// list and restarts it.
					realStart();
				} else {
					getShowDataFromNet();
				}
			}

		}
	}

	private boolean checkTimeOut() {
		return true;
	}
	

	/**
	 * 访问网络
	 */
	private void getShowDataFromNet() {
			new DeskBannerLoader().load(new SuCallBack(){
				@Override
				public boolean callBack(Object... objs) throws Exception {
					// Only a non-empty result replaces list; a null or empty result leaves the
					// current banners running. The callback returns true in every case.
					if (objs != null && objs[0] != null) {
						List<DeskBanner> listl = (List<DeskBanner>) objs[0];
						if (listl != null && listl.size() > 0) {
							list = listl;
							realStart();
						}
					}
					return true;
				}
			});
	}
	
	
	private void setSereenStateLinstener(){
		mSereenReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// 播放，重新获取数据
				if (intent.getAction() != null
						&& LauncherStatusService.DeskStartPlay.equals(intent
								.getAction())){
					getShowData();
				}
			}
		};
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LauncherStatusService.DeskStartPlay);
		intentFilter.addAction(LauncherStatusService.DeskStopPlay);
		mContext.registerReceiver(mSereenReceiver, intentFilter);
	}
	
	void realStart(){
		if(refulshThread==null){
			refulshThread= new RefulshThread();
		}
		if(list!=null && list.size()>0){
			// Removing first keeps a single pending run, so repeated calls restart the cycle after
			// one second instead of stacking loops.
			mHandler.removeCallbacks(refulshThread);
			mHandler.postDelayed(refulshThread,
					1000);
		}
	}
	
}
