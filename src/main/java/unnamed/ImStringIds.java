package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ImStringIds {
    public static final int im_order_date = R.string.im_order_date;
    public static final int im_order_goods = R.string.im_order_goods;
    public static final int im_unit_rmb = R.string.im_unit_rmb;
}
