package com.fenlezo.zhe800.address.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * One area of the address picker (province, city or county); parentid links it to the area it
 * lies in ("0" for a province).
 */
public class ReceiveAddress implements Serializable {
    public static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String parentid;
    public String pinyin;
    public String postCode;

    public ReceiveAddress() {
    }

    public ReceiveAddress(JsonObjectWrapper json) {
        id = json.optString("id");
        name = json.optString("name");
        parentid = json.optString("parentid");
        pinyin = json.optString("pinyin");
        postCode = json.optString("postcode");
    }
}
