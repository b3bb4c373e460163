package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class AppStrings {
    public static final int webview_tittle = R.string.webview_tittle;
}
