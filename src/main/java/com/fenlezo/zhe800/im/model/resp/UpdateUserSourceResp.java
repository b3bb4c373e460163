package com.fenlezo.zhe800.im.model.resp;

/**
 * Answer of im/user/updateUserSource: whether where the user came from was stored.
 */
public class UpdateUserSourceResp extends BaseIM {

    public boolean data;

    public boolean isData() {
        return data;
    }
}
