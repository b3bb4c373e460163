package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class BaseR {
    public static final class style {
        public static final int ContentOverlay = R.style.ContentOverlay;
        public static final int ContentOverlayNoAnimation = R.style.ContentOverlayNoAnimation;
    }
}
