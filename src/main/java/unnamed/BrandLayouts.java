package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class BrandLayouts {
    public static final int brand_main_new_tab_item_layout = R.layout.brand_main_new_tab_item_layout;
    public static final int module_brand_gift_item = R.layout.module_brand_gift_item;
}
