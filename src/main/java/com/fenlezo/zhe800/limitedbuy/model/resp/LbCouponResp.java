/*
 * Response wrapper whose coupons field getCoupons returns as it is, so callers must handle null
 * when no list was set.
 */
package com.fenlezo.zhe800.limitedbuy.model.resp;

import com.fenlezo.zhe800.limitedbuy.model.LBCouponInfo;
import com.fenlezo.zhe800.limitedbuy.model.NewBaseLb;

import java.util.List;

/**
 * The coupons of a flash-sale session (na/session_coupons).
 */
public class LbCouponResp extends NewBaseLb {
    public List<LBCouponInfo> coupons;

    public List<LBCouponInfo> getCoupons() {
        return coupons;
    }
}
