package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons shown on a brand tab: the area they go to (position "0" above the modules, else
 * below), their image height (against a 750 px wide design) and the coupons themselves.
 */
public class DiscountPaper {

    /** One coupon: the key it is taken with, its state and the image of each state. */
    public static class Item {
        private final String fkey;
        private final String trackId;
        /** 1 when none are left. */
        private final int soldOut;
        /** 0 takeable, 2 already taken by this user, other values unavailable. */
        private final int status;
        private final String normalImage;
        private final String soldOutImage;
        private final String unavailableImage;

        public Item(JSONObject json) {
            fkey = json.optString("fkey", "");
            trackId = json.optString("track_id", "");
            soldOut = json.optInt("sold_out", 0);
            status = json.optInt("status", 0);
            normalImage = json.optString("normal_image", "");
            soldOutImage = json.optString("sold_out_image", "");
            unavailableImage = json.optString("unavailable_image", "");
        }

        public String getFkey() {
            return fkey;
        }

        public String getTrackId() {
            return trackId;
        }

        public int getSoldOut() {
            return soldOut;
        }

        public int getStatus() {
            return status;
        }

        public String getNormalImage() {
            return normalImage;
        }

        public String getSoldOutImage() {
            return soldOutImage;
        }

        public String getUnavailableImage() {
            return unavailableImage;
        }
    }

    private String position;
    private int height;
    private final List<Item> items = new ArrayList<Item>();

    /** Reads {position, height, items:[{fkey, track_id, sold_out, status, *_image}]}. */
    protected void read(JSONObject json) {
        position = json.optString("position", "1");
        height = json.optInt("height", 0);
        JSONArray array = json.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    items.add(newItem(item));
                }
            }
        }
    }

    protected Item newItem(JSONObject json) {
        return new Item(json);
    }

    public String getPosition() {
        return position;
    }

    public int getHeight() {
        return height;
    }

    public List<? extends Item> getItems() {
        return items;
    }
}
