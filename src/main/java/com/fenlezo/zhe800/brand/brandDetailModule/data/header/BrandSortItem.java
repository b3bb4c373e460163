/*
 * Represents one selectable sort tag with an id, name, selection flag, count, SKU size list and
 * static key. Two items are equal when both id and name match, and hashCode combines the same two
 * fields, so both agree for hash sets and maps.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data.header;

import java.util.List;

public class BrandSortItem {
    /**
     * v领连衣裙
     */
    public String bg_tag_name ="";
    /**
     * id
     */
    public String bg_tag_id = "";
    public  int count;
    public boolean isSelected = false;
    /**
     * Null until setSku_size runs; the constructor does not touch it.
     */
    public List<String> sku_size ;
    public  String static_key;


    public BrandSortItem(String id,String name,boolean isSelect){
        bg_tag_id = id;
        bg_tag_name = name;
        isSelected = isSelect;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof BrandSortItem){
            BrandSortItem sortItem = (BrandSortItem) obj;
            // Calls equals on this item's id and name, so those must be non-null on the receiver.
            // Selection, count, sizes and static key are ignored.
            if(this.bg_tag_id.equals(sortItem.bg_tag_id) && bg_tag_name.equals(sortItem.bg_tag_name) ){
                return true ;
            }
            else {
                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31, e.g. id "a" and name "b" give 31 * 97 + 98 = 3105; a
        // null field counts as 0.
        int result = bg_tag_id == null ? 0 : bg_tag_id.hashCode();
        result = 31 * result + (bg_tag_name == null ? 0 : bg_tag_name.hashCode());
        return result;
    }

    public String getBg_tag_id() {
        return bg_tag_id;
    }

    public String getBg_tag_name() {
        return bg_tag_name;
    }

    public int getCount() {
        return count;
    }

    public List<String> getSku_size() {
        return sku_size;
    }

    public void setBg_tag_id(String bg_tag_id) {
        this.bg_tag_id = bg_tag_id;
    }

    public void setBg_tag_name(String bg_tag_name) {
        this.bg_tag_name = bg_tag_name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSku_size(List<String> sku_size) {
        this.sku_size = sku_size;
    }
}
