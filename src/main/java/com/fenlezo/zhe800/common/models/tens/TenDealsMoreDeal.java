/*
 * More-deals entry parsed exactly like its base operation model.
 */
package com.fenlezo.zhe800.common.models.tens;

public class TenDealsMoreDeal extends TenDealsOperation {

    public TenDealsMoreDeal(Object obj) throws Exception {
        super(obj);
    }
}
