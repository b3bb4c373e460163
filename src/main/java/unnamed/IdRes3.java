/*
 * Gathers thirty-eight view ids from the generated R.id class into one holder. Each field only
 * copies an R value, so the holder carries no logic, and an id removed from the resources stops
 * this class from compiling.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class IdRes3 {
    public static final int btn_use = R.id.btn_use;
    public static final int button = R.id.button;
    public static final int close = R.id.close;
    public static final int corner_icon_iv = R.id.corner_icon_iv;
    /**
     * image copies the same R.id entry as IdResourceIds.image, so both constants are one number
     * and find the same views.
     */
    public static final int image = R.id.image;
    public static final int img = R.id.img;
    public static final int img_cover = R.id.img_cover;
    public static final int img_icon = R.id.img_icon;
    public static final int img_state = R.id.img_state;
    public static final int item_layout = R.id.item_layout;
    public static final int iv_image = R.id.iv_image;
    public static final int layout = R.id.layout;
    public static final int layout_item = R.id.layout_item;
    public static final int layout_more = R.id.layout_more;
    public static final int layout_title = R.id.layout_title;
    public static final int list = R.id.list;
    public static final int portrait_left_iv = R.id.portrait_left_iv;
    public static final int portrait_right_iv = R.id.portrait_right_iv;
    public static final int price = R.id.price;
    public static final int product_container = R.id.product_container;
    public static final int product_layout = R.id.product_layout;
    public static final int product_title = R.id.product_title;
    public static final int rmb_mark = R.id.rmb_mark;
    public static final int sales_number = R.id.sales_number;
    public static final int shop_price = R.id.shop_price;
    public static final int tag_one = R.id.tag_one;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int tuan_limit = R.id.tuan_limit;
    public static final int tuan_price = R.id.tuan_price;
    public static final int tuan_title = R.id.tuan_title;
    /**
     * tv_price and tv_title repeat IdRes2's fields for the same R.id entries; editing one holder
     * does not change the other, but both follow the resource.
     */
    public static final int tv_price = R.id.tv_price;
    public static final int tv_price_change = R.id.tv_price_change;
    public static final int tv_quan = R.id.tv_quan;
    public static final int tv_title = R.id.tv_title;
    /**
     * The two wish_dialog ids are separate entries and so distinct numbers, which lets a click
     * handler tell the buttons apart by getId.
     */
    public static final int wish_dialog_cancel_btn = R.id.wish_dialog_cancel_btn;
    public static final int wish_dialog_confirm_btn = R.id.wish_dialog_confirm_btn;
    public static final int zhe_price = R.id.zhe_price;
}
