/*
 * Decides when to show the prompt asking the user to enable push notifications, and opens the
 * system settings screens for it. refreshIntervals loads per-position rules (NotiPopupInterval)
 * from a preference cache or the network into intervalsByPosition; showPushDialogIfNeeded combines
 * those rules, the last prompt time kept in preferences and the in-memory guideShown and
 * shownPositions to decide whether to call showPushDialog. The notification state is read through
 * AppOpsManager by reflection, with a caller-chosen fallback when that fails.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlezo.zhe800.common.notification.NotiPopupInterval;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushDialogUtil {
    /**
     * Set once the "guide" position asks for the prompt and kept for the rest of the process; it
     * changes how later positions use allow_popup_firsttime.
     */
    public static boolean guideShown;

    /**
     * Rules keyed by position, replaced as a whole by refreshIntervals; the rebuild and the lookup
     * both lock on this map.
     */
    public static HashMap<String, NotiPopupInterval> intervalsByPosition = new HashMap<>();

    /**
     * Positions that showed the prompt during this process, used to let a first-time position skip
     * the interval only once.
     */
    public static Set<String> shownPositions = new HashSet<>();

    public static HashMap getIntervalsByPosition() {
        return intervalsByPosition;
    }

    public static boolean canOpenNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        // True when some activity handles the app notification settings action for this package;
        // openNotificationSettingsSafe uses it to pick a screen.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }
        return false;
    }

    public static void refreshIntervals(final boolean fromNetwork) {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // fromNetwork false reads the JSON last cached under "_npi"/"npis"; true
                    // fetches it synchronously, which is why this runs in the background.
                    String result = !fromNetwork ? PrefsStore.getString("_npi", "npis") : NetworkWorker.getInstance().getSync("http://m.api.shop.example/rnwbuy_api/app/notipopupinterval");
                    List<NotiPopupInterval> results = (List) new Gson().fromJson(result, new TypeToken<List<NotiPopupInterval>>() {
                    }.getType());
                    // A null parse result leaves the current rules untouched; any exception is
                    // printed and also leaves them as they were.
                    if (results != null) {
                        synchronized (PushDialogUtil.getIntervalsByPosition()) {
                            PushDialogUtil.getIntervalsByPosition().clear();
                            for (NotiPopupInterval interval : results) {
                                PushDialogUtil.getIntervalsByPosition().put(interval.position, interval);
                            }
                        }
                        // Only network results are written back, so this code puts into the cache
                        // only JSON that parsed to a non-null list.
                        if (fromNetwork) {
                            PrefsStore.putString("_npi", "npis", result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void openAppDetailSettings(Context context) {
        Intent mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
        context.startActivity(mIntent);
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        context.startActivity(intent);
    }

    public static boolean isNotificationEnabled(Context context, boolean defaultValue) {
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsManager = Class.forName(AppOpsManager.class.getName());
            // Calls checkOpNoThrow with the OP_POST_NOTIFICATION op, the app uid and the package
            // name; a result of 0 (AppOpsManager.MODE_ALLOWED) means notifications are allowed.
            // Any failure of the reflective lookup or call returns defaultValue.
            return ((Integer) appOpsManager.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(mAppOps, new Object[]{Integer.valueOf(((Integer) appOpsManager.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(uid), packageName})).intValue() == 0;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return defaultValue;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return defaultValue;
        } catch (NoSuchFieldException e3) {
            e3.printStackTrace();
            return defaultValue;
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            return defaultValue;
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
            return defaultValue;
        } catch (NoClassDefFoundError e6) {
            e6.printStackTrace();
            return defaultValue;
        } catch (Exception e7) {
            e7.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * True when the app's notifications are off, so a "turn on notifications" prompt is due. When
     * the state can't be read, returns defaultValue.
     */
    public static boolean shouldShowNotificationDialog(Context context, boolean defaultValue) {
        return !isNotificationEnabled(context, !defaultValue);
    }

    public static void openNotificationSettingsSafe(Context context) {
        try {
            if (canOpenNotificationSettings(context)) {
                openNotificationSettings(context);
            } else {
                openAppDetailSettings(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure this returns !defaultValue, the opposite of shouldShowNotificationDialog: with
     * defaultValue false, an unreadable state yields true here but false there.
     */
    public static boolean isNotificationDisabled(Context context, boolean defaultValue) {
        return !isNotificationEnabled(context, defaultValue);
    }

    public static void showPushDialog(Activity activity, long tNow, String str, String str2) {
        // The time is stored before showing, so the next interval check counts from this prompt.
        PrefsStore.putLong("push_tip_dialog_last_open_time", tNow);
        new PushDialog(activity, str, str2).show();
    }

    public static void showPushDialogFromStatistics(Activity activity) {
        StatisticModel statisticModel = StatisticHelper2.getLastModel();
        if (statisticModel != null) {
            String pageId = StatisticHelper2.getCurrentPosKey();
            Log.d("callHandler", "h5-PushDialogUtil posType:" + statisticModel.posType + "  posValue:" + statisticModel.posValue + "  pageid:" + pageId);
            // Uses the last statistic's posType and the current position key as the rule key;
            // without a model both are empty and the lookup uses "".
            showPushDialogIfNeeded(activity, statisticModel.posType, pageId);
            return;
        }
        showPushDialogIfNeeded(activity, "", "");
    }

    public static void showPushDialogIfNeeded(Activity activity, String posType, String position) {
        long tNow = (long) DateUtil.getCurrentTime();
        // The guide position ignores rules and intervals: it marks guideShown and prompts whenever
        // notifications appear off, with an unreadable state counted as off.
        if ("guide".equals(position)) {
            guideShown = true;
            if (!isNotificationEnabled(activity, false)) {
                showPushDialog(activity, tNow, posType, position);
            }
            return;
        }
        NotiPopupInterval popupInterval;
        synchronized (intervalsByPosition) {
            popupInterval = intervalsByPosition.get(position);
        }
        if (popupInterval == null) {
            return;
        }
        // After the guide, a rule with allow_popup_firsttime 0 never prompts.
        if (guideShown && popupInterval.allow_popup_firsttime == 0) {
            return;
        }
        // A position allowed to pop up right after the guide skips the interval check the first time
        boolean checkInterval = !(guideShown && popupInterval.allow_popup_firsttime == 1 && !shownPositions.contains(position));
        long lastTime = PrefsStore.getLong("push_tip_dialog_last_open_time");
        // Needs tNow past lastTime + timegap: with lastTime 1000 and timegap 600, tNow 1600
        // returns here and 1601 goes on.
        if (checkInterval && tNow <= ((long) popupInterval.timegap) + lastTime) {
            return;
        }
        // Passing false as fallback means an unreadable state counts as disabled, so the prompt
        // can still appear.
        if (isNotificationEnabled(activity, false)) {
            return;
        }
        showPushDialog(activity, tNow, posType, position);
        shownPositions.add(position);
    }
}
