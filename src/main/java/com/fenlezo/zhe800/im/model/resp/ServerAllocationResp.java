package com.fenlezo.zhe800.im.model.resp;

import java.io.Serializable;

/**
 * Answer of im/allocation/servedallocationAndGetInfo: the allocation (status "success" with the
 * server jid, else the queue station: -1 nobody online, -2 not available, a positive value the
 * place in the queue) plus the allocated server's info as in getServerInfo.
 */
public class ServerAllocationResp extends BaseIM {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends ServerResp.DataBean {

        public ServedallocationInfoBean servedallocationInfo;

        public ServedallocationInfoBean getServedallocationInfo() {
            return servedallocationInfo;
        }

        public static class ServedallocationInfoBean implements Serializable {
            public String status;
            public String server;
            public int station;
            public boolean isInnerScope;
            /** Whether the shop's sellers are in working hours; null when the answer has no such field. */
            public Boolean waiterWorkTime;

            public String getStatus() {
                return status;
            }

            public String getServer() {
                return server;
            }

            public int getStation() {
                return station;
            }

            public boolean isIsInnerScope() {
                return isInnerScope;
            }

            public Boolean getWaiterWorkTime() {
                return waiterWorkTime;
            }
        }
    }
}
