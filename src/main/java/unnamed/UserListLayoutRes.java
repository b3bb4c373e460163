/*
 * Exposes layout ids from R.layout under the same names, in one final class of constants, so other
 * code can refer to them through this holder.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class UserListLayoutRes {
    /**
     * Each field is copied from R.layout when the class is initialised. Renaming or removing a
     * layout file breaks its matching line here at build time, and a new layout needs its own
     * line.
     */
    public static final int activity_ali_slide_block = R.layout.activity_ali_slide_block;
    public static final int activity_user_third_assosiate_activity = R.layout.activity_user_third_assosiate_activity;
    public static final int dialog_address_choose_item_for_user_setheader = R.layout.dialog_address_choose_item_for_user_setheader;
    public static final int dialog_phone_had_bound = R.layout.dialog_phone_had_bound;
    public static final int include_verify_code_btn = R.layout.include_verify_code_btn;
    public static final int layer_account_bind = R.layout.layer_account_bind;
    public static final int layer_h5_webview_fragment = R.layout.layer_h5_webview_fragment;
    public static final int layer_phone_modf = R.layout.layer_phone_modf;
    public static final int layer_pwd_init = R.layout.layer_pwd_init;
    public static final int layer_re_pwd = R.layout.layer_re_pwd;
    public static final int layer_regist3 = R.layout.layer_regist3;
    public static final int layer_user_4150 = R.layout.layer_user_4150;
    public static final int layer_user_activity = R.layout.layer_user_activity;
    public static final int layer_user_video = R.layout.layer_user_video;
    public static final int layer_user_video_ac = R.layout.layer_user_video_ac;
    public static final int layer_web_login = R.layout.layer_web_login;
    public static final int user_layer_login3 = R.layout.user_layer_login3;
    public static final int voice_code_layout = R.layout.voice_code_layout;
}
