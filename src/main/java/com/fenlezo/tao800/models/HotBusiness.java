/*
 * Holds one business's id, name and image URL, built either from a JSON object or from three
 * direct values.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门商家
 */
public class HotBusiness implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;

    /**
     * getString throws JSONException when any of the three keys is missing, so this form requires
     * all of them.
     */
    public HotBusiness(JSONObject jsonObject) throws JSONException {
        id = jsonObject.getString("id");
        name = jsonObject.getString("name");
        imgUrl = jsonObject.getString("imgUrl");
    }

    public String id;
    public String name;
    public String imgUrl;

    public HotBusiness(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.imgUrl = url;
    }
}
