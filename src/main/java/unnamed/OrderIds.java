package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class OrderIds {
    public static final int ComplainButton = R.id.ComplainButton;
    public static final int ReturnButton = R.id.ReturnButton;
}
