package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class HotCategoryStyles {
    public static final int hot_category_dialog_style = R.style.hot_category_dialog_style;
}
