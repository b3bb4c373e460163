package unnamed;

import android.util.Log;

public class LogUtil2 {
    static final String TAG = "LogUtil2";


    public static void log(String p0) {
        Log.d(TAG, String.valueOf(p0));
    }

    public static void error(String p0) {
        Log.d(TAG, String.valueOf(p0));
    }

    public static void d(String p0) {
        Log.d(TAG, String.valueOf(p0));
    }

    public static void print(String p0) {
        Log.d(TAG, String.valueOf(p0));
    }

    public static void debug(String p0) {
        Log.d(TAG, String.valueOf(p0));
    }
}
