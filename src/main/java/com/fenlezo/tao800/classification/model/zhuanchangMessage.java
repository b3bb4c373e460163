/*
 * Value holder for one sub-entry: its id, its display name and the target url that
 * BrandItemListDialog opens when the row is clicked.
 */
package com.fenlezo.tao800.classification.model;

public class zhuanchangMessage {
    public String id = ""; // 子专场id
    public String zhuanchangName = "";   //子专场名称
    public String url = "";  //跳转的url

    public zhuanchangMessage(String id, String zhuanchangName, String url){
        this.id = id;
        this.zhuanchangName = zhuanchangName;
        this.url = url;
    }

}
