/*
 * Gift order model parsed from one order JSON object. Top-level fields are read with opt methods,
 * which fall back to empty strings, 0 or false. The nested topics, deal, deal image_url and addr
 * objects are fetched with getJSONObject, so the constructor throws JSONException if any of them
 * is absent or not an object. The int constants name order status values, and the no-argument
 * constructor leaves every field null, 0 or false.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftOrders implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;
	// 订单状态
	// 等待支付
	public static final int WAIT_PAY = -1;
	// 待发货
	public static final int WAIT_POST = 0;
	// 已发货
	public static final int HAS_POST = 1;
	// 成功业务关闭
	public static final int BUSINESS_SUCCESS = 3;
	// 业务关闭-取消(未收到产品)
	public static final int BUSINESS_CANCEL = 4;
	// 业务关闭
	public static final int BUSINESS_CLOSE = 5;
	// 订单确认
	public static final int ORDER_CONFIRM = 6;
	public String id;
	public String no;
	// 售价
	public int price;
	// 原价
	public int originPrice;
	public String title;
	public String score;
	public int oversold;
	public String url_name;
	// 订单时间
	public String created_at;
	// 订单更新时间
	public String updated_at;
	// 发货时间
	public String shipped_at;
	public int shipped_status;
	public String courier_no;
	public String courier_name;
	public String courier_name_no;
	public String user_id;
	public String user_name;
	public String topics_url;
	public String topics_create_url;
	public Address address;

	public String image;
	// sku
	public String sku_attr;
	// 是否是惠赚
	public boolean isCashOrder;
	// 爱心大使跳转
	public int memo;
	// 订单程序用于显示 ，订单显示状态
	public int showed_status;
	// cateId
	public int cate_id;

	public String image_url_small;
	public String image_url_big;
	public String image_url_normal;

	// 积分淘宝
	public String tao_jifen_deal_id;

	/**
	 * Nested objects are read in the order topics, deal, image_url, addr; a failure on any of them
	 * aborts the constructor, so no partly filled instance reaches the caller.
	 */
	public GiftOrders(JSONObject subJsonObject) throws JSONException {
		id = subJsonObject.optString("id");
		memo = subJsonObject.optInt("memo");
		no = subJsonObject.optString("no");
		oversold = subJsonObject.optInt("oversold");
		shipped_status = subJsonObject.optInt("shipped_status");
		// 订单程序用于显示 ，订单显示状态
		showed_status = subJsonObject.optInt("showed_status");
		score = subJsonObject.optString("score");
		updated_at = subJsonObject.optString("updated_at");
		created_at = subJsonObject.optString("created_at");
		user_id = subJsonObject.optString("user_id");
		user_name = subJsonObject.optString("user_name");
		courier_no = subJsonObject.optString("courier_no");
		courier_name = subJsonObject.optString("courier_name");
		courier_name_no = subJsonObject.optString("courier_name_no");
		shipped_at = subJsonObject.optString("shipped_at");
		// 特权订单
		isCashOrder = subJsonObject.optBoolean("cash_order");

		JSONObject obj_topics = subJsonObject.getJSONObject("topics");
		topics_url = obj_topics.optString("url");
		topics_create_url = obj_topics.optString("create_url");

		JSONObject object_deal = subJsonObject.getJSONObject("deal");
		// 单独显示url
		url_name = object_deal.optString("url_name");
		title = object_deal.optString("title");
		// price and originPrice come from the deal's price and list_price as ints; optInt gives 0
		// when a key is absent or cannot be read as a number.
		price = object_deal.optInt("price");
		cate_id = object_deal.optInt("cate_id");
		originPrice = object_deal.optInt("list_price");

		// image url
		JSONObject imageObj = object_deal.getJSONObject("image_url");
		image_url_small = imageObj.optString("small");
		image_url_big = imageObj.optString("big");
		image_url_normal = imageObj.optString("normal");
		// sku_attr and tao_jifen_deal_id are read from the order object itself, not from deal.
		sku_attr = subJsonObject.optString("sku_attr");

		// 积分淘
		tao_jifen_deal_id = subJsonObject.optString("tao_jifen_deal_id");
		// 收货地址
		JSONObject address_object = subJsonObject.getJSONObject("addr");
		// An Address is attached on every successful parse, holding the four addr strings with
		// empty-string fallbacks.
		address = new Address();
		address.consignee_name = address_object.optString("consignee_name");
		address.info = address_object.optString("info");
		address.phone_number = address_object.optString("phone_number");
		address.telephone = address_object.optString("telephone");
	}

	public GiftOrders() {
	}

	public static class Address implements Serializable {

		public String consignee_name;
		public String phone_number;
		public String info;
		public String telephone;
	}

}
