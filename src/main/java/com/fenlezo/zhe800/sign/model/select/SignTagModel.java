/*
 * Holds one tag filter option, a string name and an int value, read from a JSON object or left as
 * an empty name and zero.
 */
package com.fenlezo.zhe800.sign.model.select;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class SignTagModel implements Serializable {
    private static final long serialVersionUID = -2147954259281621187L;
    public int value;
    public String name = "";

    public SignTagModel() {

    }

    public SignTagModel(JsonObjectWrapper tagJson) {
        name = tagJson.optString("name");
        value = tagJson.optInt("value");
    }
}
