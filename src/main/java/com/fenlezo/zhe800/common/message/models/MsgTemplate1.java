/*
 * Parses the t1 message body into title, subtitle, picture and link fields; NewMessage builds it
 * from its content string.
 */
package com.fenlezo.zhe800.common.message.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class MsgTemplate1 implements Serializable {

    public String main_title, sub_title, pic, android_head_pic, scheme_url, h5_url;



    public String id;

    public MsgTemplate1(String content) {
        // Bodies given as bare key/value pairs are wrapped, so "main_title":"a" becomes
        // {"main_title":"a"}; content must be non-null because startsWith is called on it first.
        if (!content.startsWith("{")) {
            content = "{" + content + "}";
        }
        // Built outside the try, so only the field reads below are covered by the catch; a failure
        // partway leaves the later fields null.
        JsonObjectWrapper object = new JsonObjectWrapper(content);
        try {
            main_title = object.optString("main_title");
            sub_title = object.optString("sub_title");
            pic = object.optString("pic");
            android_head_pic = object.optString("android_head_pic");
            scheme_url = object.optString("scheme_url");
            h5_url = object.optString("h5_url");
            // The id comes from the key messageid, not id.
            id = object.optString("messageid");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAndroid_head_pic() {
        return android_head_pic;
    }

    public String getH5_url() {
        return h5_url;
    }


    public String getId() {
        return id;
    }

    public String getMain_title() {
        return main_title;
    }

    public String getPic() {
        return pic;
    }

    public String getScheme_url() {
        return scheme_url;
    }

    public String getSub_title() {
        return sub_title;
    }


}
