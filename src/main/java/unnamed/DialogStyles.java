package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DialogStyles {
    public static final int detailBottomDialog = R.style.detailBottomDialog;
    public static final int detailTopDialog = R.style.detailTopDialog;
}
