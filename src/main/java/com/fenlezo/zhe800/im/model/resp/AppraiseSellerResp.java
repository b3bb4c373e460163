package com.fenlezo.zhe800.im.model.resp;

/**
 * Answer of im/statistics/insertSellerComments: whether the seller evaluation was stored.
 */
public class AppraiseSellerResp extends BaseIM {

    public boolean data;

    public boolean isData() {
        return data;
    }
}
