/*
 * A named category with an integer id, built directly or from a two-element JSON array, with value
 * equality over both fields.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonArrayWrapper;

/**
 * 积分分类
 */
public class PointClassify implements Serializable {
    private static final long serialVersionUID = -2320390781579268978L;
    private int id;
    private String name;

    public PointClassify(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * The array is [name, id]: for ["Food", 12] name becomes "Food" and id 12. This is the reverse
     * of the argument order in the two-argument constructor.
     */
    public PointClassify(JsonArrayWrapper array) throws Exception {
        id = array.getInt(1);
        name = array.getString(0);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PointClassify{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PointClassify that = (PointClassify) o;

        if (id != that.id) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    /**
     * Agrees with equals by mixing id and name. A null name adds 0, so id 5 with no name hashes to
     * 31*5 = 155.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
