/*
 * Runs one APK download at a time on its own thread, guarded by the downloading flag. start checks
 * and sets the flag under the instance lock. The worker thread runs fetch, clears the flag in a
 * finally block, then posts a final notification and, for visible downloads, calls installApk.
 * fetch streams the response into a .tmp sibling file and renames it over the target only after
 * the whole body has been written. Progress is shown under one shared notification id, updated
 * whenever the whole-number percent changes.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.fenlezo.zhe800.framework.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK (UpdateInfo.detail.url), one download at a time.
 * <p>
 * startDownload fetches it quietly into UpdateChecker.backgroundApkPath, to be offered later.
 * download / downloadAndInstall fetch it into UpdateChecker.apkPath with a progress notification
 * and open the installer when done. For these, the UpdateInfo carries the notification's large and
 * small icons (versionCode, versionCodeMin) and its texts: in progress (description), failed
 * (versionName) and done (downloadUrl).
 */
public class DownloadManager2 {
    private static final String CHANNEL_ID = "update_download";
    /**
     * One id serves every progress update and the final notice, so each notify replaces the
     * previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 0x7f0d2;
    private static DownloadManager2 instance;

    /**
     * volatile because start sets it under the lock while the worker thread clears it without the
     * lock, and isDownloading may read it from any thread.
     */
    private volatile boolean downloading;

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Quiet download into the background location; nothing is shown or installed. */
    public void startDownload(UpdateInfo info) {
        start(Application.getInstance(), info, UpdateChecker.backgroundApkPath, false);
    }

    public void download(Context context, UpdateInfo info) {
        // The worker thread gets the application context rather than the caller's context.
        start(context.getApplicationContext(), info, UpdateChecker.apkPath, true);
    }

    public void downloadAndInstall(Context context, UpdateInfo info) {
        start(context.getApplicationContext(), info, UpdateChecker.apkPath, true);
    }

    /** Opens the system installer on the APK at apkPath. */
    public static void installApk(String apkPath) {
        Context context = Application.getInstance();
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private synchronized void start(final Context context, final UpdateInfo info, final String path, final boolean visible) {
        // A call made while a download runs is dropped, not queued. So is a call whose info,
        // detail or url is null.
        if (downloading || info == null || info.detail == null || info.detail.url == null) {
            return;
        }
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationManager nm = visible ? notificationManager(context) : null;
                boolean ok = false;
                try {
                    ok = fetch(context, info, path, nm);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared before the final notification and the installer, even when fetch
                    // threw, so a new download may start from this point on.
                    downloading = false;
                }
                if (nm != null) {
                    // The final notice replaces the ongoing progress one. setAutoCancel lets a tap
                    // remove it.
                    nm.notify(NOTIFICATION_ID, builder(context, info)
                            .setContentText(ok ? info.downloadUrl : info.versionName)
                            .setAutoCancel(true).build());
                }
                if (ok && visible) {
                    installApk(path);
                }
            }
        }, "apk-download").start();
    }

    /**
     * Returns false on a non-200 status; connection and I/O failures throw and are caught in
     * start. The target is replaced only after the body is fully written to path + ".tmp", so a
     * broken download leaves any earlier APK at path in place.
     */
    private boolean fetch(Context context, UpdateInfo info, String path, NotificationManager nm) throws Exception {
        File target = new File(path);
        File tmp = new File(path + ".tmp");
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(info.detail.url).openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(60000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // getContentLength gives -1 when the server sends no length. Percent then stays 0 and
            // the progress bar is drawn indeterminate.
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Example: done 2,500,000 of total 10,000,000 bytes gives 25. done * 100 is
                    // computed in long, so large files do not overflow int.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Notifying only when the whole percent changes limits updates to at most 101
                    // per download instead of one per 8 KB read.
                    if (nm != null && percent != lastPercent) {
                        lastPercent = percent;
                        nm.notify(NOTIFICATION_ID, builder(context, info).setContentText(info.description)
                                .setOngoing(true).setProgress(100, percent, total <= 0).build());
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        // The old target is deleted first so the rename does not meet an existing file. The
        // rename's result is fetch's result.
        target.delete();
        return tmp.renameTo(target);
    }

    private static NotificationManager notificationManager(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel. Creating it again with the same
            // CHANNEL_ID on each visible download keeps a single channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "update", NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    private static NotificationCompat.Builder builder(Context context, UpdateInfo info) {
        // Falls back to versionCode as the small icon when versionCodeMin is 0. The title is the
        // app's label.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(info.versionCodeMin != 0 ? info.versionCodeMin : info.versionCode)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
