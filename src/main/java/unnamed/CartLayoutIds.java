package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class CartLayoutIds {
    public static final int coudan_order_main_layout = R.layout.coudan_order_main_layout;
    public static final int detailv2_promotion_dialog_item = R.layout.detailv2_promotion_dialog_item;
    public static final int layer_cart = R.layout.layer_cart;
    public static final int view_cart_num_edit = R.layout.view_cart_num_edit;
    public static final int view_cart_sum_money_tip = R.layout.view_cart_sum_money_tip;
    public static final int view_cart_sum_money_tip_item = R.layout.view_cart_sum_money_tip_item;
}
