/*
 * Gathers the view ids used in this code under one holder; each field copies the R.id field of the
 * same name and the class adds no logic of its own.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class RId {
    /**
     * The right-hand sides are checked at compile time, so renaming or removing one of these ids
     * in the resources fails the build here rather than at runtime.
     */
    public static final int captcha_dialog_cancel_btn = R.id.captcha_dialog_cancel_btn;
    public static final int captcha_dialog_confirm_btn = R.id.captcha_dialog_confirm_btn;
    public static final int clean_captcha_img = R.id.clean_captcha_img;
    public static final int et_captcha = R.id.et_captcha;
    public static final int img_captcha = R.id.img_captcha;
    public static final int img_captcha_dialog_content = R.id.img_captcha_dialog_content;
    public static final int layout_refresh = R.id.layout_refresh;
    public static final int load_failure_txt_1 = R.id.load_failure_txt_1;
    public static final int load_failure_txt_2 = R.id.load_failure_txt_2;
    public static final int progress_bar_captcha = R.id.progress_bar_captcha;
    /**
     * The fields run in alphabetical order of their names; keeping that order when adding one
     * makes a duplicate entry easy to spot.
     */
    public static final int tao_home_fragment_bg = R.id.tao_home_fragment_bg;
    public static final int tao_home_fragment_bg_parent = R.id.tao_home_fragment_bg_parent;
    public static final int tao_home_fragment_layer = R.id.tao_home_fragment_layer;
    public static final int tao_loading_layout = R.id.tao_loading_layout;
    public static final int tao_loading_view = R.id.tao_loading_view;
    public static final int tao_no_data_net = R.id.tao_no_data_net;
    public static final int tao_no_layout = R.id.tao_no_layout;
    public static final int tao_tag_fragment_float_controller = R.id.tao_tag_fragment_float_controller;
    public static final int tao_tag_fragment_layer = R.id.tao_tag_fragment_layer;
    public static final int tao_tag_fragment_load_parent = R.id.tao_tag_fragment_load_parent;
    public static final int tao_tag_fragment_pullrefreshrecyclerview = R.id.tao_tag_fragment_pullrefreshrecyclerview;
}
