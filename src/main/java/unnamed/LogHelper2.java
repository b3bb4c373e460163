/*
 * Thin level wrappers route to println, which writes under LogSettings.TAG only when not muted and
 * AppConfig.is2ch is true. Format arguments are applied only when some are given, and a
 * throwable's stack trace is appended.
 */
package unnamed;

import android.util.Log;

public final class LogHelper2 {

    public static void debug(String format, Object... var) {
        println(Log.DEBUG, null, format, var);
    }

    public static void error(String format, Object... var) {
        println(Log.ERROR, null, format, var);
    }

    public static void logThrowable(Throwable throwable) {
        println(Log.ERROR, throwable, null);
    }

    public static void info(String format, Object... var) {
        println(Log.INFO, null, format, var);
    }

    public static void warn(String format, Object... var) {
        println(Log.WARN, null, format, var);
    }

    /**
     * With no arguments the format is logged verbatim, so a "%" needs no escaping. logThrowable
     * passes a null format, which is replaced by the throwable's message before its stack trace is
     * appended.
     */
    public static void println(int level, Throwable throwable, String format, Object... var) {
        if (!muted && AppConfig.is2ch) {
            if (var.length > 0) {
                format = String.format(format, var);
            }
            if (throwable != null) {
                if (format == null) {
                    format = throwable.getMessage();
                }
                format = String.format("%1$s\n%2$s", format, Log.getStackTraceString(throwable));
            }
            Log.println(level, LogSettings.TAG, format);
        }
    }

    /**
     * volatile so a change made on one thread is seen by threads that are logging.
     */
    public static volatile boolean muted = false;
}
