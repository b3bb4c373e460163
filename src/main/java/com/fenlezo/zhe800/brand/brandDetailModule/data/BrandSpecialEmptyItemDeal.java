/*
 * Placeholder item carrying one flag, isDirtyData, fixed by the constructor argument.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

/**
 * desc: 特殊的占位作用。
 */

public class BrandSpecialEmptyItemDeal {
    public BrandSpecialEmptyItemDeal(boolean isDirty){
        isDirtyData = isDirty;
    }
    public boolean isDirtyData = false ;
}
