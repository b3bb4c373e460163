/*
 * Tracks one header group label: its category and url names, whether it is loaded or is the first
 * group, and its index in the item list and in the group list. Both indices are -1 until they are
 * set.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

/**
 * desc:head部关于当前的位置的封装,
 */

public class GroupLabelBean {
    public String categoryName = "";
    public String urlName = "";
    public boolean isLoadedlabel = false;
    //是否是第一分组。
    public boolean isFirstGroup = false;
    /**
     * 这个item是否是在items["posInItems"]的第几位置。
     */
    public int  posInItems = -1;
    public  int posInGroups = -1;

    /***
     * 两个对象的urlName非空且相同时视为相等。
     */
    @Override
    public boolean equals(Object obj) {
        if(null == obj){
            return false;
        }
        // An empty urlName makes this label unequal to every object, itself included, so
        // equals-based lookups cannot find it.
        if("".equals(urlName)){
            return false;
        }
        if(!(obj instanceof GroupLabelBean)){
            return false;
        }
        GroupLabelBean objCode = (GroupLabelBean)obj;
        if(urlName.equals(objCode.urlName) ){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes only urlName, which matches equals because equals compares nothing else.
        return urlName == null ? 0 : urlName.hashCode();
    }
}
