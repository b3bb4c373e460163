package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class Colors {
    public static final int new_home_background_color = R.color.new_home_background_color;
    public static final int transparent = R.color.transparent;
    public static final int unified_red = R.color.unified_red;
    public static final int v_color_ee = R.color.v_color_ee;
    public static final int white = R.color.white;
}
