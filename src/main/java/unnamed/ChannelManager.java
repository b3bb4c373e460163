/*
 * Decides which distribution channel the app reports, then starts analytics with it. initAnalytics
 * takes the channel from the first source that applies: a first open of this version in the target
 * package, a channel marker file in the system etc directory, the channel stored in preferences,
 * or a marker entry inside the installed APK. The etc and APK paths save what they find under
 * APPCONFIG_CHANNEL_ID. Other code, such as the system info line, reads the shared static channel
 * field. Analytics is then set up with the page-name and event-code maps filled in the static
 * block, and both exposure trackers get their report URL.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelManager {
    /**
     * Volatile, so a channel set during initAnalytics is seen by threads that read it later; it
     * keeps the static block's default until initAnalytics or readSystemEtcChannel replaces it.
     */
    public static volatile String channel;
    /** The install's tracking id reported with crashes and requests; empty when none is known. */
    public static String trackId = "";
    public static String creditOrderUrl;
    public static String dbName;
    public static boolean enabled = true;
    /**
     * Maps an activity's class name to the page name given to Analytics.init.
     */
    public static final Map<String, String> activityPageNames = new HashMap();
    /**
     * Maps UI lifecycle event names to the short codes given to Analytics.init.
     */
    public static final Map<String, String> uiEventCodes = new HashMap();

    static {
        channel = "xxxxxx";
        dbName = "tao800.db";
        creditOrderUrl = "http://buy.m.shop.example/orders/credits/create?";
        activityPageNames.put("com.fenlezo.tao800.share.activities.SplashActivity", "launch");
        uiEventCodes.put("ui_resume", "r");
        uiEventCodes.put("ui_pause", "p");
    }

    // Reads the channel id from a marker entry in the APK's META-INF folder.
    public static String getChannelFromApk(Context context) {
        // sourceDir is the path of the installed APK, which is a zip archive, so its entries can
        // be listed.
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        String str = "";
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // Only the first entry with this prefix counts, because the loop stops there.
                if (name.startsWith("META-INF/z8partner_")) {
                    Log.e(">>>>>>>>>>>> CHANNEL: ", name);
                    str = name;
                    break;
                }
            }
        } catch (IOException e) {
            // A read error is only printed; str stays empty and the fallback below is returned.
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // The name is split on underscores and the second part is the channel, e.g.
        // META-INF/z8partner_abc gives abc and z8partner_abc_x also gives abc; with no match, str
        // is empty, the split gives one part and the fallback is returned.
        String[] split = str.split("_");
        if (split.length >= 2) {
            Log.e(">>>>>>>>>>>> CHANNEL: ", split[1]);
            return split[1];
        }
        return "xxxxx";
    }

    public static void initAnalytics() {
        // Any exception while choosing the channel is caught and logged, so Analytics.init below
        // still runs with whatever channel was set by then.
        try {
            LogUtil.debug("devtag", "---> init ---> ");
            // In the target package, on the first open of this version, a fixed channel is used
            // and it is not written to preferences.
            if (FirstOpenUtils.isFirstOpenInPackage()) {
                channel = "yen9at";
                LogUtil.debug("devtag", "---> init xiaomi ---> ");
            } else if (readSystemEtcChannel()) {
                LogUtil.debug("devtag", "---> init 预装---> channel: " + PreferenceUtil.getString("APPCONFIG_CHANNEL_ID"));
            } else {
                LogUtil.debug("devtag", "---> init 常规---> ");
                String storedChannel = PreferenceUtil.getString("APPCONFIG_CHANNEL_ID");
                // A stored channel is reused unless it is empty or the installed version differs
                // from the recorded one; otherwise the APK is read again and its channel stored.
                // isFirstOpenSinceInstall runs only when a channel is stored, so its write of the
                // version preference happens only then.
                if (!storedChannel.equals("") && !isFirstOpenSinceInstall()) {
                    channel = storedChannel;
                } else {
                    // The application instance is used as the context, so this path does not
                    // depend on any activity.
                    String channelFromApk = getChannelFromApk(Application.getInstance());
                    PreferenceUtil.putString("APPCONFIG_CHANNEL_ID", channelFromApk);
                    channel = channelFromApk;
                }
            }
        } catch (Exception e) {
            LogUtil.debug("devtag", "---> init 异常---> ");
            e.printStackTrace();
        }
        // Runs after the channel has been chosen, whichever branch was taken or failed above.
        Analytics.init(uiEventCodes, activityPageNames, "http://analysis.stats.example/mobilelog/applog/mobilelog.gif");
        ExposeTracker2.setReportUrl("http://analysis.stats.example/mobilelog/normal/report.gif");
        ExposeManager.setReportUrl("http://analysis.stats.example/mobilelog/normal/report.gif");
    }

    // Looks for a preinstall channel marker file in /system/etc.
    public static boolean readSystemEtcChannel() {
        // A one-element array lets the anonymous filter hand the matched name back; it stays empty
        // if nothing matches or the listing fails.
        final String[] found = {""};
        try {
            // The filter is used only for its side effect. Every name with the prefix overwrites
            // found[0], so the last one listed wins, and the returned array is ignored. File.list
            // returns null instead of throwing when the directory can't be read.
            new File(Environment.getRootDirectory(), "etc").list(new FilenameFilter() {
                @Override
                public boolean accept(File file, String str) {
                    if (str.startsWith("z8partner_")) {
                        found[0] = str;
                        Log.e(">>>>>>etc CHANNEL: ", str);
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            LogUtil.debug("devtag", "---> isGotSystemEtcChannel 异常---> " + e.toString());
            e.printStackTrace();
        }
        // Parsed like the APK entry: z8partner_abc gives abc, while an empty name splits into one
        // part, so nothing is stored and the result is false.
        String[] split = found[0].split("_");
        boolean hasChannel = false;
        if (split.length >= 2) {
            hasChannel = true;
            Log.e(">>>>>>etc CHANNEL: ", split[1]);
            channel = split[1];
            PreferenceUtil.putString("APPCONFIG_CHANNEL_ID", split[1]);
        }
        return hasChannel;
    }

    public static boolean isFirstOpenSinceInstall() {
        // With no recorded first-open version and no start info, this counts as a fresh install:
        // it records the version name joined with the code (name 6.1 and code 42 give 6.142) and
        // returns true.
        if (StringUtil.isEmptyString(PreferenceUtil.getString("application_first_open_version")) && "".equals(PreferenceUtil.getString("onevent_startinfo"))) {
            PreferenceUtil.putString("application_first_open_version", Application.getInstance().getVersionName() + Application.getInstance().getVersionCode());
            return true;
        }
        // Otherwise the result is true when the recorded value differs from the current name plus
        // code, including an empty record when start info exists; this path writes nothing.
        return !PreferenceUtil.getString("application_first_open_version").equals(Application.getInstance().getVersionName() + Application.getInstance().getVersionCode());
    }
}
