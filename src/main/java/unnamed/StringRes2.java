package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class StringRes2 {
    public static final int pintuan_discount_price = R.string.pintuan_discount_price;
    public static final int pintuan_list_product_sale_number = R.string.pintuan_list_product_sale_number;
    public static final int pintuan_product_price_list_product = R.string.pintuan_product_price_list_product;
}
