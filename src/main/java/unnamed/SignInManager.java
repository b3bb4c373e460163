package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs the logged-in user in for today through the check-in API (checkin=1). The raw answer goes
 * to the SignInListener, then the SignCompleteListener is told the request ended. Without an
 * answer the ClickCallBack is called so the page falls back to a manual sign button.
 */
public class SignInManager {

    public interface SignInListener {
        /** The check-in answer (status, signin, score, current_score, day, cash, calendar_infos…). */
        default void onSignResult(String result) {
        }
    }

    public interface SignCompleteListener {
        default void onComplete() {
        }
    }

    public void doSignIn(final Activity activity, String productData, final SignInListener listener, boolean isReborn,
                         int pageFrom, final ClickCallBack manualCallback, final SignCompleteListener completeListener) {
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("checkin", "1");
        params.put("channel", ChannelManager.channel == null ? "" : ChannelManager.channel);
        params.put("page_from", String.valueOf(pageFrom));
        params.put("renew", isReborn ? "1" : "0");
        if (!TextUtils.isEmpty(productData)) {
            params.put("product_data", productData);
        }
        requester.setParams(params);
        NetworkWorker.getInstance().post(ApiUrls.getInstance().signUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, final String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (TextUtils.isEmpty(result)) {
                            if (manualCallback != null) {
                                manualCallback.callBack();
                            }
                        } else if (listener != null) {
                            listener.onSignResult(result);
                        }
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                });
            }
        }, requester);
    }
}
