/*
 * Maps list positions and items to fixed row-type numbers for the adapter. Tab and scroll calls
 * only store their argument.
 */
package unnamed;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupPlaceholderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandOnSaledEmptyHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPlaceHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandSpecialEmptyItemDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandDefaultPlaceHolderDeal;

/**
 * Row types of the brand detail deal list (CompositedDealAdapter): one list header row (513),
 * then a row per item by its kind, and the count of deal slots the screen expects.
 */
public class ItemCounter implements ItemController<Object> {
    public int itemCount;
    public int size;
    public int selected;

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public void selectTab(int i) {
        selected = i;
    }

    @Override
    public int bindItem(int position, Object item) {
        // Only position 0 is below getCount, so it is always the header row, whatever item sits
        // there.
        if (position < getCount()) {
            return 513;
        }
        if (item instanceof BrandPlaceHolderDeal) {
            // Placeholder deals split by their flag: 258 when recommended, else 257.
            return ((BrandPlaceHolderDeal) item).isRecommendFlag ? 258 : 257;
        }
        if (item instanceof BrandGroupPlaceholderDeal) {
            return 259;
        }
        if (item instanceof BrandDefaultPlaceHolderDeal) {
            return 514;
        }
        if (item instanceof BrandOnSaledEmptyHolderDeal) {
            return 515;
        }
        if (item instanceof BrandSpecialEmptyItemDeal) {
            return 517;
        }
        // Any other item, null included, becomes row type 261.
        return 261;
    }

    @Override
    public int getSelected() {
        // Constant 10, independent of the value selectTab stored.
        return 10;
    }

    @Override
    public void scrollTo(int i) {
        // The scroll target is kept in size; nothing in this class reads it back.
        size = i;
    }
}
