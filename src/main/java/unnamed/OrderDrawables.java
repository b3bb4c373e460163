package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class OrderDrawables {
    public static final int common_shop_icon = R.drawable.common_shop_icon;
    public static final int order_phone_chongzhi_icon = R.drawable.order_phone_chongzhi_icon;
    public static final int order_pintuan_shop_icon = R.drawable.order_pintuan_shop_icon;
}
