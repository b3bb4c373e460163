/*
 * Parses icon entries with id, picture, title and position. parseList turns a JSON array of them
 * into a map keyed by each icon's position written as a string, so callers look icons up by slot
 * rather than by array order.
 */
package com.fenlezo.zhe800.user.gsonmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCommonIconGson {

    @SerializedName("id")
    public int id;
    @SerializedName("pic")
    public String pic;
    @SerializedName("title")
    public String title;
    @SerializedName("position")
    public int position;


    public static UserCommonIconGson objectFromData(String str) {

        Gson gson = new Gson();
        return gson.fromJson(str, UserCommonIconGson.class);
    }


    public static HashMap<String, UserCommonIconGson> parseList(String jsonStr) {
        Type listType = new TypeToken<ArrayList<UserCommonIconGson>>() {
        }.getType();
        Gson gson = new Gson();
        List<UserCommonIconGson> list = gson.fromJson(jsonStr, listType);

        // Gson returns null for null or empty input, and then this method also returns null rather
        // than an empty map.
        if (list == null) {
            return null;
        }

        HashMap<String, UserCommonIconGson> map = new HashMap<String, UserCommonIconGson>();

        for (UserCommonIconGson iconGson : list) {
            // Position 3 becomes key "3". When two icons share a position, the later one in the
            // array replaces the earlier.
            map.put("" + iconGson.position, iconGson);
        }
        return map;


    }
}
