package com.fenlezo.zhe800.tmail.model;

import java.io.Serializable;

/**
 * One header banner of a Taobao/Tmail tab, read by Gson from the "banner" list: its picture, the
 * link it opens and the id sent with click tracking.
 */
public class Banner implements Serializable {
    public String id;
    public String android_pic;
    public String data;

    public String getId() {
        return id;
    }

    public String getAndroid_pic() {
        return android_pic;
    }

    public String getData() {
        return data;
    }
}
