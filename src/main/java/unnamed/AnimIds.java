package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class AnimIds {
    public static final int anim_hide_switch_image = R.anim.anim_hide_switch_image;
    public static final int orderBottomDialog = R.style.orderBottomDialog;
}
