/*
 * Event payload holding a tag's name and id, both set by the constructor and empty by default.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

/**
 * desc: 推荐标签事件的实体对象
 */

public class RecommendTagEvent {
    public RecommendTagEvent(String tag,String tag_id){
        tag_name = tag;
        this.tag_id = tag_id;
    }
    /**
     * 推荐标签事件的实体对象
     */
    public String tag_name = "" ;
    public String tag_id = "";
}
