/*
 * Describes one category tag: a string id, a display name and an int count, plus a nested
 * StaticKeyBean that holds brandid, tabid and pageid strings. All of it is plain fields behind
 * getters and setters.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

public class BrandDetailCategory {
    private String bg_tag_id;
    private String bg_tag_name;
    private int count;
    /**
     * Null until set, so callers reading its ids must check it first.
     */
    private StaticKeyBean static_key;

    public String getBg_tag_id() {
        return bg_tag_id;
    }

    public void setBg_tag_id(String bg_tag_id) {
        this.bg_tag_id = bg_tag_id;
    }

    public String getBg_tag_name() {
        return bg_tag_name;
    }

    public void setBg_tag_name(String bg_tag_name) {
        this.bg_tag_name = bg_tag_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public StaticKeyBean getStatic_key() {
        return static_key;
    }

    public void setStatic_key(StaticKeyBean static_key) {
        this.static_key = static_key;
    }

    /**
     * Distinct from the StaticKeyBean nested in BrandRecommendInfo.RecommendBrand, which holds
     * item_attribute_id where this one holds tabid; the two types are not interchangeable.
     */
    public static class StaticKeyBean {
        private String brandid;
        private String tabid;
        private String pageid;

        public String getBrandid() {
            return brandid;
        }

        public void setBrandid(String brandid) {
            this.brandid = brandid;
        }

        public String getTabid() {
            return tabid;
        }

        public void setTabid(String tabid) {
            this.tabid = tabid;
        }

        public String getPageid() {
            return pageid;
        }

        public void setPageid(String pageid) {
            this.pageid = pageid;
        }
    }
}
