/*
 * Gathers twenty-six view ids from the generated R.id class into one holder; each field copies the
 * R value, so a view is found with one only if the inflated layout holds a view with that id.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class IdRes2 {
    public static final int activity_stock = R.id.activity_stock;
    public static final int back_rl = R.id.back_rl;
    public static final int back_top = R.id.back_top;
    public static final int btn_buy = R.id.btn_buy;
    public static final int center_img = R.id.center_img;
    public static final int corner_icon = R.id.corner_icon;
    public static final int empty_img = R.id.empty_img;
    public static final int empty_view = R.id.empty_view;
    public static final int goods_stock = R.id.goods_stock;
    public static final int ib_close = R.id.ib_close;
    public static final int icon_layout = R.id.icon_layout;
    public static final int loading_layout = R.id.loading_layout;
    /**
     * loading_view here and in IdRes4 copy the same R.id entry, so both are one number;
     * findViewById returns whichever view with that id it meets first in the hierarchy it
     * searches.
     */
    public static final int loading_view = R.id.loading_view;
    public static final int message = R.id.message;
    public static final int progressbar = R.id.progressbar;
    public static final int recycler_view = R.id.recycler_view;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int rl_recommend = R.id.rl_recommend;
    public static final int rl_topdeal = R.id.rl_topdeal;
    public static final int tv_desc = R.id.tv_desc;
    public static final int tv_oldPrice = R.id.tv_oldPrice;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_progress = R.id.tv_progress;
    public static final int tv_recommend = R.id.tv_recommend;
    public static final int tv_remind = R.id.tv_remind;
    /**
     * tv_title is also copied by IdRes3 and IdResourceIds, with the same value in all three.
     */
    public static final int tv_title = R.id.tv_title;
}
