// Stand-in for the Taobao mtop SDK (mtopsdk), which no registry serves: its log, written to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
