package unnamed;

/**
 * A notice shown at the top of the order detail page. show says whether it is displayed; content
 * is its text, also shown in full in a dialog on tap. A null or partial object leaves show false
 * and content null.
 */
public class OrderNotice {
    public boolean show;
    public String content;

    public OrderNotice() {
    }

    public OrderNotice(JsonObjectWrapper json) {
        parse(json);
    }

    public final void parse(JsonObjectWrapper json) {
        if (json == null) {
            return;
        }
        try {
            if (json.has("show")) {
                show = json.optBoolean("show");
            }
            if (json.has("content")) {
                content = json.optString("content");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShow() {
        return show && !StringUtil.isEmptyString(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "OrderNotice{show=" + show + ", content='" + content + "'}";
    }
}
