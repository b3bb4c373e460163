package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;
import java.util.List;

/** A tab of the group-buy home: a product category (its id, title and statistics key). */
public class PintuanCategory implements Serializable {
    public String id;
    public String name;
    public String static_key;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatic_key() {
        return static_key;
    }

    /** The categories answer: {status, objects[]}. */
    public static class Resp extends BasePintuan {
        public List<PintuanCategory> objects;
    }
}
