package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class Drawables {
    public static final int app_data_null = R.drawable.app_data_null;
    public static final int app_net_no = R.drawable.app_net_no;
}
