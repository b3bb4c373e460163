/*
 * Holds four bundle-related strings under the same names a JSON object uses for them. They are
 * filled either one by one through the setters or all at once by getSelf, and the class is
 * Serializable so the whole set can be passed or stored as one object.
 */
package com.fenlezo.tao800.reactnative.base;

import java.io.Serializable;

import org.json.JSONObject;

public class ReactBundleBean implements Serializable{
    private String BZMDMain;
    private String BZMUMain;
    private String BZMHomeOperationActivity;
    private String GlobalEnv;

    public ReactBundleBean() {

    }
    public void setBZMDMain(String BZMDMain) {
        this.BZMDMain = BZMDMain;
    }

    public void setBZMUMain(String BZMUMain) {
        this.BZMUMain = BZMUMain;
    }

    public void setBZMHomeOperationActivity(String BZMHomeOperationActivity) {
        this.BZMHomeOperationActivity = BZMHomeOperationActivity;
    }

    public void setGlobalEnv(String globalEnv) {
        this.GlobalEnv = globalEnv;
    }

    public String getBZMUMain() {
        return BZMUMain;
    }

    public String getBZMHomeOperationActivity() {
        return BZMHomeOperationActivity;
    }

    public String getGlobalEnv() {
        return GlobalEnv;
    }

    public String getBZMDMain() {
        return BZMDMain;
    }



    /**
     * Overwrites all four fields from the JSON object and returns this same instance, not a new
     * one. For a key the object lacks, optString supplies an empty string, so an absent entry
     * becomes empty rather than null.
     */
    public  ReactBundleBean getSelf(JSONObject object){
        this.BZMDMain =  object.optString("BZMDMain");
        this.BZMUMain =  object.optString("BZMUMain");
        this.BZMHomeOperationActivity =  object.optString("BZMHomeOperationActivity");
        this.GlobalEnv =  object.optString("GlobalEnv");
        return  this;
    }

}
