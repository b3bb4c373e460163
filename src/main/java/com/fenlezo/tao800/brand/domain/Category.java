/*
 * Holds one product category, which can be built empty, from a name, id and URL name, or from a
 * JSON object. It is serializable, with its icon bitmap excluded from serialization. Equality
 * compares the string fields while the hash uses only id, so equal categories still hash alike.
 */
package com.fenlezo.tao800.brand.domain;

import android.graphics.Bitmap;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * 品类信息
 */
public class Category implements Serializable {
    /**
     * Fixed, so instances serialized earlier stay readable as long as the fields remain
     * compatible.
     */
    private static final long serialVersionUID = -3166225077376326722L;

    public String id;
    public String name;
    public String urlName = "";
    public String parentUrlName = "";
    public String pic = "";
    public String query = "";
    public String level = "";
    public String special_tag = "";
    public int number;
    public int now_count;
    public int is_muying;
    public boolean isloaded;

    /**
     * Transient, so Java serialization skips the bitmap. A deserialized category has no icon until
     * setIcon is called again.
     */
    transient Bitmap icon;


    public Category() {
    }

    public Category(String name, String categoryId, String urlName) {
        this.name = name;
        this.id = categoryId;
        this.urlName = urlName;
    }

    /**
     * The four keys tag_id, category_name, url_name and parent_url_name are read unconditionally.
     * Every other key is optional, and when it is absent its field keeps its default of an empty
     * string or 0. Any exception from a read propagates to the caller.
     */
    public Category(JsonObjectWrapper json) throws Exception {
        id = json.getString("tag_id");
        name = json.getString("category_name");
        urlName = json.getString("url_name");
        parentUrlName = json.getString("parent_url_name");
        if (json.has("pic"))
            pic = json.getString("pic");

        if (json.has("query"))
            query = json.getString("query");
        if (json.has("now_count"))
            now_count = json.getInt("now_count");
        if (json.has("is_muying"))
            is_muying = json.getInt("is_muying");
        if (json.has("level"))
            level = json.getString("level");

        if (json.has("special_tag"))
            special_tag = json.getString("special_tag");

        if (json.has("number"))
            number = json.getInt("number");
    }

    @Override
    public String toString() {
        // Leaves out number, isloaded and the icon.
        return "Category{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", urlName='" + urlName + '\'' +
                ", parentUrlName='" + parentUrlName + '\'' +
                ", pic='" + pic + '\'' +
                ", query='" + query + '\'' +
                ", now_count='" + now_count + '\'' +
                ", is_muying='" + is_muying + '\'' +
                ", level='" + level + '\'' +
                ", special_tag='" + special_tag + '\'' +
                '}';
    }

    /**
     * Compares the eight string fields, treating null as equal to null. number, now_count,
     * is_muying, isloaded and icon are ignored, so two categories that differ only in counts are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        if (id != null ? !id.equals(category.id) : category.id != null) return false;
        if (name != null ? !name.equals(category.name) : category.name != null) return false;
        if (parentUrlName != null ? !parentUrlName.equals(category.parentUrlName) : category.parentUrlName != null)
            return false;
        if (urlName != null ? !urlName.equals(category.urlName) : category.urlName != null)
            return false;
        if (pic != null ? !pic.equals(category.pic) : category.pic != null)
            return false;
        if (query != null ? !query.equals(category.query) : category.query != null)
            return false;
        if (level != null ? !level.equals(category.level) : category.level != null)
            return false;
        if (special_tag != null ? !special_tag.equals(category.special_tag) : category.special_tag != null)
            return false;

        return true;
    }

    /**
     * Built from id alone, which equals also compares, so equal objects always share a hash.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
