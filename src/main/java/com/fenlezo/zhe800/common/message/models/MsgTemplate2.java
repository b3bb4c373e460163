/*
 * Parses the t2 message body, a deal card with title, description, image, SKU, price and count
 * texts plus links, the same way as the other templates.
 */
package com.fenlezo.zhe800.common.message.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class MsgTemplate2 implements Serializable {


    public String id, title, description, image,image_bottom_text, deal_title, sku_text, price_text, count_text, scheme_url, h5_url;

    public MsgTemplate2(String content) {
        // Wraps bare key/value content in braces before parsing; content must be non-null.
        if (!content.startsWith("{")) {
            content = "{" + content + "}";
        }

        // Created outside the try, so its failures are not caught here; a failure inside the try
        // leaves the remaining fields null.
        JsonObjectWrapper object = new JsonObjectWrapper(content);
        try {
            title = object.optString("title");
            description = object.optString("description");
            image = object.optString("image");
            image_bottom_text = object.optString("image_bottom_text");
            deal_title = object.optString("deal_title");
            sku_text = object.optString("sku_text");
            price_text = object.optString("price_text");
            count_text = object.optString("count_text");
            scheme_url = object.optString("scheme_url");
            h5_url = object.optString("h5_url");
            // The id is read from the messageid key.
            id = object.optString("messageid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCount_text() {
        return count_text;
    }

    public String getDeal_title() {
        return deal_title;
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

    public String getPrice_text() {
        return price_text;
    }

    public String getScheme_url() {
        return scheme_url;
    }

    public String getSku_text() {
        // Turns each colon into a line break, so "Color:Red:XL" shows as three lines; replaceAll
        // treats ":" as a literal colon. If the call throws, as with a null sku_text, the
        // unchanged value is returned.
        String tempSkuText = sku_text;
        try {
            tempSkuText = sku_text.replaceAll(":", "\n");
        } catch (Exception ex) {
        }
        return tempSkuText;
    }

    public String getTitle() {
        return title;
    }


}
