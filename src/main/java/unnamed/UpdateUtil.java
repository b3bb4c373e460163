package unnamed;

import android.app.Activity;

import com.fenlezo.zhe800.framework.app.Application;

/**
 * The update check as the settings screens and the web view use it, on top of UpdateChecker and
 * DownloadManager2.
 */
public class UpdateUtil {

    /**
     * The background check against the version address (it refreshes the daily data the web view
     * relies on too); the flags are UpdateChecker.checkUpdate's.
     */
    public static void syncCookie(Activity activity, boolean hasLatestVersionToast, boolean isForceShow,
                                  boolean checkFloatDlg) {
        UpdateChecker.checkUpdate(activity, hasLatestVersionToast, isForceShow, checkFloatDlg);
    }

    /**
     * Keeps a version answer: cached when asked, and taken as the pending update when it offers a
     * newer version than the installed one.
     */
    public static void saveUpdateInfo(String response, boolean cache) throws Exception {
        if (cache) {
            PreferenceUtil.save("_version_update", "version_update", response);
        }
        UpdateChecker.applyUpdateInfo(response, cache);
    }

    /** Whether a download off Wi-Fi must be confirmed first. */
    public static boolean needsWifiCheck() {
        return UpdateChecker.isEnabled();
    }

    /** At start, before any update check: fetches and keeps the version answer that the check reads. */
    public static void updateBefore() {
        UpdateChecker.cacheVersionUpdate();
    }

    public static boolean isNewDownning() {
        return DownloadManager2.getInstance().isDownloading();
    }

    /** Downloads the pending update with a progress notification and opens the installer. */
    public static void startDownload() {
        DownloadManager2.getInstance().downloadAndInstall(Application.getInstance(), UpdateChecker.getUpdateInfo());
    }
}
