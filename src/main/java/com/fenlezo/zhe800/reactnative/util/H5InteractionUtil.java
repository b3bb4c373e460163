/*
 * Collects device, location, account and app details into a RequestParams2 and returns
 * ApiUrls.buildUrl applied to them. Login state and the user's id and phone come from Session2;
 * location comes from AppConfig and is loaded only when a value is empty. Preferences supply the
 * student flag, child details and invite code.
 */
package com.fenlezo.zhe800.reactnative.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.AppConfig;
import unnamed.DeviceInfo;
import unnamed.DisplayUtil;
import unnamed.ChannelConfig;
import unnamed.PreferenceUtil;
import unnamed.ListUtil;
import unnamed.RequestParams2;
import unnamed.ApiUrls;
import unnamed.FilterUtil;

public class H5InteractionUtil {
    public static final int H5_TYPE_DEAL_DETAIL = 1;
    public static final int H5_TYPE_DEAL_COMMON = 2;
    public static final int H5_TYPE_COMMON = 3;

    /**
     * If any lookup throws, the catch still returns a URL built from only the parameters added
     * before the failure.
     */
    public static String get_nativeinfo() {
        TelephonyManager tm = (TelephonyManager) Tao800Application.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        RequestParams2 params = new RequestParams2();
        try {
            params.put("listversion", "0");
            //登录状态
            if (Session2.isLogin() && (!Tao800Util.isNull(Session2.getLoginUser().getId()))) {
                // An empty userid is sent when not logged in or when Tao800Util.isNull reports the
                // id as null.
                params.put("userid", Session2.getLoginUser().getId());
            } else {
                params.put("userid", "");
            }
            //下载源
            params.put("source", "tao800");
            //型号
            params.put("mobileno", Build.MODEL);
            params.put("deviceId", DeviceInfo.getDeviceId());
            //学生
            params.put("school", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
            //扫码标示
            params.put("schoolCode", Tao800Util.getSpreadCode());
            //经度
            if (TextUtils.isEmpty(AppConfig.lng)) {
                // Loads location only when the cached longitude is empty, then reads AppConfig.lng
                // again afterwards.
                AppConfig.loadLocation();
            }
            params.put("lng", AppConfig.lng);
            //纬度
            if (TextUtils.isEmpty(AppConfig.lat)) {
                // Checked separately, so a second load happens only if latitude is still empty
                // after the longitude step.
                AppConfig.loadLocation();
            }
            params.put("lat", AppConfig.lat);
            //分辨率
            params.put("resolution", DisplayUtil.width + "x" + DisplayUtil.height);
            //android版本
            params.put("sysversion", Build.VERSION.RELEASE);
            //版本号
            params.put("version", Tao800Application.getInstance().getVersionName());
            //是否为VIP
            params.put("usertype", ListUtil.isPaidUser() ? "1" : "0");
            //平台标识
            params.put("platform", "android");
            //cityid
            params.put("cityId", AppConfig.city != null ? AppConfig.city.id : "1");
            //mac
            params.put("mac", DeviceInfo.getMacAddress());
            //网络类型
            params.put("networking", Tao800Util.getNewType());
            //运营商
            params.put("operators", tm.getNetworkOperator());
            //用户手机手机号
            if (Session2.isLogin() && (!Tao800Util.isNull(Session2.getLoginUser().getPhoneNumber()))) {
                params.put("phone", Session2.getLoginUser().getPhoneNumber());
            } else {
                params.put("phone", "");
            }
            //用户角色
            params.put("utype", ListUtil.isPaidUser() ? "1" : "0");
            //用户组
            params.put("userrole", ListUtil.getUserRole());
            //渠道号
            params.put("channelId", ChannelConfig.channelId);
            //宝宝信息
            String baby_birthday = PreferenceUtil.getString("baby_birthday");
            String baby_sex = PreferenceUtil.getString("baby_sex");
            // child is sent only when both values are present: the birthday with commas turned
            // into dashes, then "_" and the sex, so "x,y,z" with "s" gives "x-y-z_s".
            if (!Tao800Util.isNull(baby_birthday) && !Tao800Util.isNull(baby_sex)) {
                params.put("child", baby_birthday.replace(",", "-") + "_" + baby_sex);
            } else {
                params.put("child", "");
            }

            // The two filter values go into the URL as ordinary parameters under these names.
            params.put("X-Zhe800filter", FilterUtil.getFilterHeader());
            params.put("X-Zhe800out", FilterUtil.getOutHeader());

            params.put("mId", PreferenceUtil.getString("invite_code"));
        } catch (Exception e) {

            return ApiUrls.buildUrl(params.getParams());
        }
        return ApiUrls.buildUrl(params.getParams());
    }
}
