/*
 * Serializable page-level exposure settings: two flags plus posType, posValue, refer,
 * exposeVersion and push id strings, each starting as an empty string. The getInto methods turn
 * posType, and sometimes posValue, into a refer string, using only the part of posValue before its
 * first slash.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

public class ExposePageInfo implements Serializable {

	// 页面的基本数据
    public boolean isNeedExpose = false;
    public boolean isNeedListVersion = false;
    // 页面曝光的ref
    public String posType = "";
    public String posValue = "";
    public String refer = "";
    public String exposeVersion = "";

    // pushId
    public String mPushId = "";

    public ExposePageInfo() {

    }

    public ExposePageInfo(boolean needExpose, boolean needVersion,
            String posType, String posValue, String refer, String pushId) {
        this.isNeedExpose = needExpose;
        this.isNeedListVersion = needVersion;

        // A null argument keeps the empty-string default, so a null posType, posValue, refer or
        // pushId never replaces it.
        if (posType != null)
            this.posType = posType;
        if (posValue != null)
            this.posValue = posValue;
        if (refer != null)
            this.refer = refer;
        if (pushId != null)
            this.mPushId = pushId;
    }

    /**
     * 从品牌仓库跳转
     */
    public String getIntoBrandRefer() {
        String returnRef = "";
        // Only a null refer short-circuits; otherwise posType alone picks the result, e.g. posType
        // "jutag" with posValue "12/abc" gives "tagdeallist_12", and a posType other than "home"
        // or "jutag" gives an empty string.
        if (refer == null) {
            return "";
        } else if ("home".equals(posType)) {
            returnRef = "home_list";// 来自首页
        } else if ("jutag".equals(posType)) {
            returnRef = "tagdeallist_" + posValue.split("/")[0];
        }
        return returnRef;
    }

    /**
     * 活动跳活动
     */
    public String getIntoThemeRefer() {
        String returnRef = "";
        // With posType "jutag" and posValue "7/x" this returns "jutagdl_7"; any other posType
        // gives an empty string.
        if ("jutag".equals(posType)) {
            returnRef = "jutagdl_"+posValue.split("/")[0];
        }

        return returnRef;
    }

    /**
     * 活动跳活动，左右滑动
     */
    public String getIntoThemeRefer2() {
        String returnRef = "";
        // Any posType other than "home", including an empty one, yields "jutagdlst".
        if ("home".equals(posType)) {
            returnRef = "homedlst";
        } else{
        	returnRef = "jutagdlst";
        }
        return returnRef;
    }

}
