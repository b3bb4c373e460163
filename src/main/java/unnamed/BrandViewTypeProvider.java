/*
 * Chooses an integer view type for each list position from three index bounds and the runtime
 * class of the item. selectTab sets startIndex, scrollTo sets scrollPosition and setItemCount sets
 * itemCount, and bindItem reads all three on every call, so they must be set before items are
 * bound. getSelected returns pageSize and getCount returns startIndex.
 */
package unnamed;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupPlaceholderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandOnSaledEmptyHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPlaceHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandSpecialEmptyItemDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandDefaultPlaceHolderDeal;
import com.fenlezo.zhe800.common.models.SimpleDeal;

public class BrandViewTypeProvider implements ItemController<Object> {

    public int pageSize = 1;
    public int startIndex = 1;
    public int itemCount;
    public int scrollPosition = 0;

    @Override
    public void selectTab(int pos) {
        startIndex = pos;
    }

    @Override
    public int getSelected() {
        return pageSize;
    }

    @Override
    public void scrollTo(int position) {
        scrollPosition = position;
    }

    @Override
    public int getCount() {
        return startIndex;
    }

    @Override
    public int bindItem(int i, Object item) {
        int viewType = 261;
        if (i < startIndex) {
            return 513;
        } else if (i >= (startIndex + itemCount)) {
            return 512;
        } else if (i >= scrollPosition + 1 && i > 0) {
            return 516;
        } else if (item instanceof BrandPlaceHolderDeal) {
            if (((BrandPlaceHolderDeal) item).isRecommendFlag) {
                return 258;
            }
            return 257;
        } else if (item instanceof BrandGroupPlaceholderDeal) {
            return 259;
        } else if (item instanceof SimpleDeal) {
            // A SimpleDeal whose view_type is not 0, 1, 2 or 4 leaves the switch and returns the
            // default 261, as does any item of an unlisted class.
            switch (((SimpleDeal) item).view_type) {
                case 0:
                    return 261;
                case 1:
                    return 264;
                case 2:
                    return 263;
                case 4:
                    return 262;
            }
        } else if (item instanceof BrandDefaultPlaceHolderDeal) {
            return 514;
        } else if (item instanceof BrandOnSaledEmptyHolderDeal) {
            return 515;
        } else if (item instanceof BrandSpecialEmptyItemDeal) {
            return 517;
        }
        return viewType;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
