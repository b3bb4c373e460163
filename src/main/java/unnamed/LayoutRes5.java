/*
 * Collects ten layout ids, all prefixed lb_, in one final class whose constants are only read.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutRes5 {
    /**
     * Each right-hand side must exist in R.layout, or this class does not compile.
     */
    public static final int lb_activity_category = R.layout.lb_activity_category;
    public static final int lb_float_tool_switcher = R.layout.lb_float_tool_switcher;
    public static final int lb_item_load_more_default = R.layout.lb_item_load_more_default;
    public static final int lb_session_item = R.layout.lb_session_item;
    public static final int lb_showcase_deal_item = R.layout.lb_showcase_deal_item;
    public static final int lb_showcase_deal_item_taolijin = R.layout.lb_showcase_deal_item_taolijin;
    public static final int lb_view_category = R.layout.lb_view_category;
    /**
     * lb_view_countdown and lb_view_countdown2 are separate layouts; their ids are unrelated, not
     * one id plus an offset.
     */
    public static final int lb_view_countdown = R.layout.lb_view_countdown;
    public static final int lb_view_countdown2 = R.layout.lb_view_countdown2;
    public static final int lb_zhe_footer_view = R.layout.lb_zhe_footer_view;
}
