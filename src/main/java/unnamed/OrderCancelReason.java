/*
 * Builds an order cancellation record from a JSON wrapper, turning each element of the
 * orderCancelReasons array into a ShippingStateInfo and copying the remark string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class OrderCancelReason {
    public List<ShippingStateInfo> orderCancelReasons = new ArrayList<>();
    public String remark;

    public OrderCancelReason(JsonObjectWrapper jsonObjectWrapper) {
        // A null wrapper leaves an empty list and a null remark.
        if (jsonObjectWrapper != null) {
            try {
                if (jsonObjectWrapper.has("orderCancelReasons")) {
                    for (int i = 0; i < jsonObjectWrapper.optJSONArray("orderCancelReasons").length(); i++) {
                        orderCancelReasons.add(new ShippingStateInfo(jsonObjectWrapper.optJSONArray("orderCancelReasons").getObject(i)));
                    }
                }
                if (jsonObjectWrapper.has("remark")) {
                    remark = jsonObjectWrapper.optString("remark");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<ShippingStateInfo> getOrderCancelReasons() {
        return orderCancelReasons;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        return "OrderCancelReason{" +
                "orderCancelReasons=" + orderCancelReasons +
                ", remark='" + remark + '\'' +
                '}';
    }
}
