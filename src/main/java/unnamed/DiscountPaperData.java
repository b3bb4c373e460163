package unnamed;

import org.json.JSONObject;

import java.util.List;

/**
 * The answer of the brand tab's coupon request: the coupon area, read from its "data" object (or
 * from the root when there is none). A malformed answer throws from the constructor.
 */
public class DiscountPaperData extends unnamed.DiscountPaper {

    public static class DiscountPaper extends unnamed.DiscountPaper.Item {
        public DiscountPaper(JSONObject json) {
            super(json);
        }
    }

    public DiscountPaperData(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        JSONObject data = root.optJSONObject("data");
        read(data == null ? root : data);
    }

    @Override
    protected unnamed.DiscountPaper.Item newItem(JSONObject json) {
        return new DiscountPaper(json);
    }

    @SuppressWarnings("unchecked")
    public List<DiscountPaper> getPapers() {
        return (List<DiscountPaper>) getItems();
    }
}
