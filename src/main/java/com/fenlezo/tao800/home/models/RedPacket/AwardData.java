/*
 * Parses a claimed red-packet response into flat fields and an optional award or no-award item,
 * and records which kind was found in the static awardType. The constructor reads tip_pic from the
 * outer response and the remaining fields from its "object" child. It hands the raw "award_item"
 * and "noaward_item" strings to the nested item classes, which parse them again and set awardType
 * as a side effect. Because awardType is static, every instance shares it and the latest
 * construction decides its value, so read it right after constructing.
 */
package com.fenlezo.tao800.home.models.RedPacket;

import java.io.Serializable;

import unnamed.JsonResponse;

/**
 *
 * 领取到的数据
 *
 */
public class AwardData implements Serializable {
	public static final long serialVersionUID = -1122225541232232451L;
	// 有奖品
	public static final int AWARD_INVOKE_PLLAFORM_TICKET = 0x01;
	// 有奖跳转到商品
	public static final int AWARD_INVOKE_SHOP_TICKET = 0x02;
	// 有奖跳转到活动
	public static final int AWARD_INVOKE_SUBJECT_TICKET = 0x03;
	// 无奖跳转到商品
	public static final int NOAWARD_INVOKE_DEAL = 0x04;
	// 无奖跳转到活动
	public static final int NOAWARD_INVOKE_SUBJECT = 0x05;
	// 无奖跳转到h5
	public static final int NOAWARD_INVOKE_URL = 0x06;

	// 红包类型，有奖的还是无奖的
	public static int awardType = -1;

	public String id = "";
	public String zid = "";
	public int type;

	public String bgPic = "";
	public String schemeUrl = "";
	public int ptype;

	public AwardItem awardItem;
	public NoAwardItem noAwardItem;
	public String tipPic = "";

	/**
	 * Even with no data parsed, this resets the shared awardType to -1, so creating an empty
	 * instance clears whatever an earlier parse left there.
	 */
	public AwardData() {
		awardType = -1;
	}

	/**
	 * A null ret leaves every field at its initializer and both items null. A ret without "object"
	 * sets only tipPic.
	 */
	public AwardData(JsonResponse ret) {
		awardType = -1;

		if (ret == null)
			return;

		tipPic = ret.optString("tip_pic");
		JsonResponse object = ret.optJSONObject("object");
		if (object == null)
			return;

		// awardType is static, and it is reset at the start of every parse, so a response without
		// "object" leaves it at -1. The item parsers below then set it: AwardItem sets 0 and
		// NoAwardItem sets AWARD_INVOKE_PLLAFORM_TICKET (1). noaward_item is parsed second, so it
		// wins when both keys exist.
		awardType = -1;
		id = object.optString("id");
		type = object.optInt("type");
		bgPic = object.optString("bg_pic");
		schemeUrl = object.optString("scheme_url");
		// The second argument -1 is the fallback for a missing "ptype".
		ptype = object.optInt("ptype", -1);
		zid = object.optString("zid");

		if (object.has("award_item")) {
			// The item is passed on as a string and parsed a second time inside AwardItem, not
			// read as a nested object.
			awardItem = new AwardItem(object.optString("award_item"));
		}

		if (object.has("noaward_item")) {
			noAwardItem = new NoAwardItem(object.optString("noaward_item"));
		}

	}

	/**
	 * 翻开的红包
	 *
	 *
	 */
	public static class AwardItem {
		public int price;
		public String conditions;
		public String couponName;
		public String textColor;

		public AwardItem() {

		}

		/**
		 * Each of the four keys that is present sets awardType to 0, so a single matching key is
		 * enough. An item with none of them leaves awardType as it was and the fields at 0 or
		 * null.
		 */
		public AwardItem(String boject) {

			JsonResponse object = new JsonResponse(boject);

			if (object.has("price")) {
				price = object.optInt("price");
				awardType = 0;
			}

			if (object.has("conditions")) {
				conditions = object.optString("conditions");
				awardType = 0;
			}

			if (object.has("coupon_name")) {
				couponName = object.optString("coupon_name");
				awardType = 0;
			}

			if (object.has("text_color")) {
				textColor = object.optString("text_color");
				awardType = 0;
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
		 * Any of the five keys sets awardType to AWARD_INVOKE_PLLAFORM_TICKET. The key
		 * "coupon_Info" is matched with its mixed case exactly as written.
		 */
		public NoAwardItem(String boject) {

			JsonResponse object = new JsonResponse(boject);

			if (object.has("title")) {
				title = object.optString("title");
				awardType = AWARD_INVOKE_PLLAFORM_TICKET;
			}

			if (object.has("src_pic")) {
				srcPic = object.optString("src_pic");
				awardType = AWARD_INVOKE_PLLAFORM_TICKET;
			}

			if (object.has("price")) {
				// The -1 fallback matches the field's initializer, so price reads -1 whether the
				// key is missing or its value is unusable.
				price = object.optInt("price", -1);
				awardType = AWARD_INVOKE_PLLAFORM_TICKET;
			}

			if (object.has("coupon_Info")) {
				couponInfo = object.optString("coupon_Info");
				awardType = AWARD_INVOKE_PLLAFORM_TICKET;
			}

			if (object.has("text_color")) {
				textColor = object.optString("text_color");
				awardType = AWARD_INVOKE_PLLAFORM_TICKET;
			}

		}

	}

}
