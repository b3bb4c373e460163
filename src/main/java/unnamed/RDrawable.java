package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class RDrawable {
    public static final int app_net_no = R.drawable.app_net_no;
    public static final int app_pic_fail = R.drawable.app_pic_fail;
    public static final int app_server_error = R.drawable.app_server_error;
    public static final int usercenter_header_refresh = R.drawable.usercenter_header_refresh;
}
