/*
 * Parses a lottery result in which awardType comes straight from "lotteryStatus" and the coupon
 * details come from the "couponInfo" child as flat fields. The nested AwardItem and NoAwardItem
 * parse their own strings but, unlike the similar classes in AwardData, never touch awardType, and
 * this constructor does not create them. awardType is static, so the last parse is what every
 * reader sees.
 */
package com.fenlezo.tao800.home.models.RedPacket;

import java.io.Serializable;

import unnamed.JsonResponse;

/**
 *
 * 领取到的数据
 *
 */
public class AwardData2 implements Serializable {
	public static final long serialVersionUID = -1122225541232232451L;
	// 有奖-平台优惠券
	public static final int AWARD_INVOKE_PLATFORM_TICKET = 0x00;
	// 特色馆优惠券
	public static final int AWARD_INVOKE_SUBJECT_TICKET = 0x01;
	// 商家优惠券
	public static final int AWARD_INVOKE_SHOP_TICKET = 0x02;
	// 无奖
	public static final int NOAWARD_INVOKE_URL = 0x06;

	// 红包类型，有奖的还是无奖的
	public static int awardType = -1;

	public String id = "";
	public String name = "";
	public String url = "";
	public String brandOrShopId = "";
	public String tipPic = "";
	public int type;
	public int couponType;
	public String price;
	public String fullPrice;
	public String discount;
	public int leftCount;

	public AwardData2() {
		awardType = -1;
	}

	/**
	 * A null ret returns before awardType is assigned, so the value from any earlier parse stays;
	 * only the no-argument constructor resets it to -1. If ret has no "couponInfo", only awardType
	 * and leftCount are set, and price, fullPrice and discount stay null because they have no
	 * initializer.
	 */
	public AwardData2(JsonResponse ret) {

		if (ret == null)
			return;

		// The second argument 1 is the fallback used when "lotteryStatus" is missing.
		awardType = ret.optInt("lotteryStatus", 1);
		leftCount = ret.optInt("leftCount");
		JsonResponse object = ret.optJSONObject("couponInfo");
		if (object == null)
			return;

		id = object.optString("couponId");
		type = object.optInt("type");
		price = object.optString("price");
		fullPrice = object.optString("fullPrice");
		name = object.optString("name");
		brandOrShopId = object.optString("brandOrShopId");
		url = object.optString("url");
		discount = object.optString("discount");
		// couponType falls back to -1 when missing, while type has no explicit fallback.
		couponType = object.optInt("couponType", -1);
	}

	public static class AwardItem {
		public int price;
		public String conditions;
		public String couponName;
		public String textColor;

		public AwardItem() {

		}

		/**
		 * Keys that are absent leave the matching fields at 0 or null, and nothing outside this
		 * object changes.
		 */
		public AwardItem(String boject) {

			JsonResponse object = new JsonResponse(boject);

			if (object.has("price")) {
				price = object.optInt("price");
			}

			if (object.has("conditions")) {
				conditions = object.optString("conditions");
			}

			if (object.has("coupon_name")) {
				couponName = object.optString("coupon_name");
			}

			if (object.has("text_color")) {
				textColor = object.optString("text_color");
			}
		}

	}

	public static class NoAwardItem {
		public String title;
		public String srcPic;
		public int price = -1;
		public String couponInfo = "";
		public String textColor = "";

		public NoAwardItem() {

		}

		/**
		 * Absent keys keep the initializers, so price stays -1 and couponInfo and textColor stay
		 * empty strings.
		 */
		public NoAwardItem(String boject) {

			JsonResponse object = new JsonResponse(boject);

			if (object.has("title")) {
				title = object.optString("title");
			}

			if (object.has("src_pic")) {
				srcPic = object.optString("src_pic");
			}

			if (object.has("price")) {
				price = object.optInt("price", -1);
			}

			if (object.has("coupon_Info")) {
				couponInfo = object.optString("coupon_Info");
			}

			if (object.has("text_color")) {
				textColor = object.optString("text_color");
			}

		}

	}

}
