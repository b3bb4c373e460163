/*
 * Builds one after-sale notice from a JSON object: id, mtype and group come from its top level,
 * and every other field is read through a NoticeContent wrapped around the same object.
 */
package unnamed;

/** An after-sale notice (message group "refundcomplain": refunds, complaints, freight allowances). */
public class OrderMsgNotice {
    public String id;
    public String mtype;
    public String group;
    public String mainText;
    public String title;
    public String content;
    public String price;
    public String count;
    public String skuDesc;
    public String imageUrl;
    public String url;
    /**
     * The only final field: it is set once from NoticeContent.time() and read only through
     * getTimeText().
     */
    private final String timeText;

    public OrderMsgNotice(JsonObjectWrapper obj) {
        NoticeContent c = new NoticeContent(obj);
        id = obj.optString("id");
        mtype = obj.optString("mtype");
        group = obj.optString("group");
        mainText = c.field("main_text");
        title = c.field("title");
        content = c.text();
        price = c.field("price");
        count = c.field("count");
        skuDesc = c.field("sku_desc");
        imageUrl = c.field("image");
        url = c.field("url");
        timeText = c.time();
    }

    public String getTimeText() {
        return timeText;
    }
}
