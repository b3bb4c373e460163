package unnamed;

/** A customer-service message (message group "customerservice"); status 1 once read. */
public class CustomerServiceMessage {
    public String id;
    public String content;
    public long time;
    public int status;

    public CustomerServiceMessage(JsonObjectWrapper obj) {
        NoticeContent c = new NoticeContent(obj);
        id = obj.optString("id");
        content = c.text();
        time = c.timestamp();
        status = obj.optInt("state");
    }
}
