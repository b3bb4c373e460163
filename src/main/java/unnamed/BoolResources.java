package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class BoolResources {
    public static final int default_circle_indicator_centered = R.bool.default_circle_indicator_centered;
    public static final int default_circle_indicator_snap = R.bool.default_circle_indicator_snap;
}
