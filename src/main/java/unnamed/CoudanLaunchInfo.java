package unnamed;

import java.util.List;

/**
 * What the cart hands the add-on screen: list type and id, shop, product, cart type, the lines
 * already added, and the promotion (a coupon or a discount) it is for.
 */
public class CoudanLaunchInfo {
    public int type;
    public String id;
    public String shopId = "";
    public String zid = "";
    public int cartType;
    public List<CartItem> addedItems;
    public String couponText = "";
    public String promoId = "";
    public CouponInfo coupon;
    public Discount discount;

    public static class Discount {
        public String value;
    }

    public String getShopId() {
        return shopId;
    }

    public String getZid() {
        return zid;
    }

    public int getCartType() {
        return cartType;
    }

    public String getCoupon() {
        return couponText;
    }

    public String getPromoId() {
        return promoId;
    }
}
