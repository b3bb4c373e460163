/*
 * Parses the t3 message body into title, description, an image with its bottom text, and scheme
 * and web links.
 */
package com.fenlezo.zhe800.common.message.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class MsgTemplate3 implements Serializable {

    public String title, description, image, image_bottom_text, scheme_url, h5_url;

    public String id;

    public MsgTemplate3(String content) {
        // Content without a leading brace is wrapped in braces so it parses as an object; a null
        // content throws here.
        if (!content.startsWith("{")) {
            content = "{" + content + "}";
        }

        // Constructed outside the try; the catch only covers the reads below, and a failure
        // partway leaves later fields null.
        JsonObjectWrapper object = new JsonObjectWrapper(content);
        try {
            title = object.optString("title");
            description = object.optString("description");
            image = object.optString("image");
            image_bottom_text = object.optString("image_bottom_text");
            scheme_url = object.optString("scheme_url");
            h5_url = object.optString("h5_url");
            // The id comes from messageid.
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

    public String getImage() {
        return image;
    }

    public String getImage_bottom_text() {
        return image_bottom_text;
    }

    public String getScheme_url() {
        return scheme_url;
    }

    public String getTitle() {
        return title;
    }


}
