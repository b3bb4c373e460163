package com.fenlezo.zhe800.im.model.resp;

/**
 * Envelope of the deal-card and shop-card answers (shop_n_api/wl/im/deals, /sellers): status 200
 * on success.
 */
public class BaseDealShop {
    public final static int SUS_CODE = 200;

    public int status;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return SUS_CODE == status;
    }
}
