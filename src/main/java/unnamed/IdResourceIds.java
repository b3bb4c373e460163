package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class IdResourceIds {
    public static final int image = R.id.image;
    public static final int image_containter = R.id.image_containter;
    public static final int iv_hui_label = R.id.iv_hui_label;
    public static final int ll_container = R.id.ll_container;
    public static final int ll_discount_layout = R.id.ll_discount_layout;
    public static final int rv_deal_list = R.id.rv_deal_list;
    public static final int top_divider_view = R.id.top_divider_view;
    public static final int tv_brand_discount_info = R.id.tv_brand_discount_info;
    public static final int tv_collect_label = R.id.tv_collect_label;
    public static final int tv_discount_label = R.id.tv_discount_label;
    public static final int tv_title = R.id.tv_title;
}
