/*
 * Holds a single title string, preset to a loading message.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data.header;

/**
 * desc:head部默认没有网络数据的时候展示的页面。
 */

public class BrandDefaultPlaceHolderDeal {
    public String title = "正在加载中...,请稍后" ;
}
