/*
 * Turns an UpdateBuilder into an UpdateInfo and hands it to DownloadManager2, which downloads and
 * installs it; callers reach it through one shared instance.
 */
package unnamed;

import android.content.Context;

/**
 * Starts an APK download described by an UpdateBuilder: progress notification, then the installer.
 */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    /**
     * The builder must be non-null, since its fields are read directly.
     */
    public void startDownload(Context context, UpdateBuilder builder) {
        UpdateInfo info = new UpdateInfo();
        info.versionCode = builder.largeIcon;
        info.versionCodeMin = builder.smallIcon;
        info.description = builder.downloadingText;
        info.versionName = builder.failureText;
        info.downloadUrl = builder.successText;
        UpdateInfo.UpdateDetail detail = new UpdateInfo.UpdateDetail();
        // A builder without an ApkBuilder gives a detail with a null url instead of failing here.
        detail.url = builder.apkBuilder == null ? null : builder.apkBuilder.url;
        info.setDetail(detail);
        DownloadManager2.getInstance().downloadAndInstall(context, info);
    }
}
