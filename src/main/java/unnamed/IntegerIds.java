package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class IntegerIds {
    public static final int default_circle_indicator_orientation = R.integer.default_circle_indicator_orientation;
}
