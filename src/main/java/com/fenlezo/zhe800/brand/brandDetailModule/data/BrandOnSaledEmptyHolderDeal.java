/*
 * Stateless marker class: it has no fields and an empty constructor.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

public class BrandOnSaledEmptyHolderDeal {
    /**
     * 品牌没有上架商品显示
     * 关于横向滑动时候的占位。
     */
    public BrandOnSaledEmptyHolderDeal(){

    }
}
