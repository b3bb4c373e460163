/*
 * Flat record of one statistics event, with text fields defaulting to "" so string building never
 * prints "null" for them; resourceEntryName and extinfo start null. A separate mobile log part
 * holds a tag, a timestamp taken when the object is created in yyMMddHHmmss form, and an argument
 * list. Three string forms serve different outputs: toString for debugging, toLogString for a
 * short summary, toMobileLogString for the mobile log line.
 */
package com.fenlezo.zhe800.common.statistic.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.StringUtil;

public class StatisticModel implements Cloneable {
    public String resourceEntryName;

    public String posType = "";

    public String posValue = "";

    public String modelName = "";

    public String visitType = "";

    public String refer = "";

    public String id = "";

    public String n = "";
    public String dealType = "";

    public String zid = "";

    public String modelId = "";

    public String keyRefer = "";

    public String modelIndex = "";

    public String modelItemIndex = "";

    public String sourceType = "";

    public String lastPosValue = "";

    public String listVersion = "";

    public String skid = "";

    public String iaid = "";

    public String clickseq = "";

    public String regionId = "";

    public String staticKey = "";

    public String itemAttributeId = "";

    public long time;
    public long duration = 0;
    public String extinfo;

    //mobile log tag
    public String mobieLogTag = "";

    //mobile log time
    public String mobieLogTime = new SimpleDateFormat("yyMMddHHmmss").format(new Date());

    //mobile log args
    public List<String> mobieLogArgs = new ArrayList<>();


    @Override
    public Object clone() {
        StatisticModel s;
        try {
            // Object.clone copies fields shallowly, so the clone shares the same mobieLogArgs
            // list; adding an argument to one shows up in the other.
            s = (StatisticModel) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if super.clone throws; the fresh model loses every value and gets a new
            // timestamp.
            s = new StatisticModel();
        }
        return s;
    }

    public String mobileLogInfoToString() {
        return "StatisticModel{" +
                "mobieLogTag='" + mobieLogTag + '\'' +
                ", mobieLogTime='" + mobieLogTime + '\'' +
                ", mobieLogArgs=" + mobieLogArgs +
                '}';
    }

    /**
     * Writes only posType, posValue and n, each followed by a bar. Only posType gets a colon after
     * its label, so "a", "b", "c" give "posType:a|posValueb|nc|".
     */
    public String toLogString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("posType:").append(posType).append("|");
        buffer.append("posValue").append(posValue).append("|");
        buffer.append("n").append(n).append("|");
        return buffer.toString();
    }

    /**
     * @return TAG|TIME|...
     */
    public String toMobileLogString() {
        // The tag and timestamp are bar-separated, then the arguments are joined with commas.
        return mobieLogTag + "|" + mobieLogTime + "|" + StringUtil.join(mobieLogArgs, ",");
    }

    @Override
    public String toString() {
        // Covers a subset of the fields; n, dealType, staticKey, time, duration and the mobile log
        // fields are left out.
        return "StatisticModel{" +
                "posType='" + posType + '\'' +
                ", posValue='" + posValue + '\'' +
                ", modelName='" + modelName + '\'' +
                ", visitType='" + visitType + '\'' +
                ", refer='" + refer + '\'' +
                ", id='" + id + '\'' +
                ", zid='" + zid + '\'' +
                ", modelId='" + modelId + '\'' +
                ", modelIndex='" + modelIndex + '\'' +
                ", modelItemIndex='" + modelItemIndex + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", iaid='" + iaid + '\'' +
                '}';
    }
}
