/*
 * Shop response: adds one SaleBeforeShopInfo result to what BaseDealShop carries; it is stored as
 * given and null until set.
 */
package com.fenlezo.zhe800.im.model.resp;

import com.fenlezo.zhe800.im.domain.SaleBeforeShopInfo;

public class ShopResp extends BaseDealShop{

    public SaleBeforeShopInfo result;

    public SaleBeforeShopInfo getResult() {
        return result;
    }

    public void setResult(SaleBeforeShopInfo result) {
        this.result = result;
    }
}
