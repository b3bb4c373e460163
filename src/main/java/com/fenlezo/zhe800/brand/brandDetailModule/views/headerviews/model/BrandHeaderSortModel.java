/*
 * Holds per-brand sort and filter state in a static map keyed by brand id: an on-sale ordering
 * toggle, a price ordering that cycles through three states, an availability toggle and tag and
 * size filter strings. Each setter updates the fields and then calls every registered
 * ISortViewChange listener so the views can redraw. orderKey is the single order string for the
 * current state: "saled", "price", "priced" or empty. On-sale and price ordering exclude each
 * other, so turning on one resets the other.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandHeaderSortModel {
    public boolean isAvailable;
    public boolean isOnSaled;
    /**
     * Ranges from 0 to 2 and indexes mOrderItems; 0 is the entry with an empty key, meaning no
     * price order.
     */
    public int currentPriceOrder;
    public String bg_tag_ids = "";
    public String sku_sizes = "";
    public boolean isSortedItem;
    public final String ORDER_SAELD = "saled";
    public List<OrderItem> mOrderItems;
    public ArrayList<ISortViewChange> mISortViewChanges;
    public String orderKey = "";

    public BrandHeaderSortModel() {
        mISortViewChanges = new ArrayList<>();
        mOrderItems = new ArrayList<>();
        // The list order fixes the price cycle: index 0 gives an empty key, 1 gives "price" and 2
        // gives "priced".
        mOrderItems.add(new OrderItem("", false));
        mOrderItems.add(new OrderItem("price", false));
        mOrderItems.add(new OrderItem("priced", false));
    }

    public boolean isOnSaled() {
        return isOnSaled;
    }

    public int isPrice() {
        return currentPriceOrder;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public String getBg_tag_ids() {
        return bg_tag_ids;
    }

    public String getSku_sizes() {
        return sku_sizes;
    }

    /**
     * Computed from the two filter strings rather than read from the isSortedItem field; TextUtils
     * treats null as empty.
     */
    public boolean isSortedItem() {
        return !TextUtils.isEmpty(bg_tag_ids) || !TextUtils.isEmpty(sku_sizes);
    }

    public void setSortedItem(String bg_tag_ids, String sku_sizes) {
        this.bg_tag_ids = bg_tag_ids;
        this.sku_sizes = sku_sizes;
        notifyListenerChangeView();
    }

    /**
     * Toggles on-sale ordering and always resets price order to 0, so after this call index 0 is
     * the only selected order item.
     */
    public void setOnSaled() {
        isOnSaled = !isOnSaled;
        if (isOnSaled) {
            orderKey = ORDER_SAELD;
        } else {
            orderKey = "";
        }
        currentPriceOrder = 0;
        updateSelectPrice();
        notifyListenerChangeView();
    }

    public void setPrice() {
        isOnSaled = false;
        int statusCount = 3;
        // Increments, then wraps at 3: 0 becomes 1 ("price"), 1 becomes 2 ("priced") and 2 becomes
        // 0 (empty key). On-sale ordering is switched off first.
        currentPriceOrder = ++currentPriceOrder % statusCount;
        orderKey = mOrderItems.get(currentPriceOrder).priceKey;
        updateSelectPrice();
        notifyListenerChangeView();
    }

    /**
     * Changes only the availability flag; orderKey is left as it is.
     */
    public void setAvailable() {
        isAvailable = !isAvailable;
        notifyListenerChangeView();
    }

    public static Map<String, BrandHeaderSortModel> modelMap = new HashMap<String, BrandHeaderSortModel>();

    /**
     * Synchronized lazy creation, so each brand id maps to one shared object until clearData
     * removes it.
     */
    public static synchronized BrandHeaderSortModel getInstance(String brandId) {
        BrandHeaderSortModel model = modelMap.get(brandId);
        if (model == null) {
            model = new BrandHeaderSortModel();
            modelMap.put(brandId, model);
        }
        return model;
    }

    /**
     * Listeners are appended without a duplicate check and are never removed.
     */
    public void setSortViewChangeListener(ISortViewChange iSortViewChange) {
        mISortViewChanges.add(iSortViewChange);
    }

    private void notifyListenerChangeView() {
        for (int i = 0; i < mISortViewChanges.size(); i++) {
            if (mISortViewChanges.get(i) != null) {
                mISortViewChanges.get(i).notifyViewChange();
            }
        }

    }

    public interface ISortViewChange {
        void notifyViewChange();
    }

    /**
     * Leaves exactly one item selected: the one at currentPriceOrder.
     */
    private void updateSelectPrice() {
        for (int i = 0; i < mOrderItems.size(); i++) {
            mOrderItems.get(i).isSelected = currentPriceOrder == i;
        }
    }

    /**
     * An inner class with a private constructor; instances are created only by the model's
     * constructor.
     */
    public class OrderItem {
        public String priceKey;
        public Boolean isSelected;

        private OrderItem(String priceKey, Boolean isSelected) {
            this.priceKey = priceKey;
            this.isSelected = isSelected;
        }
    }

    /**
     * Removes only the map entry; this object's state and listeners stay as they are.
     */
    public void clearData(String brandId) {
        if (modelMap != null && modelMap.containsKey(brandId)) {
            modelMap.remove(brandId);
        }
    }

    /**
     * Empty when neither on-sale nor price ordering is active.
     */
    public String getCurrentOrderKey() {
        return orderKey;
    }

}
