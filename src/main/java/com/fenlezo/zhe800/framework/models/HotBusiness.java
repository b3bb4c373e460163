/*
 * Serializable record of a business's id, name and image URL, built either from a JSON object or
 * from the three values directly.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class HotBusiness implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public String id;
    public String name;
    public String imgUrl;
    
    /**
     * Reads string values under "id", "name" and the camelCase key "imgUrl".
     */
    public HotBusiness(JsonObjectWrapper inner) {
        this.id = inner.getString("id");
        this.name = inner.getString("name");
        this.imgUrl = inner.getString("imgUrl");
    }

    public HotBusiness(String id, String name, String imgUrl) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
    }
}
