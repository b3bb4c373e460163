/*
 * Gathers string resource ids for callers outside R; each field equals the R.string field of the
 * same name, so the values follow any resource rebuild.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StringResourceIds4 {
    /**
     * app_net_crabs sits here while app_no_net_crabs lives in StringRes; they are separate R
     * entries with separate ids.
     */
    public static final int app_net_crabs = R.string.app_net_crabs;
    public static final int dialog_notice9 = R.string.dialog_notice9;
    public static final int empty_phone = R.string.empty_phone;
    public static final int faq_title = R.string.faq_title;
    /**
     * illegal_phone and regist_illegal_phone are two distinct R entries, so picking one here
     * chooses which text the user sees.
     */
    public static final int illegal_phone = R.string.illegal_phone;
    public static final int login_help = R.string.login_help;
    public static final int login_net_error = R.string.login_net_error;
    public static final int member_grade = R.string.member_grade;
    public static final int regist_get_verify_code_ok = R.string.regist_get_verify_code_ok;
    public static final int regist_illegal_phone = R.string.regist_illegal_phone;
    public static final int regist_setpwd_title = R.string.regist_setpwd_title;
    public static final int regist_title = R.string.regist_title;
    public static final int register_get_verification = R.string.register_get_verification;
    public static final int register_help = R.string.register_help;
    public static final int register_tip = R.string.register_tip;
    public static final int register_use_voc = R.string.register_use_voc;
    public static final int same_phone = R.string.same_phone;
    public static final int taobao_merged_tips = R.string.taobao_merged_tips;
    public static final int user_login_process = R.string.user_login_process;
}
