/*
 * Checks a remote version endpoint for a newer app build and keeps the result in the static
 * updateInfo. It then drives the prompt, the storage-permission request, the download and the
 * install. checkUpdate fetches through a callback and, when isForceShew is set, parses the
 * response and shows a dialog; fetchUpdateInfoSync does the same fetch on the calling thread.
 * Every field is static and shared, including the activity used for dialogs and toasts, the
 * checking flag, and a receiver that starts a deferred download once Wi-Fi connects. Dialog code
 * relies on activity having been set by checkUpdate, fetchUpdateInfoSync or setActivityIfNull.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.io.File;

public class UpdateChecker {
    public static final String backgroundApkPath = FileUtils.getAppDirectory()
            + File.separator + "shopbg.apk";
    /**
     * Location of the downloaded package. The Wi-Fi receiver and the dialog's positive button
     * compare its version with updateInfo before downloading again.
     */
    public static final String apkPath = FileUtils.getAppDirectory()
            + File.separator + "shop.apk";
    /**
     * Cleared by checkUpdate's callback on every path except the one that shows the update prompt.
     */
    public static boolean checking;
    /**
     * Host for dialogs, toasts and finish() calls. checkUpdate and fetchUpdateInfoSync replace it;
     * setActivityIfNull sets it only when it is empty.
     */
    public static Activity activity;
    /**
     * Starts as an empty instance and is replaced with a freshly built one whenever a qualifying
     * version is parsed.
     */
    public static UpdateInfo updateInfo = new UpdateInfo();
    /**
     * When false, the dialog's positive button starts the download at once without checking Wi-Fi.
     */
    public static boolean enabled = true;
    /**
     * Registered by downloadOrWaitForWifi when Wi-Fi is off. Once a broadcast finds Wi-Fi
     * connected, it starts a download unless one is running or apkPath already holds the wanted
     * version, and in both cases unregisters itself. Broadcasts while Wi-Fi is down change nothing
     * and leave it registered.
     */
    public static BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Computed before the Wi-Fi test, so it reads updateInfo.detail on every broadcast.
            boolean alreadyDownloaded = UpdateChecker2.isApkDownloaded(apkPath, getUpdateInfo().detail.version);
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                if (!DownloadManager2.getInstance().isDownloading() && !alreadyDownloaded) {
                    DownloadManager2.getInstance().startDownload(getUpdateInfo());
                    Tao800Application.getAppContext().unregisterReceiver(getNetworkReceiver());
                } else {
                    Tao800Application.getAppContext().unregisterReceiver(getNetworkReceiver());
                }
            }
        }
    };

    /**
     * Only logs a marker through logCheck. It is called after a failed check, after a check that
     * skips the prompt, and when the dialog's negative button is pressed.
     */
    public static void checkFloatAdvertise() {
        logCheck();
    }

    public static Activity getActivity() {
        return activity;
    }

    public static UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public static BroadcastReceiver getNetworkReceiver() {
        return networkReceiver;
    }

    /**
     * Requests the version endpoint with platform, channel trackid and product parameters. A
     * non-200 status or a parse error only logs. When CityHistoryState.sortOrder is nonzero and
     * the response lacks partner_update, the app is treated as current and a toast is optional.
     * Otherwise isForceShew parses and prompts, and without it checkFloatDlg only decides whether
     * to log.
     */
    public static void checkUpdate(Activity activity, final boolean hasLatestVersionToast,
                                   final boolean isForceShew,
                                   final boolean checkFloatDlg) {
        // Stored first so the callback and the dialog can reach the activity later.
        UpdateChecker.activity = activity;
        RequestParams4 security_remoteversion = new RequestParams4();
        security_remoteversion.put("platform",
                "android");
        security_remoteversion.put("trackid",
                ChannelManager.channel);
        security_remoteversion.put("product",
                "mall");
        String param = NetworkUtils.appendQueryParams(
                security_remoteversion.toList(),
                NetworkUtils.getNetwork().REMOTE_VERSION_URL);
        NetworkWorker.getInstance().get(param, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int state, String result) {
                // A non-200 status ends the check without parsing the body.
                if (state != 200) {
                    checkFloatAdvertise();
                    checking = false;
                    return;
                }
                try {
                    JsonObjectWrapper jsonObject = new JsonObjectWrapper(result);
                    int sortOrder = CityHistoryState.sortOrder;
                    // Example: sortOrder 0 skips this early return whatever the response holds,
                    // while sortOrder 3 with no partner_update key returns here.
                    if (sortOrder != 0 && !jsonObject.has("partner_update")) {
                        if (hasLatestVersionToast) {
                            ToastUtil2.showToast(
                                    getActivity(),
                                    "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
                        }
                        checking = false;
                        return;
                    }
                    if (isForceShew) {
                        applyUpdateInfoAndPrompt(result, hasLatestVersionToast);
                    } else {
                        if (checkFloatDlg) {
                            checkFloatAdvertise();
                        }
                        checking = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    checkFloatAdvertise();
                    checking = false;
                }
            }
        }, new Object[0]);
    }

    public static void logCheck() {
        LogUtil.d("FloatAdvertise-UpdateUtil", "checkHasFloatAdvertiseDialog");
    }

    /**
     * Saves an empty string under the same preference names, then refetches and stores the raw
     * body only on status 200, so a failed request leaves the empty value in place.
     */
    public static void cacheVersionUpdate() {
        PreferenceUtil.save("_version_update",
                "version_update", "");
        RequestParams4 security_remoteversion = new RequestParams4();
        security_remoteversion.put("platform",
                "android");
        security_remoteversion.put("trackid",
                ChannelManager.channel);
        security_remoteversion.put("product",
                "mall");
        String str = NetworkUtils.appendQueryParams(
                security_remoteversion.toList(),
                NetworkUtils.getNetwork().REMOTE_VERSION_URL);
        NetworkWorker.getInstance().get(str, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                if (200 == statusCode) {
                    PreferenceUtil.save("_version_update",
                            "version_update", result);
                }
            }
        }, new Object[0]);
    }

    /**
     * Parses url, version, description and must-update from the JSON. updateInfo is replaced only
     * when UpdateChecker2.isNewerVersion accepts the installed version code and the server
     * version. Unlike applyUpdateInfoAndPrompt, it shows nothing.
     */
    public static void applyUpdateInfo(String str, boolean z) throws Exception {
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(str);
        UpdateInfo.UpdateDetail updateDetail = new UpdateInfo.UpdateDetail();
        updateDetail.url = jsonObjectWrapper.optString("url");
        updateDetail.version = jsonObjectWrapper.optInt("version");
        jsonObjectWrapper.optInt("min_version");
        updateDetail.description = jsonObjectWrapper.optString("description");
        updateDetail.mustUpdate = jsonObjectWrapper.optBoolean("must-update");
        jsonObjectWrapper.optString("min_system_version");
        if (UpdateChecker2.isNewerVersion(Application.getInstance().getVersionCode(),
                updateDetail.version)) {
            if (!StringUtil.isEmptyObject(updateInfo)) {
                updateInfo = new UpdateInfo();
            }
            updateInfo = buildUpdateInfo(updateDetail);
        }
    }

    @Deprecated
    public static void applyUpdateInfoAndPrompt(String str, boolean z)
            throws Exception {
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(str);
        UpdateInfo.UpdateDetail updateDetail = new UpdateInfo.UpdateDetail();
        updateDetail.url = jsonObjectWrapper.optString("url");
        updateDetail.version = jsonObjectWrapper.optInt("version");
        jsonObjectWrapper.optInt("min_version");
        updateDetail.description = jsonObjectWrapper.optString("description");
        updateDetail.mustUpdate = jsonObjectWrapper.optBoolean("must-update");
        jsonObjectWrapper.optString("min_system_version");

        if (UpdateChecker2.isNewerVersion(Application.getInstance().getVersionCode(),
                updateDetail.version)) {
            if (!StringUtil.isEmptyObject(updateInfo)) {
                updateInfo = new UpdateInfo();
            }
            updateInfo = buildUpdateInfo(updateDetail);
            showUpdateDialog(z);
        } else if (z) {
            ToastUtil2.showToast(activity,
                    "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
            logCheck();
        }else {
            logCheck();
        }
    }

    /**
     * Does nothing while a download is running. On Wi-Fi it downloads at once. Otherwise it
     * registers networkReceiver for Wi-Fi and connectivity broadcasts, which starts the download
     * later.
     */
    public static void downloadOrWaitForWifi(UpdateInfo updateInfo) {
        boolean isWifiConnected = NetworkMonitor.isWifiConnected();
        if (DownloadManager2.getInstance().isDownloading()) {
            return;
        }
        if (isWifiConnected) {
            DownloadManager2.getInstance().startDownload(updateInfo);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            Tao800Application.getAppContext().registerReceiver(networkReceiver, intentFilter);
        }
    }

    /**
     * Takes versionCode and versionCodeMin from DrawableIds8 constants and three text fields from
     * StringResourceIds6 strings, then attaches the parsed detail. The detail is what the dialog,
     * the receiver and the install check read; the resource-backed fields do not depend on the
     * response.
     */
    public static UpdateInfo buildUpdateInfo(UpdateInfo.UpdateDetail data) {
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.versionCode = DrawableIds8.icon;
        updateInfo.versionCodeMin = DrawableIds8.mipush_small_notification;
        Context context = Tao800Application.getAppContext();
        updateInfo.description = context
                .getString(StringResourceIds6.update_coupon_now);
        updateInfo.versionName = context
                .getString(StringResourceIds6.update_failure);
        updateInfo.downloadUrl = context
                .getString(StringResourceIds6.update_success);
        updateInfo.setDetail(data);
        return updateInfo;
    }

    /**
     * Blocks the calling thread on NetworkWorker.getSync. Unlike the other parsers, it skips the
     * version comparison and replaces updateInfo whenever parsing succeeds. Any exception is
     * printed and yields null.
     */
    public static UpdateInfo fetchUpdateInfoSync(Activity activity) {
        UpdateChecker.activity = activity;
        RequestParams4 params = new RequestParams4();
        params.put("platform",
                "android");
        params.put("trackid",
                ChannelManager.channel);
        params.put("product",
                "mall");
        String url = NetworkUtils.appendQueryParams(params.toList(),
                NetworkUtils.getNetwork().REMOTE_VERSION_URL);
        try {
            String response = NetworkWorker.getInstance().getSync(url);
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(response);
            UpdateInfo.UpdateDetail data = new UpdateInfo.UpdateDetail();
            data.url = jsonObject.optString("url");
            data.version = jsonObject.optInt("version");
            jsonObject.optInt("min_version");
            data.description = jsonObject.optString("description");
            data.mustUpdate = jsonObject.optBoolean("must-update");
            jsonObject.optString("min_system_version");
            if (!StringUtil.isEmptyObject(updateInfo)) {
                updateInfo = new UpdateInfo();
            }
            updateInfo = buildUpdateInfo(data);
            return updateInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns true only when updateInfo is non-empty according to StringUtil.isEmptyObject and
     * DownloadManager2 reports a download in progress.
     */
    public static boolean hasDownloadedUpdate() {
        if (StringUtil.isEmptyObject(updateInfo)) {
            return false;
        }
        return DownloadManager2.getInstance().isDownloading();
    }

    /**
     * True when UpdateChecker2.isNewerVersion rejects the given version against the installed
     * version code.
     */
    public static boolean isVersionNotNewer(int version) {
        return !UpdateChecker2.isNewerVersion(Application.getInstance().getVersionCode(), version);
    }

    /**
     * Reads the package archive at uri without installing it. The result is false when
     * getPackageArchiveInfo returns null, for a missing or unparseable file, or when the archive's
     * versionCode differs.
     */
    public static boolean isApkVersionMatch(String uri, int version) {
        boolean versionMatch = false;
        PackageManager pm = Application.getInstance().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(uri, 0);
        if (info != null && info.versionCode == version) {
            versionMatch = true;
        }
        return versionMatch;
    }

    /**
     * Relies on activity being set, and does nothing while updateInfo is empty.
     */
    public static void installDownloadedUpdate() {
        if (!StringUtil.isEmptyObject(updateInfo)) {
            DownloadManager2.getInstance().downloadAndInstall(activity, updateInfo);
        }
    }

    /**
     * Keeps any activity already stored by checkUpdate or fetchUpdateInfoSync.
     */
    public static void setActivityIfNull(Activity activity) {
        if (UpdateChecker.activity == null) {
            UpdateChecker.activity = activity;
        }
    }

    /**
     * Builds the dialog from updateInfo.detail, turning literal backslash-n sequences into line
     * breaks. A must-update detail makes the dialog forced and non-dismissable; the negative
     * button and the immediate-download paths then finish the activity. The positive button
     * requests storage permission, and the permission callback installs a stored apk that already
     * has the wanted version. Otherwise it deletes that apk and downloads again: at once when
     * enabled is false or Wi-Fi is connected, and after a confirmation dialog otherwise.
     */
    public static void showUpdateDialog(boolean hasLatestVersionToast) {
        final UpdateDialog ud = new UpdateDialog(activity);
        if (!StringUtil.isEmptyObject(updateInfo)) {
            ud.setMessage(updateInfo.detail.description.replace("\\n", "\n"));
            if (updateInfo.detail.mustUpdate) {
                ud.setForceUpdate();
                ud.setCancelable(false);
                ud.setDismissOnTouchOutside(false);
            }
            ud.setClickListener(new UpdateDialog.ClickListener() {
                @Override
                public void onNegativeClick() {
                    ud.close();
                    checkFloatAdvertise();
                    if (getUpdateInfo().detail.mustUpdate) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onPositiveClick() {
                    PermissionHelper.PermissionRequest request = PermissionHelper
                            .newRequest(getActivity());
                    // The work runs inside the onDenied2 callback, and only when
                    // PermissionChecker.isGranted returns true.
                    request.onDenied2(deniedPermissions -> {
                        if (PermissionChecker.isGranted()) {
                            if (isApkVersionMatch(apkPath,
                                    getUpdateInfo().detail.version)) {
                                DownloadManager2
                                        .installApk(apkPath);
                            } else {
                                // Removes the mismatched file before downloading again.
                                FileUtils.deletePath(apkPath);
                                boolean isWifiConnected = NetworkMonitor
                                        .isWifiConnected();
                                if (!isEnabled()) {
                                    DownloadManager2.getInstance()
                                            .downloadAndInstall(
                                                    getActivity(),
                                                    getUpdateInfo());
                                    Analytics.onEvent(
                                            Application.getInstance(),
                                            "up", "t:0");
                                    if (getUpdateInfo().detail.mustUpdate) {
                                        getActivity().finish();
                                    }
                                } else {
                                    if (!isWifiConnected) {
                                        // Off Wi-Fi, the download waits for the user's answer in
                                        // ConfirmDialog3, whose WifiDownloadListener receives this
                                        // click listener.
                                        ConfirmDialog3 confirmDialog = new ConfirmDialog3(
                                                getActivity(),
                                                new WifiDownloadListener(
                                                        this));
                                        confirmDialog.show();
                                    } else {
                                        DownloadManager2
                                                .getInstance()
                                                .downloadAndInstall(
                                                        getActivity(),
                                                        getUpdateInfo());
                                        Analytics.onEvent(
                                                Application.getInstance(),
                                                "up", "t:0");
                                        if (getUpdateInfo().detail.mustUpdate) {
                                            getActivity().finish();
                                        }
                                    }
                                }
                            }
                        }
                    });
                    request.requestStorage();
                }
            });
            // No dialog is shown for an activity that is finishing.
            if (!activity.isFinishing()) {
                ud.show();
            }
        } else if (hasLatestVersionToast) {
            // Reached when updateInfo is empty; the toast appears only if the caller asked for a
            // latest-version notice.
            ToastUtil2.showToast(activity,
                    "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
        }
    }

}
