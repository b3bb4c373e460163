package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.Deal;

/**
 * Opens a category's page, and tells the sale state of a deal.
 */
public class CategoryNavigator {

    /** A top category opens its one-level page; a sub-category its deal list. */
    public static void open(Activity activity, Category category) {
        if (TextUtils.isEmpty(category.parentUrlName)) {
            OneLevelCategoryActivity.invoke(activity, category);
        } else {
            SecondCategoryDealActivity.invoke(activity, category.parentUrlName, category);
        }
    }

    /**
     * Deal.STATUS_GOODS_SELL_OUT when sold out, else WILL_START before its start time, SELLING
     * before its expiry time, FINISH otherwise.
     */
    public static int getDealStatus(Deal deal) {
        if (deal.oos == 1) {
            return Deal.STATUS_GOODS_SELL_OUT;
        }
        if (!TextUtils.isEmpty(deal.begin_time) && DateUtil.isFutureTime(deal.begin_time)) {
            return Deal.STATUS_GOODS_WILL_START;
        }
        if (!TextUtils.isEmpty(deal.expire_time) && DateUtil.isFutureTime(deal.expire_time)) {
            return Deal.STATUS_GOODS_SELLING;
        }
        return Deal.STATUS_GOODS_FINISH;
    }
}
