/*
 * Static Android helpers that share no state: matching a product id in a url, asking
 * ActivityManager whether this app is in front or a given service is running, null-safe list
 * checks, a connectivity check, comparing a timestamp, and adding a deal id to a url. Each method
 * can be called alone, in any order.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenlezo.zhe800.im.config.IMConstant;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
  static {
    Pattern.compile("(http|ws)://([\\w-]+\\.)+(shop|images|deals|deals\\-inc|offers|market)\\.example");
  }

  /**
   * Returns the whole text of the first match anywhere in the url, not a capture group, and
   * returns "" rather than null when the input is null or empty or nothing matches.
   */
  public static String extractProductId(String productUrl) {
    if (!TextUtils.isEmpty(productUrl)) {
      Matcher matcher = IMConstant.sPRODUCT_ID_PATTERN.matcher(productUrl);
      if (matcher.find()) {
        return matcher.group();
      }
    }
    return "";
  }

  public static boolean isAppInBackground(final Application application) {
    ActivityManager activityManager =
        (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
    boolean isInBackground = true;
    // Above API 20 it scans the running processes, and any foreground process whose package list
    // holds this package marks the app as in front. Older versions only compare the top activity
    // of the most recent task. The result stays true unless one of these checks matches.
    if (Build.VERSION.SDK_INT > 20) {
      for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          for (String activeProcess : appProcess.pkgList) {
            if (activeProcess.equals(application.getPackageName())) {
              isInBackground = false;
            }
          }
        }
      }
    } else {
      // Asks for a single task and reads its first entry.
      List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
      ComponentName componentInfo = taskInfo.get(0).topActivity;
      if (componentInfo.getPackageName().equals(application.getPackageName())) {
        isInBackground = false;
      }
    }

    return isInBackground;
  }

  public static boolean isServiceRunning(Application app,String serviceName ) {
    ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    // Integer.MAX_VALUE asks for every running service. The match is on the exact full class name,
    // so "a.b.SyncService" matches but "SyncService" does not.
    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
      if (service.service.getClassName().equals(serviceName)) {
        return true;
      }
    }
    return false;
  }

  // the oldest tab screens' helpers

  public static boolean isEmpty(List list) {
    // A null list counts as empty.
    return list == null || list.isEmpty();
  }

  public static boolean isListEmpty(List list) {
    return isEmpty(list);
  }

  public static boolean isNetworkAvailable(Context context) {
    android.net.NetworkInfo info = ((android.net.ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    // With no active network, info is null and the result is false.
    return info != null && info.isConnected();
  }

  /** Whether time ("yyyy-MM-dd HH:mm:ss" or milliseconds) is later than since (milliseconds). */
  public static boolean isNewer(String time, String since) {
    // An all-digit time is read as milliseconds, and any other text is parsed with the pattern. A
    // null or unparsable time, or a non-numeric since, gives false. For example, "2000" against
    // "1500" gives true, and "1500" against "1500" gives false because the test is strict.
    try {
      long t = time.matches("\\d+") ? Long.parseLong(time)
          : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(time).getTime();
      return t > Long.parseLong(since);
    } catch (Exception e) {
      return false;
    }
  }

  /** The page's url with the deal's id added, for pages opened from a deal (id 0: none). */
  public static String buildUrl(String url, long dealId) {
    // A zero or negative id, or a null or empty url, returns the url unchanged.
    if (dealId <= 0 || TextUtils.isEmpty(url)) {
      return url;
    }
    // The separator depends on whether a query already exists: "p?x=1" with id 7 becomes
    // "p?x=1&deal_id=7", and "p" becomes "p?deal_id=7".
    return url + (url.contains("?") ? "&" : "?") + "deal_id=" + dealId;
  }
}
