/*
 * Mirrors R.drawable ids as constants of this class. Each field is set from the R.drawable field
 * of the same name, so a field here compiles only while a drawable resource of that name exists.
 * Renaming or removing such a resource makes the build fail at the matching line here. Adding an
 * entry needs the drawable resource first.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DrawableResources4 {
    public static final int default_icon = R.drawable.default_icon;
    public static final int default_icon_round = R.drawable.default_icon_round;
    public static final int default_img_item_list = R.drawable.default_img_item_list;
    public static final int pintuan_app_net_no = R.drawable.pintuan_app_net_no;
    public static final int pintuan_app_white_bg = R.drawable.pintuan_app_white_bg;
    public static final int pintuan_bg_comment_tag_normal = R.drawable.pintuan_bg_comment_tag_normal;
    public static final int pintuan_bg_comment_tag_selected = R.drawable.pintuan_bg_comment_tag_selected;
    public static final int pintuan_bg_stroke_grey = R.drawable.pintuan_bg_stroke_grey;
    public static final int pintuan_bg_stroke_orange = R.drawable.pintuan_bg_stroke_orange;
    public static final int pintuan_bg_stroke_red = R.drawable.pintuan_bg_stroke_red;
    public static final int pintuan_coupon_enter_itemback = R.drawable.pintuan_coupon_enter_itemback;
    public static final int pintuan_coupon_enter_itemback2 = R.drawable.pintuan_coupon_enter_itemback2;
    public static final int pintuan_detail_recommend_down = R.drawable.pintuan_detail_recommend_down;
    public static final int pintuan_detail_recommend_up = R.drawable.pintuan_detail_recommend_up;
    public static final int pintuan_ic_page_number_bg = R.drawable.pintuan_ic_page_number_bg;
    public static final int pintuan_imageviewerr = R.drawable.pintuan_imageviewerr;
    public static final int pintuan_promise_left = R.drawable.pintuan_promise_left;
    public static final int pintuan_promise_left_notsupport = R.drawable.pintuan_promise_left_notsupport;
    public static final int pintuan_pull_loading_view_0 = R.drawable.pintuan_pull_loading_view_0;
    public static final int pintuan_pull_loading_view_20 = R.drawable.pintuan_pull_loading_view_20;
    public static final int pintuan_search_nodata = R.drawable.pintuan_search_nodata;
    public static final int pintuan_sku_number_add = R.drawable.pintuan_sku_number_add;
    public static final int pintuan_sku_number_add_unable = R.drawable.pintuan_sku_number_add_unable;
    public static final int pintuan_sku_number_minus = R.drawable.pintuan_sku_number_minus;
    public static final int pintuan_sku_number_minus_unable = R.drawable.pintuan_sku_number_minus_unable;
    public static final int pintuan_state_0 = R.drawable.pintuan_state_0;
}
