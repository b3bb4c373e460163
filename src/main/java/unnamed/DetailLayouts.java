package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class DetailLayouts {
    public static final int detail_inspection = R.layout.detail_inspection;
    public static final int detail_promise = R.layout.detail_promise;
}
