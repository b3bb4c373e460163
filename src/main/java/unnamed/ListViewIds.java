package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ListViewIds {
    public static final int iv_switch_model = R.id.iv_switch_model;
}
