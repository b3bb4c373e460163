package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StringArrayRes {
    public static final int brand_tips = R.array.brand_tips;
}
