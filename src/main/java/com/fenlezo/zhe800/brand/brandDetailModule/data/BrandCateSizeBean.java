/*
 * Pairs a SKU size string with a flag marking whether that size is selected.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

public class BrandCateSizeBean {
    public String sku_size;
    public boolean isSelected;

    public BrandCateSizeBean(String sku_size, boolean isSelected) {
        this.sku_size = sku_size;
        this.isSelected = isSelected;
    }
}
