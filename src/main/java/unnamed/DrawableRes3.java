package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DrawableRes3 {
    public static final int bg_new_home_search = R.drawable.bg_new_home_search;
}
