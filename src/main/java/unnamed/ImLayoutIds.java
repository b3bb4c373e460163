package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ImLayoutIds {
    public static final int im_msg_order = R.layout.im_msg_order;
}
