/*
 * Holds one order read from JSON: identifiers, times, state, prices, product, receiver and express
 * fields, plus an optional list of SKU descriptions. It has two parsing constructors. One takes a
 * JSONObject directly. The other turns a wrapper's contents back into text and parses that again
 * through the first.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Serializable {
	
	/**
	 * Status codes as plain ints: unpaid 1, unshipped 2, shipped 3, success 5, cancelled 6, closed
	 * 7, and paying 0x63, which is 99.
	 */
	public static final int ORDER_STATUS_UNPAY = 1 << 0;
	public static final int ORDER_STATUS_UNSHIP = 1 << 1;
	public static final int ORDER_STATUS_HASSHIP = 1 << 1 | 1 << 0;
	public static final int ORDER_STATUS_SUCCESS = 1 << 2 | 1 << 0;
	public static final int ORDER_STATUS_CANCEL = 1 << 2 | 1 << 1;
	public static final int ORDER_STATUS_CLOSE = 1 << 2 | 1 << 1 | 1 << 0;
	public static final int ORDER_STATUS_PAYING = 0x0063;
	
	/** 商品sku信息 */
	public List<SkuDesc> skuDescList; 
	/** 订单id */
	public String orderId;
	/** 创建时间 */
	public String createTime; 
	/** 取消时间 */
	public String cancelTime;
	/** 状态 */
	public int orderState;
	/** 状态描述 */
	public String stateDesc;
	/** 总价*/
	public int amount;
	/** 总积分 */
	public int score;
	/** 购买数量 */
	public int count;
	/** 商品售价 */
	public int curPrice;
	/** 商品积分价格 */
	public int curScore;
	/** 商品名称 */
	public String productName; 
	/** 照片url */
	public String imagesUrl; 
	/** 收货人 */
	public String receiverName; 
	/** 电话 */
	public String receiverMobile; 
	/** 收货地址 */
	public String receiverAddress;
	/** 邮费 */
	public String postage; 
	/** 卖家QQ */
	public String sellerQq; 
	/** 物流id */
	public String expressId; 
	/** 物流单号 */	
	public String expressNo; 
	/** 发货快递公司 */
	public String expressName;	
	/** 物品id */
	public String productId;

	public Order() {
	}

	/** For the built list loader, which hands each item on as a JsonObjectWrapper. */
	public Order(unnamed.JsonObjectWrapper object) throws JSONException {
		// The wrapped value is converted to text and reparsed, so invalid text throws
		// JSONException to the caller, unlike in the JSONObject constructor.
		this(new JSONObject(object.job.toString()));
	}

	/**
	 * Every plain field uses optString or optInt, so a missing key gives empty text or 0 rather
	 * than an error.
	 */
	public Order(JSONObject jsonObject) {
		try {
			orderId = jsonObject.optString("orderId");
			createTime = jsonObject.optString("createTime");
			cancelTime = jsonObject.optString("cancelTime");
			orderState = jsonObject.optInt("orderState");
			stateDesc = jsonObject.optString("stateDesc");
			amount = jsonObject.optInt("amount");
			score = jsonObject.optInt("score");
			count = jsonObject.optInt("count");
			curPrice = jsonObject.optInt("curPrice");
			curScore = jsonObject.optInt("curScore");
			productName = jsonObject.optString("productName");
			imagesUrl = jsonObject.optString("imagesUrl");
			receiverName = jsonObject.optString("receiverName");
			receiverMobile = jsonObject.optString("receiverMobile");
			receiverAddress = jsonObject.optString("receiverAddress");
			postage = jsonObject.optString("postage");
			sellerQq = jsonObject.optString("sellerQq");
			expressId = jsonObject.optString("expressId");
			expressNo = jsonObject.optString("expressNo");
			expressName = jsonObject.optString("expressName");
			productId = jsonObject.optString("productId");
			
			// If skuDesc exists but is not an array, getJSONArray throws; the catch below prints
			// it, skuDescList stays null, and every field read above keeps its value. Without the
			// key, skuDescList is also null.
			if (jsonObject.has("skuDesc")) {
				skuDescList = SkuDesc.getSkuDescList(jsonObject.getJSONArray("skuDesc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
