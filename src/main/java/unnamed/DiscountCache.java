package unnamed;

import com.fenlezo.zhe800.pintuan.model.TuanDiscountItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Group-buy state kept across screens: the user's group prices by zid (from the discount list),
 * and the SKU choice of the last SKU screen (picture tab, size, amount, stock; -1 none).
 */
public class DiscountCache {
    public static final Map<String, TuanDiscountItem> discountItems = new HashMap<>();
    public static int tabIndex = -1;
    public static int lastIndex = -1;
    public static int step = 1;
    public static int pendingIndex = -1;
}
