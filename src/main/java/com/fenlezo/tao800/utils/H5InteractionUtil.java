/*
 * Handlers for calls coming from H5 pages. Each one takes the page's JSON argument, reads its
 * fields and opens a native screen, a dialog or an analytics event. get_nativeinfo goes the other
 * way and returns device, user, location and filter details to the page as JSON. Each
 * JSON-handling method catches its own exceptions and only logs them, so bad input results in no
 * action rather than a crash.
 */
package com.fenlezo.tao800.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.activities.PhoneRechargeActivity;
import com.fenlezo.tao800.activities.faceAc.OneBrandGroupDetailActivity;
import com.fenlezo.tao800.beans.TaoBaoCookieTable;
import com.fenlezo.tao800.components.WebViewImageViewerDialog;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.facedomain.Brand;
import com.fenlezo.tao800.models.facedomain.BrandHotGoods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5InteractionUtil {

    /**
     * 跳转到团购详情页面
     * 
     * @param json
     */
    public static void to_detail(Activity mContext, String json) {
        try {
            if (!Tao800Util.isNull(json)) {
                JSONObject mObject = new JSONObject(json);
                if (mObject != null) {
                    String id = "";
                    String source_type = "";
                    String out_url = "";
                    if (mObject.has("id")){
                        id = mObject.optString("id");
                    }
                    if (mObject.has("source_type")){
                        source_type = mObject.optString("source_type");
                    }
                    if (mObject.has("out_url")){
                        out_url = mObject.optString("out_url");
                    }
                    if (!Tao800Util.isNull(id) && !Tao800Util.isNull(source_type) && !Tao800Util.isNull(out_url)) {
                        // Only "1" and "0" are handled; any other source_type is silently ignored.
                        if ("1".equals(source_type)) {
                            /**
                             * w3 团购详情页
                             */
                            DealDetailWebViewActivity6_w3.invoke(mContext, id, out_url, true);
                        } else if ("0".equals(source_type)) {
                            /**
                             * 跳转到淘宝详情页
                             */
                            DealTaoBaoWebViewActivity5_w2.invokeFromAnyWebView(mContext, id, out_url, true,
                                    TaoBaoCookieTable.getInstance().getTaoBaoCookie());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * 获取原生信息
     * 
     * @return
     */
    public static String get_nativeinfo() {

        TelephonyManager tm = (TelephonyManager) Tao800Application.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        ParamBuilder param = new ParamBuilder();
        try {
            param.append("listversion", "0");
            // An anonymous user or an empty user id is sent as an empty userid, so the key is
            // always present.
            if (Session2.isLogin() && !Tao800Util.isNull(Session2.getLoginUser().getId())) {
                param.append("userid", Session2.getLoginUser().getId());
            } else {
                param.append("userid", "");
            }
            param.append("source", "tao800");
            param.append("mobileno", android.os.Build.MODEL);
            param.append("deviceId", DeviceInfo.getDeviceId());
            param.append("school", PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
            param.append("schoolCode", Tao800Util.getSpreadCode());
            // Location is initialised lazily, only when the cached coordinate is empty; the second
            // check covers latitude being empty while longitude is set.
            if (TextUtils.isEmpty(Settings.longitude)) {
                Settings.initLocation();
            }
            param.append("lng", Settings.longitude);
            if (TextUtils.isEmpty(Settings.latitude)) {
                Settings.initLocation();
            }
            param.append("lat", Settings.latitude);
            param.append("resolution", ScreenUtil.WIDTH + "x" + ScreenUtil.HEIGHT);
            param.append("sysversion", Build.VERSION.RELEASE);
            param.append("version", Tao800Application.getInstance().getVersionName());
            param.append("usertype", Tao800Util.isOldUesr() ? "1" : "0");
            param.append("platform", "android");
            // With no city selected, the value falls back to "1".
            param.append("cityId", Settings.city != null ? Settings.city.id : "1");
            param.append("mac", DeviceInfo.getMacAddress());
            param.append("networking", Tao800Util.getNewType());
            param.append("operators", tm.getNetworkOperator());
            if (Session2.isLogin() && !Tao800Util.isNull(Session2.getLoginUser().getPhoneNumber())) {
                param.append("phone", Session2.getLoginUser().getPhoneNumber());
            } else {
                param.append("phone", "");
            }
            // utype carries the same old-user flag as usertype.
            param.append("utype", Tao800Util.isOldUesr() ? "1" : "0");
            param.append("userrole", Tao800Util.getUserRole());
            /**
             * 渠道ID channelId
             */
            param.append("channelId", AppConfig.PARTNER_ID);

            String baby_birthday = PreferencesUtils.getString("baby_birthday");
            String baby_sex = PreferencesUtils.getString("baby_sex");
            // Birthday commas become hyphens and the sex is appended after an underscore:
            // "2015,3,1" with sex "1" gives "2015-3-1_1". If either value is missing, child is
            // sent empty.
            if (!Tao800Util.isNull(baby_birthday) && !Tao800Util.isNull(baby_sex)) {
                String childrenInfo = (baby_birthday.replace(",", "-")) + "_" + baby_sex;
                param.append("child", childrenInfo);
            } else {
                param.append("child", "");
            }

            /**
             * 过滤字段信息
             */
            param.append("X-Zhe800filter", Zhe800Filter.getFilterStr());
            /**
             * 被过滤字段的个数
             */
            param.append("X-Zhe800out", Zhe800Filter.getOutCount());

            /**
             * 邀请码
             */
            param.append("mId", PreferencesUtils.getString("invite_code"));

        } catch (Exception e) {
            return Tao800API.parseBackJsonValue(param.getParamList());
        }
        return Tao800API.parseBackJsonValue(param.getParamList());
    }

    /**
     * 展示原生图片控件
     * 
     * @param json
     */
    public static void open_imagewidget(Activity mContext, String json, String callBackMethod) {
        try {
            String index = "";
            ArrayList<String> imgList = new ArrayList<String>();
            if (!Tao800Util.isNull(json)) {
                JSONObject mObject = new JSONObject(json);
                if (mObject == null) {
                    return;
                }
                if (mObject.has("index")) {
                    index = mObject.optString("index");
                }
                if (mObject.has("image_data")) {
                    // If image_data is not an array, optJSONArray returns null; the resulting
                    // exception is caught, and no dialog appears.
                    JSONArray array = mObject.optJSONArray("image_data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject tempObject = array.getJSONObject(i);
                        if (tempObject.has("picurl")) {
                            imgList.add(tempObject.optString("picurl"));
                        }
                    }
                }
            }
            int intdex = 0;
            // A missing index starts at the first image; a non-numeric index throws
            // NumberFormatException, which is caught, so no dialog is shown.
            if (!index.equals("")) {
                intdex = Integer.parseInt(index);
            }
            // 调用一个新的窗体展示大图
            if (imgList.size() > 0) {
                WebViewImageViewerDialog webViewImageViewerDialog = new WebViewImageViewerDialog(mContext, imgList, intdex);
                webViewImageViewerDialog.show();
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * 跳转到手机充值页
     * 
     * @param mContext
     */
    public static void goto_mobilerecharge(Activity mContext) {
        PhoneRechargeActivity.invoke(mContext);
    }

    /**
     * 点击品牌选货 ，跳转到品牌组
     * 
     * @param mContext
     * @param json
     */
    public static void goto_brandlist(Activity mContext, String json) {
        // Builds a BrandHotGoods whose ID is the joined deal ids and whose Brand carries brandid,
        // then opens the brand group detail screen with it.
        try {
            if (!Tao800Util.isNull(json)) {
                JSONObject object = new JSONObject(json);
                if (object != null) {
                    String brandId = object.optString("brandid");
                    JSONArray array = object.optJSONArray("dealid");
                    StringBuilder idBuilder = new StringBuilder();
                    for (int i = 0; i < array.length(); i++) {
                        // ["11","22"] becomes "11,22," here, and the delete below trims it to
                        // "11,22".
                        idBuilder.append(array.optString(i) + ",");
                    }
                    // 删除最后一个逗号
                    idBuilder.delete(idBuilder.lastIndexOf(","), idBuilder.length());
                    BrandHotGoods brandHotGoods = new BrandHotGoods(0);
                    brandHotGoods.setID(idBuilder.toString());
                    Brand brand = new Brand(0);
                    brand.setID(brandId);
                    brandHotGoods.setmBrand(brand);
                    OneBrandGroupDetailActivity.invoke(mContext, brandHotGoods, false, "");
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * 跟踪log
     * 
     * @param mContext
     * @param json
     */
    public static void tracklogs(Activity mContext, String json) {
        try {

            if (!Tao800Util.isNull(json)) {
                JSONObject mObject = new JSONObject(json);
                if (mObject != null) {
                    // The page's pos_type is passed on as the event's model type. Any missing
                    // field becomes "" through optString.
                    String model_type = mObject.optString("pos_type");
                    String pos_value = mObject.optString("pos_value");
                    String model_name = mObject.optString("model_name");
                    String model_item_index = mObject.optString("model_item_index");
                    String model_id = mObject.optString("model_id");
                    String model_index = mObject.optString("model_index");
                    String sourcetype = mObject.optString("sourcetype");
                    String clickseq = mObject.optString("clickseq");
                    Analytics2.onEventH5(model_type, pos_value, model_name, model_item_index, model_id, model_index, sourcetype,
                            Application.getInstance().getLastPageId(), "", clickseq);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

}
