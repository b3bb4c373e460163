package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.NetSecurityVerify.DialogSizeActivity;
import com.fenlezo.zhe800.framework.app.Application;

import java.nio.charset.StandardCharsets;

/**
 * Client-side error reports. An HTTP 471 answer (the server's security check) carries the page
 * of the check: it is shown in DialogSizeActivity until the user passes it. Other errors are
 * recorded as statistic events.
 */
public class ErrorReporter {

    public static final String EXTRA_URL = "extra_url";

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** The 471 body: the check page's url, plain or as "url" (or data.url) of a JSON object. */
    public void report(byte[] body) {
        String text = body == null ? "" : new String(body, StandardCharsets.UTF_8).trim();
        String url = text;
        if (text.startsWith("{")) {
            try {
                JsonObjectWrapper json = new JsonObjectWrapper(text);
                url = json.optString("url");
                if (TextUtils.isEmpty(url) && json.optJSONObject("data") != null) {
                    url = json.optJSONObject("data").optString("url");
                }
            } catch (Exception e) {
                url = "";
            }
        }
        if (TextUtils.isEmpty(url)) return;
        Context context = Application.getAppContext();
        Intent intent = new Intent(context, DialogSizeActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void report(int code, String tag, String message, String url, String status) {
        ExposeTracker2.track("error", String.valueOf(code), tag, status, url + " " + message);
    }

    public static void report(String message, String path) {
        ExposeTracker2.track("error", path, message, "");
    }

    /** A user's report of a wrong deal. */
    public static void report(Activity activity, String dealId, String dealType, String title, String image) {
        ExposeTracker2.track("dealerror", dealId, dealType, title, image);
    }
}
