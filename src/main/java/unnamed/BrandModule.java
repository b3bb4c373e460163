package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The operation modules of a brand tab: each group is one row of one, two or three images
 * (its key "bt1", "bt2" or "bt3"), with the row height (against a 750 px wide design) and the
 * items: image, link (an h5 page for type "1", else a brand deep link), id and title.
 */
public class BrandModule {

    public static class Group {
        public String key;
        private Content content = new Content();

        public Group() {
        }

        /** Reads {key, content:{height, items:[{image_url, link, id, type, title}]}}. */
        public Group(JSONObject json) {
            key = json.optString("key", "");
            JSONObject c = json.optJSONObject("content");
            content = c == null ? new Content() : new Content(c);
        }

        public Content getContent() {
            return content;
        }
    }

    public static class Content {
        private String height = "0";
        private final List<Item> items = new ArrayList<Item>();

        public Content() {
        }

        public Content(JSONObject json) {
            height = json.optString("height", "0");
            JSONArray array = json.optJSONArray("items");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        items.add(new Item(item));
                    }
                }
            }
        }

        public String getHeight() {
            return height;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item {
        private final String imageUrl;
        private final String link;
        private final String id;
        private final String type;
        private final String title;

        public Item(JSONObject json) {
            imageUrl = json.optString("image_url", "");
            link = json.optString("link", "");
            id = json.optString("id", "");
            type = json.optString("type", "");
            title = json.optString("title", "");
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLink() {
            return link;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}
