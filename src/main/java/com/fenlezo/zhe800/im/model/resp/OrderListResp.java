/*
 * Maps one page of the buyer's order list: data is a list of orders, each with its id, creation
 * time, state and products. The order and product beans declare Serializable themselves, so a
 * chosen order can be put into an Intent or a Bundle apart from the response.
 */
package com.fenlezo.zhe800.im.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of im/infoforwaiter/getBuyerOrderList: one page of the buyer's orders with the seller,
 * offered for sending in the chat.
 */
public class OrderListResp extends BaseIM {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * This is the only setter in the file; every other field is read through its getter or
     * directly.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String orderId;
        /**
         * createTime and orderState are kept as the raw text of the answer, and nothing here
         * parses them.
         */
        public String createTime;
        public String orderState;
        public List<OrderProductsBean> orderProducts;

        public String getOrderId() {
            return orderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderState() {
            return orderState;
        }

        public List<OrderProductsBean> getOrderProducts() {
            return orderProducts;
        }

        public static class OrderProductsBean implements Serializable {
            public String productName;
            public String productImageUrl;
            public String productPrice;

            public String getProductName() {
                return productName;
            }

            public String getProductImageUrl() {
                return productImageUrl;
            }

            public String getProductPrice() {
                return productPrice;
            }
        }
    }
}
