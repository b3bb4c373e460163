/*
 * Deal response that adds a list of SaleBeforeDealInfo, under result, to what BaseDealShop
 * carries; the list is stored as given and may be null.
 */
package com.fenlezo.zhe800.im.model.resp;

import com.fenlezo.zhe800.im.domain.SaleBeforeDealInfo;

import java.util.List;

public class DealResp extends BaseDealShop{

    public List<SaleBeforeDealInfo> result;

    public List<SaleBeforeDealInfo> getResult() {
        return result;
    }

    public void setResult(List<SaleBeforeDealInfo> result) {
        this.result = result;
    }
}
