/*
 * Serializable recommended-app record whose constructor copies nine string fields from a JSON
 * object with the get accessors.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class RecomApp implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public String name;
    public String summary;
    public String description;
    public String vendor;
    public String downloadUrl;
    public String iconUrl;
    public String version;
    public String size;
    public String packageName;

    public RecomApp(JsonObjectWrapper inner) {
        // Three keys differ from their field names: downloadUrl reads "appurl", iconUrl reads
        // "iconurl" and packageName reads "packagename".
        this.name = inner.getString("name");
        this.summary = inner.getString("summary");
        this.description = inner.getString("description");
        this.vendor = inner.getString("vendor");
        this.downloadUrl = inner.getString("appurl");
        this.iconUrl = inner.getString("iconurl");
        this.version = inner.getString("version");
        this.size = inner.getString("size");
        this.packageName = inner.getString("packagename");
    }
}
