package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder, grouped by type; each one is the value the resource build gives in R. */
public final class OrderR {
    public static final class id {
        public static final int order_more_ll = R.id.order_more_ll;
        public static final int view_bg = R.id.view_bg;
    }

    public static final class layout {
        public static final int order_layout_more = R.layout.order_layout_more;
    }
}
