package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class IdentityLayoutRes {
    public static final int identity_sex_view = R.layout.identity_sex_view;
    public static final int layer_muying_child_setting = R.layout.layer_muying_child_setting;
}
