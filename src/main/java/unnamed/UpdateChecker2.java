package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;

import java.io.File;

/** Version comparisons for the update offer and checks of a downloaded update apk. */
public class UpdateChecker2 {

    public static boolean isNewerVersion(int installed, int offered) {
        return offered > installed;
    }

    /** The apk at the path exists and carries the given version code. */
    public static boolean isApkVersionMatch(String apkPath, int versionCode) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).exists()) {
            return false;
        }
        Context context = Application.getAppContext();
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null && info.versionCode == versionCode;
    }

    public static boolean isApkDownloaded(String apkPath, int versionCode) {
        return isApkVersionMatch(apkPath, versionCode);
    }

    /** The offered version is newer than the installed app (the channel does not change it). */
    public static boolean checkVersion(String channel, int versionCode) {
        Context context = Application.getAppContext();
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return isNewerVersion(installed, versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
