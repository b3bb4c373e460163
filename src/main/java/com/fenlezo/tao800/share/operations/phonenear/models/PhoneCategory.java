/*
 * Holds one phone category read from a JSON wrapper; mobile_url_name keeps its empty-string
 * default unless the object actually has that key.
 */
package com.fenlezo.tao800.share.operations.phonenear.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class PhoneCategory implements Serializable {
    public String mobile_url_name = "";
    public String category_name;
    public String url_name;

    public PhoneCategory(JsonObjectWrapper obj) throws Exception {
        category_name = obj.optString("category_name");
        url_name = obj.optString("url_name");
        if (obj.has("mobile_url_name")) {
            mobile_url_name = obj.optString("mobile_url_name");
        }
    }
}
