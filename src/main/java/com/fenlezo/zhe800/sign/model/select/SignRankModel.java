/*
 * Holds one rank filter option, a name and an int value, read from a JSON object or left as an
 * empty name and zero.
 */
package com.fenlezo.zhe800.sign.model.select;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class SignRankModel implements Serializable {
    private static final long serialVersionUID = 6360832523253883251L;
    public int value;
    public String name = "";

    public SignRankModel() {

    }

    public SignRankModel(JsonObjectWrapper rankJson) {
        name = rankJson.optString("name");
        value = rankJson.optInt("value");

    }
}
