/*
 * Maps the JSON answer to taking a platform coupon. result.code tells whether the coupon was
 * taken, and when it was refused, failDescList carries one code and one text per reason. The
 * shop-coupon answer reuses this shape by extending the class.
 */
package com.fenlezo.zhe800.im.model.resp;

import java.util.List;

/**
 * Answer of h5/api/coupons/addcoupontouser (taking a platform coupon): code 0 taken, 1 refused with the reasons' codes.
 */
public class CouponPlatformGetResp {

    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public int code;
        public List<FailDescListBean> failDescList;

        public int getCode() {
            return code;
        }

        public List<FailDescListBean> getFailDescList() {
            return failDescList;
        }

        public static class FailDescListBean {
            /**
             * failCode is a String, not an int, so compare it as text.
             */
            public String failCode;
            public String failDesc;

            public String getFailCode() {
                return failCode;
            }

            public String getFailDesc() {
                return failDesc;
            }
        }
    }
}
