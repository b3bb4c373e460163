/*
 * Holds R.dimen ids for item spacing and page number sizes, so this package can reach them without
 * importing R.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DimenRes5 {
    public static final int dp_3 = R.dimen.dp_3;
    public static final int dp_6 = R.dimen.dp_6;
    public static final int dp_8 = R.dimen.dp_8;
    /**
     * Margin ids must first be resolved to pixels with getDimensionPixelOffset or
     * getDimensionPixelSize, because MarginLayoutParams takes pixels.
     */
    public static final int grid_item_margin_bottom = R.dimen.grid_item_margin_bottom;
    public static final int grid_item_margin_left_right = R.dimen.grid_item_margin_left_right;
    public static final int list_item_pic_margin = R.dimen.list_item_pic_margin;
    /**
     * The five page_ fields repeat entries that DimenRes3, DimenRes4 and DimenResources also hold,
     * so each such pair holds the same id.
     */
    public static final int page_back_top_margin = R.dimen.page_back_top_margin;
    public static final int page_demo_size = R.dimen.page_demo_size;
    public static final int page_divider_margin = R.dimen.page_divider_margin;
    public static final int page_divider_size = R.dimen.page_divider_size;
    public static final int page_numer_size = R.dimen.page_numer_size;
    public static final int swipe_category_margin = R.dimen.swipe_category_margin;
}
