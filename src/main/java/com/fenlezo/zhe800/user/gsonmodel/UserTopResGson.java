/*
 * Holds a top resource with fence colour, fence picture, id and picture, parsed from JSON by Gson.
 */
package com.fenlezo.zhe800.user.gsonmodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class UserTopResGson {


    @SerializedName("fence_color")
    public String fence_color;
    @SerializedName("fence_pic")
    public String fence_pic;
    @SerializedName("id")
    public int id;
    @SerializedName("pic")
    public String pic;


    public static UserTopResGson objectFromData(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, UserTopResGson.class);
    }


    /**
     * Counts as empty whenever pic is null or "", whatever the other fields hold, so a fence
     * picture alone does not make it non-empty.
     */
    public boolean isEmpty() {
        if (TextUtils.isEmpty(pic)) {
            return true;
        }
        return false;
    }

}
