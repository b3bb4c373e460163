/*
 * Holds R.dimen ids for the tab bar, page number, back-to-top, pull-to-refresh and title sizes;
 * each id is resolved with a Context's Resources before use.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DimenRes3 {
    public static final int bottom_tab_height_home = R.dimen.bottom_tab_height_home;
    public static final int default_circle_indicator_radius = R.dimen.default_circle_indicator_radius;
    public static final int page_back_top_margin = R.dimen.page_back_top_margin;
    public static final int page_demo_size = R.dimen.page_demo_size;
    public static final int page_divider_margin = R.dimen.page_divider_margin;
    public static final int page_divider_size = R.dimen.page_divider_size;
    public static final int page_numer_size = R.dimen.page_numer_size;
    /**
     * Names keep the resource spelling exactly, because the right side must match the generated R
     * field.
     */
    public static final int pull_to_refresh_hegiht = R.dimen.pull_to_refresh_hegiht;
    public static final int si_default_radius_min = R.dimen.si_default_radius_min;
    public static final int title_bg_height = R.dimen.title_bg_height;
}
