package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.push.gt.GTCustomIntentService;
import com.fenlezo.zhe800.push.gt.GTCustomPushService;
import com.igexin.sdk.PushManager;

/**
 * Getui channel: starts the SDK in the app's push service and names the service its callbacks go to.
 */
public class GtPushStarter {

    public static void start() {
        Context context = Application.getAppContext();
        PushManager.getInstance().registerPushIntentService(context, GTCustomIntentService.class);
        PushManager.getInstance().initialize(context, GTCustomPushService.class);
    }
}
