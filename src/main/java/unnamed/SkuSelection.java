/*
 * A mutable holder for a SKU selection: the chosen item, its status list, the quantity and the SKU
 * id. It has plain getters and setters, and onSkuChanged is an empty overridable hook.
 */
package unnamed;

import com.fenlezo.zhe800.common.sku.SkuModelV2;
import com.fenlezo.zhe800.common.sku.SkuStatus;

import java.util.ArrayList;

public class SkuSelection {
    public SkuModelV2.SkuItem skuItem;
    public ArrayList<SkuStatus> statuses;
    public int quantity;
    public String skuId;

    /**
     * Does nothing here, and subclasses may override it to react to a change message.
     */
    public void onSkuChanged(String msg) {
    }

    public SkuSelection() {
    }

    public int getQuantity() {
        return quantity;
    }

    public SkuModelV2.SkuItem getSkuItem() {
        return skuItem;
    }

    public ArrayList<SkuStatus> getStatuses() {
        // Returns the stored list itself, so changes made through it show in this object.
        return statuses;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSkuItem(SkuModelV2.SkuItem skuItem) {
        this.skuItem = skuItem;
    }

    public void setStatuses(ArrayList<SkuStatus> statuses) {
        this.statuses = statuses;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
