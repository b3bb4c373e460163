/*
 * Parses one red-packet lottery result from a JSON wrapper into an AwardData. tip_pic comes from
 * the top level and the other fields from its nested "object". Winning and losing details go into
 * the nested AwardItem and NoAwardItem, each built from a string form of its sub-object. Every
 * AwardData constructor resets the static awardType to -1, and the item constructors then
 * overwrite it, so it reflects only the most recent parse across all instances.
 */
package com.fenlezo.zhe800.common.models.RedPacket;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class AwardData implements Serializable {

	public static final long serialVersionUID = -1122225541232232451L;
	public String id = "";
	public int type;
	public String bgPic = "";
	public String schemeUrl = "";
	public String tipPic = "";
	public AwardItem awardItem;
	public NoAwardItem noAwardItem;
	public String zid = "";
	public int ptype;
	//奖品类型
	public static int awardType = -1;
	//有奖  平台券
	public static final int AWARD_INVOKE_PLLAFORM_TICKET = 1;
	//有奖 品牌券
	public static final int AWARD_INVOKE_SHOP_TICKET = 2;
	//有奖 专题
	public static final int AWARD_INVOKE_SUBJECT_TICKET = 3;
	//无奖  特卖
	public static final int NOAWARD_INVOKE_DEAL = 4;
	//无奖  专题
	public static final int NOAWARD_INVOKE_SUBJECT = 5;
	//无奖 URl
	public static final int NOAWARD_INVOKE_URL = 6;

	public AwardData() {
		awardType = -1;
	}

	public AwardData(JsonObjectWrapper jobj) {
		awardType = -1;
		if (jobj == null)
			return;
		tipPic = jobj.optString("tip_pic");
		
		JsonObjectWrapper object = jobj.optJSONObject("object");
		if (object == null)
			return;
		id = object.optString("id");
		type = object.optInt("type");
		bgPic = object.optString("bg_pic");
		schemeUrl = object.optString("scheme_url");
		// -1 marks a missing ptype.
		ptype = object.optInt("ptype", -1);
		zid = object.optString("zid");
		// award_item is parsed before noaward_item, so when both carry recognised keys awardType
		// ends as 1.
		if (object.has("award_item")) {
			awardItem = new AwardItem(object.optString("award_item"));
		}
		if (object.has("noaward_item")) {
			noAwardItem = new NoAwardItem(object.optString("noaward_item"));
		}
	}

	public static class NoAwardItem{
		public String title;
		public String srcPic;
		public int price=-1;
		public String couponInfo="";
		public String textColor="";

		public NoAwardItem() {
		}

		/**
		 * Each recognised key sets awardType to 1, even when its value is empty, and price stays
		 * -1 when missing. The key coupon_Info is matched with exactly that casing.
		 */
		public NoAwardItem(String jsonStr) {
			JsonObjectWrapper jobj = new JsonObjectWrapper(jsonStr);
			if (jobj.has("title")) {
				title = jobj.optString("title");
				awardType = 1;
			}
			if (jobj.has("src_pic")) {
				srcPic = jobj.optString("src_pic");
				awardType = 1;
			}
			if (jobj.has("price")) {
				price = jobj.optInt("price", -1);
				awardType = 1;
			}
			if (jobj.has("coupon_Info")) {
				couponInfo = jobj.optString("coupon_Info");
				awardType = 1;
			}
			if (jobj.has("text_color")) {
				textColor = jobj.optString("text_color");
				awardType = 1;
			}

		}
	}

	public static class AwardItem {
		public int price;
		// 使用条件
		public String conditions;
		// 优惠券
		public String couponName;
		public String textColor;

		public AwardItem() {
		}

		/**
		 * Sets awardType to 0 as soon as any recognised key is present. Fields whose keys are
		 * missing stay null or 0.
		 */
		public AwardItem(String jsonStr) {
			JsonObjectWrapper jobj = new JsonObjectWrapper(jsonStr);
			if (jobj.has("price")) {
				price = jobj.optInt("price");
				awardType = 0;
			}
			if (jobj.has("conditions")) {
				conditions = jobj.optString("conditions");
				awardType = 0;
			}
			if (jobj.has("coupon_name")) {
				couponName = jobj.optString("coupon_name");
				awardType = 0;
			}
			if (jobj.has("text_color")) {
				textColor = jobj.optString("text_color");
				awardType = 0;
			}

		}
	}
}
