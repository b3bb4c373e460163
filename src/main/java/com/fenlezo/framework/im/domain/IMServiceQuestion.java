/*
 * Holds one customer-service question read from a JSONObject, copying each field only when its key
 * is present.
 */
package com.fenlezo.framework.im.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMServiceQuestion implements Serializable {
    public String Id;//	数据 ID
    public String Title;//	string	客服问题名称
    public String Intro;//	string	客服问题简述
    public String Pic;//	string	客服问题名称前的小图标
    public int Rank;//	int	排序等级
    public String CustomGroup;//	string	客服分组
    public int Status;//	int	状态
    /**
     * A missing Point key leaves this at 0, which the list adapter treats like any value other
     * than 1 or 2.
     */
    public int Point;//  1 是跳转到订单列表； 2 是进入对话

    /**
     * has() guards each read, so a missing key leaves String fields null and int fields 0, and
     * optInt gives 0 when a present value cannot be read as a number.
     */
    public IMServiceQuestion(JSONObject serviceQuestion) throws JSONException {
        if (serviceQuestion.has("Id")) {
            Id = serviceQuestion.optString("Id");
        }
        if (serviceQuestion.has("Title")) {
            Title = serviceQuestion.optString("Title");
        }
        if (serviceQuestion.has("Intro")) {
            Intro = serviceQuestion.optString("Intro");
        }
        if (serviceQuestion.has("Pic")) {
            Pic = serviceQuestion.optString("Pic");
        }
        if (serviceQuestion.has("Rank")) {
            Rank = serviceQuestion.optInt("Rank");
        }
        if (serviceQuestion.has("CustomGroup")) {
            CustomGroup = serviceQuestion.optString("CustomGroup");
        }
        if (serviceQuestion.has("Status")) {
            Status = serviceQuestion.optInt("Status");
        }
        if (serviceQuestion.has("Point")) {
            Point = serviceQuestion.optInt("Point");
        }
    }
}
