package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/** One banner of the group-buy screens, read by Gson: its id, its picture and the link it opens. */
public class PinBanner implements Serializable {
    public int id;
    public String link;
    public String image;
    public ItemAttributeId item_attribute_id;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public ItemAttributeId getItem_attribute_id() {
        return item_attribute_id;
    }
}
