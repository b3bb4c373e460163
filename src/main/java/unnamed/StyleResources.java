package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StyleResources {
    public static final int Widget_CirclePageIndicator = R.style.Widget_CirclePageIndicator;
    public static final int detailBottomDialog = R.style.detailBottomDialog;
    public static final int dialog_style = R.style.dialog_style;
    public static final int im_dialog_common_bottomAnim = R.style.im_dialog_common_bottomAnim;
}
