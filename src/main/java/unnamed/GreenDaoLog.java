/*
 * Forwards log messages at debug, info, warning and error level to android.util.Log under the
 * fixed tag "greenDAO", returning Log's result. Some variants also attach a Throwable.
 */
package unnamed;

import android.util.Log;

public class GreenDaoLog {
    public static int debug(final String msg) {
        return Log.d("greenDAO", msg);
    }

    public static int info(final String msg) {
        return Log.i("greenDAO", msg);
    }

    public static int infoWithCause(final String msg, final Throwable tr) {
        return Log.i("greenDAO", msg, tr);
    }

    public static int warn(final String msg) {
        return Log.w("greenDAO", msg);
    }

    public static int warnWithCause(final String msg, final Throwable tr) {
        return Log.w("greenDAO", msg, tr);
    }

    public static int error(final String msg, final Throwable tr) {
        return Log.e("greenDAO", msg, tr);
    }
}
