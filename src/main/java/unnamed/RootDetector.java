package unnamed;

import java.io.File;

/** Whether the device is rooted: an "su" binary in one of the usual places. */
public class RootDetector {

    private static final String[] PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su"};

    public static boolean isRooted() {
        for (String p : PATHS) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }
}
