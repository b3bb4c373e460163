/*
 * Shows a pull-to-refresh list of recommended apps that are not yet installed, downloads the
 * chosen APK with a progress notification, and claims points for apps installed after such a
 * download. Tapping a row goes through OnItemClicked, which may first ask the user to log in or
 * confirm. storeAppName then records the app id and package name in preferences, and downloadApk
 * starts a FileDownload whose DownloadHandler drives a NotifyAction. On each resume, the recorded
 * ids whose packages are now installed are sent, signed, to the points endpoint, and the ids it
 * accepts are removed from the record. The static mApps carries the tapped app across the login
 * screen to onActivityResult.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CompoundButton;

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
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.DownloadAppAdapter;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.DownloadApps;
import com.fenlezo.zhe800.framework.models.MyApplicationInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InstalledAppStore;

public class NewDownloadAppsActivity extends BaseListActivity4 implements
        PullToRefreshBase.OnRefreshListener, DownloadAppAdapter.ItemClickListener {

    /**
     * Preference key holding the comma separated list of recorded app ids. Each id is also used as
     * its own preference key, whose value is that app's package name.
     */
    private static final String DOWNLOAD_APP_NAME = "app_name";
    private DownloadAppAdapter mDownloadAppAdapter;
    private IntegralResultDialog mIntegralResultDialog;
    private PullListView mPullRefreshListView;
    /**
     * App tapped while logged out, kept until the login screen returns. It is static, so it is
     * shared by every instance of this activity, and onActivityResult clears it after one use.
     */
    private static DownloadApps mApps;

    /**
     * initView must run before initDownloadAdapter, because it assigns the mListView that the
     * adapter is attached to, and both need the layout set by setView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_app_recomment_fragment);
        initView();
        initDownloadAdapter();
        initData(false);
        registListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Builds the list of recorded ids whose package is now installed. For example, if the
        // record is "12,34,56" and only 34's package is missing, ids becomes "12,56," and the
        // trailing comma is stripped below to give "12,56".
        String mString = PreferencesUtils.getString(DOWNLOAD_APP_NAME);
        final String recodeApp = mString;
        StringBuffer ids = new StringBuffer();
        if (!StringUtil.isEmpty(mString)) {
            String[] arr = mString.split(",");
            for (String s : arr) {
                String packageName = PreferencesUtils.getString(s);
                if (!StringUtil.isEmpty(packageName)) {
                    if (isExistInSystem(packageName)) {
                        ids.append(s + ",");
                    }
                }
            }
        }
        final String appId;
        if (ids.toString().endsWith(",")) {
            appId = ids.toString().substring(0, ids.toString().length() - 1);
        } else {
            appId = ids.toString();
        }

        // Points are claimed only when at least one recorded app is installed and a user is logged
        // in. Otherwise the record is left untouched for a later resume.
        if (!TextUtils.isEmpty(appId) && Session2.isLogin()) {
            HttpRequester mHttpRequester = new HttpRequester();
            com.fenlezo.framework.auth.SessionCookie dianxinCookie = CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN);
            mHttpRequester.setCookie(dianxinCookie);

            // The sign is the uppercase MD5 of the key, the literal "id", the id list and the
            // timestamp in seconds, concatenated in that order. For example, ids "12,56" at
            // timestamp 1000 hash key + "id12,56" + "1000". Any change to this order or format
            // changes the sign.
            String privateKey = "SIGN_KEY_PLACEHOLDER";
            long timestamp = System.currentTimeMillis() / 1000;
            String textStr = privateKey + "id" + appId + timestamp;
            String securityKey = MD5Util.getMD5(textStr).toUpperCase();

            ParamBuilder pb = new ParamBuilder();
            pb.append("id", appId);
            pb.append("timestamp", String.valueOf(timestamp));
            pb.append("sign", securityKey);

            NetworkWorker.getInstance().get(Tao800API
                            .parseGetUrl(pb.getParamList(), Tao800API.getNetwork().DOWNLOADAPKFORINTEGRAL),
                    new NetworkWorker.ICallback() {
                        @Override
                        public void onResponse(int errorno, String result) {
                            JSONObject json;
                            try {
                                json = new JSONObject(result);
                                // Only a status of "1" changes the record. Any other status, or an
                                // unparsable body, leaves every id recorded, so the same ids are
                                // sent again on the next resume.
                                if (json.optString("status").equals("1")) {
                                    if (Session2.isLogin()) {
                                        Tao800Util.showToast(NewDownloadAppsActivity.this, "恭喜你！已成功获取积分");
                                    }
                                    // On success, only the ids that were sent are cleared. Ids
                                    // whose app was not found installed stay recorded.
                                    String sent = "," + appId + ",";
                                    String remaining = "";
                                    String current = PreferencesUtils.getString(DOWNLOAD_APP_NAME);
                                    if (!StringUtil.isEmpty(current)) {
                                        for (String s : current.split(",")) {
                                            // Worked example: with sent ",12,56," and current
                                            // "12,34,56", entries 12 and 56 match and their
                                            // package keys are removed, while 34 is kept, so
                                            // remaining ends as "34".
                                            if (sent.indexOf("," + s + ",") != -1) {
                                                PreferencesUtils.remove(s);
                                            } else if (!StringUtil.isEmpty(s)) {
                                                remaining = StringUtil.isEmpty(remaining) ? s : remaining + "," + s;
                                            }
                                        }
                                    }
                                    if (StringUtil.isEmpty(remaining)) {
                                        PreferencesUtils.remove(DOWNLOAD_APP_NAME);
                                    } else {
                                        PreferencesUtils.putString(DOWNLOAD_APP_NAME, remaining);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Object[]{mHttpRequester});
        }
    }

    /**
     * Event 4 opens a fresh instance of this screen and event 3 closes it. Other ids are ignored.
     */
    @Override
    public void handleTitleBarEvent(int eventId) {
        switch (eventId) {
            case 4:
                invoke(this);
                break;
            case 3:
                finish();
                break;
        }
    }


    @Override
    public void handlerData(List allData, List currentData, boolean isLoadmore) {
        mPullRefreshListView.onRefreshComplete();
        setBaseLayoutLoadState(0);
        // When the load returns no rows, the base layout is switched to its empty state and the
        // adapter keeps its old list.
        if (Tao800Util.isEmpty(allData)) {
            baseLayout.setLoadStats(4);
        } else {
            List<DownloadApps> all = (List<DownloadApps>) allData;
            List<DownloadApps> show = new ArrayList<DownloadApps>();
            // Apps whose package is already installed are dropped, so only apps not yet on the
            // device are offered.
            for (int i = 0; i < all.size(); i++) {
                if (!isExistInSystem(all.get(i).packagename)) {
                    show.add(all.get(i));
                }
            }
            mDownloadAppAdapter.setList(show);
            mDownloadAppAdapter.notifyDataSetChanged();
        }
    }


    /**
     * This and the three load callbacks below stop the pull-refresh indicator. Each then picks one
     * load state when the list is still empty and a different one when rows from an earlier load
     * are showing.
     */
    @Override
    public void loadError(String requestUrl, Throwable error, int loadType) {
        mPullRefreshListView.onRefreshComplete();
        if (mDownloadAppAdapter.getCount() == 0) {
            setBaseLayoutLoadState(13);
        } else {
            setBaseLayoutLoadState(14);
        }
    }

    @Override
    public void loadServerError() {
        mPullRefreshListView.onRefreshComplete();
        if (mDownloadAppAdapter.getCount() == 0) {
            setBaseLayoutLoadState(9);
        } else {
            setBaseLayoutLoadState(10);
        }
    }

    @Override
    public void loadTimeOut(String requestUrl, Throwable error) {
        mPullRefreshListView.onRefreshComplete();
        if (mDownloadAppAdapter.getCount() == 0) {
            setBaseLayoutLoadState(7);
        } else {
            setBaseLayoutLoadState(8);

        }

    }

    @Override
    public void loadNoNet() {
        mPullRefreshListView.onRefreshComplete();
        if (mDownloadAppAdapter.getCount() == 0) {
            setBaseLayoutLoadState(2);
        } else {
            setBaseLayoutLoadState(3);

        }
    }

    /**
     * Pull to refresh is ignored while a load is already running, so only one request is in flight
     * at a time.
     */
    @Override
    public void onRefresh() {
        if (!isLoading()) {
            initData(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login with a pending app continues the download. mApps is cleared
        // before use so that a later result cannot replay it.
        if (resultCode == Activity.RESULT_OK && mApps != null) {
            DownloadApps apps = mApps;
            mApps = null;
            storeAppName(String.valueOf(apps.id), apps.packagename);
            downloadApk(apps);
        }
    }

    @Override
    public void OnItemClicked(Activity activity, final DownloadApps info) {
        if (Session2.isLogin()) {
            downLoadAppWithLogin(info);
        } else {
            // A logged-out user chooses between logging in first, so the download is recorded for
            // points, or downloading at once without recording it.
            mIntegralResultDialog = new IntegralResultDialog(this);
            mIntegralResultDialog
                    .setDialogText("温馨提示", "登录后下载该应用可获取" + info.point + "积分", "", "马上登录", "不要积分");
            mIntegralResultDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
                @Override
                public void onPositiveClick() {
                    // The app is parked in the static field because the flow continues in
                    // onActivityResult after UserLoginActivity returns. The request code 0 is not
                    // checked there.
                    mApps = info;
                    UserLoginActivity.invoke(NewDownloadAppsActivity.this, 0);
                    if (!isFinishing()) {
                        mIntegralResultDialog.dismiss();
                    }
                }

                @Override
                public void onNegativeClick() {
                    // Downloads without calling storeAppName, so this app is never sent for
                    // points.
                    downloadApk(info);
                    mIntegralResultDialog.dismiss();
                }

            });
            mIntegralResultDialog.show();
        }
    }


    private void downLoadAppWithLogin(DownloadApps info) {
        // Once the user has ticked the dialog's checkbox, later downloads skip the reminder dialog
        // and show only a toast.
        boolean isChecked = PreferencesUtils.getBoolean("down_app_checked");
        if (isChecked) {
            Tao800Util.showToast(this, "安装应用后才可获取积分呦");
            storeAppName(String.valueOf(info.id), info.packagename);
            downloadApk(info);
        } else {
            showDownAppDialog(info);
        }
    }

    /**
     * Only the positive button records and downloads the app. The negative listener does nothing,
     * so dismissing the dialog starts no download.
     */
    private void showDownAppDialog(final DownloadApps info) {
        IntegralResultDialog integralResultDialog = new IntegralResultDialog(this);
        integralResultDialog
                .setDialogText("温馨提示", "安装应用后,再次返回签到页面才能获取积分呦", "", "知道了", "");
        integralResultDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                storeAppName(String.valueOf(info.id), info.packagename);
                downloadApk(info);
            }

            @Override
            public void onNegativeClick() {

            }

        });
        // Saves the checkbox state as soon as it changes, so ticking it and then pressing the
        // button still suppresses the dialog next time.
        integralResultDialog.setCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.putBoolean("down_app_checked", isChecked);
            }
        });
        integralResultDialog.show();
    }

    private void initView() {
        setTitleBar(-1, "热门应用", -1);
        mPullRefreshListView = (PullListView) findViewById(R.id.pull_lv);
        mListView = mPullRefreshListView.getRefreshableView();
    }

    private void initDownloadAdapter() {
        mDownloadAppAdapter = new DownloadAppAdapter(this);
        mDownloadAppAdapter.setOnClickListener(this);
        mListView.setAdapter(mDownloadAppAdapter);
    }

    public void onFragmentResume() {
        if (mDownloadAppAdapter.getCount() == 0) {
            setBaseLayoutLoadState(1);
            initData(false);
        } else {
            setBaseLayoutLoadState(0);
        }
    }

    /**
     * Both branches request the same recommendation URL and parse the "objects" array into
     * DownloadApps. A first load (isRenew false) shows the loading state and uses reLoadData,
     * while a refresh uses immediateLoadData and keeps the current list visible.
     */
    private void initData(boolean isRenew) {
        ParamBuilder param = new ParamBuilder();
        setPageIndexKey("limit");
        setPageCountKey("offset");
        param.append("format", "json");
        param.append("platform", "android");
        param.append("product", "tao800");
        if (!isRenew) {
            setBaseLayoutLoadState(1);
        }
        if (isRenew) {
            immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().RECOMMENDATION_URL), DownloadApps.class, "objects");
        } else {
            reLoadData(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().RECOMMENDATION_URL), DownloadApps.class, "objects");
        }
    }

    private void registListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnScrollListener(new MyOnScrollListener());
        mDownloadAppAdapter.setOnClickListener(this);
    }

    public void againRefresh() {
        initData(true);
    }

    /**
     * An app counts as installed when PackageManager can resolve its ApplicationInfo.
     * NameNotFoundException is the only not-installed signal.
     */
    private boolean isExistInSystem(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean isExist;
        try {
            packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            isExist = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isExist = false;
        }
        return isExist;
    }

    private void setBaseLayoutLoadState(int loadState) {
        baseLayout.setLoadStats(loadState);
    }



    /**
     * An id already in the list is neither appended again nor has its package entry rewritten. For
     * example, with "3,12" stored, id "1" is appended to give "3,12,1", because ",3,12," has no
     * ",1," entry.
     */
    private void storeAppName(String id, String packageName) {

        String mString = PreferencesUtils.getString(DOWNLOAD_APP_NAME);
        // ids are kept as a comma separated list, so match whole entries only
        if (StringUtil.isEmpty(mString) || ("," + mString + ",").indexOf("," + id + ",") == -1) {
            if (StringUtil.isEmpty(mString)) {
                mString = id;
            } else {
                mString = mString + "," + id;
            }
            PreferencesUtils.putString(id, packageName);
            PreferencesUtils.putString(DOWNLOAD_APP_NAME, mString);
        }

    }


    /**
     * Builds an ACTION_VIEW intent on the downloaded file, with the MIME type from FileHelper.
     * NEW_TASK is set because the intent is launched from a notification.
     */
    private Intent getInstallIntent(String filePath) {
        File path = new File(filePath);
        Intent intent2 = new Intent();
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.setAction(Intent.ACTION_VIEW);
        String mimeType = FileHelper.getMimeType(path);
        Uri uri = Uri.fromFile(path);
        intent2.setDataAndType(uri, mimeType);

        return intent2;
    }

    /**
     * Stops with a toast, without recording or downloading anything, when there is no network or
     * the app has no display name. The name is needed both for the file name and as the
     * notification tag.
     */
    private void downloadApk(DownloadApps info) {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(NewDownloadAppsActivity.this, R.string.label_net_error);
            return;
        }
        if (TextUtils.isEmpty(info.displayname)) {
            Tao800Util.showToast(NewDownloadAppsActivity.this, R.string.recom_download_fail_noname);
            return;
        }
        MyApplicationInfo myInfo = new MyApplicationInfo();
        myInfo.name = info.displayname;
        myInfo.packageName = info.packagename;
        myInfo.version = info.pkgversion;
        if (Session2.isLogin()) {
            myInfo.userId = Session2.getLoginUser().getId();
        }

        // Stores the app's name, package, version and, when logged in, the user id in
        // InstalledAppStore, keyed by package name, before the download starts.
        InstalledAppStore.getInstance().put(myInfo.packageName, myInfo);

        FileDownload fd = new FileDownload(this);
        // File separators in the name are replaced, so a display name "A/B" is saved as "A_B.apk"
        // directly under the app's files directory.
        String name = info.displayname.replace(File.separatorChar, '_') + ".apk";
        String fielpath = getFilesDir().getAbsolutePath() + File.separator + name;

        // The notification is shown at 0% before the download begins. The install intent points at
        // the path where FileDownload is given the same file name.
        NotifyAction notfNew = new NotifyAction(info, getInstallIntent(fielpath));
        notfNew.startDownload();
        fd.download(info.android_link, name, new DownloadHandler(notfNew));
    }

    public static void invoke(Activity contenxt) {
        Intent intent = new Intent(contenxt, NewDownloadAppsActivity.class);
        contenxt.startActivity(intent);
    }

    /**
     * Keeps one Notification object per download and reposts it through noticeMyMsg at each stage.
     * Only finishDownload makes a tap open the installer.
     */
    class NotifyAction {

        private NotificationManager notificationManager;
        private PendingIntent pendingIntent;
        private DownloadApps minfo;
        private Notification notification;
        private Intent mIntent;


        public NotifyAction(DownloadApps info, Intent intent) {
            this.minfo = info;
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            notification = new Notification();

            mIntent = intent;

        }

        /**
         * A disabled notification gets a PendingIntent on an empty Intent, so tapping it while
         * downloading or after a failure launches nothing useful.
         */
        private void setContent(String contentTitle, String contentText, boolean isEnable) {
            if (isEnable) {
                pendingIntent = PendingIntent.getActivity(NewDownloadAppsActivity.this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(NewDownloadAppsActivity.this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            }

            notification.setLatestEventInfo(NewDownloadAppsActivity.this, contentTitle, contentText, pendingIntent);
        }

        /**
         * Marks the notification FLAG_NO_CLEAR while the download runs. finishDownload and
         * downloadFailed switch it to FLAG_AUTO_CANCEL.
         */
        public void startDownload() {
            // 设置通知显示的参数
            if (Session2.isLogin()) {
                Tao800Util.showToast(NewDownloadAppsActivity.this, "安装完成后，返回获取" + minfo.point + "积分");
            }
            notification.icon = R.drawable.downloading;
            notification.flags = Notification.FLAG_NO_CLEAR;
            notification.tickerText = getResources().getString(R.string.recom_downloading) + minfo.displayname;
            setContent(minfo.displayname,
                    getResources().getString(R.string.recom_downloading_notify) + getResources().getString(R.string.recom_downloading_notify_progress) + "0%", false);
            noticeMyMsg();
        }

        public void updateProgress(int mProgress) {
            notification.icon = R.drawable.downloading;
            notification.flags = Notification.FLAG_NO_CLEAR;
            setContent(minfo.displayname,
                    getResources().getString(R.string.recom_downloading_notify) + getResources().getString(R.string.recom_downloading_notify_progress) + mProgress + '%', false);
            noticeMyMsg();
        }

        public void finishDownload() {
            notification.icon = R.drawable.download_sucess;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.tickerText = getResources().getString(R.string.recom_downloaded);
            setContent(minfo.displayname,
                    getResources().getString(R.string.recom_downloaded), true);
            noticeMyMsg();

        }

        public void downloadFailed() {
            notification.icon = R.drawable.download_failed;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            setContent(minfo.displayname,
                    getResources().getString(R.string.recom_download_fail), false);
            noticeMyMsg();
        }

        private void noticeMyMsg() {
            if (notification != null) {
                // The display name is the notification tag and the id is always 0, so each app's
                // updates replace its own notification, while two apps with the same name share
                // one.
                notificationManager.notify(minfo.displayname, 0, notification);
            }
        }
    }

    /**
     * Static nested class, so it holds only the NotifyAction and no direct reference to the
     * activity. It is built with Handler's no-argument constructor inside downloadApk, so it uses
     * the looper of the thread that started the download.
     */
    private final static class DownloadHandler extends Handler {
        private NotifyAction mNotify;

        public DownloadHandler(NotifyAction notification) {
            mNotify = notification;
        }

        /**
         * Maps FileDownload messages: what 1 carries the percent in arg1, 2 is completion and 3 is
         * failure. Other values are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    mNotify.updateProgress(msg.arg1);
                }

                break;
                case 2: {
                    mNotify.finishDownload();
                }

                break;
                case 3: {
                    mNotify.downloadFailed();
                }

                break;
            }
        }
    }
}
