/*
 * Shows a pull-to-refresh list of recommended apps from the hot-apps endpoint, hiding any already
 * installed, and downloads a chosen one as an APK while a notification tracks progress. Before a
 * download, the app's id is added to a comma-separated list under the "app_name" preference, and
 * its package name is stored under the id itself. On each resume, ids whose packages are now
 * installed are sent with a timestamp and MD5 signature to the reward endpoint, and a status of
 * "1" removes them from that record. A logged-out user's choice is held in a static field across
 * the login screen until onActivityResult resumes the download.
 */
package com.fenlezo.tao800.sign.activitys;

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
import android.widget.CompoundButton;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.sign.beans.DownloadApps;
import com.fenlezo.zhe800.framework.models.MyApplicationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppDownloader;
import unnamed.AppInfoCache;
import unnamed.AppListAdapter;
import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.ApkFileHelper;
import unnamed.ConfirmDialog;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoginNavigator;
import unnamed.Md5Util;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 新的热门应用
 */
public class NewDownloadAppsActivity extends BaseListActivity4 implements PullToRefreshBase.OnRefreshListener, AppListAdapter.AppListAdapterListener {

	private AppListAdapter adapter;
	private ConfirmDialog dialog;
	/**
	 * Set when the user picks login in the startDownload dialog, then read and cleared in
	 * onActivityResult only on RESULT_OK. Being static, it outlives this activity instance.
	 */
	private static DownloadApps pendingApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_app_recomment_fragment);
		initViews();
		initAdapter();
		// Passes false, so the full loading status is shown rather than a pull-to-refresh load.
		loadAppList(false);
		bindListeners();
	}


	@Override
	public void onResume(){
		super.onResume();
		
		//遍历之前的key值
		final String ids=PreferenceUtil.getString("app_name");
		StringBuffer sf=new StringBuffer();
		String packageName;
		if(!StringUtil.isEmpty(ids)){
			// Keeps an id only if a package name is stored under it and that package is installed
			// now. For example, "12,34" with only the package for 34 installed leaves sf as "34,".
			for (String id : ids.split(",")) {
				packageName=PreferenceUtil.getString(id);
				if (!StringUtil.isEmpty(packageName))
					if(isPackageInstalled(packageName))
						sf.append(id + ",");
					}
				}
		String installedIds;
		if(sf.toString().endsWith(",")){
			//去掉逗号
			installedIds=sf.toString().substring(0, sf.toString().length()-1);
		}else{
			installedIds=sf.toString();
		}
		// Wrapping the list in commas lets the callback match whole ids, so ",34," matches id 34
		// but not id 3.
		final String sent = "," + installedIds + ",";
		//只要有一个应用安装了，就请求接口
		if(!TextUtils.isEmpty(installedIds)){
			if(UserSession.isLoggedIn()){
				final RequestParams requestParams = new RequestParams();
				requestParams.add(AppSettings.getInstance().get(RequestParams2.DEFAULT_KEY));
				String apiuKey = "YOUR_SIGN_SECRET";
				String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
				// The signature input joins the secret, the literal "id", the id list and the
				// timestamp in seconds, with no separators. The MD5 hex is upper-cased before it
				// is sent.
				String stringKey = apiuKey + "id" + installedIds+ timestamp;
				RequestParams2 rq = new RequestParams2();
				rq.put("id", installedIds);
				rq.put("timestamp", timestamp);
				rq.put("sign", Md5Util.md5(stringKey).toUpperCase());
				HttpClient.getInstance().request(ApiUrls.buildUrl(rq.toQueryString(), ApiUrls.getInstance().appRewardUrl), new HttpClient.ResponseCallback() {
							@Override
							public void onResponse(int statusCode, String content) {
								try {
									JsonObjectWrapper json = new JsonObjectWrapper(content);
									String status=json.getString("status");
									if (status.equals("1")) {
										if(UserSession.isLoggedIn()){
											ToastUtil.show((Context) NewDownloadAppsActivity.this,"\u606d\u559c\u4f60\uff01\u5df2\u6210\u529f\u83b7\u53d6\u79ef\u5206");
										}
										
										// Rebuilds the list from the value stored now, not the one
										// read before the request. Ids saved while the request was
										// in flight are kept. Ids that were sent lose their
										// package-name entry and are left out, and empty items are
										// skipped.
										String remaining = "";
										String current = PreferenceUtil.getString("app_name");
										if (!StringUtil.isEmpty(current)) {
											for (String id : current.split(",")) {
												if (sent.contains("," + id + ",")) {
													PreferenceUtil.remove(id);
												} else if (!StringUtil.isEmpty(id)) {
													remaining = StringUtil.isEmpty(remaining) ? id : remaining + "," + id;
												}
											}
										}
										// When no ids remain, the key is removed rather than
										// stored as an empty value.
										if (StringUtil.isEmpty(remaining)) {
											PreferenceUtil.remove("app_name");
										} else {
											PreferenceUtil.putString("app_name", remaining);
										}
										
									}
								} catch (Exception e) {
									// Any failure while reading the response is only logged, and
									// the stored ids stay as they are. They are therefore sent
									// again on the next resume.
									e.printStackTrace();
								}
							}
						}, requestParams);
				}
			}
				
	}

	@Override
	protected void handleTitleBarEvent(int position) {
		// Position 3 closes the screen and position 4 opens a new instance of it.
		switch (position) {
		case 3:
			finish();
			break;

		case 4:
			start(NewDownloadAppsActivity.this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onListLoaded(List objs, List objs2, boolean hasMore) {
		pullListView.onRefreshComplete();
		setLoadStatus(0);
		if(ListUtil.isEmpty(objs)){
			baseLayout.setLoadStats(4);
		} else {
			List<DownloadApps> list =new ArrayList<DownloadApps>();
			for(int i=0;i<objs.size();i++){
				if(!isPackageInstalled((((DownloadApps) objs.get(i)).packagename))){
					list.add(((DownloadApps) objs.get(i)));
				}
			}
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onLoadFailedWithCode(String url, Throwable t, int key) {
		pullListView.onRefreshComplete();
		// Each failure or completion handler picks one of two statuses depending on whether the
		// adapter already holds items.
		if (adapter.getCount() == 0) {
			setLoadStatus(13);
		} else {
			setLoadStatus(14);
		}
	}

	@Override
	protected void updateStatusAfterRefresh() {
		pullListView.onRefreshComplete();
		if (adapter.getCount() == 0) {
			setLoadStatus(9);
		} else {
			setLoadStatus(10);
		}
	}

	@Override
	protected void onLoadFailed(String url, Throwable t) {
		pullListView.onRefreshComplete();
		if (adapter.getCount() == 0) {
			setLoadStatus(7);
		} else {
			setLoadStatus(8);
		}
	}

	@Override
	protected void updateStatusAfterLoadMore() {
		pullListView.onRefreshComplete();
		if (adapter.getCount() == 0) {
			setLoadStatus(2);
		} else {
			setLoadStatus(3);
		}
	}

	@Override
	public void onRefresh() {
		// Ignores pull-to-refresh while a load is running, so two requests do not overlap.
		if(!isLoading()){
			loadAppList(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The app is recorded before downloading, so a later resume can claim its reward.
		if (resultCode == RESULT_OK && pendingApp != null) {
			DownloadApps app = pendingApp;
			pendingApp = null;
			savePendingApp(String.valueOf(app.id), app.packagename);
			startDownloadTask(app);
		}
	}
	
	/**
	 * A static class, so it holds no implicit reference to the activity. It relays downloader
	 * messages: what 1 carries the percent in arg1, and 2 and 3 end the download. The no-argument
	 * constructor binds to the creating thread's looper, which is the thread running
	 * startDownloadTask.
	 */
	final static class DownloadHandler extends Handler {

		private DownloadNotifier notifier;

		public DownloadHandler(DownloadNotifier notifier) {
			super();
			this.notifier = notifier;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				notifier.notifyProgress(msg.arg1);
				break;
			case 2: // 下载完成
				notifier.notifyDownloadSuccess();
				break;
			case 3: // 下载失败
				notifier.notifyDownloadFailed();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void startDownload(final Activity activity, final DownloadApps app) {
		if (UserSession.isLoggedIn()) {
			downloadOrPromptInstall(app);
		} else {
			//未登录提示框
			dialog = new ConfirmDialog(this);
			dialog.setTexts("\u6e29\u99a8\u63d0\u793a",
					"\u767b\u5f55\u540e\u4e0b\u8f7d\u8be5\u5e94\u7528\u53ef\u83b7\u53d6" + app.point + "\u79ef\u5206", "", "\u9a6c\u4e0a\u767b\u5f55", "\u4e0d\u8981\u79ef\u5206");
			dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onPositiveClick() {
					// 登录
					pendingApp = app;
					LoginNavigator
							.startForResult(NewDownloadAppsActivity.this,
									"com.tao800.tuan800.account",
									"account_login", 0);
					// The dialog is dismissed only while the activity is not finishing, since
					// login may already be taking over.
					if (!isFinishing()) {
						dialog.dismiss();
					}
				}

				@Override
				public void onNegativeClick() {
					startDownloadTask(app);
					dialog.dismiss();
				}
			});
			dialog.show();

		}

	}

	private void downloadOrPromptInstall(DownloadApps app) {

		// This flag is written by the check box in promptInstallThenReturn. Once it is set, later
		// downloads show only a toast and skip the dialog.
		if (PreferenceUtil.getBoolean("down_app_checked")) {
				ToastUtil.show((Context) this, "\u5b89\u88c5\u5e94\u7528\u540e\u624d\u53ef\u83b7\u53d6\u79ef\u5206\u5466");
				savePendingApp(String.valueOf(app.id), app.packagename);
			startDownloadTask(app);
		} else {
			promptInstallThenReturn(app);
		}
	}

	/**
	 * Only the positive button records and downloads the app. The negative button does nothing, so
	 * the download does not happen.
	 */
	private void promptInstallThenReturn(final DownloadApps app) {

		ConfirmDialog dialog = new ConfirmDialog(this);

		dialog.setTexts("\u6e29\u99a8\u63d0\u793a", "\u5b89\u88c5\u5e94\u7528\u540e,\u518d\u6b21\u8fd4\u56de\u7b7e\u5230\u9875\u9762\u624d\u80fd\u83b7\u53d6\u79ef\u5206\u5466", "", "\u77e5\u9053\u4e86", "");
		dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

					@Override
					public void onPositiveClick() {
							savePendingApp(String.valueOf(app.id), app.packagename);
						startDownloadTask(app);
					}

					@Override
					public void onNegativeClick() {

					}
				});

		// The check box value is stored on every change, even if the user then closes the dialog
		// with the negative button.
		dialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						PreferenceUtil.putBoolean("down_app_checked", isChecked); 
					}
				});

		dialog.show();
	}

    private void initViews(){
        setTitleBar(-1, "\u70ed\u95e8\u5e94\u7528", -1);
		pullListView = (PullListView) findViewById(R.id.pull_lv);
		// initAdapter relies on listView, so it must run after this.
		listView = (ListView) pullListView.getRefreshableView();
	}

	private void initAdapter(){
		adapter=new AppListAdapter(this);
		adapter.setListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Both load paths send the same query parameters. The limit and offset keys name the paging
	 * parameters the base class adds.
	 */
	private void loadAppList(boolean isRefresh){
		RequestParams2 requestParams2 = new RequestParams2();
		setLimitKey("limit");
		setOffsetKey("offset");
		requestParams2.put("format", "json");
		requestParams2.put("platform", "android");
		requestParams2.put("product", "tao800");
		if(!isRefresh){
			setLoadStatus(1);
		}
		if (isRefresh) {
			refreshList(ApiUrls.buildUrl(requestParams2.toQueryString(),ApiUrls.getInstance().hotAppsUrl),124, "objects");
		} else {
			loadList(ApiUrls.buildUrl(requestParams2.toQueryString(),ApiUrls.getInstance().hotAppsUrl),124, "objects");
		}
	}

	private void bindListeners(){
		pullListView.setOnRefreshListener(this);
		pullListView.setOnScrollListener(new ListScrollListener());
		adapter.setListener(this);
	}


	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
	 * that path returns false.
	 */
	private boolean isPackageInstalled(String packagename) {
		boolean isInstalled=false;
		try {
			getPackageManager().getApplicationInfo(packagename, PackageManager.GET_META_DATA);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			isInstalled=false;
		}
		return isInstalled;
	}
	
	private void setLoadStatus(int status){
		baseLayout.setLoadStats(status);
	}
	
	/**
	 * Adds appId only if it is not already a whole item. For ids "12,345", appId "34" is searched
	 * as ",34," in ",12,345,", is not found, and is appended. The package name is written only on
	 * this path, so a repeated id keeps its first package name.
	 */
	private void savePendingApp(String appId,String packagename){
		String ids=PreferenceUtil.getString("app_name");
		// match whole ids in the comma separated list
		if(StringUtil.isEmpty(ids)||
				("," + ids + ",").indexOf("," + appId + ",")==-1){
			if(StringUtil.isEmpty(ids)){
				ids=appId;
			} else {
				ids=ids+","+appId;
			}
			PreferenceUtil.putString(appId, packagename);
			PreferenceUtil.putString("app_name",ids);
		}
	}
	
	/**
	 * Builds an ACTION_VIEW intent on a file URI, with the MIME type from ApkFileHelper. The
	 * new-task flag lets it start from the notification's PendingIntent.
	 */
	private Intent buildInstallIntent(String path) {

		File apkFile = new File(path);

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = ApkFileHelper.getMimeType(apkFile);
		intent.setDataAndType(Uri.fromFile(apkFile), type);
		return intent;
	}
	
	/**
	 * Holds one Notification per download and sets its icon, flags and ticker directly. Each
	 * update posts under the app's display name as the tag with id 0, so each update replaces the
	 * previous one.
	 */
	class DownloadNotifier {
		private DownloadApps app;
		private Notification notification;
		private NotificationManager notificationManager;
		private Intent targetIntent;
		private PendingIntent contentIntent;
		private Notification.Builder builder = new Notification.Builder(
				NewDownloadAppsActivity.this);

		public DownloadNotifier(DownloadApps app, Intent targetIntent) {
			super();
			this.app = app;
			this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			this.targetIntent = targetIntent;
		}

		private void showNotification(String title, String body,
				boolean success) {

			// Only the success notification opens the installer intent. The others carry an empty
			// Intent.
			if (success) {
				contentIntent = PendingIntent.getActivity(
						NewDownloadAppsActivity.this, 0, targetIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				contentIntent = PendingIntent.getActivity(
						NewDownloadAppsActivity.this, 0, new Intent(),
						PendingIntent.FLAG_UPDATE_CURRENT);
			}

			// keep icon, flags and ticker set before the notification is rebuilt
			int icon = notification.icon;
			int flags = notification.flags;
			CharSequence tickerText = notification.tickerText;
			builder.setContentIntent(contentIntent).setContentTitle(title)
					.setContentText(body);
			// getNotification returns a new object, which would lose the icon, flags and ticker
			// set on the old one. Those values are saved above and copied back here.
			notification = builder.getNotification();
			notification.icon = icon;
			notification.flags = flags;
			notification.tickerText = tickerText;
		}

		public void notifyDownloadStarted() {
			
			// Only logged-in users see the toast showing the app's point value.
			if(UserSession.isLoggedIn()){
				ToastUtil.show((Context) NewDownloadAppsActivity.this,"\u5b89\u88c5\u5b8c\u6210\u540e\uff0c\u8fd4\u56de\u83b7\u53d6"+this.app.point+"\u79ef\u5206");
			}
			notification.icon = R.drawable.downloading;
			// FLAG_NO_CLEAR keeps the progress notification from being cleared. Success and
			// failure switch to FLAG_AUTO_CANCEL, so a tap removes it.
			notification.flags = Notification.FLAG_NO_CLEAR;
			notification.tickerText = getResources().getString(
					R.string.recom_downloading)
					+ this.app.displayname;

			showNotification(this.app.displayname, getResources().getString(
					R.string.recom_downloading_notify)
					+ getResources().getString(
							R.string.recom_downloading_notify_progress)
					+ "0%", false);

			updateNotification();
		}

		public void notifyProgress(int p) {
			notification.icon = R.drawable.downloading;
			notification.flags = Notification.FLAG_NO_CLEAR;
			showNotification(app.displayname, getResources().getString(
					R.string.recom_downloading_notify)
					+ getResources().getString(
							R.string.recom_downloading_notify_progress)
					+ p + "%", false);

			updateNotification();
		}

		public void notifyDownloadSuccess() {
			notification.icon = R.drawable.download_sucess;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = getResources().getString(
					R.string.recom_downloaded);
			showNotification(app.displayname, getResources().getString(
					R.string.recom_downloaded), true);

			updateNotification();
		}

		public void notifyDownloadFailed() {
			notification.icon = R.drawable.download_failed;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			showNotification(app.displayname, getResources().getString(
					R.string.recom_download_fail), false);

			updateNotification();
		}

		private void updateNotification() {
			if (notification != null) {
				// The display name is the tag, so two apps with the same display name share one
				// notification.
				notificationManager.notify(app.displayname, 0, notification);
			}
		}
	}
	
	private void startDownloadTask(DownloadApps app) {
		// verify network
		NetworkUtil.refreshState();

		// This check comes before any cache entry or notification is created, so an offline tap
		// creates neither.
		if (!NetworkUtil.isConnected()) {
			ToastUtil.show(this, R.string.label_net_error);
			return;
		}
		
		if (TextUtils.isEmpty(app.displayname)) {
			ToastUtil.show(this, R.string.recom_download_fail_noname);
			return;
		}

		// 添加应用安装记录
		MyApplicationInfo info = new MyApplicationInfo();
		info.name = app.displayname;
		info.packageName = app.packagename;
		info.version = app.pkgversion;
		if(UserSession.isLoggedIn()){
			info.userId = UserSession.getUser().getId();
		}
		AppInfoCache.getInstance().put(info.packageName, info);

		AppDownloader helper = new AppDownloader(this);

		// Separator characters become underscores, so "A/B" gives "A_B.apk" as a single file in
		// the download directory. The install intent points at this path, so it must match the
		// file the downloader writes.
		String filename = app.displayname.replace(File.separatorChar, '_')
				.replace('/', '_') + ".apk";
		String path = ApkFileHelper.getDownloadDir()
				+ File.separator + filename;

		DownloadNotifier notifier = new DownloadNotifier(app,
				buildInstallIntent(path));

		// The notification is posted before the download starts, so progress messages update an
		// existing notification.
		notifier.notifyDownloadStarted();

		helper.download(app.android_link, filename, new DownloadHandler(
				notifier));
	}
	
	/**
	 * Opens this screen from the given activity.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity,
				NewDownloadAppsActivity.class);
		activity.startActivity(intent);
	}
}
