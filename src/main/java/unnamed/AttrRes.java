package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class AttrRes {
    public static final int actionBarStyle = R.attr.actionBarStyle;
    public static final int vpiCirclePageIndicatorStyle = R.attr.vpiCirclePageIndicatorStyle;
}
