package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/**
 * The group-buy home's popup: an image that opens a link (types 1-3) or claims coupons (type 4,
 * then shows image_ret and, unless return_index is 1, opens the link).
 */
public class Popup extends BasePintuan {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        public String image;
        public String image_ret;
        public String link;
        public int type;
        public String coupon_ids;
        public int return_index;
        public boolean has_get_coupon;

        public String getImage() {
            return image;
        }

        public String getImage_ret() {
            return image_ret;
        }

        public String getLink() {
            return link;
        }

        public int getType() {
            return type;
        }

        public String getCoupon_ids() {
            return coupon_ids;
        }

        public int getReturn_index() {
            return return_index;
        }

        public boolean isHas_get_coupon() {
            return has_get_coupon;
        }

        public void setHas_get_coupon(boolean has_get_coupon) {
            this.has_get_coupon = has_get_coupon;
        }
    }
}
