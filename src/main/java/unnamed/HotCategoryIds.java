package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class HotCategoryIds {
    public static final int hot_category = R.id.hot_category;
    public static final int iv_caceled = R.id.iv_caceled;
}
