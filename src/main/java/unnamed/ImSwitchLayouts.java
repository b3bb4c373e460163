package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ImSwitchLayouts {
    public static final int dialog_im_switch = R.layout.dialog_im_switch;
    public static final int dialog_permission_normal = R.layout.dialog_permission_normal;
    public static final int dialog_pic_verify = R.layout.dialog_pic_verify;
    public static final int dialog_size_activity = R.layout.dialog_size_activity;
}
