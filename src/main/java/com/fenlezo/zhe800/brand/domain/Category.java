/*
 * Holds a serializable category, built either from a JSON object or from given name, tag id and
 * url name. The JSON constructor always reads four keys and reads the rest only when present, so
 * fields not present keep their defaults. equals and hashCode use the same eight string fields and
 * ignore the int counts, the flags and the icon. Two categories that differ only in now_count or
 * number are therefore equal.
 */
package com.fenlezo.zhe800.brand.domain;

import android.graphics.Bitmap;

import java.io.Serializable;

import unnamed.JsonResponse;

public class Category implements Serializable {
    public static final long serialVersionUID = -3166225077376326722L;
    public String id ;
    public String name ;
    public String urlName = "";
    public String parentUrlName = "";
    public String pic = "";
    public String query = "";
    public int now_count;
    public int is_muying;
    public String level = "";
    public String special_tag = "";
    /**
     * transient keeps the bitmap out of serialization, so a deserialized Category has a null icon
     * until setIcon is called.
     */
    public transient Bitmap icon;
    public int first_group;
    public int number;
    public boolean isloaded;

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Category(JsonResponse  jo) throws Exception{
        // These four keys are read whether present or not. The id comes from tag_id and the name
        // from category_name.
        id = jo.optString("tag_id");
        name = jo.optString("category_name");
        urlName = jo.optString("url_name");
        parentUrlName = jo.optString("parent_url_name");
        if (jo.has("pic"))
            pic = jo.optString("pic");
        if (jo.has("query")){
            query = jo.optString("query");
        }
        if (jo.has("now_count")){
            now_count = jo.optInt("now_count");
        }

        if (jo.has("is_muying")) {
            is_muying = jo.optInt("is_muying");
        }

        if (jo.has("level"))
            level = jo.optString("level");
        if (jo.has("special_tag"))
            special_tag = jo.optString("special_tag");
        if (jo.has("number")){
            number = jo.optInt("number");
        }
    }

    public Category() {
        super();
    }
    public Category(String name, String tagId, String urlName) {
        super();
        this.name = name;
        this.id = tagId;
        this.urlName = urlName;
    }
    @Override
    public String toString() {
        // The int fields are printed inside quotes. icon, first_group, number and isloaded are
        // left out.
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

    @Override
    public boolean equals(Object arg0) {
        // Compares each string field null-safely: two nulls match, and a null against a non-null
        // value does not.
        if (this == arg0)
            return true;
        if (arg0 == null)
            return false;
        if (getClass() != arg0.getClass())
            return false;
        Category other = (Category) arg0;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (parentUrlName == null) {
            if (other.parentUrlName != null)
                return false;
        } else if (!parentUrlName.equals(other.parentUrlName))
            return false;
        if (urlName == null) {
            if (other.urlName != null)
                return false;
        } else if (!urlName.equals(other.urlName))
            return false;
        if (pic == null) {
            if (other.pic != null)
                return false;
        } else if (!pic.equals(other.pic))
            return false;
        if (query == null) {
            if (other.query != null)
                return false;
        } else if (!query.equals(other.query))
            return false;
        if (level == null) {
            if (other.level != null)
                return false;
        } else if (!level.equals(other.level))
            return false;
        if (special_tag == null) {
            if (other.special_tag != null)
                return false;
        } else if (!special_tag.equals(other.special_tag))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same eight fields as equals with the usual multiply-by-31 scheme, with null
        // contributing 0, so equal categories hash equally.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (parentUrlName != null ? parentUrlName.hashCode() : 0);
        result = 31 * result + (urlName != null ? urlName.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        result = 31 * result + (query != null ? query.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        result = 31 * result + (special_tag != null ? special_tag.hashCode() : 0);
        return result;
    }
}
