/*
 * Shows banner images on the home-screen widget. On start it creates the RotateTask and loads
 * banners: cached ones are sorted and a run is scheduled, and a server fetch replaces the list
 * when it returns a non-empty result. Each scheduled run, posted on a private HandlerThread one
 * second after a load or fetch, takes the next banner, loads its image and pushes it with a click
 * intent to all instances of the widget provider. A deskStartAction broadcast repeats the load,
 * and the banner list is read and replaced under the service lock.
 */
package com.fenlezo.tao800.deskWidget;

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

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.BannerCache;
import unnamed.BannerCallback;
import unnamed.BannerClickListener;
import unnamed.BannerLoader;
import unnamed.ImageDisplayer;
import unnamed.ImageLoadListener;
import unnamed.LogUtil;

public class ShowDeskImageService extends Service {

    private Context context;
    private List<DeskBanner> banners;
    public BroadcastReceiver launcherReceiver;
    public Handler handler;
    public HandlerThread workerThread;
    /**
     * Read by LockOpenReceiver to choose between rebroadcasting start and starting this service;
     * true from onCreate until the end of onDestroy.
     */
    public static boolean serviceRunning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.log("ShowImage_Service  onCreate");
        serviceRunning = true;
        context = this;
        workerThread = new HandlerThread("desk image handler thread");
        workerThread.start();
        // Rotation runs on this thread's looper, not on the main thread.
        handler = new Handler(workerThread.getLooper());

        registerLauncherReceiver();
    }

    @Override
    public void onDestroy() {

        LogUtil.log("ShowImage_Service  onDestroy");
        unregisterReceiver(launcherReceiver);
        launcherReceiver = null;
        // Pending runs are removed before the looper quits so none are left queued for a destroyed
        // service.
        handler.removeCallbacksAndMessages(null);
        workerThread.quit();
        super.onDestroy();
        serviceRunning = false;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LogUtil.log("ShowImage_Service  onStart");
        super.onStart(intent, startId);

        // Creating the task here resets the widget's background click intent on the first start,
        // even when no banners are available to schedule.
        ensureRotateTask();
        loadDeskImages();
    }

    /**
     * Stable sort that puts banners already shown before unshown ones and keeps the order inside
     * each group. Example: [new A, shown B, new C] becomes [B, A, C].
     */
    public final synchronized void sortBanners() {

        if (banners.size() > 0) {
            Collections.sort(banners, new Comparator<DeskBanner>() {
                @Override
                public int compare(DeskBanner lhs, DeskBanner rhs) {
                    if (!lhs.isShowed && rhs.isShowed) {
                        return 1;
                    } else if (lhs.isShowed && (!rhs.isShowed)) {
                        return -1;
                    }
                    return 0;
                }
            });
        }
    }

    public final boolean shouldReloadFromServer() {
        return true;
    }

    private synchronized void loadDeskImages() {
        LogUtil.log("getShowData ");
        // When the application says to skip desk banners, the cache is cleared and nothing is
        // scheduled.
        if (Application.getInstance().shouldSkipDeskBanners()) {
            BannerCache.clear();
            return;
        }
        boolean reloadData = shouldReloadFromServer();
        // Because shouldReloadFromServer returns true, every load reads the cache and also starts
        // a server fetch; the cached list, if any, is shown while the fetch runs.
        if (reloadData || banners == null || banners.size() == 0) {
            banners = BannerCache.getCachedBanners();
            if (banners != null) {
                LogUtil.log("数据池获取" + banners.size());
                sortBanners();
                if (reloadData) {
                    fetchBannersFromServer();
                }
                scheduleRotation();
            } else {
                fetchBannersFromServer();
            }
        } else {
            scheduleRotation();
        }

    }

    public final void fetchBannersFromServer() {
        BannerLoader bannerLoader = new BannerLoader();
        bannerLoader.load(new BannerCallback() {
            @Override
            public boolean callBack(Object[] paramObject) throws Exception {
                // Only a non-empty list replaces banners, so a null or empty response keeps the
                // current list in rotation.
                if (paramObject != null && paramObject[0] != null) {
                    List<DeskBanner> tmpList = (List<DeskBanner>) paramObject[0];
                    if (tmpList != null && tmpList.size() > 0) {
                        // Swapped under the service lock so the replacement does not interleave
                        // with nextBanner's index checks.
                        synchronized (ShowDeskImageService.this) {
                            banners = tmpList;
                        }
                        scheduleRotation();
                    }
                }

                return true;
            }
        });
    }

    /**
     * Posts one run of RotateTask a second from now after cancelling any pending one, so several
     * loads or fetch results close together produce one update; nothing is posted when there are
     * no banners.
     */
    public void scheduleRotation() {
        if (rotateTask == null) {
            rotateTask = new RotateTask();
        }

        if (banners != null && banners.size() > 0) {
            handler.removeCallbacks(rotateTask);
            handler.postDelayed(rotateTask, 1000);
        }
    }

    public Runnable rotateTask;

    public final void ensureRotateTask() {
        if (rotateTask == null) {
            rotateTask = new RotateTask();
        }
    }

    public final void registerLauncherReceiver() {
        launcherReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null && LauncherStatusService.deskStartAction.equals(intent.getAction())) {
                    loadDeskImages();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(LauncherStatusService.deskStartAction);
        filter.addAction(LauncherStatusService.deskStopAction);
        context.registerReceiver(launcherReceiver, filter);
    }

    public class RotateTask implements Runnable {
        private RemoteViews views = null;
        private ComponentName widgetComponent = null;
        private AppWidgetManager widgetManager = null;
        /**
         * Index of the next banner to show; after nextBanner it is one past the shown banner.
         * Example: with three banners and i at 2, banner 2 is shown, i becomes 3, and the next
         * call wraps to 0.
         */
        public int i = 0;

        /**
         * Builds one RemoteViews that every later update reuses and sets the background click
         * intent at once.
         */
        public RotateTask() {
            widgetManager = AppWidgetManager.getInstance(context);
            widgetComponent = new ComponentName(context, AppWidgetProvider_4_1.class);
            views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
            refreshWidget();
        }

        /**
         * Builds the click intent from BannerClickListener and tags it with the position and, when
         * in range, the banner id. The action is set to the current time so the PendingIntent does
         * not match an earlier one and its extras are not replaced by the earlier extras.
         */
        private PendingIntent createPendingIntent(Context context, DeskBanner banner) {
            BannerClickListener listener = new BannerClickListener(banner, "b", 2);
            Intent startApp = listener.buildIntent(context);
            startApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startApp.putExtra("widget_event", "desk");
            startApp.putExtra("imgIndex", i);
            synchronized (ShowDeskImageService.this) {
                // Since i is one past the displayed banner, i - 1 names the banner the click
                // belongs to; size >= i keeps that index in range.
                if (banners != null && banners.size() >= i && banners.get(i - 1) != null) {
                    startApp.putExtra("bannerId", banners.get(i - 1).id);
                }
            }
            startApp.setAction(String.valueOf(System.currentTimeMillis()));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, startApp, 0);
            return pendingIntent;
        }

        public final DeskBanner nextBanner() {
            synchronized (ShowDeskImageService.this) {
                if (banners != null && banners.size() > 0) {
                    // Wraps to the first banner once the whole list has been shown, and also after
                    // the list is replaced by a shorter one.
                    if (i >= banners.size()) {
                        i = 0;
                    }
                    LogUtil.log("list.size()" + banners.size() + "    " + i);
                    // desk image may be null.
                    DeskBanner deskBanner = banners.get(i);
                    i++;
                    return deskBanner;
                } else {
                    // With no banners a reload is requested instead; it may schedule another run
                    // once banners arrive.
                    loadDeskImages();
                }
            }
            return null;
        }

        public void refreshWidget() {
            // The background intent gets a null banner, so it carries no banner id.
            views.setOnClickPendingIntent(R.id.back_image_view, createPendingIntent(context, null));
            widgetManager.updateAppWidget(widgetComponent, views);
        }

        @Override
        public void run() {
            LogUtil.log("更新一次");
            final DeskBanner deskBanner = nextBanner();
            if (deskBanner != null) {
                LogUtil.log("第" + i + "个图片的image url" + deskBanner.imgForDesk);
                if (deskBanner.imgForDesk != null) {
                    ImageDisplayer.getInstance().displayImage(deskBanner.imgForDesk, new ImageLoadListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The shared views object keeps the latest image and click intent;
                            // updateAppWidget then pushes the whole set to all provider instances.
                            views.setImageViewBitmap(R.id.imageView, loadedImage);
                            // 再为图片加上响应的click pending
                            views.setOnClickPendingIntent(R.id.imageView, createPendingIntent(context, deskBanner));
                            LogUtil.log("" + (widgetComponent == null) + "   " + (views == null));
                            widgetManager.updateAppWidget(widgetComponent, views);
                            if (!deskBanner.isShowed) {
                                deskBanner.isShowed = true;
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // On failure a bundled icon is shown, but the banner still counts as
                            // shown, so it sorts before unshown banners on the next load.
                            views.setImageViewResource(R.id.imageView, R.drawable.widget_icon);
                            // 再为图片加上响应的click pending
                            views.setOnClickPendingIntent(R.id.imageView, createPendingIntent(context, deskBanner));
                            LogUtil.log("" + (widgetComponent == null) + "   " + (views == null));
                            widgetManager.updateAppWidget(widgetComponent, views);
                            if (!deskBanner.isShowed) {
                                deskBanner.isShowed = true;
                            }
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    LogUtil.log("可能出现不是图片");
                }
            } else {
                LogUtil.log("更新一次null");
            }
        }
    }

}
