package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/** The shipping note above a group-buy product's detail pictures, read by Gson. */
public class PinExpress implements Serializable {
    public String date;
    public String content;

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
