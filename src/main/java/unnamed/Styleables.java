package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class Styleables {
    public static final int[] CategorySelector = R.styleable.CategorySelector;
    public static final int[] SortAndScreenLayout = R.styleable.SortAndScreenLayout;
}
