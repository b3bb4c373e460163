package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class CommonViewIds {
    public static final int iv_guide = R.id.iv_guide;
    public static final int ll_guide = R.id.ll_guide;
}
