package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class BrandIds {
    public static final int module_ll_brand_gift = R.id.module_ll_brand_gift;
    public static final int module_recycler_item_image = R.id.module_recycler_item_image;
    public static final int module_recycler_item_name = R.id.module_recycler_item_name;
    public static final int module_recycler_item_name_down = R.id.module_recycler_item_name_down;
    public static final int module_tv_brand_gift_or_text = R.id.module_tv_brand_gift_or_text;
    public static final int tv_tab_text = R.id.tv_tab_text;
}
