/*
 * Pin deal response: the BasePinDeal status plus one SaleBeforePinTuanDealInfo product, which
 * stays null if the response did not set it.
 */
package com.fenlezo.zhe800.im.model.resp;

import com.fenlezo.zhe800.im.domain.SaleBeforePinTuanDealInfo;

public class PinDealResp extends BasePinDeal{
    public SaleBeforePinTuanDealInfo product;

    public SaleBeforePinTuanDealInfo getProduct() {
        return product;
    }

    public void setProduct(SaleBeforePinTuanDealInfo product) {
        this.product = product;
    }
}
