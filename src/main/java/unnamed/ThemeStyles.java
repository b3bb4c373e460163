package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ThemeStyles {
    public static final int ContentOverlay = R.style.ContentOverlay;
    public static final int ContentOverlayNoAnimation = R.style.ContentOverlayNoAnimation;
}
