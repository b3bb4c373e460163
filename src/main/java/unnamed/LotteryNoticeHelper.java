/*
 * Keeps the ids of lotteries with a start reminder as one comma-joined preference string: each
 * change reads the whole list, edits it and writes it back. scheduleNotice parses a begin time and
 * sets a wake-up alarm that starts LotteryAlarmService with the deal id as an extra. Removing an
 * id leaves any alarm already set in place.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.tao800.share.operations.lottery.alarms.LotteryAlarmService;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Start reminders of zero-price lotteries: the ids of the lotteries the user asked to be told
 * about (kept in preferences) and the alarm that starts LotteryAlarmService at a lottery's begin
 * time.
 */
public class LotteryNoticeHelper {
    static final String KEY_IDS = "lottery_notice_ids";
    static final String KEY_BEGIN_TIME = "lottery_notice_begin_time";

    static List<String> ids() {
        String s = PreferenceUtil.getString(KEY_IDS);
        // An empty or missing string gives an empty list; "a,b" gives [a, b]. The copy into an
        // ArrayList is needed because the list from Arrays.asList is fixed-size and the add and
        // remove below would throw.
        return TextUtils.isEmpty(s) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(s.split(",")));
    }

    static void saveIds(List<String> ids) {
        PreferenceUtil.putString(KEY_IDS, TextUtils.join(",", ids));
    }

    public static boolean isNoticed(String dealId) {
        // An empty id is never reported as noticed.
        return !TextUtils.isEmpty(dealId) && ids().contains(dealId);
    }

    public static void addNotice(String dealId) {
        List<String> ids = ids();
        // Empty ids and duplicates are ignored, and the preference is written only when the list
        // actually grew.
        if (!TextUtils.isEmpty(dealId) && !ids.contains(dealId)) {
            ids.add(dealId);
            saveIds(ids);
        }
    }

    public static void removeNotice(String dealId) {
        List<String> ids = ids();
        // remove drops only the first match, and nothing is written when the id was absent.
        if (ids.remove(dealId)) {
            saveIds(ids);
        }
    }

    /** Sets the alarm for the begin time ("yyyy-MM-dd HH:mm:ss"); a time that does not parse sets none. */
    public static void scheduleNotice(String beginTime, String dealId) {
        long at;
        try {
            // The text is read in the device's default time zone; a null or unparsable time
            // returns before anything is stored or scheduled.
            at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(beginTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return;
        }
        // Stored only after a successful parse, and a later call overwrites it whatever the deal.
        PreferenceUtil.putString(KEY_BEGIN_TIME, beginTime);
        Context context = Tao800Application.getAppContext();
        Intent intent = new Intent(context, LotteryAlarmService.class);
        intent.putExtra("key_set_lottery_alarm_id", dealId);
        // The deal id's hash is the request code, so each deal gets its own pending intent and
        // scheduling the same deal again replaces its earlier alarm. dealId must be non-null here.
        PendingIntent pi = PendingIntent.getService(context, dealId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time and wakes the device; a time already past fires at
        // once.
        am.set(AlarmManager.RTC_WAKEUP, at, pi);
    }
}
