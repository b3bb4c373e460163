package unnamed;

import com.fenlezo.zhe800.pintuan.model.TuanDiscountItem;

import java.util.Map;

public interface ItemFilter<R> {

    /** The user's group prices by zid (the same map as DiscountCache.discountItems). */
    Map<String, TuanDiscountItem> priceMap = DiscountCache.discountItems;

    /** Zids that open their web page (the same map as ClickedItems.items). */
    Map<String, Boolean> filteredZids = ClickedItems.items;

    /**
     * Declares no methods.
     */
    public static interface Callback2 {
    }

    /**
     * Reports whether the item passes; the callback goes to the implementation.
     */
    boolean matches(R item, Callback2 callback);
}
