package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DetailResIds {
    public static final int detail_commenttagbg_gray = R.drawable.detail_commenttagbg_gray;
    public static final int detail_commenttagbg_red = R.drawable.detail_commenttagbg_red;
    public static final int detail_placeholder = R.drawable.detail_placeholder;
}
