package unnamed;

/** The new-user coupon offered at the top of the cart. */
public class NewUserCoupon {
    public static class Coupon {
    }
}
