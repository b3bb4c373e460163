package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ResAnims {
    public static final int anim_bottom_out = R.anim.anim_bottom_out;
    public static final int anim_zoom_out = R.anim.anim_zoom_out;
    public static final int shake = R.anim.shake;
    public static final int user_alpha_in = R.anim.user_alpha_in;
    public static final int user_alpha_out = R.anim.user_alpha_out;
}
