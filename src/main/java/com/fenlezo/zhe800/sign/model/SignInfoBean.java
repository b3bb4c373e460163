/*
 * Parses a sign-in response string into public fields in one constructor pass. Each key is read
 * through an opt accessor, so an absent key yields the wrapper's default rather than an error. The
 * calendar_infos object and the reborn array are kept as wrappers for later code to walk.
 */
package com.fenlezo.zhe800.sign.model;

import java.io.Serializable;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

/**
 * 签到实体
 */
public class SignInfoBean implements Serializable {

    /**
     * 限制签到状态
     */
    public int status;
    /**
     * 总积分
     */
    public int score;
    /**
     * 是否已签到
     */
    public boolean hadSigned;
    /**
     * 今日积分
     */
    public int current_score;
    /**
     * 可兑卷张数
     */
    public int renew;
    /**
     * 兑换卷面额
     */
    public String cash = "";
    /**
     * 累积兑换券张数
     */
    public String days = "";
    /**
     * 签到日历
     */
    public JsonObjectWrapper calendar_infos;
    /**
     * 导流List
     */
    public JsonArrayWrapper reborn;
    /**
     * 达到兑换基础天数
     */
    public int broke;
    /**
     * 明日积分
     */
    public int tomorrow_score;
    /**
     * 补签倒计时
     */
    public int left_time;
    /**
     * 兑换引导地址
     */
    public String channels = "";
    /**
     * 提示信息
     */
    public String message = "";
    /**
     * 二维码图片地址
     */
    public String check_code_url = "";
    public int reborn_score;
    public int reborn_score_v2;

    public static final long serialVersionUID = -4231253028210265116L;

    public SignInfoBean(String jsonStr) {
        // Nothing here catches an exception, so if the wrapper constructor throws, it reaches the
        // caller and no instance is built.
        JsonObjectWrapper jsonObj = new JsonObjectWrapper(jsonStr);

        status = jsonObj.optInt("status");
        score = jsonObj.optInt("score");
        // signin is an integer flag: only 1 counts as signed, and any other value leaves hadSigned
        // false.
        hadSigned = jsonObj.optInt("signin") == 1;
        // The JSON key is "day", stored in the field named days.
        days = jsonObj.optString("day");
        current_score = jsonObj.optInt("current_score");
        tomorrow_score = jsonObj.optInt("tomorrow_score");
        left_time = jsonObj.optInt("left_time");
        cash = jsonObj.optString("cash");
        broke = jsonObj.optInt("broke");
        renew = jsonObj.optInt("renew");
        reborn_score_v2 = jsonObj.optInt("reborn_score_v2");
        reborn = jsonObj.optJSONArray("reborn");
        calendar_infos = jsonObj.optJSONObject("calendar_infos");
    }
}
