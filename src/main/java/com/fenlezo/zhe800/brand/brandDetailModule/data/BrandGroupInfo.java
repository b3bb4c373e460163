/*
 * Holds one brand category group as public fields with getters and setters: an id, a display name,
 * a url name, a deal count and a first-group marker. toString prints id, category_name, url_name
 * and deals_count only.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

public class BrandGroupInfo {
    public String id;
    public String category_name;
    public String url_name;
    public int deals_count;

    public int getFirst_group() {
        return first_group;
    }

    public void setFirst_group(int first_group) {
        this.first_group = first_group;
    }

    /**
     * An int rather than a boolean, declared after its accessors; it is left out of toString.
     */
    public int first_group;

    public String getCategory_name() {
        return category_name;
    }

    public int getDeals_count() {
        return deals_count;
    }

    public String getId() {
        return id;
    }

    public String getUrl_name() {
        return url_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setDeals_count(int deals_count) {
        this.deals_count = deals_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl_name(String url_name) {
        this.url_name = url_name;
    }

    @Override
    public String toString() {
        return "BrandGroupInfo{" +
                "id=" + id +
                ", category_name='" + category_name + '\'' +
                ", url_name='" + url_name + '\'' +
                ", deals_count=" + deals_count +
                '}';
    }

    /**
     * Starts as an empty string, has no getter or setter, and is not printed by toString.
     */
    public String  static_key="";
}
