package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class AnimResIds {
    public static final int pintuan_anim_bottom_in = R.anim.pintuan_anim_bottom_in;
    public static final int pintuan_anim_bottom_out = R.anim.pintuan_anim_bottom_out;
    public static final int pintuan_anim_hide_switch_image = R.anim.pintuan_anim_hide_switch_image;
    public static final int pintuan_anim_show_switch_image = R.anim.pintuan_anim_show_switch_image;
}
