package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ColorIds {
    public static final int detail_pager_topbar = R.color.detail_pager_topbar;
    public static final int search_filter_red = R.color.search_filter_red;
    public static final int search_filter_text = R.color.search_filter_text;
    public static final int v_text_color_b5 = R.color.v_text_color_b5;
}
