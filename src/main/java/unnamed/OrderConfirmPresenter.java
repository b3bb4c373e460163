package unnamed;

import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.orderConfirm.activity.OrderConfirmActivity;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONObject;

/**
 * The order confirm screen's presenter: on start it asks the order service for the user's orders
 * waiting for payment and shows their number in the screen's to-pay line.
 */
public class OrderConfirmPresenter {
    private final OrderConfirmActivity activity;

    public OrderConfirmPresenter(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    public void start() {
        final TextView toPay = (TextView) activity.baseLayout.findViewById(R.id.order_to_pay_number);
        NetworkWorker.getInstance().get("https://th5.m.shop.example/orders/client/get_order_list?order_state=1&page=1",
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int status, String result) {
                        if (status != 200 || result == null || activity.isFinishing()) {
                            return;
                        }
                        try {
                            toPay.setText(String.valueOf(new JSONObject(result).optInt("total")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
