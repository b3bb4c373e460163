/*
 * Copies a set of the app's R resource ids into constants grouped by type: one animation, two
 * colours, a group of view ids and two layouts. Each field is set from its R counterpart, so its
 * value always follows what the resource build assigns, and code can refer to these holders
 * instead of R directly.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class SignResources {
    public static final class anim {
        public static final int anim_bottom_out = R.anim.anim_bottom_out;
    }

    public static final class color {
        public static final int app_red_by_120 = R.color.app_red_by_120;
        public static final int deep_gray = R.color.deep_gray;
    }

    /**
     * The view ids belong to the sign select layouts: the back button, the score panels for
     * logged-in and logged-out users, the option grid and its item parts, and the clear, confirm
     * and score controls.
     */
    public static final class id {
        public static final int back_btn = R.id.back_btn;
        public static final int grid_select_item = R.id.grid_select_item;
        public static final int lay_enter_select = R.id.lay_enter_select;
        public static final int lay_score_login = R.id.lay_score_login;
        public static final int lay_score_not_login = R.id.lay_score_not_login;
        public static final int rbt_only_score = R.id.rbt_only_score;
        public static final int txt_select = R.id.txt_select;
        public static final int txt_select_item_title = R.id.txt_select_item_title;
        public static final int txt_sign_rank = R.id.txt_sign_rank;
        public static final int txt_sign_select_clear = R.id.txt_sign_select_clear;
        public static final int txt_sign_select_ok = R.id.txt_sign_select_ok;
        public static final int txt_sign_select_score = R.id.txt_sign_select_score;
        public static final int view_select_item_rank = R.id.view_select_item_rank;
        public static final int view_select_item_score = R.id.view_select_item_score;
        public static final int view_select_item_tag = R.id.view_select_item_tag;
    }

    public static final class layout {
        public static final int sign_activity_select = R.layout.sign_activity_select;
        public static final int sign_enter_select = R.layout.sign_enter_select;
    }
}
