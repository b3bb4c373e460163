package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StyleRes1 {
    public static final int pintuan_custom_dialog = R.style.pintuan_custom_dialog;
}
