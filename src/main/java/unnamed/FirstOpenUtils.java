/*
 * Tells whether this launch is the first on the installed version, using the same two preferences
 * as ChannelManager.isFirstOpenSinceInstall, and limits that test to the target package.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Application;

public class FirstOpenUtils {
    public static boolean isFirstOpenOnVersion() {
        boolean firstOpen = false;
        if (StringUtil.isEmptyString(PreferenceUtil.getString("application_first_open_version")) && "".equals(PreferenceUtil.getString("onevent_startinfo"))) {
            PreferenceUtil.putString("application_first_open_version", Application.getInstance().getVersionName() + Application.getInstance().getVersionCode());
            firstOpen = true;
        }
        // True whenever the recorded version differs from the current name plus code, including
        // when only start info exists and nothing was recorded; when they match, true only if the
        // value was written just above in this call.
        return PreferenceUtil.getString("application_first_open_version").equals(new StringBuilder().append(Application.getInstance().getVersionName()).append(Application.getInstance().getVersionCode()).toString()) ? firstOpen : true;
    }

    public static boolean isFirstOpenInPackage() {
        // Outside the target package the result is always false and no preference is written.
        if (PackageUtil.isTargetPackage(Application.getInstance().getPackageName())) {
            return isFirstOpenOnVersion();
        }
        return false;
    }
}
