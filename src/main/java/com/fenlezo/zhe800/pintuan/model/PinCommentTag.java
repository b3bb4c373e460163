package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/** One comment tag of a group-buy product, read by Gson: its id, name and comment count. */
public class PinCommentTag implements Serializable {
    public String tagid;
    public String name;
    public String count;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }
}
