package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class ImViewIds {
    public static final int iv_order_img = R.id.iv_order_img;
    public static final int tv_order_date = R.id.tv_order_date;
    public static final int tv_order_goods = R.id.tv_order_goods;
    public static final int tv_order_price = R.id.tv_order_price;
    public static final int tv_order_status = R.id.tv_order_status;
    public static final int tv_order_title = R.id.tv_order_title;
}
