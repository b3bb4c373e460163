/*
 * Posts an empty task through Application.post; the flag is ignored, so both wrappers behave
 * identically.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Application;

public class AppPoster {
    public static void postNoOp(final int flag) {
        Application.post(() -> {
            // NOOP
        });
    }

    public static void postFlagOn() {
        postNoOp(1);
    }

    public static void postFlagOff() {
        postNoOp(0);
    }
}
