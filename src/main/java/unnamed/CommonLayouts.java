package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class CommonLayouts {
    public static final int switch_guide_dialog = R.layout.switch_guide_dialog;
}
