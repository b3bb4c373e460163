/*
 * Describes one brand by id, name and logo, together with its list of zhuanchangMessage entries.
 * BrandListData holds these, and the list getter swaps a stored null for an empty list.
 */
package com.fenlezo.tao800.classification.model;

import java.util.ArrayList;
import java.util.List;

public class PingpaiMessage {
    public String id = "";
    public String pingpaiName = "";
    public String pingpaiLogo = "";
    public List<zhuanchangMessage> zhuanchangList = new ArrayList<>();

    public PingpaiMessage(String id, String pingpaiName, String pingpaiLogo, List<zhuanchangMessage> zhuanchangList){
        this.id = id;
        this.pingpaiName = pingpaiName;
        this.pingpaiLogo = pingpaiLogo;
        this.zhuanchangList = zhuanchangList;
    }

    public  String getId(){
        return id;
    }

    public  String getPingpaiName(){
        return pingpaiName;
    }

    public  String getPingpaiLogo(){
        return pingpaiLogo;
    }

    /**
     * The constructor and the setter can both store null, so this lazy replacement makes
     * getZhuanchangSum return 0 instead of failing.
     */
    public List<zhuanchangMessage> getZhuanchangList(){
        if(zhuanchangList == null){
            zhuanchangList = new ArrayList<>();
        }
        return zhuanchangList;
    }

    public int getZhuanchangSum(){
        return getZhuanchangList().size();
    }

    /**
     * Passing null is tolerated here because getZhuanchangList repairs it on the next read.
     */
    public void setZhuanchangList(List<zhuanchangMessage> zhuanchangList){
        this.zhuanchangList = zhuanchangList;
    }
}
