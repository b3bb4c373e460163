package com.fenlezo.zhe800.im.model.resp;

/**
 * Answer of im/allocation/changeSeller(ForOffline): status "success" with the new server jid, and
 * whether the shop's service is in working hours (absent when the new server is a seller).
 */
public class ChangeSellerResp extends BaseIM {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String status;
        public String server;
        public Boolean waiterWorkTime;

        public String getStatus() {
            return status;
        }

        public String getServer() {
            return server;
        }

        public Boolean isWaiterWorkTime() {
            return waiterWorkTime;
        }
    }
}
