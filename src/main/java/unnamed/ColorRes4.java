package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ColorRes4 {
    public static final int hot_cateogry_text_color = R.color.hot_cateogry_text_color;
    public static final int page_num_color = R.color.page_num_color;
    public static final int white = R.color.white;
}
