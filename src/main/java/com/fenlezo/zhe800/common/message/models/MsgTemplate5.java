/*
 * Parses the t5 message body, a JSON array of items each with its own id, message id, picture,
 * cover text, expiry and links. getIds joins the item ids, and getObjects guarantees at least one
 * item for callers that read the first.
 */
package com.fenlezo.zhe800.common.message.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class MsgTemplate5 implements Serializable {

    public List<Item> objects = new ArrayList<>();

    public MsgTemplate5(String content) {
        // Unlike the other templates, content is parsed as an array with no brace wrapping; null
        // entries are skipped.
        JsonArrayWrapper array = new JsonArrayWrapper(content);
        for (int i = 0; i < array.length(); i++) {
            JsonObjectWrapper object = array.getObject(i);
            if (object != null) {
                Item mItem = new Item(object);
                objects.add(mItem);
            }

        }

    }

    /**
     * Joins ids with commas and strips the trailing one, so ids 7 and 9 give "7,9" and an empty
     * list gives "". It reads the field directly, so no placeholder is added.
     */
    public String getIds() {
        String ids = "";
        for (Item item : objects) {
            ids += item.getId() + ",";
        }
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.lastIndexOf(","));
        }
        return ids;
    }

    public List<Item> getObjects() {
        // Adds a placeholder item with empty strings and expire 0 when the list is empty, so
        // get(0) always succeeds. This changes objects, and a later getIds then gives "": one
        // empty id makes "," which is trimmed away.
        if (objects == null) {
            objects = new ArrayList<>();
        }
        if (objects.size() <= 0) {
            Item item = new Item("", "", "", "", "", 0, "", "", "");
            objects.add(item);
        }
        return objects;
    }

    public static class Item {
        /**
         * coverText starts empty, but both constructors overwrite it.
         */
        public String id, subTitle, pic, coverText = "", schemeUrl, h5Url, messageId;

        public int expire = 0;

        public Item(String id, String messageId, String mainTitle, String subTitle, String pic, int expire, String coverText, String schemeUrl, String h5Url) {
            this.id = id;
            this.messageId = messageId;
            this.subTitle = subTitle;
            this.pic = pic;
            this.expire = expire;
            this.coverText = coverText;
            this.schemeUrl = schemeUrl;
            this.h5Url = h5Url;
        }


        public String getCoverText() {
            return coverText;
        }

        public int getExpire() {
            return expire;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getSchemeUrl() {
            return schemeUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getMessageId() {
            return messageId;
        }

        public Item(JsonObjectWrapper object) {
            // Reads each field by its JSON key; a failure partway leaves later fields at their
            // defaults.
            try {
                id = object.optString("id");
                messageId = object.optString("messageid");
                String mainTitle = object.optString("main_title");
                subTitle = object.optString("sub_title");
                pic = object.optString("pic");
                expire = object.optInt("expire");
                coverText = object.optString("cover_text");
                schemeUrl = object.optString("scheme_url");
                h5Url = object.optString("h5_url");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
