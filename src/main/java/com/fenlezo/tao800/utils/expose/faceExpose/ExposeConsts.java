/*
 * String constants for exposure tracking: position types naming the list or page where an item was
 * shown, a pos_value used when the position type is topic, and refer values naming the page the
 * user came from, in an app-local group and a web group. They become the pos_type, pos_value and
 * refer fields of ExposeItem, so changing a string changes what is reported. Several app and web
 * refer constants share the same string, and the search position type differs from the search
 * refer.
 */
package com.fenlezo.tao800.utils.expose.faceExpose;

// * 曝光的常量
public class ExposeConsts {
    // 位置类型
    public static final String POS_TYPE_HOME = "home";
    public static final String POS_TYPE_TODAY = "today";
    public static final String POS_TYPE_BRAND = "bdlst";
    public static final String POS_TYPE_CLASSIFY = "jutag";
    /**
     * The position type for search is the five-letter "searc", while POS_REFER_SEARCH_WEB is
     * "search", so one search page reports different strings as position type and as refer.
     */
    public static final String POS_TYPE_SEARCH = "searc";
    public static final String POS_TYPE_COUPONS = "coupo";
    public static final String POS_TYPE_TEN = "ten";
    public static final String POS_TYPE_YUGAO = "yugao";
    public static final String POS_TYPE_FAVORITE = "myfav";
    public static final String POS_TYPE_PHONE = "phone";
    public static final String POS_TYPE_MUYIN = "muyin";
    public static final String POS_TYPE_DACU = "dacu";
    public static final String POS_TYPE_TOPIC = "topic";
    // 当位置类型为专题时的值
    public static final String POS_VALUE_SCHOOL = "xiaoyuan";
    // APP本地的来源页
    public static final String POS_REFER_HOME = "home";
    public static final String POS_REFER_ACTHOMEOPE = "acthomeope";
    public static final String POS_REFER_HOMEOPE = "homeope";
    public static final String POS_REFER_CALENDAR = "calendar";
    public static final String POS_REFER_TODAY = "today";
    public static final String POS_REFER_HANG = "hang";
    public static final String POS_REFER_JUTAG = "jutag";
    public static final String POS_REFER_PUSH = "push";// PUSH
    public static final String POS_REFER_STARTUP = "startup";
    /**
     * A null refer is written as an empty string, because ExposeItem.getIS maps null to "" both in
     * the JSON and in the request parameters.
     */
    public static final String POS_REFER_NORMAL = null;
    public static final String POS_REFER_BOTTOM = "bottom";
    public static final String POS_REFER_MYCOUPONS = "mycoupon";
    public static final String POS_REFER_CHECKIN = "checkin";
    public static final String POS_REFER_SCHEME = "scheme";
    // WEB的来源页
    public static final String POS_REFER_HOME_WEB = "home";
    public static final String POS_REFER_ACTHOMEOPE_WEB = "acthomeope";
    public static final String POS_REFER_HOMEOPE_WEB = "homeope";
    public static final String POS_REFER_CALENDAR_WEB = "calendar";
    public static final String POS_REFER_HANG_WEB = "hang";
    public static final String POS_REFER_JUTAG_WEB = "jutag";// 聚类
    public static final String POS_REFER_PUSH_WEB = "push";// PUSH
    public static final String POS_REFER_SEARCH_WEB = "search";
    public static final String POS_REFER_STARTUP_WEB = "startup";
}
