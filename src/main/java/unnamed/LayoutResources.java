/*
 * Keeps as static ints the layout ids for the cart and coudan lists, the cart gift layers, the lb
 * category fragment and the pintuan rows, each copied from the R.layout entry of the same name.
 * The class has no state or behaviour of its own. If a listed layout file is renamed or removed,
 * its line here no longer compiles.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutResources {
    public static final int cart_coudan_category_layout = R.layout.cart_coudan_category_layout;
    public static final int cart_coudan_float_switch_layout = R.layout.cart_coudan_float_switch_layout;
    public static final int coudan_list_goods_item_layout = R.layout.coudan_list_goods_item_layout;
    public static final int coudan_main_goods_item_layout = R.layout.coudan_main_goods_item_layout;
    public static final int coudan_shopping_car_goods_item_layout = R.layout.coudan_shopping_car_goods_item_layout;
    public static final int coudan_sort_header_view = R.layout.coudan_sort_header_view;
    public static final int layer_cart_gift = R.layout.layer_cart_gift;
    public static final int layer_item_cart_gift = R.layout.layer_item_cart_gift;
    public static final int lb_cate_fragment = R.layout.lb_cate_fragment;
    public static final int pintuan_default_item_load_more = R.layout.pintuan_default_item_load_more;
    public static final int pintuan_item_comment = R.layout.pintuan_item_comment;
}
