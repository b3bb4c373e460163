package unnamed;

/**
 * The notice built from the order's time-limit history response. The notice is read from the
 * "data" object when there is one, else from the top level. A body that does not parse gives a
 * notice that is not shown.
 */
public class OrderNoticeHistory extends OrderNotice {

    public OrderNoticeHistory(String responseBody) {
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(responseBody);
            JsonObjectWrapper data = json.has("data") ? json.optJSONObject("data") : null;
            parse(data != null ? data : json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
