/*
 * Serializable configuration record filled from a JSON object. The constructor copies three time
 * strings, five integer settings and an integer list from fixed keys. toString prints every field
 * in declaration order.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class EggConfig implements Serializable{
    private String beginTime;
    private String curTime;
    private String endTime;
    public int hitCount;
    private int id;
    public ArrayList<Integer> outList = new ArrayList<Integer>();
    private int switchId;
    private int totalLimit;
    public int userLimit;

    public EggConfig(){}


    /**
     * Scalars are read with the get accessors, and some keys differ from field names, e.g.
     * switchId comes from "switch". outList gets one entry per element of "outlist", in array
     * order.
     */
    public EggConfig(JsonObjectWrapper json){
        this.beginTime = json.getString("begin_time");
        this.curTime = json.getString("cur_time");
        this.endTime = json.getString("end_time");
        this.hitCount = json.getInt("hit_count");
        this.id = json.getInt("id");
        this.switchId = json.getInt("switch");
        this.totalLimit = json.getInt("total_limit");
        this.userLimit = json.getInt("user_limit");
        // A null or empty array leaves outList as the empty list from its initializer, so outList
        // is not null after either constructor.
        JsonArrayWrapper outListOA = json.getJSONArray("outlist");
        if (outListOA != null && outListOA.length() > 0){
        	for(int i = 0; i < outListOA.length(); ++i){
        		this.outList.add(outListOA.getInt(i));
        	}
        }
        
    }

    @Override
    public String toString() {
        return "EggConfig{" +
                "beginTime='" + beginTime + '\'' +
                ", curTime='" + curTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", hitCount=" + hitCount +
                ", id=" + id +
                ", outList=" + outList +
                ", switchId=" + switchId +
                ", totalLimit=" + totalLimit +
                ", userLimit=" + userLimit +
                '}';
    }
}
