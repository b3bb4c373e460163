/*
 * Reads a review invitation from one JSON message: id and mtype come from the top-level object,
 * and the rest through NoticeContent.
 */
package unnamed;

/** An invitation to review a received order (message group "evaluateinvitation"). */
public class EvaluateinvitationMessage {
    /**
     * Fields are public and set once in the constructor; snake_case keys such as notify_message
     * and sku_desc map to the camelCase fields.
     */
    public String id;
    public String mtype;
    public String title;
    public String content;
    public String notifyMessage;
    public String price;
    public String count;
    public String dealCount;
    public String skuDesc;
    public String image;
    public String url;
    public String time;

    public EvaluateinvitationMessage(JsonObjectWrapper obj) {
        NoticeContent c = new NoticeContent(obj);
        id = obj.optString("id");
        mtype = obj.optString("mtype");
        title = c.field("title");
        content = c.text();
        notifyMessage = c.field("notify_message");
        price = c.field("price");
        count = c.field("count");
        dealCount = c.field("deal_count");
        skuDesc = c.field("sku_desc");
        image = c.field("image");
        url = c.field("url");
        time = c.time();
    }
}
