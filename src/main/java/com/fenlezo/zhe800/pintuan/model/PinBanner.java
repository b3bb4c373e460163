package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/** One banner of the group-buy screens, read by Gson: its id and the link it opens. */
public class PinBanner implements Serializable {
    public int id;
    public String link;
    public ItemAttributeId item_attribute_id;

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public ItemAttributeId getItem_attribute_id() {
        return item_attribute_id;
    }
}
