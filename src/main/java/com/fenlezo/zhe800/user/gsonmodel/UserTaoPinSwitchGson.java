/*
 * Builds the model by hand with org.json rather than Gson. It accepts only a reply whose status is
 * 200, takes total and url from the top level, and takes label and point from an optional
 * wait_tuan object.
 */
package com.fenlezo.zhe800.user.gsonmodel;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTaoPinSwitchGson {

    public int id;
    public String url;
    public String label;
    public int count;
    public boolean point;


    public static UserTaoPinSwitchGson objectFromData(String str) {
        if (TextUtils.isEmpty(str)){
            return null;
        }

        UserTaoPinSwitchGson gson = new UserTaoPinSwitchGson();
        try {
             JSONObject jsonObject = new JSONObject(str);
            // optInt gives 0 when status is missing, so a reply without a status also returns
            // null.
            if (jsonObject.optInt("status")!=200){
                return null;
            }
            gson.count = jsonObject.optInt("total");
            gson.url = jsonObject.optString("url");
            JSONObject jsonObject1 = jsonObject.optJSONObject("wait_tuan");
            // Without wait_tuan, label stays null and point stays false.
            if (jsonObject1 != null) {
                gson.label = jsonObject1.optString("content");
                gson.point = jsonObject1.optBoolean("point");
            }
            return gson;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
