package com.fenlezo.tao800.models;

import com.fenlezo.tao800.utils.Tao800Util;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONObject;

public class Recharge implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;

	/** 唯一id */
	public String id;
	/** 充值名称 */
	public String name;
	/** 面值 */
	public String price;
	/** 副标题 */
	public String title;
	/** 折扣价格——实际支付价格 */
	public String activePrice;
	/** 接口规定的id */
	public String sellId;
	/** 描述 */
	public String desc;
	/** 移动 联通 电信 */
	public String operator;
	/** 电信渠道 */
	public String skuNum;

	/**
	 * Truncates the price: "12.50" counts as 12, and "0.5" counts as 0, which makes the object
	 * invalid, as does a missing price. Other text that is not numeric makes BigDecimal throw.
	 */
	public boolean isValid() {
		if (Tao800Util.isNull(activePrice)) {
			return false;
		}
		int price = new BigDecimal(activePrice).intValue();
		return (!Tao800Util.isNull(id) || !Tao800Util.isNull(sellId)) && price > 0;
	}

	/**
	 * Copies a subset into the argument and returns it. Price and title are not copied. With null,
	 * nothing is copied and this is returned.
	 */
	public Recharge copy(Recharge recharge) {
		if (recharge != null) {
			recharge.id = id;
			recharge.sellId = sellId;
			recharge.activePrice = activePrice;
			recharge.desc = desc;
			recharge.name = name;
			recharge.operator = operator;
			recharge.skuNum = skuNum;
			return recharge;
		}
		return this;
	}

	public Recharge(JSONObject jsonObject) {
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
		price = jsonObject.optString("price");
		title = jsonObject.optString("title");
		activePrice = jsonObject.optString("cur_price");
		sellId = jsonObject.optString("seller_id");
		desc = jsonObject.optString("desc");
		operator = jsonObject.optString("operator");
		skuNum = jsonObject.optString("sku_num");
	}

}
