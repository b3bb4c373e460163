package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class BrandViewIds {
    public static final int left_view = R.id.left_view;
    public static final int module_brand_confirm_btn = R.id.module_brand_confirm_btn;
    public static final int module_brand_grid_view = R.id.module_brand_grid_view;
    public static final int module_brand_reset_btn = R.id.module_brand_reset_btn;
    public static final int module_brand_sku_size_view = R.id.module_brand_sku_size_view;
    public static final int module_layout_size = R.id.module_layout_size;
    public static final int v_cate_divider_line = R.id.v_cate_divider_line;
}
