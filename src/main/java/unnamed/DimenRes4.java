package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DimenRes4 {
    public static final int category_item_height = R.dimen.category_item_height;
    public static final int category_item_margin = R.dimen.category_item_margin;
    public static final int grid_second_line_price_small_text_size = R.dimen.grid_second_line_price_small_text_size;
    public static final int page_back_top_margin = R.dimen.page_back_top_margin;
    public static final int page_demo_size = R.dimen.page_demo_size;
    public static final int page_divider_margin = R.dimen.page_divider_margin;
    public static final int page_divider_size = R.dimen.page_divider_size;
    public static final int page_numer_size = R.dimen.page_numer_size;
}
