package unnamed;

import android.app.Activity;

import com.fenlezo.tao800.share.activities.PayActivity;

/**
 * Hands a pay request (channel "alipay", "weixinpay", "unionpay" or "tenpay" and the server's
 * pay params) to PayActivity, which runs the channel's SDK and broadcasts the result.
 */
public final class PayLauncher {
    private PayLauncher() {
    }

    public static void launch(Activity activity, String payType, String json) {
        PayActivity.start(activity, payType, json);
    }

    public static void pay(Activity activity, String payType, String json) {
        PayActivity.start(activity, payType, json);
    }
}
