package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ImSwitchIds {
    public static final int allowBtn = R.id.allowBtn;
    public static final int anti_attack_webview = R.id.anti_attack_webview;
    public static final int cancelBtn = R.id.cancelBtn;
    public static final int et_first = R.id.et_first;
    public static final int iv_first = R.id.iv_first;
    public static final int iv_second = R.id.iv_second;
    public static final int iv_verify = R.id.iv_verify;
    public static final int msgTv = R.id.msgTv;
    public static final int pb_first = R.id.pb_first;
    public static final int rlt_third = R.id.rlt_third;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_ensure = R.id.tv_ensure;
}
