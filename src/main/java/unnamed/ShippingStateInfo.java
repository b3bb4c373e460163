/*
 * Holds a state code and its display text read from a JsonObjectWrapper; each field stays null
 * when the JSON is null or lacks that key.
 */
package unnamed;

/**
 * 订单取消原因
 */

public class ShippingStateInfo {
    /**
     * 状态值
     */
    public String stateCode;
    /**
     * 文案
     */
    public String copyWriter;

    public ShippingStateInfo(JsonObjectWrapper json) {
        if (json == null) {
            return;
        }
        // Any exception while reading is printed and swallowed, leaving whichever field was
        // already set.
        try {
            if (json.has("stateCode")) {
                stateCode = json.optString("stateCode");
            }
            if (json.has("copyWriter")) {
                copyWriter = json.optString("copyWriter");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCopyWriter() {
        return copyWriter;
    }

    public String getStateCode() {
        return stateCode;
    }

    @Override
    public String toString() {
        return "OrderCancelReasonItem{" +
                "stateCode='" + stateCode + '\'' +
                ", copyWriter='" + copyWriter + '\'' +
                '}';
    }
}
