package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class RStyle {
    public static final int dialog_style = R.style.dialog_style;
}
