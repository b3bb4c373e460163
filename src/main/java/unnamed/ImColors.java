package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ImColors {
    public static final int im_category_deal_right_view_text_color = R.color.im_category_deal_right_view_text_color;
    public static final int im_white = R.color.im_white;
}
