/*
 * Gives the address screens' view ids as constants, each copied from the app's R class. Code can
 * refer to these ids through this class instead of R.
 */
package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class AddressId {
    /**
     * Each field is only an alias. Comparing a view id with it is the same as comparing with the
     * matching R.id field.
     */
    public static final int back_btn = R.id.back_btn;
    public static final int btn_add = R.id.btn_add;
    public static final int btn_address_delete = R.id.btn_address_delete;
    public static final int et_address_input = R.id.et_address_input;
    public static final int iv_err = R.id.iv_err;
    public static final int iv_no_address = R.id.iv_no_address;
    public static final int iv_nonet = R.id.iv_nonet;
    public static final int ll_loading = R.id.ll_loading;
    public static final int llayout_bottom = R.id.llayout_bottom;
    public static final int loading_view = R.id.loading_view;
    public static final int lv_address = R.id.lv_address;
    public static final int rl_center = R.id.rl_center;
    public static final int rl_loading_status = R.id.rl_loading_status;
    public static final int rlayout_address_title = R.id.rlayout_address_title;
    public static final int rv_address_suggest = R.id.rv_address_suggest;
    public static final int tv_edit_address = R.id.tv_edit_address;
}
