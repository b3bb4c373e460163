/*
 * Serializable pair of a detail image list and an express entry. Writing it with Java
 * serialization needs PinDetailGraph and PinExpress to be serializable too; otherwise a
 * NotSerializableException is thrown.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;
import java.util.List;

public class PinImageText implements Serializable {
    public List<PinDetailGraph> img_list;
    public PinExpress express;

    public PinExpress getExpress() {
        return express;
    }

    public List<PinDetailGraph> getImg_list() {
        return img_list;
    }

    public void setExpress(PinExpress express) {
        this.express = express;
    }

    public void setImg_list(List<PinDetailGraph> img_list) {
        this.img_list = img_list;
    }
}
