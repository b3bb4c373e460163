/*
 * Holds one brand list for display: a source tag and the brands in it. Its list getter replaces a
 * null list with an empty one, so callers can iterate without a null check.
 */
package com.fenlezo.tao800.classification.model;

import java.util.ArrayList;
import java.util.List;

public class BrandListData {
    public String type = "";  //品牌列表的来源
    public List<PingpaiMessage> pingpaiList = new ArrayList<>();  //品牌展示列表
    public BrandListData(String type, List<PingpaiMessage> pingpaiList){
        this.type = type;
        this.pingpaiList =  pingpaiList;
    }

    public List<PingpaiMessage> getPingpaiList(){
        if(pingpaiList == null){
            pingpaiList = new ArrayList<>();
        }
        return pingpaiList;
    }
    public int getPingpaiListSize(){
        return pingpaiList.size();
    }

    public String getType(){ return  type;}
}
