/*
 * Maps the order-card answer onto nested beans: data holds the order id and its list of products,
 * and each product gives its name, image url and current price as text. Unlike the order-list
 * rows, these beans are not Serializable and carry no creation time or state.
 */
package com.fenlezo.zhe800.im.model.resp;

import java.util.List;

/**
 * Answer of im/infoforwaiter/getBuyerSimpleOrderInfo: an order with its products, shown as an
 * order card in the chat.
 */
public class OrderInfoResp extends BaseIM {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String orderId;
        public List<OrderProductsBean> orderProducts;

        public String getOrderId() {
            return orderId;
        }

        public List<OrderProductsBean> getOrderProducts() {
            return orderProducts;
        }

        public static class OrderProductsBean {
            public String productName;
            public String productImageUrl;
            /**
             * Here the field is named productCurPrice, while the order-list rows name it
             * productPrice.
             */
            public String productCurPrice;

            public String getProductName() {
                return productName;
            }

            public String getProductImageUrl() {
                return productImageUrl;
            }

            public String getProductCurPrice() {
                return productCurPrice;
            }
        }
    }
}
