package unnamed;

import java.util.Date;

/**
 * One message-centre message as the notice screens read it: the message's id, type, group, time
 * and state, and the notice's own fields, which the message carries in its content (a JSON
 * object: title, description, notify_message, main_text, price, count, deal_count, sku_desc,
 * image, url).
 */
class NoticeContent {
    final JsonObjectWrapper message;
    final JsonObjectWrapper content;

    NoticeContent(JsonObjectWrapper message) {
        this.message = message;
        JsonObjectWrapper inner;
        try {
            inner = new JsonObjectWrapper(message.optString("content"));
        } catch (Exception e) {
            inner = new JsonObjectWrapper();
        }
        this.content = inner;
    }

    String field(String key) {
        return content.has(key) ? content.optString(key) : "";
    }

    /** The text: the content's description, or the content itself when it is plain text. */
    String text() {
        return content.has("description") ? content.optString("description") : message.optString("content");
    }

    long timestamp() {
        try {
            return Long.parseLong(message.optString("timestamp"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    String time() {
        return DateUtil.format("MM月dd日 HH:mm", new Date(timestamp()));
    }
}
