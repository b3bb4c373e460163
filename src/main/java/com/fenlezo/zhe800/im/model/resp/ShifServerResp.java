package com.fenlezo.zhe800.im.model.resp;

/**
 * Answer of im/shift/shiftserverelation: status "success" when the user was moved to the new server.
 */
public class ShifServerResp extends BaseIM {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String status;

        public String getStatus() {
            return status;
        }
    }
}
