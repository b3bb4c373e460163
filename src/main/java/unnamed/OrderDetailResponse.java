/*
 * Wraps an order-detail reply: the constructor copies "ret" into code and "msg" into message, and
 * parses "data" into an OrderDetail.
 */
package unnamed;

public class OrderDetailResponse {
    public OrderDetail data;
    public String code;//返回码
    public String message;

    public OrderDetailResponse(JsonObjectWrapper jsonObject) {
        // Null input or absent keys leave the fields null; an exception is printed and keeps
        // whatever fields were already set.
        if (jsonObject == null) return;
        try {
            if (jsonObject.has("ret")) {
                code = jsonObject.optString("ret");
            }
            if (jsonObject.has("msg")) {
                message = jsonObject.optString("msg");
            }
            if (jsonObject.has("data")) {
                OrderDetail o = new OrderDetail(jsonObject.optJSONObject("data"));
                data = o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OrderDetail getData() {
        return data;
    }

    @Override
    public String toString() {
        // Labels use the JSON keys ret and msg rather than the field names.
        return "OrderDetailResponse{" +
                "ret='" + code + '\'' +
                ", msg='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
