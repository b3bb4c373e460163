/*
 * Holds one SKU image option (ids, name, picture and an int count) with plain accessors over
 * public fields.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

public class SkuImg implements Serializable{
    /**
     * An int here, whereas SkuObj.count in ProductStaticInfo is a String; the other four fields
     * use the same names as ImgObj.
     */
    public int count;
    public String pId;
    public String vId;
    public String vName;
    public String vPicture;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getVId() {
        return vId;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public String getVName() {
        return vName;
    }

    public void setVName(String vName) {
        this.vName = vName;
    }

    public String getVPicture() {
        return vPicture;
    }

    public void setVPicture(String vPicture) {
        this.vPicture = vPicture;
    }
}
