package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class Styles {
    public static final int CalendarDialogAnimation = R.style.CalendarDialogAnimation;
    public static final int detailBottomDialog = R.style.detailBottomDialog;
    public static final int dialog_style = R.style.dialog_style;
    public static final int im_dialog_common_bottomAnim = R.style.im_dialog_common_bottomAnim;
}
