package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ImIds {
    public static final int tv_message_send_error_cancel = R.id.tv_message_send_error_cancel;
    public static final int tv_message_send_error_ok = R.id.tv_message_send_error_ok;
}
