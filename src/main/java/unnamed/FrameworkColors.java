package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class FrameworkColors {
    public static final int phone_link_color = R.color.phone_link_color;
}
