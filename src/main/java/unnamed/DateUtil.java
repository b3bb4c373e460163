/*
 * Converts between server time strings ("yyyy-MM-dd HH:mm:ss"), epoch milliseconds and display
 * texts, and answers questions about a time relative to now or to a server-given time. Nearly
 * every method funnels through parseToMillis, which returns 0 for null, empty or unparsable input,
 * so 0 means "no time" throughout and decides the edge cases: an unparsable time counts as past,
 * as ended and as far from now. Many public methods are plain aliases of one another. Formatting
 * builds a fresh SimpleDateFormat per call in fmt, in Locale.CHINA, in the device's default time
 * zone.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them ("yyyy-MM-dd HH:mm:ss") and as the screens show them:
 * parsing, comparisons with now, countdown texts and day checks.
 */
public class DateUtil {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(PATTERN, Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Millisecond units; DAY is 86,400,000, and because they are long, int counts multiplied by
     * them cannot overflow int.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** A countdown: a state (0 not begun, 1 days left, 2 hours left, 3 over, 15 begins later) and its text. */
    public static class Result {
        /**
         * Holds the countdown state code: 0, 1, 2, 3 or 15 as listed above; state() produces 1, 2,
         * 3 and 15, getCountdown() produces 2.
         */
        private final int type;
        private final String text;

        public Result(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public int getType() { return type; }
        /**
         * getState, getStatus and getType return the same code; format returns the same text as
         * getText.
         */
        public int getState() { return type; }
        public int getStatus() { return type; }
        public String getText() { return text; }
        public String format() { return text; }
    }

    public static class Countdown extends Result {
        public Countdown(int type, String text) { super(type, text); }
    }

    public static class TimeResult extends Result {
        public TimeResult(int type, String text) { super(type, text); }
    }

    // ---- parsing ----

    public static long parseToMillis(String pattern, String time) {
        // Null or empty yields 0, the value every caller treats as "no time".
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // The input is trimmed first, so surrounding spaces in server fields still parse.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
        } catch (ParseException e) {
            // An unparsable string also yields 0, which cannot be told apart from the epoch
            // itself.
            return 0;
        }
    }

    public static long parseToMillis(String time) { return parseToMillis(PATTERN, time); }
    public static long parseTime(String time) { return parseToMillis(PATTERN, time); }
    public static long parseTime(String pattern, String time) { return parseToMillis(pattern, time); }
    public static long parseDate(String pattern, String time) { return parseToMillis(pattern, time); }
    public static long getTimeMillis(String time) { return parseToMillis(time); }
    public static long parseTimeMillis(String time) { return parseToMillis(time); }
    public static long toMillis(String time) { return parseToMillis(time); }
    public static long parseCloseTime(String time) { return parseToMillis(time); }

    /** Seconds from now (as token expiry comes) to epoch millis. */
    public static long parseDate(String expiresInSeconds) {
        // Example: "7200" gives now + 7,200,000 ms; null or a non-number throws inside the try and
        // yields 0.
        try {
            return System.currentTimeMillis() + Long.parseLong(expiresInSeconds.trim()) * 1000L;
        } catch (Exception e) {
            return 0;
        }
    }

    /** {month, day, hour, minute, second, year} of the time, or null when it does not parse. */
    public static int[] parseDateParts(String time) {
        long millis = parseToMillis(time);
        // parseToMillis reports failure as 0, which becomes null here, so callers must check
        // before indexing.
        if (millis == 0) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Calendar months are zero-based, hence the +1 so the first element runs 1 to 12.
        return new int[]{c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.YEAR)};
    }

    public static int[] splitDateParts(String time) { return parseDateParts(time); }
    public static int[] parseTimeFields(String time) { return parseDateParts(time); }
    public static int[] parseTimeParts(String time) { return parseDateParts(time); }
    public static int[] getDateFields(String time) { return parseDateParts(time); }

    // ---- comparisons with now ----

    public static boolean isAfterNow(String time) { return parseToMillis(time) > System.currentTimeMillis(); }
    public static boolean isFutureTime(String time) { return isAfterNow(time); }
    public static boolean isInFuture(String time) { return isAfterNow(time); }
    public static boolean isUpcoming(String time) { return isAfterNow(time); }
    public static boolean checkTime(String time) { return isAfterNow(time); }

    /**
     * An unparsable time parses to 0, which is always at or before now, so it counts as past;
     * isAfterNow gives false for it.
     */
    public static boolean isPast(String time) { return parseToMillis(time) <= System.currentTimeMillis(); }
    public static boolean isInPast(String time) { return isPast(time); }
    public static boolean isExpired(String time) { return isPast(time); }
    public static boolean isTimePassed(String time) { return isPast(time); }

    /**
     * Compares against a caller-supplied now, such as a server clock, instead of the device clock.
     */
    public static boolean hasPassed(long now, String time) { return parseToMillis(time) <= now; }

    public static boolean isTimeReached(long millis) { return millis <= System.currentTimeMillis(); }

    public static boolean isAfter(String time, String other) { return parseToMillis(time) > parseToMillis(other); }

    /**
     * True only when the time parsed, since failure yields 0.
     */
    public static boolean isValid(String time) { return parseToMillis(time) > 0; }
    /**
     * A time starting with "0000" is how an unset server time looks, and counts as empty like null
     * or "".
     */
    public static boolean isDateEmpty(String time) { return TextUtils.isEmpty(time) || time.startsWith("0000"); }
    public static boolean isEmptyTime(String time) { return isDateEmpty(time); }

    /** A price string that parses as a number above zero. */
    public static boolean isValidPrice(String price) {
        try {
            // Null throws and is caught, giving false; "0" or a negative value also gives false.
            return Float.parseFloat(price.trim()) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Began today (from midnight on) and already begun. */
    public static boolean isNewToday(String time) {
        long t = parseToMillis(time);
        // Requires both: not in the future and on the same calendar day as now.
        return t <= System.currentTimeMillis() && isToday(t);
    }

    /** Began within the last 24 hours. */
    public static boolean isRecent(String time) {
        long d = System.currentTimeMillis() - parseToMillis(time);
        // Example: begun 23 hours ago gives d = 82,800,000 < DAY, true; unparsable gives d = now,
        // false.
        return d >= 0 && d < DAY;
    }

    /** Still ahead, by no more than the given hours. */
    public static boolean isBeyondHours(String time, int hours) {
        long d = parseToMillis(time) - System.currentTimeMillis();
        // Example: hours = 2 accepts times 1 ms to 7,200,000 ms ahead; times already past are
        // excluded.
        return d > 0 && d <= hours * HOUR;
    }

    /** Within the given number of days from now, either way. */
    public static boolean isWithinDays(String time, int days) {
        // An unparsable time is now milliseconds away, so it is within range only for absurdly
        // large day counts.
        return Math.abs(parseToMillis(time) - System.currentTimeMillis()) <= days * DAY;
    }

    /** The end falls on the same day as the server time. */
    public static boolean isEndingToday(String endTime, String serverTime) {
        // Server time may be epoch seconds, epoch millis or a time string; empty falls back to the
        // device clock.
        long server = parseServerTime(serverTime);
        // Compares "yyyy-MM-dd" strings, so both times are judged on the device's calendar day.
        return formatDay(parseToMillis(endTime)).equals(formatDay(server));
    }

    /**
     * Same-day means equal "yyyy-MM-dd" strings of both instants, not a 24-hour window.
     */
    public static boolean isToday(long millis) { return formatDay(millis).equals(formatDay(System.currentTimeMillis())); }
    public static boolean isToday(Long millis) { return millis != null && isToday(millis.longValue()); }

    public static boolean isYesterday(Long millis) {
        // Yesterday is the calendar day of now minus exactly 24 hours.
        return millis != null && formatDay(millis).equals(formatDay(System.currentTimeMillis() - DAY));
    }

    // ---- differences ----

    public static long getMillisUntil(String time) { return parseToMillis(time) - System.currentTimeMillis(); }
    public static long getTimeDiff(String time) { return getMillisUntil(time); }
    public static long getTimeOffsetMillis(String time) { return getMillisUntil(time); }
    public static long getRemainingTime(String time) { return getMillisUntil(time); }
    public static long getMillisFromToday(String time) { return getMillisUntil(time); }

    public static long getRemainingTime(String time, long serverMillis) { return parseToMillis(time) - serverMillis; }

    public static long getRemainingTime(String time, String serverTime) {
        return parseToMillis(time) - parseServerTime(serverTime);
    }

    private static long parseServerTime(String serverTime) {
        // No server time means the device clock is used instead.
        if (TextUtils.isEmpty(serverTime)) {
            return System.currentTimeMillis();
        }
        try {
            long v = Long.parseLong(serverTime.trim());
            // Values below 100,000,000,000 are taken as seconds and scaled, e.g. 1,700,000,000
            // becomes 1,700,000,000,000; larger values are already milliseconds.
            return v < 100000000000L ? v * 1000 : v;
        } catch (NumberFormatException e) {
            // A non-numeric value is read as a time string, 0 when that fails too.
            return parseToMillis(serverTime);
        }
    }

    /**
     * Example: 90 minutes ahead gives 5,400,000 / 3,600,000 = 1.5 hours.
     */
    public static float getRemainingHours(String time) { return getMillisUntil(time) / (float) HOUR; }
    public static float getHoursUntil(String time) { return getRemainingHours(time); }

    /**
     * Five minutes, 300,000 ms.
     */
    public static long getCacheTime() { return 5 * MINUTE; }

    /** Milliseconds cut down to the whole minute. */
    public static long roundTime(long millis) { return millis - millis % MINUTE; }
    public static long normalizeTime(long millis) { return roundTime(millis); }
    public static long toTimestamp(long millis) { return roundTime(millis); }

    // ---- texts ----

    private static String fmt(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String format(String pattern, Date date) { return new SimpleDateFormat(pattern, Locale.CHINA).format(date); }

    /** A sale start "MM月dd日 HH:mm". */
    public static String format(String time) {
        long t = parseToMillis(time);
        // An unparsable time is returned as given so the raw text still shows; null becomes "".
        return t == 0 ? (time == null ? "" : time) : fmt("MM月dd日 HH:mm", t);
    }

    /** "HH:mm:ss" (with days when there are some) of the time left. */
    private static String left(long millis) {
        // Past times are clamped to zero and show as all zeros rather than negative parts.
        if (millis < 0) {
            millis = 0;
        }
        // Hours are taken mod 24 because whole days are prefixed separately.
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", millis / HOUR % 24, millis % HOUR / MINUTE,
                millis % MINUTE / SECOND);
        // Example: 90,061,000 ms is 1 day plus 3,661,000 ms, giving "1天01:01:01".
        return millis >= DAY ? millis / DAY + "天" + hms : hms;
    }

    public static String formatTimeText(String time, boolean withPrefix) {
        long d = getMillisUntil(time);
        // Ended or unparsable times give the ended text with the prefix, and "" without it.
        if (d <= 0) {
            return withPrefix ? "已结束" : "";
        }
        // From a full day on only whole days show (2.5 days gives 2 days); below a day the clock
        // form from left is used.
        return (withPrefix ? "剩" : "") + (d >= DAY ? d / DAY + "天" : left(d));
    }

    public static String formatCountDownText(String time) { return formatTimeText(time, true); }
    public static String formatCountDownToStart(String time, boolean withPrefix) { return formatTimeText(time, withPrefix); }
    public static String formatLeftTime(String time, String suffix) {
        long d = getMillisUntil(time);
        // Unlike formatTimeText, a passed time gives "" and the suffix is appended only to a
        // running countdown.
        return d <= 0 ? "" : left(d) + (suffix == null ? "" : suffix);
    }
    public static String formatTimeUntil(String time, int unused) { return left(getMillisUntil(time)); }
    public static String formatCountdown(Context context, long millis) { return left(millis); }
    public static String formatRemaining(Context context, long millis) { return left(millis); }
    public static String formatRemainingTime(Context context, long millis) { return left(millis); }
    /**
     * Formats in MM月dd日 HH:mm form and appends the ending marker.
     */
    public static String formatEndTime(long millis) { return fmt("MM月dd日 HH:mm", millis) + "结束"; }

    /** "HH" of a "HH:mm" title, as the time tabs name their pages. */
    public static String formatTime(String hhmm) {
        if (hhmm == null) {
            return "";
        }
        // Example: "10:30" gives "10"; a title without a colon is returned whole.
        int i = hhmm.indexOf(':');
        return i < 0 ? hhmm : hhmm.substring(0, i);
    }

    public static String formatTime(long millis) { return fmt("HH:mm", millis); }
    public static String formatTime(Long millis) { return millis == null ? "" : formatTime(millis.longValue()); }
    public static String formatTimeOnly(long millis) { return fmt("HH:mm", millis); }
    public static String formatShortTime(long millis) { return fmt("HH:mm", millis); }
    public static String formatDate(long millis) { return fmt("yyyy-MM-dd", millis); }
    public static String formatDate(Long millis) { return millis == null ? "" : formatDate(millis.longValue()); }
    public static String formatDate(Date date) { return dateFormat.format(date); }
    public static String formatDate(String time) {
        long t = parseToMillis(time);
        // Same form as format(String), but an unparsable time gives "" instead of the raw text.
        return t == 0 ? "" : fmt("MM月dd日 HH:mm", t);
    }
    public static String formatDay(String time) {
        // Parses a date-only string and returns the day of month without a leading zero; failure
        // returns the input, or "" for null.
        long t = parseToMillis("yyyy-MM-dd", time);
        return t == 0 ? (time == null ? "" : time) : fmt("d", t);
    }
    private static String formatDay(long millis) { return fmt("yyyy-MM-dd", millis); }

    /** Chat times: "HH:mm" today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd HH:mm". */
    public static String formatDisplayTime(long millis) {
        // Today is checked before yesterday, so the two branches cannot overlap; anything older
        // gets the full date.
        if (isToday(millis)) {
            return fmt("HH:mm", millis);
        }
        if (isYesterday(millis)) {
            return "昨天 " + fmt("HH:mm", millis);
        }
        return fmt("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatChatTime(long millis) { return formatDisplayTime(millis); }
    public static String formatDisplayTime(String time) { return formatDisplayTime(parseToMillis(time)); }

    /** Message times given as epoch seconds or millis, or as a time string. */
    public static String formatMessageTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Epoch seconds, epoch millis and time strings all go through parseServerTime first.
        return formatDisplayTime(parseServerTime(time));
    }

    public static String offsetMinutes(String time, int minutes) {
        // An unparsable time starts from epoch 0, so the result is then a time near the epoch.
        return fmt(PATTERN, parseToMillis(time) + minutes * MINUTE);
    }

    public static String getDateOffset(int days) {
        Calendar c = Calendar.getInstance();
        // Moves whole days while keeping the current time of day; negative days go back.
        c.add(Calendar.DAY_OF_YEAR, days);
        return fmt(PATTERN, c.getTimeInMillis());
    }

    public static void showActiveTime(TextView view, String begin, String end) {
        long b = parseToMillis(begin);
        long e = parseToMillis(end);
        // Shows nothing unless both ends parse, rather than a half-filled range.
        if (b == 0 || e == 0) {
            view.setText("");
            return;
        }
        view.setText(fmt("MM.dd", b) + "-" + fmt("MM.dd", e));
    }

    // ---- countdown results ----

    private static Result state(String begin, String end, long now) {
        long b = parseToMillis(begin);
        long e = parseToMillis(end);
        // A null or unparsable begin parses to 0, which is never ahead of now, so the begin check
        // is skipped.
        if (b > now) {
            return new Result(15, fmt("MM月dd日 HH:mm", b) + "开始");
        }
        // An unparsable end parses to 0 and is therefore reported as ended.
        if (e <= now) {
            return new Result(3, "已结束");
        }
        long d = e - now;
        // Example: 2.5 days left gives type 1 with 2 days; 3 hours left gives type 2 with
        // "剩03:00:00".
        return d >= DAY ? new Result(1, "剩" + d / DAY + "天") : new Result(2, "剩" + left(d));
    }

    public static Result getTimeState(String begin, String end) { return state(begin, end, System.currentTimeMillis()); }

    public static Result formatCountdown(String end, String serverTime) {
        // Passing a null begin makes only the end matter, measured against the server's clock.
        return state(null, end, parseServerTime(serverTime));
    }

    public static TimeResult compute(String begin, String end) {
        Result r = getTimeState(begin, end);
        return new TimeResult(r.getType(), r.getText());
    }

    /** The brand page's count-down: its state, and for a running one the time left as "days,HH,mm,ss", the parts it splits. */
    public static Countdown getCountdown(String begin, String end) {
        Result r = getTimeState(begin, end);
        // Not-begun and ended states keep their plain text; only running ones get the split form.
        if (r.getType() != 1 && r.getType() != 2) {
            return new Countdown(r.getType(), r.getText());
        }
        // Recomputes the difference with a fresh now, so it can differ by a few milliseconds from
        // the one getTimeState used.
        long d = parseToMillis(end) - System.currentTimeMillis();
        // Example: 90,061,000 ms left gives "1,01,01,01", comma-separated for the page to split.
        return new Countdown(r.getType(), String.format(Locale.CHINA, "%d,%02d,%02d,%02d", d / DAY, d / HOUR % 24,
                d % HOUR / MINUTE, d % MINUTE / SECOND));
    }

    /** Time left of today, "HH:mm:ss". */
    public static Countdown getCountdown() {
        Calendar c = Calendar.getInstance();
        // Moves to tomorrow and zeroes the time fields, giving the next local midnight.
        c.add(Calendar.DAY_OF_YEAR, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return new Countdown(2, left(c.getTimeInMillis() - System.currentTimeMillis()));
    }

    // ---- now ----

    public static int getCurrentYear() { return Calendar.getInstance().get(Calendar.YEAR); }
    /** Zero-based, as Calendar gives it. */
    public static int getCurrentMonth() { return Calendar.getInstance().get(Calendar.MONTH); }
    /**
     * Day of the year, 1 to 366, not the day of the month.
     */
    public static int getCurrentDay() { return Calendar.getInstance().get(Calendar.DAY_OF_YEAR); }
    public static long getCurrentTime() { return System.currentTimeMillis(); }
    /** Today as the day of the year, the form the daily counters store. */
    public static int getToday() { return getCurrentDay(); }
    /**
     * Both return today as "yyyy-MM-dd".
     */
    public static String getTodayString() { return formatDay(System.currentTimeMillis()); }
    public static String getCurrentDate() { return formatDay(System.currentTimeMillis()); }
    public static String getCurrentDateTime() { return fmt(PATTERN, System.currentTimeMillis()); }

    public static int getDaysOfMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so only the given year and month decide the
        // result.
        c.clear();
        // month is 1-based here, unlike getCurrentMonth, hence month - 1.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String formatCountDown(Context context, long millis) { return left(millis); }

    /** The time falls on today. */
    public static boolean isSameDay(String time) { return isToday(parseToMillis(time)); }
    public static boolean isFuture(String time) { return isAfterNow(time); }

    /** The stored time (epoch millis or seconds, a date-time or a date) is today. */
    public static boolean isToday(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        // Numeric values become seconds or millis; a full date-time string parses with PATTERN and
        // gives 0 when it does not match.
        long millis = parseServerTime(time);
        if (millis == 0) {
            // A date-only "yyyy-MM-dd" value fails the full pattern and is retried with the date
            // pattern.
            millis = parseToMillis("yyyy-MM-dd", time);
        }
        return millis != 0 && isToday(millis);
    }
}
