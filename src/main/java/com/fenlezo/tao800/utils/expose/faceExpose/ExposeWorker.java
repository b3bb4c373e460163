/*
 * Turns one batch of ExposeItem objects into one HTTP GET to a stats endpoint. Shared parameters
 * describe the device, the user, the app and stored preferences; the list fields listversion,
 * pos_type, pos_value and refer come from the first item only, and each non-null item adds its
 * JSON object to the "deals" array. The response is ignored, since both callbacks return false. It
 * is called from the ExposeManger thread with batches of up to six items.
 */
package com.fenlezo.tao800.utils.expose.faceExpose;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.config.FaceHttpParamBuilder;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

import org.json.JSONObject;

public class ExposeWorker {

    public static void sendToServer(List<ExposeItem> list) {
        // An empty batch sends nothing; list.get(0) below needs at least one element.
        if (list.size() == 0) {
            return;
        }
        // 打点
        FaceHttpParamBuilder mFaceHttpParamBuilder = new FaceHttpParamBuilder();
        mFaceHttpParamBuilder.put("deviceid", DeviceInfo.getDeviceId());
        // uid is an empty string when nobody is logged in or there is no user object.
        if (Session2.isLogin() && Session2.getLoginUser() != null) {
            mFaceHttpParamBuilder.put("uid", Session2.getLoginUser().getId());
        } else {
            mFaceHttpParamBuilder.put("uid", "");
        }
        // 打点来源
        mFaceHttpParamBuilder.put("fromsource", 2);
        // 平台
        mFaceHttpParamBuilder.put("platform", "Android");
        // 版本号
        mFaceHttpParamBuilder.put("version", Application.getInstance().getVersionName());
        mFaceHttpParamBuilder.put("channel", AppConfig.PARTNER_ID);
        // 是不是老用户
        mFaceHttpParamBuilder.put("usertype", (Tao800Util.isOldUesr() ? 1 : 0));

        // 用户角色
        mFaceHttpParamBuilder.put("userrole", Tao800Util.getUserRole());
        // 是不是学生
        mFaceHttpParamBuilder.put("school", PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
        // 孩子信息
        String birthday = PreferencesUtils.getString("baby_birthday");
        // Commas in the stored birthday become dashes, so a birthday "2015,3,1" with sex "1" gives
        // child "2015-3-1_1"; a null birthday is joined as the text "null".
        if (birthday != null) {
            birthday = birthday.replace(",", "-");
        }
        mFaceHttpParamBuilder.put("child", birthday + "_" + PreferencesUtils.getString("baby_sex"));

        ExposeItem mExposeItem = list.get(0);
        // Only the first item's list fields are sent, so every item in the batch is reported under
        // that item's position and refer.
        if (mExposeItem != null) {
            // 列表版本
            mFaceHttpParamBuilder.put("listversion", ExposeItem.getIS(mExposeItem.listversion));
            // 位置type
            mFaceHttpParamBuilder.put("pos_type", ExposeItem.getIS(mExposeItem.pos_type));
            // 位置值
            mFaceHttpParamBuilder.put("pos_value", ExposeItem.getIS(mExposeItem.pos_value));
            // 来源页
            mFaceHttpParamBuilder.put("refer", ExposeItem.getIS(mExposeItem.refer));
            // 一个页面的ITEM
            StringBuffer sb = new StringBuffer();
            // json格式
            sb.append("[");
            for (ExposeItem mExposeItem1 : list) {
                if (mExposeItem1 != null) {
                    sb.append(mExposeItem1.toString() + ",");
                }
            }
            // Drops the comma after the last object, so "[{a},{b}," becomes "[{a},{b}]".
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]");
            mFaceHttpParamBuilder.put("deals", sb.toString());
            // The request is fire-and-forget: the items have already been removed from the
            // manager's queue, and nothing here retries on error.
            new FaceUIHanderCallBack(false, null, new FaceCallBack() {

                @Override
                public boolean onCallBackData(int totalPage, Object returnObj, Object dataObj, JSONObject returnJsonObj, long resultCode) {
                    // 不管结果
                    return false;
                }

                @Override
                public boolean onCallBackErr(int resultCode, Object returnObj) {
                    return false;
                }
            }).sendHttpForGetCallBack("http://stats.example/bgl_v2.gif", mFaceHttpParamBuilder, false);
        }
    }
}
