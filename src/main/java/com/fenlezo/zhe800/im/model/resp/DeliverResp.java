package com.fenlezo.zhe800.im.model.resp;

/**
 * Answer of seller/im/infoforwaiter/getDeliverInfo: within how many hours the product ships, and
 * the shop's own wording of it.
 */
public class DeliverResp extends BaseIM {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int deliverTime;
        public String deliverDesc;

        public int getDeliverTime() {
            return deliverTime;
        }

        public String getDeliverDesc() {
            return deliverDesc;
        }
    }
}
