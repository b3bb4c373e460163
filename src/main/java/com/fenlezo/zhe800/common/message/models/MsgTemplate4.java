/*
 * Parses the t4 message body, a text-only card with title, description and links but no image
 * fields.
 */
package com.fenlezo.zhe800.common.message.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class MsgTemplate4 implements Serializable {

    public String title, description,  scheme_url, h5_url;

    public String id;

    public MsgTemplate4(String content) {
        // Same brace wrapping as the other templates: bare pairs become a JSON object, and content
        // must be non-null.
        if (!content.startsWith("{")) {
            content = "{" + content + "}";
        }

        JsonObjectWrapper object = new JsonObjectWrapper(content);
        try {
            title = object.optString("title");
            description = object.optString("description");

            scheme_url = object.optString("scheme_url");
            h5_url = object.optString("h5_url");
            // The id comes from the messageid key, not id.
            id = object.optString("messageid");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDescription() {
        return description;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getId() {
        return id;
    }


    public String getScheme_url() {
        return scheme_url;
    }

    public String getTitle() {
        return title;
    }

}
