/*
 * Writes messages under the tag "LogUtil2". All five methods, error included, log at debug level,
 * and a null message is written as the text "null".
 */
package unnamed;

import android.util.Log;

public class LogUtil2 {
    static final String TAG = "LogUtil2";


    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
