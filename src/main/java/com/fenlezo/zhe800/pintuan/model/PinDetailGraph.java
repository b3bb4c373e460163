package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/** One picture of a group-buy product's detail, read by Gson: small and big image, pixel size. */
public class PinDetailGraph implements Serializable {
    public String small;
    public String big;
    public int width;
    public int height;

    public String getSmall() {
        return small;
    }

    public String getBig() {
        return big;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
