package unnamed;

import java.util.List;

/** The bottom bar's sums for the checked cart lines. */
public class CartAccount {
    public String totalPrice;
    public String couponText;
    public String shippingText;
    public int selectedCount;
    public List<SubDiscount> subDiscounts;

    /** One row of the discount tip: its name and amount. */
    public static class SubDiscount {
        public String name;
        public String money;
    }
}
