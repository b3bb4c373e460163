/*
 * Maps a JSON object with height, id, key and a list of modules onto public fields, and offers
 * static helpers that parse it with Gson. Each helper builds a new Gson per call. The one-argument
 * helpers hand the whole string to Gson. The two-argument overloads first parse the string with
 * org.json, take the string stored under the given key, and pass that text to Gson. The nested
 * Module type offers the same four helpers for single module entries.
 */
package com.fenlezo.zhe800.user.gsonmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAlGson {

    @SerializedName("height")
    public int height;
    @SerializedName("id")
    public int id;
    @SerializedName("key")
    public String key;
    @SerializedName("module")
    public List<Module> module;


    public static UserAlGson objectFromData(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, UserAlGson.class);
    }

    public static List<UserAlGson> parseList(String jsonStr) {
        // The anonymous TypeToken subclass keeps the ArrayList<UserAlGson> element type at
        // runtime, so Gson builds UserAlGson items rather than generic maps.
        Type listType = new TypeToken<ArrayList<UserAlGson>>() {
        }.getType();
        Gson gson = new Gson();
        List<UserAlGson> list = gson.fromJson(jsonStr, listType);
        return list;
    }


    /**
     * Returns null when the text is not valid JSON or has no value under key, because getString
     * then throws a JSONException that is only printed.
     */
    public static UserAlGson objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UserAlGson.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike the single-object overload, a JSONException here yields a new empty list rather than
     * null.
     */
    public static List<UserAlGson> parseList(String jsonStr, String key) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Type listType = new TypeToken<ArrayList<UserAlGson>>() {
            }.getType();
            Gson gson = new Gson();
            List<UserAlGson> list = gson.fromJson(jsonObject.getString(key), listType);
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<UserAlGson>();
    }

    /**
     * One entry of the module list; newPic is read from the JSON key new_pic, and its helpers
     * behave like the outer class's.
     */
    public static class Module {

        @SerializedName("homekey")
        public int homekey;
        @SerializedName("id")
        public int id;
        @SerializedName("new_pic")
        public String newPic;
        @SerializedName("pic")
        public String pic;
        @SerializedName("value")
        public String value;
        @SerializedName("title")
        public String title;


        public static List<Module> arrayModuleFromData(String str) {
            Type listType = new TypeToken<ArrayList<Module>>() {
            }.getType();
            Gson gson = new Gson();
            List<Module> modules = gson.fromJson(str, listType);
            return modules;
        }

        public static Module objectFromData(String str) {
            Gson gson = new Gson();
            return gson.fromJson(str, Module.class);
        }

        public static Module objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), Module.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Uses the same keyed lookup as the outer parseList: a JSONException yields an empty list.
         */
        public static List<Module> arrayModuleFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<Module>>() {
                }.getType();

                Gson gson = new Gson();

                List<Module> modules = gson.fromJson(jsonObject.getString(key), listType);
                return modules;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<Module>();
        }

    }
}
