package unnamed;

import com.fenlezo.tao800.R;

/** Drawable ids of the SKU chooser's tip popup; each one is the value the resource build gives in R. */
public final class SkuRDrawable {
    public static final int sku_tip_background = R.drawable.sku_tip_background;
    public static final int sku_tip_close = R.drawable.sku_tip_close;
}
