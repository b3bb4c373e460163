/*
 * Collects ten layout ids for deal lists, grids and footers in one final class whose constants are
 * only read.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutRes7 {
    /**
     * Each name must exist in R.layout for this class to compile.
     */
    public static final int common_list_footer = R.layout.common_list_footer;
    public static final int grid_big_img_item_v2 = R.layout.grid_big_img_item_v2;
    public static final int grid_deal_item = R.layout.grid_deal_item;
    public static final int hot_category_view = R.layout.hot_category_view;
    public static final int include_float_tool_switcher = R.layout.include_float_tool_switcher;
    public static final int layer_new_list_item = R.layout.layer_new_list_item;
    public static final int list_brand_item_v2 = R.layout.list_brand_item_v2;
    /**
     * list_deal_item and list_deal_item_v2 are separate layouts with unrelated ids.
     */
    public static final int list_deal_item = R.layout.list_deal_item;
    public static final int list_deal_item_v2 = R.layout.list_deal_item_v2;
    public static final int list_subject_item = R.layout.list_subject_item;
}
