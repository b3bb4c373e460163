/*
 * PhoneCategory holds a category name and URL name from JSON. It also has an optional mobile URL
 * name.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class PhoneCategory implements Serializable {


    public String mobile_url_name="";

    public String category_name;
    public String url_name;

    public PhoneCategory(JsonObjectWrapper localForCityObj) {
        category_name = localForCityObj.optString("category_name");
        url_name = localForCityObj.optString("url_name");
        // mobile_url_name keeps its "" default unless the key exists.
        if(localForCityObj.has("mobile_url_name")){
            mobile_url_name = localForCityObj.optString("mobile_url_name");
        }
    }
}
