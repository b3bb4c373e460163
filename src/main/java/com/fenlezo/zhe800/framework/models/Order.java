/*
 * Serializable order record parsed from a JSON object through the opt accessors, with status code
 * constants for orderState. Sku descriptions are handed to SkuDesc.getSkuDescList. Amount, score,
 * count and prices are ints, while postage is kept as a string.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonObjectWrapper;

public class Order implements Serializable {
    /**
     * Status codes expected in orderState. The values skip 4, and 99 stands apart from the rest.
     */
    public static final int ORDER_STATUS_UNPAY = 1;
    public static final int ORDER_STATUS_UNSHIP = 2;
    public static final int ORDER_STATUS_HASSHIP = 3;
    public static final int ORDER_STATUS_SUCCESS = 5;
    public static final int ORDER_STATUS_CANCEL = 6;
    public static final int ORDER_STATUS_CLOSE = 7;
    public static final int ORDER_STATUS_PAYING = 99;//支付中

    public String orderId;//订单id
    public String createTime;//订单创建时间
    public String cancelTime;//订单取消时间
    public int orderState;//订单状态
    public String stateDesc;//状态描述
    public int amount;//消费金额
    public int score;//消费积分
    public int count;//购买数量
    public int curPrice;//当前价格
    public int curScore;//当前积分数
    public String productName;//商品名称
    public String imagesUrl;//商品图片Url
    public String receiverName;//姓名
    public String receiverMobile;  //手机号码

    public String receiverAddress;//地址
    public String postage;//运费
    public String sellerQq;//商户QQ
    public String expressId;//物流id
    public String expressNo;//快递单号
    public String expressName;//快递单位

    public String productId;
	
	public List<SkuDesc> skuDescList;
    
    /**
     * Each field is read under a camelCase key of the same name. An exception stops parsing at
     * that point and is only printed. Fields read before it keep their values, later fields keep
     * their defaults, and the partly filled order is still constructed.
     */
    public Order(JsonObjectWrapper inner) {
        try {
            orderId = inner.optString("orderId");
            createTime = inner.optString("createTime");
            cancelTime = inner.optString("cancelTime");
            orderState = inner.optInt("orderState");
            stateDesc = inner.optString("stateDesc");
            amount = inner.optInt("amount");
            score = inner.optInt("score");
            count = inner.optInt("count");
            curPrice = inner.optInt("curPrice");
            curScore = inner.optInt("curScore");
            productName = inner.optString("productName");
            imagesUrl = inner.optString("imagesUrl");
            receiverName = inner.optString("receiverName");
            receiverMobile = inner.optString("receiverMobile");
            receiverAddress = inner.optString("receiverAddress");
            postage = inner.optString("postage");
            sellerQq = inner.optString("sellerQq");
            expressId = inner.optString("expressId");
            expressNo = inner.optString("expressNo");
            expressName = inner.optString("expressName");
            productId = inner.optString("productId");
			// skuDescList stays null when the key is absent. It can also be null when
			// getSkuDescList receives a null array or fails while reading.
			if (inner.has("skuDesc")) {
				skuDescList = SkuDesc.getSkuDescList(inner.getJSONArray("skuDesc"));
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Order() {
    }
}
