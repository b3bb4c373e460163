package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ColorResources2 {
    public static final int brand_background_color_red = R.color.brand_background_color_red;
    public static final int page_num_color = R.color.page_num_color;
}
