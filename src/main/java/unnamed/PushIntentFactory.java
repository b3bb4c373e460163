package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.models.PushMessage;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;

/**
 * The screen a push message opens, by its type: a web page, the check-in, the message centre, the
 * brand tab, otherwise the home. The message id goes with it as the push event.
 */
public class PushIntentFactory {

    public static Intent createIntent(PushMessage message) {
        Context context = Application.getInstance();
        Intent intent = new Intent(context, MainActivity.class);
        if (message == null) {
            return intent;
        }
        String type = message.type;
        if ("url".equals(type) || "market-order-detail".equals(type)) {
            intent.setClass(context, CommonWebViewActivity5_W2.class);
            intent.putExtra("webview_title", message.title);
            intent.putExtra("webview_url", message.data);
        } else if ("sign-in".equals(type)) {
            intent.setClass(context, NewSignActivity.class);
        } else if ("im-msgcenter".equals(type)) {
            intent.setClass(context, UserMessageCenterActivity.class);
        } else if ("brands-list".equals(type)) {
            intent.putExtra("main_tab_index", 2);
        }
        intent.putExtra("poll_push_event", message.getId());
        if (message.pchannel != null) {
            intent.putExtra("push_event_channel", message.pchannel);
        }
        return intent;
    }
}
