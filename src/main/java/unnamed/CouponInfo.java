package unnamed;

/**
 * A coupon of the cart, with its text.
 */
public class CouponInfo {
    public String description;
}
