/*
 * Reports the device as rooted when an su executable exists at any of a fixed list of paths,
 * stopping at the first one found.
 */
package unnamed;

import java.io.File;

/**
 * 设备是否已root: 查找 su 可执行文件
 */
public class RootUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su"};

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
