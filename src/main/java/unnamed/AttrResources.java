package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class AttrResources {
    public static final int vpiCirclePageIndicatorStyle = R.attr.vpiCirclePageIndicatorStyle;

    public static final class Styleable {
        public static final int[] HotCategoryView = R.styleable.HotCategoryView;
    }
}
