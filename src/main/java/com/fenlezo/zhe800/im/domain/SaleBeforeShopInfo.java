package com.fenlezo.zhe800.im.domain;

/**
 * A shop of a pre-sale chat (shop_n_api/wl/im/sellers "result"): its seller id, name, and the IM
 * accounts of its sellers and of its pre-sale service.
 */
public class SaleBeforeShopInfo {
    public String seller_id;
    public String nickname;
    public String account_im;
    public String pre_sale_im;

    public String getSeller_id() {
        return seller_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAccount_im() {
        return account_im;
    }

    public String getPre_sale_im() {
        return pre_sale_im;
    }
}
