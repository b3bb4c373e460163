/*
 * Wraps a single category name, set from the constructor argument and empty by default.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

/**
 * desc:head关于左右滑动切换时，content显示占位信息的。
 */

public class BrandGroupPlaceholderDeal {
    public BrandGroupPlaceholderDeal(String title){
        categoryName = title;
    }
    public  String categoryName = "";
}
