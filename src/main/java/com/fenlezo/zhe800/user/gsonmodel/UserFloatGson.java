/*
 * Holds a floating window's id, title, picture and link, which objectFromData fills from JSON with
 * a fresh Gson instance.
 */
package com.fenlezo.zhe800.user.gsonmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserFloatGson {


    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;//浮窗标题,
    @SerializedName("pic")
    public String pic;//浮窗图片,
    @SerializedName("url")
    public String url;//浮窗链接

    public static UserFloatGson objectFromData(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, UserFloatGson.class);
    }


}
