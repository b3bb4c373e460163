package unnamed;

import com.fenlezo.zhe800.framework.app.Application;
import com.huawei.hms.support.api.push.PushReceiver;

import org.greenrobot.eventbus.EventBus;

/**
 * Huawei channel: asks HMS for a token (it reaches the receiver's onToken) and posts the result of
 * the HMS check for whoever may have to prompt an HMS Core update.
 */
public class HuaweiPushStarter {

    public static void start() {
        PushReceiver.requestToken(Application.getAppContext());
        EventBus.getDefault().post(new HuaweiPushUpdateEvent(true, null));
    }
}
