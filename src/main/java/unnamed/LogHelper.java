/*
 * Writes one debug line under the caller's tag; null logs as "null".
 */
package unnamed;

import android.util.Log;

public class LogHelper {
    static final String TAG = "LogHelper";


    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
