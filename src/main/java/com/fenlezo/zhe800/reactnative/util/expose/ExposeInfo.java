/*
 * Holds the user and device fields shared by every exposure report and turns a batch of
 * ExposeItems into a tracking GET URL. getBaseExposeInfo snapshots session, device, version,
 * channel and preference values once, and ExposeWorker caches that snapshot in its static
 * exposeInfo field. loadExposeInfo2Url reads only from that cached instance, so
 * ExposeWorker.exposeInfo must be set before it is called. Batch-level parameters come from the
 * first item, and every non-null item is serialized into the deals parameter.
 */
package com.fenlezo.zhe800.reactnative.util.expose;

import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.reactnative.util.Session2;

import java.util.List;

import unnamed.ChannelConfig;
import unnamed.DeviceInfo;
import unnamed.ListUtil;
import unnamed.PreferenceUtil;

class ExposeInfo {
    String deviceid = "";
    String uid = "";
    /**
     * fromsource, usertype and school are declared as Object so they can hold the Integer codes
     * set in getBaseExposeInfo while still defaulting to an empty string.
     */
    Object fromsource = "";
    String platform = "";
    String version = "";
    String channel = "";
    Object usertype = "";
    String userrole = "";
    Object school = "";
    String child = "";
    String listversion = "";
    String postype = "";
    String posvalue = "";
    String refer = "";
    String deals = "";

    public static ExposeInfo getBaseExposeInfo() {
        ExposeInfo exposeInfo = new ExposeInfo();
        exposeInfo.deviceid = DeviceInfo.getDeviceId();
        // uid stays "" unless a session is logged in and has a user.
        if (Session2.isLogin() && Session2.getLoginUser() != null) {
            exposeInfo.uid = Session2.getLoginUser().getId();
        }
        exposeInfo.fromsource = 2;
        exposeInfo.platform = "Android";
        exposeInfo.version = Application.getInstance().getVersionName();
        exposeInfo.channel = ChannelConfig.channelId;
        // usertype and school become 1 or 0 from the VIP check and the isstudent preference.
        exposeInfo.usertype = ListUtil.isUserVip() ? 1 : 0;
        exposeInfo.userrole = ListUtil.getUserRole();
        exposeInfo.school = PreferenceUtil.getBoolean("isstudent") ? 1 : 0;
        exposeInfo.child = PreferenceUtil.getString("baby_birthday");
        // child combines the stored birthday, with commas turned into hyphens, and the baby sex
        // after an underscore, e.g. "x,y" and "s" give "x-y_s". A null birthday concatenates as
        // "null_" followed by the sex value.
        String birthday = exposeInfo.child;
        if (birthday != null) {
            birthday = birthday.replace(",", "-");
        }
        exposeInfo.child = birthday + "_" + PreferenceUtil.getString("baby_sex");
        return exposeInfo;
    }

    public static String loadExposeInfo2Url(List<ExposeItem> exposeItems, String url) {
        FaceHttpParamBuilder faceHttpParamBuilder = new FaceHttpParamBuilder();
        faceHttpParamBuilder.put("deviceid", ExposeWorker.exposeInfo.deviceid);
        faceHttpParamBuilder.put("uid", ExposeWorker.exposeInfo.uid);
        faceHttpParamBuilder.put("fromsource", ExposeWorker.exposeInfo.fromsource);
        faceHttpParamBuilder.put("platform", ExposeWorker.exposeInfo.platform);
        faceHttpParamBuilder.put("version", ExposeWorker.exposeInfo.version);
        faceHttpParamBuilder.put("channel", ExposeWorker.exposeInfo.channel);
        faceHttpParamBuilder.put("usertype", ExposeWorker.exposeInfo.usertype);
        faceHttpParamBuilder.put("userrole", ExposeWorker.exposeInfo.userrole);
        faceHttpParamBuilder.put("school", ExposeWorker.exposeInfo.school);
        faceHttpParamBuilder.put("child", ExposeWorker.exposeInfo.child);

        // listversion, pos_type, pos_value and refer are taken from the first item only. A null
        // first item returns "", and the list must be non-empty, which sendToServer ensures by
        // returning early on an empty batch.
        ExposeItem exposeItem = exposeItems.get(0);
        if (exposeItem == null) {
            return "";
        }
        faceHttpParamBuilder.put("listversion", ExposeItem.getIS(exposeItem.listversion));
        faceHttpParamBuilder.put("pos_type", ExposeItem.getIS(exposeItem.pos_type));
        faceHttpParamBuilder.put("pos_value", ExposeItem.getIS(exposeItem.pos_value));
        faceHttpParamBuilder.put("refer", ExposeItem.getIS(exposeItem.refer));

        // Serialize all items as a JSON array, dropping the trailing comma
        StringBuffer allExpose = new StringBuffer();
        allExpose.append("[");
        // Null entries are skipped, so two items give "[{...},{...}]" once the final comma is
        // removed below.
        for (ExposeItem e : exposeItems) {
            if (e != null) {
                allExpose.append(e.toString()).append(",");
            }
        }
        allExpose.deleteCharAt(allExpose.length() - 1);
        allExpose.append("]");
        faceHttpParamBuilder.put("deals", allExpose.toString());
        return faceHttpParamBuilder.parseGetUrl(url);
    }
}
