package unnamed;

import com.fenlezo.zhe800.framework.app.Application;
import com.tencent.android.tpush.XGPushManager;

/**
 * Tencent XG channel: registers the device; the token comes back in the receiver's register result.
 */
public class XgPushStarter {

    public static void start() {
        XGPushManager.registerPush(Application.getAppContext());
    }
}
