package unnamed;

import android.util.Log;

public class LogHelper {
    static final String TAG = "LogHelper";


    public static void log(String p0, String p1) {
        Log.d(p0, String.valueOf(p1));
    }
}
