/*
 * Fetches the switch list synchronously with osType=android and stores in
 * Tao800Application.isBackground whether the entry keyed tao800.im.customerservice.switch has
 * content 1. That flag also gates the fetch: while it is true, calls return without a request.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * Reads the customer-service switch that decides whether IM messages count in the user centre.
 */
public class UnreadSyncChecker {

    /** Blocking: call off the main thread. */
    public void checkCustomerServiceSwitch() {
        if (Tao800Application.isBackground) {
            return;
        }
        RequestParams4 params = new RequestParams4();
        params.put("osType", "android");
        try {
            String result = NetworkWorker.getInstance().getSync(NetworkUtils.appendQueryParams(params.toQueryString(),
                    NetworkUtils.getNetwork().SWITCH_SOMEONE));
            JsonArrayWrapper array = new JsonArrayWrapper(result);
            for (int i = 0; i < array.length(); i++) {
                JsonObjectWrapper item = array.getObject(i);
                if ("tao800.im.customerservice.switch".equals(item.optString("key"))) {
                    // Content 1 sets true and any other number sets false. The loop does not stop
                    // at a match, so the last entry with this key decides.
                    Tao800Application.isBackground = 1 == item.optInt("content");
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
            // A failed request or an unparsable answer turns the switch off.
            Tao800Application.isBackground = false;
        }
    }
}
