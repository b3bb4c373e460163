package unnamed;

import com.fenlezo.zhe800.framework.app.Application;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Xiaomi channel: registers with MiPush; the registration id comes back in the receiver's
 * "register" result and is kept and registered with the server here.
 */
public class MiPushStarter {

    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";

    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static void start() {
        MiPushClient.registerPush(Application.getAppContext(), APP_ID, APP_KEY);
    }

    public static void saveRegId(String regId) {
        BehaviorLogger.putString("push_regid", regId);
        PushConfig.register(regId, "xm", null);
    }
}
