package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class CartViewIds {
    public static final int btn_finish_order = R.id.btn_finish_order;
    public static final int float_tools_controller = R.id.float_tools_controller;
    public static final int list_loading_view = R.id.list_loading_view;
    public static final int ll_coudan_container = R.id.ll_coudan_container;
    public static final int rl_back = R.id.rl_back;
    public static final int rlayout_back_top = R.id.rlayout_back_top;
    public static final int rv_goods_list = R.id.rv_goods_list;
    public static final int tv_title_text = R.id.tv_title_text;
    public static final int warn_view = R.id.warn_view;
}
