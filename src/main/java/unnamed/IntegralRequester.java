/*
 * Builds a GET to the points-account address with type=0 and attaches the cookies held for the
 * RequestParams4 domain through an HttpRequester. It sends the request through the shared
 * NetworkWorker and reads the JSON answer on response.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONObject;

/**
 * Reads the signed-in user's points balance. The callback gets the score as text, or "" when the
 * request or its answer fails.
 */
public class IntegralRequester {

    public interface IntegralCallback {
        void onIntegralBackListener(String score);
    }

    public void requestIntegral(Activity context, final IntegralCallback callback) {
        String url = NetworkUtils.getNetwork().INTEGRATION_ACCOUNTS + "?type=0";
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String response) {
                // Any status but 200, an empty body or the literal text "null" counts as failure.
                if (status != 200 || TextUtils.isEmpty(response) || "null".equals(response)) {
                    callback.onIntegralBackListener("");
                    return;
                }
                try {
                    // optInt yields 0 when "score" is missing or not numeric, so such an answer
                    // reports "0", not "". For example, {"score":35} gives "35".
                    callback.onIntegralBackListener(String.valueOf(new JSONObject(response).optInt("score")));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onIntegralBackListener("");
                }
            }
        }, requester);
    }
}
