/*
 * Serializable holder for one option value, pairing a count with three string fields; the public
 * fields and their getters and setters are interchangeable, and none of them checks its input.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/**
 * @Description: 规格类
 */
public class SkuSize implements Serializable{
    public int count;
    public String pId;
    public String vId;
    public String vName;

    public int getCount() {
        return count;
    }

    public String getPId() {
        return pId;
    }

    public String getVId() {
        return vId;
    }

    public String getVName() {
        return vName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public void setVName(String vName) {
        this.vName = vName;
    }
}
