/*
 * Gives the brand and deal lists many names for the same date checks, and most methods forward
 * straight to DateUtil. Sale states come back wrapped in TimeResult, which takes the type and text
 * from DateUtil's result and exposes the type again as a code. The few methods with logic of their
 * own do three things: getRemainingMillis clamps the remaining time at zero, formatLeftTime builds
 * a date from a six-part array, and isToday compares a stored day of the year with DateUtil's
 * current day.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The brand and deal lists' time checks; the work is done by {@link DateUtil}. */
public class TimeUtil {

    /**
     * DATE_FORMAT and DATE_TIME_FORMAT use the same DateUtil pattern; dateFormat keeps only the
     * year, month and day. All three are shared static SimpleDateFormat instances, and that class
     * keeps parsing state inside each instance.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DateUtil.PATTERN, Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(DateUtil.PATTERN, Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** A sale's state (see {@link DateUtil.Result}) and its text. */
    public static class TimeResult extends DateUtil.Result {
        /**
         * The type and text are read from r once, when the wrapper is built.
         */
        public TimeResult(DateUtil.Result r) {
            super(r.getType(), r.getText());
        }

        public int getCode() {
            return getType();
        }

        /**
         * Builds a new formatter on each call instead of using the shared static ones.
         */
        public static String format(Date date) {
            return new SimpleDateFormat(DateUtil.PATTERN, Locale.CHINA).format(date);
        }
    }

    /**
     * All five begin/end methods below go through here, so they return equal results for the same
     * arguments.
     */
    private static TimeResult result(String begin, String end) {
        return new TimeResult(DateUtil.getTimeState(begin, end));
    }

    public static TimeResult getRemaining(String begin, String end) { return result(begin, end); }
    public static TimeResult diff(String begin, String end) { return result(begin, end); }
    public static TimeResult getRemainTime(String begin, String end) { return result(begin, end); }
    public static TimeResult getActiveTime(String begin, String end) { return result(begin, end); }
    public static TimeResult getTimeResult(String begin, String end) { return result(begin, end); }

    /**
     * isFuture, isAfterNow and isUnexpired are the same check; so are isStarted, hasStarted and
     * isPast; so are isValid and isValidTime.
     */
    public static boolean isFuture(String time) { return DateUtil.isAfterNow(time); }
    public static boolean isAfterNow(String time) { return DateUtil.isAfterNow(time); }
    public static boolean isUnexpired(String time) { return DateUtil.isAfterNow(time); }
    public static boolean isStarted(String time) { return DateUtil.isPast(time); }
    public static boolean hasStarted(String time) { return DateUtil.isPast(time); }
    public static boolean isPast(String time) { return DateUtil.isPast(time); }
    public static boolean isValid(String time) { return DateUtil.isValid(time); }
    public static boolean isValidTime(String time) { return DateUtil.isValid(time); }

    public static long toMillis(String time) { return DateUtil.parseToMillis(time); }
    public static int[] parseTime(String time) { return DateUtil.parseDateParts(time); }
    public static int[] parseTimeFields(String time) { return DateUtil.parseDateParts(time); }

    /**
     * All three offset names return DateUtil.getMillisUntil unchanged, so the result can be
     * negative; getRemainingMillis is the clamped form.
     */
    public static long getMillisFromToday(String time) { return DateUtil.getMillisUntil(time); }
    public static long millisFromTodayStart(String time) { return DateUtil.getMillisUntil(time); }
    public static long getOffsetMillis(String time) { return DateUtil.getMillisUntil(time); }
    public static float getHoursLeft(String time) { return DateUtil.getRemainingHours(time); }

    /** Milliseconds left, never below 0. */
    public static long getRemainingMillis(String time) { return Math.max(0, DateUtil.getMillisUntil(time)); }
    /**
     * These aliases keep the clamp, so a time already past gives 0 instead of a negative count.
     */
    public static long getRemainingTime(String time) { return getRemainingMillis(time); }
    public static long remainingMillis(String time) { return getRemainingMillis(time); }

    public static String formatRemaining(String time, String suffix) { return DateUtil.formatLeftTime(time, suffix); }
    public static String formatCountdown(Context context, long millis) { return DateUtil.formatRemaining(context, millis); }
    public static String formatRemainingTime(Context context, long millis) { return DateUtil.formatRemaining(context, millis); }

    /** Time left until the date given as {month, day, hour, minute, second, year}. */
    public static String formatLeftTime(Context context, int[] parts) {
        // A null array, or one with fewer than six parts, gives an empty string instead of a
        // countdown.
        if (parts == null || parts.length < 6) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        // The year is at index 5 by this array's order. Calendar months start at 0, so parts[0] is
        // reduced by one: month 12 becomes 11. The millisecond field keeps the value it had at
        // Calendar.getInstance.
        c.set(parts[5], parts[0] - 1, parts[1], parts[2], parts[3], parts[4]);
        // For a date already past, the difference is negative, and DateUtil.formatRemaining gets
        // it unchanged.
        return DateUtil.formatRemaining(context, c.getTimeInMillis() - System.currentTimeMillis());
    }

    public static String currentTime() { return DateUtil.getCurrentDateTime(); }
    public static String getNowTimeString() { return DateUtil.getCurrentDateTime(); }
    public static long getCacheTime() { return DateUtil.getCacheTime(); }

    public static String formatDate(String time) { return DateUtil.formatDate(time); }
    public static String formatTime(String hhmm) { return DateUtil.formatTime(hhmm); }
    public static String formatTime(long millis) { return DateUtil.formatTime(millis); }

    /** The stored day of the year is today's. */
    public static boolean isToday(int dayOfYear) { return DateUtil.getCurrentDay() == dayOfYear; }
}
