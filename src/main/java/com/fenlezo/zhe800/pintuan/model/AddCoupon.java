package com.fenlezo.zhe800.pintuan.model;

import java.util.List;

/** Answer of the group-buy coupon claim: success, or the error codes (20106, 20108, ...). */
public class AddCoupon extends BasePintuan {
    public List<String> codes;

    public List<String> getCodes() {
        return codes;
    }
}
