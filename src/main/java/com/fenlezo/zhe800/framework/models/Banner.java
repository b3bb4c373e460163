/*
 * Banner holds one promotional or navigation entry built from a server JSON object. The JSON
 * constructor copies image URLs, navigation targets, category names and an optional list of child
 * topics into public fields. Callers compare type with the GO_ constants to decide where a tap
 * leads, and getDate reads a leading date-like prefix out of value. needAnalysis stores an index
 * string for analytics, and the other two constructors build partial banners that carry little or
 * no data.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.StringUtil;

public class Banner implements Serializable {
	public static final long serialVersionUID = -3166225077376326722L;

	public String id;
	public String title;
	
	public String detail;
	public String value;

    public String imgBigUrl;
    public String imgMiddleUrl;
    public String imgLittleUrl;
    public String imgMiddleUrlSquare;
    public String imgLittleUrlSquare;
    public String imgLargestUrl;
    public String imgLargestUrlSquare;
    public String imgUrlPromotion;
    public String imgPromotionSmallIcon;
    public String imgPromotionNormalIcon;
    public String imgPromotionBigIcon;
    public String bottom_saleout;
    public String show_saleout;
    public String image_category_android_url;
	public String imageRegistrationUrl;
	
	// web activity
	public int type;
	public int status;
	public String wapUrl;
	public String tagUrl;

    /**
     * Comma-separated banner types. The numbers match GO_URL, GO_WAP, GO_ACTION_TOPIC,
     * GO_TO_SHARE_UNLOCK_TIPIC and GO_TO_NOT_HIT.
     */
    public static final String BANNER_CLICK = "17,1,10,16,99";

	//分类
	public String category_name="";
	public String parent_url_name="";

    //每日一拼
    public int showModel;
    public String reMark;

    // 更新时间专题
    public List<TopicItem> mItemList;

	/**
	 * One child topic of a banner, holding a display title and a value. These are read from the
	 * entries of "child_topics".
	 */
	public static class TopicItem implements Serializable {
		public static final long serialVersionUID = -3166225077376326722L;

		public String title;
		public String value;
	}
	
	/**
	 * Reads fields from obj in a fixed order. Keys that are checked with has() leave their field
	 * unchanged when missing, so category_name and parent_url_name keep "" and the promotion icons
	 * stay null.
	 */
	public Banner(JsonObjectWrapper obj) {
		// common
		id = obj.optString("id");
		title = obj.optString("title");
		// The server key "banner_type" holds the target code that is compared with the GO_
		// constants.
		type = obj.optInt("banner_type");
		status = obj.optInt("status");

		
		wapUrl = obj.optString("wap_url");
		tagUrl = obj.optString("url_name");

		// banner
		value = obj.optString("value");
		detail = obj.optString("detail");
		imgBigUrl = obj.optString("image_big_android_url");
		imgLittleUrl = obj.optString("image_little_android_url");
		imgLittleUrlSquare=obj.optString("image_little_android_url2");
		imgMiddleUrl = obj.optString("image_middle_android_url");
		imgMiddleUrlSquare=obj.optString("image_middle_android_url2");
		imgLargestUrl = obj.optString("image_largest_android_url");
		imgLargestUrlSquare=obj.optString("image_largest_android_url2");
		imageRegistrationUrl = obj.optString("image_registration_android_url");
		
		//每日一拼
        showModel = obj.optInt("show_model");
        reMark = obj.optString("ext");
		
		// 推广图片地址 大中小
        if (obj.has("image_android_url")) {
            imgUrlPromotion = obj.optString("image_android_url");
        }

        if (obj.has("image_small_url")) {
            imgPromotionSmallIcon = obj.optString("image_small_url");
        }

        if (obj.has("image_middle_url")) {
            imgPromotionNormalIcon = obj.optString("image_middle_url");
        }
        if (obj.has("image_large_url")) {
            imgPromotionBigIcon = obj.optString("image_large_url");
        }

		// 分类图地址

		if (obj.has("image_category_android_url")) {
			image_category_android_url = obj.optString("image_category_android_url");
		}
        //每日一拼 和 更新时间
        if (obj.has("child_topics")) {
             JsonArrayWrapper jArray= obj.optJSONArray("child_topics");
             if (jArray!=null && jArray.length()>0){
                 mItemList = new ArrayList<>();
                 int tLength = jArray.length();
                 for (int i=0;i<tLength;i++){
                     TopicItem t = new TopicItem();
                     // getObjectOrEmpty is called twice for each index, once for each field. Each
                     // entry becomes one TopicItem, in array order.
                     t.title = jArray.getObjectOrEmpty(i).optString("title");
                     t.value = jArray.getObjectOrEmpty(i).optString("value");
                     mItemList.add(t);
                 }
             }
        }
		// Both sale-out flags come from the nested "deal_params" object and stay null when that
		// object is absent.
		if(obj.has("deal_params")){
           JsonObjectWrapper deal_params = obj.optJSONObject("deal_params");
            if(deal_params!=null){
                bottom_saleout=deal_params.optString("bottom_saleout");
                show_saleout=deal_params.optString("show_saleout");
            }
		}

        if(obj.has("category_name")){
            category_name=obj.optString("category_name");
        }

        if(obj.has("parent_url_name")){
            parent_url_name=obj.optString("parent_url_name");
        }

	}

    /**
     * Builds an image-only banner whose single set field is imgLargestUrl.
     */
    public Banner(String largestUrl) {
        imgLargestUrl = largestUrl;
    }

	public static final int GO_DEAL_WEB = 0;

	public static final int GO_WAP = 1;

	public static final int GO_CATEGORY = 2;

	public static final int GO_GIFT_DETAIL = 3;

	public static final int GO_EXCHANGE_DETAIL = 4;

	//签到
	public static final int GO_SIGN=5;
	
	// 礼品列表（充值，积分礼品，积分抵现金礼品）
	public static final int GO_GIFT_LIST = 6;

	public static final int GO_EXCHANGE_LIST = 7;
	
	public static final int GO_ZHE_CATEGORY = 8;

	public static final int GO_ZHE_DEALS = 9;
	
	public static final int GO_ACTION_TOPIC = 10;

	public static final int GO_KEYWORD_SEARCH = 11;

	//价格专题
	public static final int GO_PRICE_TOPIC = 12;

	//更新时间专题
	public static final int GO_UPDATE_TIME_TOPIC = 13;

    //新学校
    public static final int GO_SCHOOL = 14;

    //分享解锁
    public static final int GO_TO_SHARE_UNLOCK_TIPIC=16;

    //跳转到外链类型
	public static final int GO_URL = 17;

	//99 未命中,不跳转
	public static final int GO_TO_NOT_HIT = 99;

    //跳转到淘宝商城
    public static final int GO_TO_TAOBAO_SHANGCHENG_DEAL=17 ;

    //数据分析
    public String model_item_index ="";
    /**
     * Stores the analytics index for this banner, replacing any earlier value. It starts as "".
     */
    public void needAnalysis(String item_index){
        model_item_index =item_index;
    }

    public Banner() {}

    /**
     * Returns the first 10 characters of value, or of the part before the first comma. For
     * example, "abcdefghijkl,xyz" gives "abcdefghij". That part must have at least 10 characters,
     * or substring throws. When StringUtil reports value as null, "" is returned.
     */
    public String getDate(){
        if(!StringUtil.isNullString(value)){
            if(value.contains(",")){
                return value.split(",")[0].substring(0,10);
            }
            return value.substring(0,10);
        }
        return "";
    }
}
