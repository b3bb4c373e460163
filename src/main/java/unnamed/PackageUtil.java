package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Package checks: whether WeChat is installed, whether a package name is this app's own. */
public final class PackageUtil {
    static final String WEIXIN = "com.tencent.mm";
    static final String TARGET = "com.fenlezo.tao800";

    private PackageUtil() {
    }

    static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, WEIXIN);
    }

    public static boolean isWXAppInstalled(Context context) {
        return isInstalled(context, WEIXIN);
    }

    /** True for this app's own package (not a repackaged or channel copy). */
    public static boolean isTargetPackage(String packageName) {
        return TARGET.equals(packageName);
    }
}
