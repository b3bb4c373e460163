package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StyleRes3 {
    public static final int ActionSheetDialogStyle = R.style.ActionSheetDialogStyle;
    public static final int ContentOverlay = R.style.ContentOverlay;
    public static final int ContentOverlayNoAnimation = R.style.ContentOverlayNoAnimation;
    public static final int Widget_CirclePageIndicator = R.style.Widget_CirclePageIndicator;
    public static final int dialog_style = R.style.dialog_style;
    public static final int share_dialog_style = R.style.share_dialog_style;
}
