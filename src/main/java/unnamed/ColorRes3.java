package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ColorRes3 {
    public static final int app_title_text_select_red = R.color.app_title_text_select_red;
    public static final int black = R.color.black;
    public static final int brand_sort_text_default = R.color.brand_sort_text_default;
    public static final int brand_sort_view_choose_text_color_selector = R.color.brand_sort_view_choose_text_color_selector;
    public static final int category_left_view_unchecked_tv = R.color.category_left_view_unchecked_tv;
    public static final int page_num_color = R.color.page_num_color;
    public static final int white = R.color.white;
}
