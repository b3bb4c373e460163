package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class AnimResources {
    public static final int anim_bottom_in = R.anim.anim_bottom_in;
    public static final int anim_bottom_out = R.anim.anim_bottom_out;
    public static final int anim_top_out = R.anim.anim_top_out;
    public static final int category_black_alpha_in = R.anim.category_black_alpha_in;
    public static final int category_black_alpha_out = R.anim.category_black_alpha_out;
    public static final int load_view_rotate = R.anim.load_view_rotate;
    public static final int load_view_text_alpha_in = R.anim.load_view_text_alpha_in;
    public static final int load_view_text_alpha_out = R.anim.load_view_text_alpha_out;
}
