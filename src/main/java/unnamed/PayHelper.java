package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenlezo.framework.pay3.Pay3;
import com.fenlezo.framework.pay3.unipay.UniPay3;
import com.fenlezo.framework.pay3.wxapi.WeiXinPay3;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Runs one payment for PayActivity: the server's pay info goes to the channel's SDK (WeChat Pay,
 * UnionPay). Failures reach the handler as what = 2 with the message in obj; results the SDK
 * reports later arrive through its own callback screen. Channels whose SDK this build lacks
 * (Alipay, QQ Wallet) fail at once.
 */
public class PayHelper {
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private final Activity activity;
    private Handler handler;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void pay(String json, String payType) {
        Handler callback = handler != null ? handler : new Handler(Looper.getMainLooper());
        Pay3 pay;
        if ("weixinpay".equals(payType)) {
            pay = new WeiXinPay3(activity, WXAPIFactory.createWXAPI(activity, WX_APP_ID, false), WX_APP_ID);
        } else if ("unionpay".equals(payType)) {
            pay = new UniPay3(activity);
        } else {
            Message m = callback.obtainMessage(2, "暂不支持该支付方式");
            callback.sendMessage(m);
            return;
        }
        pay.setCallback(callback);
        pay.startPay(json);
    }
}
