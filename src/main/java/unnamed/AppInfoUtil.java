/*
 * Collects package name, version, app label, platform and system release into one map, read by web
 * pages.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 本应用的信息(包名, 版本, 系统版本), 供H5读取
 */
public class AppInfoUtil {

    public static Map<String, Object> getAppInfoMap(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("packageName", context.getPackageName());
        try {
            // If the app's own package lookup fails, the map simply lacks versionName and
            // versionCode, and the remaining keys are still filled.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            map.put("versionName", info.versionName);
            map.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        map.put("appName", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        map.put("platform", "android");
        map.put("sysversion", Build.VERSION.RELEASE);
        return map;
    }
}
