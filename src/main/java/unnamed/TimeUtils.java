package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the deal services send them: "yyyy-MM-dd HH:mm:ss" in the device's time zone.
 * Comparisons with a time that does not parse answer false.
 */
public class TimeUtils {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static SimpleDateFormat format() {
        return new SimpleDateFormat(PATTERN, Locale.getDefault());
    }

    /** The current time in the service format. */
    public static String now() {
        return format().format(new Date());
    }

    /** The time as a Date, or null when it does not parse. */
    public static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) return null;
        try {
            return format().parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Epoch milliseconds of the time, or 0 when it does not parse. */
    public static long parseTime(String time) {
        Date d = parse(time);
        return d == null ? 0L : d.getTime();
    }

    /** True when both parse and a is strictly earlier than b. */
    public static boolean isBefore(String a, String b) {
        Date da = parse(a);
        Date db = parse(b);
        return da != null && db != null && da.before(db);
    }

    /** True when both parse to the same instant. */
    public static boolean isSameTime(String a, String b) {
        Date da = parse(a);
        Date db = parse(b);
        return da != null && db != null && da.getTime() == db.getTime();
    }

    /** True when the time is still to come. */
    public static boolean isAfterNow(String time) {
        Date d = parse(time);
        return d != null && d.getTime() > System.currentTimeMillis();
    }

    /** True when the time has been reached. */
    public static boolean isPassed(String time) {
        Date d = parse(time);
        return d != null && d.getTime() <= System.currentTimeMillis();
    }

    /** True when the time has not been reached yet. */
    public static boolean isNotPassed(String time) {
        return isAfterNow(time);
    }

    /**
     * Whole days from now until the date (negative when past). A null date counts as infinitely
     * far, so no countdown is started for it.
     */
    public static long distanceFromNow(Date date) {
        if (date == null) return Long.MAX_VALUE;
        return (date.getTime() - System.currentTimeMillis()) / DAY_MS;
    }

    /** The start announcement for the top bar, e.g. "12月01日 10:00开抢". */
    public static String formatCountdownText(String beginTime) {
        Date d = parse(beginTime);
        if (d == null) return "商品详情";
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(d) + "开抢";
    }
}
