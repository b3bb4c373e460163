package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class LayoutRes1 {
    public static final int recycle_view_test_fragment = R.layout.recycle_view_test_fragment;
}
