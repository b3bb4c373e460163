package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeInterceptor;
import com.fenlezo.zhe800.framework.app.Application;

import org.json.JSONObject;

/**
 * A push payload as the channels deliver it (JSON): id, type, title, content and the link it opens.
 * A payload that is not JSON keeps its text as the content.
 */
public class PushMessage {

    public String messageId = "";

    public String pushType = "";

    public String title = "";

    public String content = "";

    public String data = "";

    /** Arrival count recorded for the first arrival of this message. */
    public int flag = 1;

    public PushMessage(String json) {
        try {
            JSONObject o = new JSONObject(json);
            messageId = o.optString("id");
            pushType = o.optString("type");
            title = o.optString("title");
            content = o.optString("content", o.optString("message_rich"));
            data = o.optString("data");
            flag = o.optInt("flag", 1);
        } catch (Exception e) {
            content = json;
        }
    }

    /**
     * The screen the message opens: its link through the scheme router, otherwise the home. The
     * message id goes with it as the push event the screens report.
     */
    public Intent toIntent() {
        Intent intent;
        if (data != null && data.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            intent.setClass(Application.getInstance(), SchemeInterceptor.class);
        } else {
            intent = new Intent(Application.getInstance(), MainActivity.class);
        }
        intent.putExtra("poll_push_event", messageId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
