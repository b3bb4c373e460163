package unnamed;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and countdowns: the yyyy-MM-dd format, parsing times to milliseconds, the time left
 * until a "yyyy-MM-dd HH:mm:ss" deadline, and a countdown as text.
 */
public class CountdownUtil {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Today as yyyy-MM-dd. */
    public static String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The time in milliseconds, or 0 when the text does not fit the pattern. */
    public static long parseToMillis(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** Milliseconds left until the deadline; negative once it has passed or when unknown. */
    public static long getRemainingTime(String deadline) {
        long end = parseToMillis("yyyy-MM-dd HH:mm:ss", deadline);
        return end == 0 ? -1 : end - System.currentTimeMillis();
    }

    /** The time left as HH:mm:ss (days added in front when more than one). */
    public static String formatTime(Context context, long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + hms : hms;
    }
}
