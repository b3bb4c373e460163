package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class CommonStyles {
    public static final int dialog_fullscreen_style = R.style.dialog_fullscreen_style;
    public static final int dilogAlphaOut = R.style.dilogAlphaOut;
}
