/*
 * Parses one message-center entry from JSON and works out its display time up front. The JSON
 * constructor reads every field with the lenient opt getters and then derives msgTimeText from
 * begintime through DateUtil. getMsgTimeText only returns that stored text.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.tao800.utils.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitiesMessage {
    public static final int POINT_TYPE_TOPIC = 1;
    public static final int POINT_TYPE_SHARE = 2;
    public static final int POINT_TYPE_DEAL_TMALL = 3;
    public static final int POINT_TYPE_DEAL_SHOP = 4;
    public static final int POINT_TYPE_URL = 5;
    public String id;
    public String main_title;
    public String sub_title;
    public String pic;
    public String head_pic;
    public int point;
    public String pointdetail;
    public String begintime;
    private String msgTimeText;

    public ActivitiesMessage() {
    }

    /**
     * Absent keys give empty strings and a point of 0 rather than an exception.
     */
    public ActivitiesMessage(JSONObject jsonObject) throws JSONException {
        id = jsonObject.optString("id");
        main_title = jsonObject.optString("main_title");
        sub_title = jsonObject.optString("sub_title");
        pic = jsonObject.optString("pic");
        head_pic = jsonObject.optString("android_head_pic");
        point = jsonObject.optInt("point");
        pointdetail = jsonObject.optString("pointdetail");
        begintime = jsonObject.optString("begintime");
        // This is computed only once, here, so later edits to begintime do not refresh it; the
        // no-arg constructor leaves it null.
        msgTimeText = DateUtil.handleMsgCenterDate(begintime);
    }

    public String getMsgTimeText() {
        return msgTimeText;
    }
}
