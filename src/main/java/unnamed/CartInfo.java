package unnamed;

import java.util.Map;

/**
 * The cart service's state of the user's cart: its promotions and coupons by id.
 */
public class CartInfo {
    public Map<String, PromotionInfo> promotions;
    public Map<String, CouponInfo> coupons;
}
