package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class Layouts {
    public static final int detail_promise_dialog = R.layout.detail_promise_dialog;
    public static final int dialog_notification_user = R.layout.dialog_notification_user;
    public static final int im_dialog_back_not_chat = R.layout.im_dialog_back_not_chat;
    public static final int im_fragment_dialog_coupon = R.layout.im_fragment_dialog_coupon;
}
