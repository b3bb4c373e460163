/*
 * Shows a pull-to-refresh list of recommended apps, leaving out any whose package is already
 * installed, and downloads the chosen APK into the app's private files directory. A status-bar
 * notification tracks the download and, once it finishes, opens the installer. Ids of apps the
 * user started downloading are kept in preferences as one comma-separated list, and each id is
 * also stored with its package name. On each resume the ids whose packages are now installed are
 * sent in a signed request, and they are pruned when the server answers with status 1. Logged-out
 * users are first offered a login; the chosen app waits in a static field until the login activity
 * returns RESULT_OK.
 */
package com.fenlezo.tao800.fragments;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.android.framework.net.FileDownload;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.android.framework.file.FileHelper;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.MD5Util;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.DownloadAppsActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.adapters.DownloadAppAdapter;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.DownloadApps;
import com.fenlezo.zhe800.framework.models.MyApplicationInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InstalledAppStore;

/**
 * Must be attached to a DownloadAppsActivity, because onAttach casts to it and later code uses its
 * fragment array, load-state setter and package manager.
 */
public class AppRecommendFragment extends BaseListFragment implements
		PullToRefreshBase.OnRefreshListener, DownloadAppAdapter.ItemClickListener{
	private DownloadAppAdapter mDownloadAppAdapter;
	private DownloadAppsActivity mActivity;
	/**
	 * Preference key for the comma-separated list of recorded ids; each id is itself a key whose
	 * value is that app's package name.
	 */
	private static final String DOWNLOAD_APP_NAME="app_name";

	private IntegralResultDialog mIntegralResultDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=(DownloadAppsActivity)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setView(getActivity(),R.layout.layer_app_recomment_fragment);
		initView(baseLayout);
		initDownloadAdapter();
		initData(false);
		registListener();
		return baseLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-registers this instance as slot 0 of the host's fragment array on every resume.
		mActivity.mFragments[0]=this;
		final String recodeApp=PreferencesUtils.getString(DOWNLOAD_APP_NAME);
		StringBuffer appIds=new StringBuffer();
		if(!StringUtil.isEmpty(recodeApp)){
			String[] ids=recodeApp.split(",");
			for(String id:ids){
				String packageName=PreferencesUtils.getString(id);
				// Reports only ids that have a stored package which is installed now. For example,
				// stored "5,9" with only the package for 9 installed gives "9,".
				if(!StringUtil.isEmpty(packageName)&&isExistInSystem(packageName)){
					appIds.append(id+",");
				}
			}
		}
		String s;
		// Strips the trailing comma, so "5,9," becomes "5,9"; an empty buffer stays empty.
		if(appIds.toString().endsWith(",")){
			s=appIds.toString().substring(0, appIds.toString().length()-1);
		}else{
			s=appIds.toString();
		}
		
		// Wrapped in commas so the callback matches whole ids: ",5,9," contains ",9," but not
		// ",59,". With nothing installed it is ",," and the request still goes out with an empty
		// id.
		final String sent=","+s+",";
		if(Session2.isLogin()){
			HttpRequester requester=new HttpRequester();
			requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
			// The timestamp is in seconds; the sign is the upper-case MD5 of a fixed prefix, "id",
			// the id list and the timestamp, in that order.
			String timestamp=String.valueOf(System.currentTimeMillis()/1000);
			String sign="YOUR_SIGN_SECRET"+"id"+s+timestamp;
			ParamBuilder pb=new ParamBuilder();
			pb.append("id", s);
			pb.append("timestamp", timestamp);
			pb.append("sign", MD5Util.getMD5(sign).toUpperCase());
			NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().DOWNLOADAPKFORINTEGRAL), new NetworkWorker.ICallback(){
				@Override
				public void onResponse(int code, String json) {
					try {
						JSONObject object=new JSONObject(json);
						if(object.optString("status").equals("1")){
							if(Session2.isLogin()){
								Tao800Util.showToast(mActivity, "恭喜你！已成功获取积分");
							}
							String remaining="";
							// Re-reads the list at response time, so ids stored while the request
							// was in flight survive. Sent ids lose their package mapping, empty
							// segments are dropped, and the rest keep their order.
							String current=PreferencesUtils.getString(DOWNLOAD_APP_NAME);
							if(!StringUtil.isEmpty(current)){
								for(String id:current.split(",")){
									if(sent.contains(","+id+",")){
										PreferencesUtils.remove(id);
									}else if(!StringUtil.isEmpty(id)){
										remaining=StringUtil.isEmpty(remaining)?id:remaining+","+id;
									}
								}
							}
							// Removes the key entirely when nothing is left, so the next onResume
							// finds an empty list.
							if(StringUtil.isEmpty(remaining)){
								PreferencesUtils.remove(DOWNLOAD_APP_NAME);
							}else{
								PreferencesUtils.putString(DOWNLOAD_APP_NAME, remaining);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			},requester);
		}
	}

	@Override
	public void handlerData(List allData, List currentData, boolean isLastPage) {
		mPullListView.onRefreshComplete();
		setBaseLayoutLoadState(0);
		if (!Tao800Util.isEmpty(allData)) {
			// Uses the same model id, 124, as the requests in initData. A null or empty allData
			// leaves the adapter untouched.
			List<DownloadApps> list=(List) ModelParser.fromWrappers(allData, 124);
			List<DownloadApps> allapps=new ArrayList<DownloadApps>();
			for (int i=0;i<list.size();i++){
				if (!isExistInSystem(list.get(i).packagename)){
					allapps.add(list.get(i));
				}
			}
			// When every recommended app is already installed, the host is told before the empty
			// list is shown.
			if (allapps.size()==0){
				mActivity.setTaoBaoAppChecked();
			}
			mDownloadAppAdapter.setList(allapps);
			mDownloadAppAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadError(String msg, Throwable e, int id) {
		mPullListView.onRefreshComplete();
		// The error handlers pick one load state when the list is still empty and another when
		// rows are already shown, so existing rows stay visible.
		if (mDownloadAppAdapter.getCount() == 0) {
			setBaseLayoutLoadState(13);
		} else {
			setBaseLayoutLoadState(14);
		}
	}
	@Override
	public void loadServerError() {
		mPullListView.onRefreshComplete();
		if (mDownloadAppAdapter.getCount() == 0) {
			setBaseLayoutLoadState(9);
		} else {
			setBaseLayoutLoadState(10);
		}
	}
	@Override
	public void loadTimeOut(String msg, Throwable e) {
		mPullListView.onRefreshComplete();
		if (mDownloadAppAdapter.getCount() == 0) {
			setBaseLayoutLoadState(7);
		} else {
			setBaseLayoutLoadState(8);
		}
	}
	@Override
	public void loadNoNet() {
		mPullListView.onRefreshComplete();
		if (mDownloadAppAdapter.getCount() == 0) {
			setBaseLayoutLoadState(2);
		} else {
			setBaseLayoutLoadState(3);
		}
	}

	@Override
	public void onRefresh() {
		// Ignores a pull while a load is already running.
		if (!isLoading())
			initData(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode only, so any child activity that returns RESULT_OK consumes a
		// pending mApps.
		switch (resultCode){
			case Activity.RESULT_OK:
				// mApps is set only when the user picks login in the dialog. It is cleared before
				// downloading so that a second RESULT_OK does not start the same download again.
				if(mApps==null){
					break;
				}
				DownloadApps apps=mApps;
				mApps=null;
				storeAppName(String.valueOf(apps.id),apps.packagename);
				downloadApk(apps);
			break;
		}
	}

	/**
	 * Static, so it is shared by every instance of this fragment and outlives the instance that
	 * showed the dialog.
	 */
	private static  DownloadApps mApps;
	@Override
	public void OnItemClicked(Activity context, final DownloadApps apps) {
		// Logged in: the id is recorded first, so a later onResume can claim points once the
		// package is installed.
		if (Session2.isLogin()) {
			storeAppName(String.valueOf(apps.id), apps.packagename);
			downloadApk(apps);
		} else {
			mIntegralResultDialog = new IntegralResultDialog(mActivity);
			mIntegralResultDialog.setDialogText("温馨提示", "登录后下载该应用可获取"+apps.point+"积分", "", "马上登陆", "不要积分");
			mIntegralResultDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
				@Override
				public void onPositiveClick() {
					mApps=apps;
					UserLoginActivity.invoke(AppRecommendFragment.this,mActivity, 0);
					mIntegralResultDialog.dismiss();
				}

				@Override
				public void onNegativeClick() {
					// Downloads without recording the id, so this app is never reported in
					// onResume.
					downloadApk(apps);
					mIntegralResultDialog.dismiss();
				}
			});
			mIntegralResultDialog.show();
		}
	}

	private void initView(View view) {
		mPullListView = (PullListView) view.findViewById(R.id.pull_lv);
		mSwipeListView=mPullListView.getRefreshableView();
	}

	private void initDownloadAdapter() {
		mDownloadAppAdapter = new DownloadAppAdapter(mActivity);
		mDownloadAppAdapter.setOnClickListener(this);
		mSwipeListView.setAdapter(mDownloadAppAdapter);
	}
	/**
	 * Reloads with the loading state only when the list is empty; otherwise it just restores state
	 * 0.
	 */
	public void onFragmentResume() {
		if (mDownloadAppAdapter.getCount() == 0) {
			setBaseLayoutLoadState(1);
			initData(false);
		} else {
			setBaseLayoutLoadState(0);
		}
	}

    /**
     * isprl marks a pull refresh: it skips load state 1 and calls immediateLoadData instead of
     * reLoadData. Both requests use the same URL and model id and read the "objects" array.
     */
    private void initData(boolean isprl) {
		ParamBuilder param=new ParamBuilder();
		param.append("format", "json");
		param.append("platform", "android");
		param.append("product", "tao800");
		if(!isprl){
			setBaseLayoutLoadState(1);
		}
		if(isprl){
			immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().RECOMMENDATION_URL), 124, "objects");
		}else{
			reLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().RECOMMENDATION_URL), 124, "objects");	
		}
    }

	private void registListener() {
		mPullListView.setOnRefreshListener(this);
		mPullListView.setOnScrollListener(new ListViewScrollListener());
		mDownloadAppAdapter.setOnClickListener(this);
	}
	public void againRefresh(){
		initData(true);
	}

	/**
	 * Relies on getApplicationInfo throwing NameNotFoundException for a package that is not
	 * installed, and prints a stack trace for each missing one.
	 */
	private boolean isExistInSystem(String packageName){
		boolean flag;
		try {
			mActivity.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			flag=true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			flag= false;
		}
		return flag;
	}

	private void setBaseLayoutLoadState(int state){
		mActivity.setBaseLayoutState(state);
	}

	/**
	 * Appends the id only when it is not present yet, and writes the package mapping only then.
	 * For example, "3,12" plus id 2 becomes "3,12,2", while plus id 12 it stays unchanged.
	 */
	private void storeAppName(String id,String packageName){
		String vlaue=PreferencesUtils.getString(DOWNLOAD_APP_NAME);
		// match whole ids only, so "12" is not found inside "112"
		if(StringUtil.isEmpty(vlaue)||(","+vlaue+",").indexOf(","+id+",")==-1){
			if(StringUtil.isEmpty(vlaue)){
				vlaue=id;
			}else{
				vlaue+=","+id;
			}
			PreferencesUtils.putString(id,packageName);
			PreferencesUtils.putString(DOWNLOAD_APP_NAME,vlaue);
		}
	}
	/**
	 * Builds an ACTION_VIEW intent for the downloaded file with the MIME type FileHelper reports.
	 * It is fired from the notification through a PendingIntent, hence FLAG_ACTIVITY_NEW_TASK.
	 */
	private Intent getInstallIntent(String path) {
		File file = new File(path);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = FileHelper.getMimeType(file);
		Uri data = Uri.fromFile(file);
		intent.setDataAndType(data, type);
		return intent;
	}
	/**
	 * Each check returns with a toast before anything is written; only then is the app stored in
	 * InstalledAppStore and the notification and download started.
	 */
	private void downloadApk(DownloadApps info) {
		if (!SuNetEvn.getInstance().isHasNet()) {
			Tao800Util.showToast(mActivity, R.string.label_net_error);
			return;
		}
		if(TextUtils.isEmpty(info.displayname)) {
			Tao800Util.showToast(mActivity, R.string.recom_download_fail_noname);
			return;
		}
		String name = info.displayname + ".apk";
		// A display name such as "../x" resolves outside getFilesDir() and is refused.
		if (!isInsideFolder(mActivity.getFilesDir(), name)) {
			Tao800Util.showToast(mActivity, R.string.recom_download_fail);
			return;
		}

		//保存到安装库
		MyApplicationInfo myInfo = new MyApplicationInfo();
		myInfo.name = info.displayname;
		myInfo.packageName = info.packagename;
		myInfo.version = info.pkgversion;
		if (Session2.isLogin())
			myInfo.userId = Session2.getLoginUser().getId();
		// Stores the name, package, version and, when logged in, the user id under the package
		// name.
		InstalledAppStore.getInstance().put(myInfo.packageName, myInfo);


		FileDownload fd = new FileDownload(mActivity);
		String fielpath = mActivity.getFilesDir().getAbsolutePath() + File.separator + name;
		NotifyAction notifyAction = new NotifyAction(info, getInstallIntent(fielpath));
		notifyAction.startDownload();
		fd.download(info.android_link, name, new DownloadHandler(notifyAction));

	}

	private static boolean isInsideFolder(File dir, String name) {
		try {
			String dirPath = dir.getCanonicalPath();
			String filePath = new File(dir, name).getCanonicalPath();
			// Canonical paths resolve ".." and links. The separator is added so that a sibling
			// such as "files2" does not pass the prefix test for "files". An IOException counts as
			// outside.
			String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
			return filePath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Static and holds only the NotifyAction. what 1 is progress with a percent in arg1, 2 is
	 * finished and 3 is failed; other codes are ignored.
	 */
	private static final class DownloadHandler extends Handler {
		private NotifyAction mNotify;

		public DownloadHandler(NotifyAction notification) {
			this.mNotify = notification;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					mNotify.updateProgress(msg.arg1);
					break;
				case 2:
					mNotify.finishDownload();
					break;
				case 3:
					mNotify.downloadFailed();
					break;
			}
		}

	}
	/**
	 * One per download. Its notification is tagged with the display name and id 0, so two
	 * downloads with the same display name share one notification entry.
	 */
	class NotifyAction {
		private NotificationManager notificationManager;
		private Notification notification;
		private PendingIntent pendingIntent;
		private DownloadApps minfo;
		private Intent mIntent;

		public NotifyAction(DownloadApps info,Intent intent) {

			this.minfo = info;

			notificationManager = (NotificationManager) mActivity
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			mIntent = intent;
		}

		/**
		 * Only the clickable, finished state carries the install intent; the other states attach
		 * an empty intent, so tapping them does nothing useful.
		 */
		private void setContent(String tittle, String content, boolean clickable) {
			if (clickable) {
				pendingIntent = PendingIntent.getActivity(mActivity, 0, mIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				pendingIntent = PendingIntent.getActivity(mActivity, 0,
						new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
			}
			notification.setLatestEventInfo(mActivity, tittle, content,
					pendingIntent);
		}

		public void startDownload() {
			Tao800Util.showToast(mActivity, "安装完成后，返回获取"+minfo.point+"积分");
			notification.icon = R.drawable.downloading;
			// NO_CLEAR keeps the notification in place while downloading; the finished and failed
			// states switch to AUTO_CANCEL so that a tap dismisses it.
			notification.flags = Notification.FLAG_NO_CLEAR;
			notification.tickerText = mActivity.getResources().getString(
					R.string.recom_downloading)
					+ minfo.displayname;
			setContent(minfo.displayname,
					mActivity.getResources()
							.getString(R.string.recom_downloading_notify)
							+ mActivity.getResources().getString(
							R.string.recom_downloading_notify_progress)
							+ "0%", false);
			noticeMyMsg();
		}

		public void updateProgress(int mProgress) {
			
			notification.icon = R.drawable.downloading;
			notification.flags = Notification.FLAG_NO_CLEAR;
			setContent(minfo.displayname,
					mActivity.getResources()
							.getString(R.string.recom_downloading_notify)
							+ mActivity.getResources().getString(
							R.string.recom_downloading_notify_progress)
							+ mProgress + "%", false);
			noticeMyMsg();
		}

		public void finishDownload() {
			notification.icon = R.drawable.download_sucess;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = mActivity.getResources().getString(
					R.string.recom_downloaded);
			setContent(minfo.displayname, mActivity.getResources().getString(R.string.recom_downloaded),
					true);
			noticeMyMsg();
		}

		public void downloadFailed() {
			notification.icon =R.drawable.download_failed;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			setContent(minfo.displayname,
					mActivity.getResources().getString(R.string.recom_download_fail), false);
			noticeMyMsg();

		}
		private void noticeMyMsg() {
			if (notification != null) {
				// Same tag and id on every call, so each state replaces the previous notification
				// for this app.
				notificationManager.notify(minfo.displayname, 0, notification);
			}
		}
		
	}


}
