package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ImLayouts {
    public static final int im_layout_message_send_error = R.layout.im_layout_message_send_error;
}
