package unnamed;

import android.app.Activity;

import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * Routes the order page's platform-service entry. The service config for the order state is asked
 * first: a configured H5 address opens the smart-service page, otherwise the platform service
 * chat opens with the order state as its service type.
 */
public class OrderDetailHelper extends ImCallbackAdapter {
    public Activity activity;
    public OrderDetailListener listener;
    public boolean released;

    public OrderDetailHelper(Activity activity, OrderDetailListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSelected(final String orderState) {
        if (released || listener == null) {
            return;
        }
        final int serviceType = parseType(orderState);
        HttpRequester httpRequester = new HttpRequester();
        httpRequester.mNeedRetry = false;
        RequestParams4 params = new RequestParams4();
        params.put("key", "h5.orderdetail.customgroup");
        params.put("orderState", orderState == null ? "" : orderState);
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.build(), ApiUrls.getInstance().GET_IM_CONFIG),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String responseBody) {
                        if (released || activity == null || activity.isFinishing()) {
                            return;
                        }
                        String url = null;
                        if (statusCode == 200 && !StringUtil.isEmptyString(responseBody)) {
                            try {
                                JsonObjectWrapper json = new JsonObjectWrapper(responseBody);
                                JsonObjectWrapper data = json.has("data") ? json.optJSONObject("data") : null;
                                if (data != null && data.has("url")) {
                                    url = data.optString("url");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!StringUtil.isEmptyString(url)) {
                            listener.goH5Smart(url);
                        } else {
                            listener.toZheServer(serviceType);
                        }
                    }
                }, httpRequester);
    }

    /** A state that is not a number counts as 0. */
    public static int parseType(String orderState) {
        try {
            return Integer.parseInt(orderState);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Stops callbacks to the page once it is destroyed. */
    public void release() {
        released = true;
        activity = null;
        listener = null;
    }
}
