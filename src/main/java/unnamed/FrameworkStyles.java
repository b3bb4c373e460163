package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class FrameworkStyles {
    public static final int framework_dialog_style = R.style.framework_dialog_style;
    public static final int picverify_dialog_style = R.style.picverify_dialog_style;
}
