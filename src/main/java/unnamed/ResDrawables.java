/*
 * Mirrors ten drawable ids from R.drawable under the same names, so callers can refer to them
 * through this class instead of R.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ResDrawables {
    public static final int icon_shopping_cart = R.drawable.icon_shopping_cart;
    /**
     * The six user-center entries differ only in the digit after z, from 0 to 5, and each maps to
     * the R.drawable field of the same name.
     */
    public static final int new_z0_user_center = R.drawable.new_z0_user_center;
    public static final int new_z1_user_center = R.drawable.new_z1_user_center;
    public static final int new_z2_user_center = R.drawable.new_z2_user_center;
    public static final int new_z3_user_center = R.drawable.new_z3_user_center;
    public static final int new_z4_user_center = R.drawable.new_z4_user_center;
    public static final int new_z5_user_center = R.drawable.new_z5_user_center;
    public static final int user_function_complant_new = R.drawable.user_function_complant_new;
    public static final int user_function_dianxin_new = R.drawable.user_function_dianxin_new;
    public static final int user_function_nps_new = R.drawable.user_function_nps_new;
}
