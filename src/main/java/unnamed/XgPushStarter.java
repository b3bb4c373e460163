package unnamed;

import com.fenlezo.zhe800.framework.app.Application;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * Tencent XG channel: registers the device; the token comes back in the receiver's register result
 * and, here, is registered with the server.
 */
public class XgPushStarter {

    public static void start() {
        XGPushManager.registerPush(Application.getAppContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object token, int flag) {
                PushConfig.register(String.valueOf(token), "xg", null);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }
}
