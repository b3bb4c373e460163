/*
 * Holds one score filter option whose name and value are both strings. The values are read from a
 * JSON object, or the no-arg constructor leaves both as empty strings.
 */
package com.fenlezo.zhe800.sign.model.select;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class SignScoreModel implements Serializable {
    private static final long serialVersionUID = 1586405226072613389L;
    public String value = "";
    public String name = "";

    public SignScoreModel() {

    }

    public SignScoreModel(JsonObjectWrapper scoreJson) {
        name = scoreJson.optString("name");
        value = scoreJson.optString("value");
    }
}
