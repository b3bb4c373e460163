/*
 * Downloads the remote version's APK while showing a progress notification, and opens the platform
 * installer for the downloaded file. startDownload sets the static flag, notification and manager,
 * posts the notification, then calls download. download fetches the partner URL through
 * FileDownload, passing a callback that knows the target path and a DownloadHandler for progress.
 * Both the download target and the notification's tap intent use the same files-directory path
 * built from apkName.
 */
package com.fenlezo.android.framework.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.RemoteViews;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.file.FileHelper;
import com.fenlezo.android.framework.net.FileDownload;
import com.fenlezo.android.framework.util.LogUtil;

import java.io.File;

public class UpdateService
{
  /**
   * File name of the downloaded package, the app name plus ".apk"; for an app name of "Foo" this
   * is "Foo.apk".
   */
  private static final String apkName = Config.appName + ".apk";
  static Notification notification = null;
  static NotificationManager notificationManager = null;
  /**
   * Set to true when startDownload begins; it is not cleared anywhere in this class.
   */
  static boolean downloading = false;

  private static void download(Handler handler)
  {
    RemoteStableVersion$Partner partner = VersionManager.getRemoteVersion().getPartner();
    // No parsed remote version means no URL to fetch, so the method only logs and returns.
    if (partner == null) {
      LogUtil.debug("the partner's apk not find");
      return;
    }
    // The callback gets the full local path so it can find the file that FileDownload saves under
    // apkName.
    new FileDownload(Application.getInstance()).download(partner.url, apkName, new ApkDownloadCallback(handler, Application.getFilesDirPath() + File.separator + apkName));
  }

  public RemoteStableVersion$Partner getPartner(String source)
  {
    // Returns the partner only when VersionManager reports a newer version for this source,
    // otherwise null.
    if (VersionManager.checkNewVersion(source)) {
      return VersionManager.getRemoteVersion().getPartner();
    }
    return null;
  }

  /**
   * Builds the same VIEW intent as buildInstallIntent and starts it right away.
   * FLAG_ACTIVITY_NEW_TASK is needed because it starts from the application context, not an
   * activity.
   */
  static void install(String path)
  {
    File file = new File(path);
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction("android.intent.action.VIEW");
    String mimeType = FileHelper.getMimeType(file);
    intent.setDataAndType(Uri.fromFile(file), mimeType);
    Application.getInstance().startActivity(intent);
  }

  public void startDownload(Context context, int layoutId, int progressBarId, int progressTextId, int iconViewId, int iconResId, String contentTitle, String contentText, String tickerText, int smallIconId, Class activityClass)
  {
    downloading = true;
    notification = new Notification(smallIconId, tickerText, System.currentTimeMillis());
    Notification current = notification;
    // auto-cancel when tapped
    current.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
    notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Tapping the notification opens the installer for the APK path. FLAG_UPDATE_CURRENT replaces
    // the extras of an existing PendingIntent with request code 0.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, buildInstallIntent(Application.getFilesDirPath() + File.separator + apkName), PendingIntent.FLAG_UPDATE_CURRENT);
    notification.contentIntent = pendingIntent;
    notification.contentView = new RemoteViews(context.getPackageName(), layoutId);
    // The progress bar has a maximum of 100 and starts at 0, determinate.
    notification.contentView.setProgressBar(progressBarId, 100, 0, false);
    notification.contentView.setImageViewResource(iconViewId, iconResId);
    // progressBarId doubles as the notification id, so DownloadHandler can update this same
    // notification by posting with that id again.
    notificationManager.notify(progressBarId, notification);
    download(new DownloadHandler(this, progressBarId, progressTextId, contentText, contentTitle));
  }

  private Intent buildInstallIntent(String path)
  {
    File file = new File(path);
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction("android.intent.action.VIEW");
    String mimeType = FileHelper.getMimeType(file);
    intent.setDataAndType(Uri.fromFile(file), mimeType);
    return intent;
  }
}
