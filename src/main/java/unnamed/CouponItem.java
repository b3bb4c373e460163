/*
 * Coupon data read from a JSON wrapper into two public string fields: a title text and a coupon
 * amount.
 */
package unnamed;

/**
 * Description: 优惠券的json信息
 */

public class CouponItem {
    public String copyWriter; // 标题文案
    public String couponAmount; //优惠的金额

    @Override
    public String toString() {
        return "CouponItem{" +
                "copyWriter='" + copyWriter + '\'' +
                ", couponAmount='" + couponAmount + '\'' +
                '}';
    }

    public CouponItem(JsonObjectWrapper info) {
        // A null wrapper leaves both fields null.
        if (null == info) {
            return;
        }
        try {
            // Each field is set only when its key is present, so a missing key leaves the field
            // null instead of holding optString's default.
            if (info.has("copyWriter")) {
                this.copyWriter = info.optString("copyWriter");
            }

            if (info.has("couponAmount")) {
                this.couponAmount = info.optString("couponAmount");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
