/*
 * Represents one product category, parsed from JSON or built from a name, id and URL name, with an
 * optional in-memory icon. Equality and hashing agree: both use id, name, urlName, parentUrlName,
 * pic and query, and neither looks at now_count or the icon. toCommon copies a category into the
 * common Category type.
 */
package com.fenlezo.tao800.models;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Category implements Serializable {

    private static final long serialVersionUID = -3166225077376326722L;
    public String id;
    public String name;
    public String urlName = "";
    public String parentUrlName = "";
    /**
     * pic and query keep these empty initializers when the JSON has no such key.
     */
    public String pic = "";
    public String query = "";
    public int now_count;//拥有的团单数
    /**
     * Being transient, the icon is not serialized and reads back as null after deserialization.
     */
    transient Bitmap icon;

    public Category() {
    }

    /**
     * Leaves parentUrlName, pic and query at their empty defaults and now_count at 0.
     */
    public Category(String strName, String strID, String strURLName) {
        name = strName;
        id = strID;
        urlName = strURLName;
    }

    public Category(JSONObject jsonObject) throws JSONException {
        id = jsonObject.optString("tag_id");
        name = jsonObject.optString("category_name");
        urlName = jsonObject.optString("url_name");
        parentUrlName = jsonObject.optString("parent_url_name");
        if (jsonObject.has("pic")) pic = jsonObject.optString("pic");
        if (jsonObject.has("query")) query = jsonObject.optString("query");
        // now_count stays 0 when the key is absent.
        if (jsonObject.has("now_count"))
            now_count = jsonObject.optInt("now_count");

    }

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
                '}';
    }

    /**
     * Two categories with the same six text fields are equal even when their now_count or icon
     * differ. Because getClass is compared, a subclass instance never equals a plain Category.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        if (id != null ? !id.equals(category.id) : category.id != null)
            return false;
        if (name != null ? !name.equals(category.name) : category.name != null)
            return false;
        if (parentUrlName != null ? !parentUrlName
                .equals(category.parentUrlName)
                : category.parentUrlName != null)
            return false;
        if (urlName != null ? !urlName.equals(category.urlName)
                : category.urlName != null)
            return false;
        if (pic != null ? !pic.equals(category.pic) : category.pic != null)
            return false;
        if (query != null ? !query.equals(category.query)
                : category.query != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields equals uses with the 31 multiplier, counting null as 0, so
        // equal categories hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (urlName != null ? urlName.hashCode() : 0);
        result = 31 * result + (parentUrlName != null ? parentUrlName.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        result = 31 * result + (query != null ? query.hashCode() : 0);
        return result;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /** The category as the built category pages take it (their common Category); null stays null. */
    public static com.fenlezo.zhe800.common.models.Category toCommon(Category category) {
        if (category == null) {
            return null;
        }
        // Passes name, id and urlName through the common constructor and copies the remaining
        // fields; the icon is not carried over.
        com.fenlezo.zhe800.common.models.Category c = new com.fenlezo.zhe800.common.models.Category(category.name, category.id, category.urlName);
        c.parentUrlName = category.parentUrlName;
        c.pic = category.pic;
        c.query = category.query;
        c.now_count = category.now_count;
        return c;
    }

}
