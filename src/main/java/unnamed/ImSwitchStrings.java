/*
 * Gathers nine string resource ids from the generated R.string class into one holder. The fields
 * are int ids, not text: code must resolve them through a Context or Resources, for example with
 * getString, which returns the text for the current locale, and an id removed from the resources
 * stops this class from compiling.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ImSwitchStrings {
    public static final int framework_im_switch_message = R.string.framework_im_switch_message;
    public static final int framework_im_switch_phone = R.string.framework_im_switch_phone;
    public static final int jd_jump_fail = R.string.jd_jump_fail;
    public static final int message_permission_rationale = R.string.message_permission_rationale;
    public static final int message_permission_rationale_to_setting = R.string.message_permission_rationale_to_setting;
    public static final int no_permission_concat_str = R.string.no_permission_concat_str;
    public static final int permission_btn_allow = R.string.permission_btn_allow;
    public static final int permission_btn_allow_setting = R.string.permission_btn_allow_setting;
    public static final int permission_rationale_phone_state_to_setting = R.string.permission_rationale_phone_state_to_setting;
}
