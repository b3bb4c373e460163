/*
 * Holds one category record, built from a JSON object wrapper, from a list position alone, or from
 * a name, id and URL-name triple. Equality and hash code use the same eight string fields. Two
 * instances decoded from identical JSON therefore compare equal even when their counters, bitmaps,
 * position or load flags differ. The string fields default to empty text and special_tag defaults
 * to "0", so the optional JSON keys keep those defaults when absent.
 */
package com.fenlezo.zhe800.common.models;

import android.graphics.Bitmap;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class Category implements Serializable {


    public static final long serialVersionUID = -3166225077376326722L;
    public String id;
    public String name = "";
    public String urlName = "";
    public String parentUrlName = "";
    public String pic = "";
    public String query = "";
    public String level = "";
    public String special_tag = "0";
    public int now_count;
    public int is_muying;
    public Bitmap beforeBitmap;
    public Bitmap afterBitmap;
    public int isShowPic = -1;
    public String beforeBitmapUrl;
    public String afterBitmapUrl;
    public String gifUrl;
    /**
     * Marked transient, so Java serialization skips it and a deserialized copy has a null icon
     * until setIcon is called again.
     */
    public transient Bitmap icon;
    public int currentPosition;
    public boolean isloaded;
    public int number;

    public Category() {
    }

    /**
     * Compares id, name, parentUrlName, urlName, pic, query, level and special_tag, treating two
     * nulls as equal. now_count, is_muying, number, bitmaps, URLs, position and flags are ignored,
     * which keeps it consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || super.getClass() != o.getClass()) {
            return false;
        }

        Category category = (Category) o;

        if (id != null ? !id.equals(category.id) : category.id != null) {
            return false;
        }
        if (name != null ? !name.equals(category.name) : category.name != null) {
            return false;
        }
        if (parentUrlName != null ? !parentUrlName.equals(category.parentUrlName) : category.parentUrlName != null) {
            return false;
        }
        if (urlName != null ? !urlName.equals(category.urlName) : category.urlName != null) {
            return false;
        }
        if (pic != null ? !pic.equals(category.pic) : category.pic != null) {
            return false;
        }
        if (query != null ? !query.equals(category.query) : category.query != null) return false;
        if (level != null ? !level.equals(category.level) : category.level != null) return false;

        if (special_tag != null ? !special_tag.equals(category.special_tag) : category.special_tag != null) return false;
        return true;
    }

    /**
     * Folds the same eight fields as equals with the multiply-by-31 scheme, using 0 for null.
     * Example: a no-arg Category given id "7" has every other field empty ("".hashCode() is 0)
     * except special_tag "0" (hash 48), so the result is 55 × 31^7 + 48, wrapped to int.
     */
    @Override
    public int hashCode() {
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

    /**
     * Reads tag_id, category_name, url_name and parent_url_name unconditionally. The remaining
     * keys are copied only when has() reports them, so a missing level stays empty and a missing
     * special_tag stays "0".
     */
    public Category(JsonObjectWrapper vm) throws Exception {
        id = vm.optString("tag_id");
        name = vm.optString("category_name");
        urlName = vm.optString("url_name");
        parentUrlName = vm.optString("parent_url_name");
        if (vm.has("pic")) {
            pic = vm.optString("pic");
        }
        if (vm.has("query")) {
            query = vm.optString("query");
        }
        if (vm.has("now_count")) {
            now_count = vm.optInt("now_count");
        }
        if (vm.has("is_muying")) {
            is_muying = vm.optInt("is_muying");
        }
        if (vm.has("level")) {
            level = vm.optString("level");
        }
        if (vm.has("special_tag")) {
            special_tag = vm.optString("special_tag");
        }
        if (vm.has("number")) {
            number = vm.optInt("number");

        }
    }

    /**
     * Only the position is set; every string keeps its field default, so such placeholders all
     * share one hash apart from id being null.
     */
    public Category(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public Category(String name, String id, String urlName) {
        this.name = name;
        this.id = id;
        this.urlName = urlName;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * Leaves out the bitmaps, URLs, position, number and load flags, and quotes the int counters
     * like the strings.
     */
    @Override
    public String toString() {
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
}
