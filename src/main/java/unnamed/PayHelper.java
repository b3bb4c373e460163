package unnamed;

import android.app.Activity;

import com.fenlezo.tao800.task.PayTask;

/**
 * PayActivity's name for PayTask: runs one payment of the channel. QQ wallet ("tenpay") has no
 * channel in PayTask, so it starts nothing.
 */
public class PayHelper extends PayTask {

    public PayHelper(Activity activity) {
        super(activity);
    }

    public void pay(String json, String payType) {
        if (!"tenpay".equals(payType)) {
            startPay(json, payType);
        }
    }
}
