/*
 * Describes one push message parsed from a JSON string. It carries a type, a payload, texts,
 * images and a display window given as start and end milliseconds. It is Parcelable: writeToParcel
 * and the Parcel constructor move the same fields in the same order, and CREATOR rebuilds it from
 * them. isNow, isRest and isExpired compare the current clock with the window. setId keeps only
 * the part of an id before the first '#', and getUniqueId joins it back with the message time.
 */
package com.fenlezo.tao800.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage implements Parcelable{

    /**
     * Type strings that may arrive in the type key of a push.
     */
    public static final String TYPE_DEAL = "deal";//商品详情
    public static final String TYPE_BRAND = "brands-list";//品牌列表
    public static final String TYPE_TOPIC = "banner-topic";//专场详情
    public static final String TYPE_INDEX = "index";//首页
    public static final String TYPE_MY_COUPON = "mycoupon";//我的优惠券
    public static final String TYPE_MY_FAVORITES = "myfavorites";//我的收藏
    public static final String TYPE_TADAY_CATEGORY = "tao800class";//今日淘800
    public static final String TYPE_SIGN = "sign-in";//签到
    public static final String TYPE_DEAL_LOCK = "banner-unlock-topic";//解锁专场
    public static final String TYPE_URL = "url";//url整地址
    public static final String TYPE_ZERO_LOTTERY = "zero-lottery";//领取0秒抽奖码
    public static final String TYPE_BANNER_ID = "bannerid";//banner id
    public static final String TYPE_IM_NEW_MESSAGE = "im-msgcenter";//im消息推送
    public static final String TYPE_ZHI_CATEGORY = "guang-class";//值分类首页
    public static final String TYPE_ORDER_DETAIL = "market-order-detail";  //订单详情
    public static final String TYPE_EVERYDAY_TEN = "dailyten";  //每日十件

    public String data;// 数据根据不同type有不同的格式
    public String type;// 类型
    public String category_name = "";
    public String parent_url_name = "";
    public String topic_img_url = "";
    /**
     * Private so that ids from JSON pass through setId; the Parcel constructor assigns it
     * directly.
     */
    private String id;// id
    public long dateTime;// message的时间
    public String title;// 标题
    public String message;// 消息公告内容
    public String detail;
    /** 展示模式 */
    public int showModel;
    public String imageUrl;
    public long startTime;
    public long endTime;
    public String bgcolor;// 消息公告的背景颜色
    public String pushImage;
    public String bannerId;

    public PushMessage() {

    }

    /**
     * Throws JSONException when the text is not a JSON object; missing keys give empty text or 0,
     * and the three times go through DateUtil.getTimeMillis.
     */
    public PushMessage(String pushMessage) throws JSONException{
        JSONObject jsonObject=new JSONObject(pushMessage);
        type=jsonObject.optString("type");
        setId(jsonObject.optString("id"));
        data=jsonObject.optString("data");
        title=jsonObject.optString("title");
        imageUrl=jsonObject.optString("imgurl");
        showModel=jsonObject.optInt("show_model");
        detail=jsonObject.optString("say");
        pushImage=jsonObject.optString("push_image");
        startTime = DateUtil.getTimeMillis(jsonObject.optString("begin_time"));
        endTime = DateUtil.getTimeMillis(jsonObject.optString("end_time"));
        dateTime = DateUtil.getTimeMillis(jsonObject.optString("datetime"));
        bgcolor = jsonObject.optString("message_color");
        bannerId = jsonObject.optString("bannerid");
        // These three keep their empty defaults when the keys are absent, so after this
        // constructor they are not null.
        if (jsonObject.has("category_name")){
        	category_name = jsonObject.optString("category_name");
        }
        if (jsonObject.has("parent_url_name")){
        	parent_url_name = jsonObject.optString("parent_url_name");
        }
        // image_topic_url wins when both keys exist; topic_img_url is only a fallback.
        if (jsonObject.has("image_topic_url")){
        	topic_img_url = jsonObject.optString("image_topic_url");
        } else if (jsonObject.has("topic_img_url")){
        	topic_img_url = jsonObject.optString("topic_img_url");
        }
        
    }
    
    /**
     * Reads must follow writeToParcel's order exactly, from id first to topic_img_url last.
     * Swapping two strings would silently exchange their values. Mixing up a long and a string
     * shifts every later read.
     */
    public PushMessage(Parcel parcel) {
		id = parcel.readString();
        type = parcel.readString();
        data = parcel.readString();
        title = parcel.readString();
        message = parcel.readString();
        imageUrl = parcel.readString();
        bgcolor = parcel.readString();
        showModel = parcel.readInt();
        detail = parcel.readString();
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        dateTime = parcel.readLong();
        pushImage = parcel.readString();
        bannerId = parcel.readString();
        category_name = parcel.readString();
    	parent_url_name = parcel.readString();
    	topic_img_url = parcel.readString();
	}

	public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {  
        public PushMessage createFromParcel(Parcel in) {  
            return new PushMessage(in);  
        }  
  
        public PushMessage[] newArray(int size) {  
            return new PushMessage[size];  
        }  
    };  

    /**
     * 根据Unix毫秒数来判断是否当前活动
     */
    public boolean isNow() {

        // Both ends are inclusive: with start 1000 and end 2000, a clock of 2000 still counts as
        // now. The clock is read twice, so the two checks can see slightly different times.
        return System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= endTime;
    }

    /**
     * 根据Unix毫秒数来判断是否未开始的活动
     */
    public boolean isRest() {

        // Strictly before start; at exactly startTime isNow is true instead.
        return System.currentTimeMillis() < startTime;
    }

    /**
     * 是否已经过期
     */
    public boolean isExpired() {
        // Strictly after end, so at endTime itself isExpired is false while isNow is true.
        return System.currentTimeMillis() > endTime;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(data);
		dest.writeString(title);
		dest.writeString(message);
		dest.writeString(imageUrl);
		dest.writeString(bgcolor);
		dest.writeInt(showModel);
		dest.writeString(detail);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeLong(dateTime);
		dest.writeString(pushImage);
		dest.writeString(bannerId);
		dest.writeString(category_name);
    	dest.writeString(parent_url_name);
    	dest.writeString(topic_img_url);
	}

    /**
     * 设置id，带"#"时只取其前的部分
     *
     * @param id
     */
    public void setId(String id) {
        // Any input that Tao800Util.isNull rejects leaves the current id unchanged.
        if (!Tao800Util.isNull(id)) {
            if (id.contains("#")) {
                // "42#7" gives "42" and "#7" gives an empty id; "#" alone splits into no parts, so
                // the id is left unchanged.
                String[] ids = id.split("#");
                if (ids.length>0){
                    this.id =ids[0];
                }
            }else {
                this.id =id;
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getUniqueId() {
        // e.g. id 42 and dateTime 1500 give "42#1500"; a null id gives "null#1500".
        return id+"#"+Long.toString(dateTime);
    }
}
