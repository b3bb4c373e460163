package com.fenlezo.zhe800.im.model.resp;

/**
 * Answer of im/statistics/insertUserComments: whether the service evaluation was stored.
 */
public class AppraiseServiceResp extends BaseIM {

    public boolean data;

    public boolean isData() {
        return data;
    }
}
