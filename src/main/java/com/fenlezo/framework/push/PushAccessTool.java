/*
 * Routes push lifecycle calls by switching on AppSetting.PUSH_SDK_TYPE: the value 1 forwards
 * start, end, setTags and getPushTocken to MIPushTool, and any other value takes no action, so
 * getPushTocken then returns null. sendToServer builds the same device-info report as
 * MIPushTool.sendToServer, but the caller supplies the token, there is no user_agent parameter,
 * and the sdk tag depends on the setting. Its reply handling matches MIPushTool: channel "sdk"
 * syncs Mi Push topics, while "poll", an unknown or missing channel, a bad status or a parse error
 * all switch to PushPolling.
 */
package com.fenlezo.framework.push;

import android.text.TextUtils;

import com.fenlezo.appSetting.AppSetting;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.auth.SessionCookie;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.polling.PushPolling;
import com.fenlezo.tao800.utils.StringUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于第三方推送的统一接口
 */
public class PushAccessTool {
    public static void start() {
        switch (AppSetting.PUSH_SDK_TYPE) {
            case 1:
                MIPushTool.start();
                break;
            default:
                break;

        }
    }

    public static void end() {
        switch (AppSetting.PUSH_SDK_TYPE) {
            case 1:
                MIPushTool.end();
                break;
            default:
                break;

        }
    }

    /**
     * The boolean is passed on unchanged and decides whether the tags are persisted for replay
     * after registration.
     */
    public static void setTags(Set<String> tags, boolean b) {
        switch (AppSetting.PUSH_SDK_TYPE) {
            case 1:
                MIPushTool.shouldSetTopIcs(tags, b);
                break;
            default:
                break;

        }
    }

    /**
     * Returns MIPushTool.regID, which is null until a register succeeds, or null for any type
     * other than 1.
     */
    public static String getPushTocken() {
        String mToken = null;
        switch (AppSetting.PUSH_SDK_TYPE) {
            case 1:
                mToken = MIPushTool.regID;
                break;
            default:
                break;
        }
        return mToken;
    }

    public static void sendToServer(String token){
        String deviceId = DeviceInfo.getDeviceId();
        // Without a device id, no request is made.
        if (!StringUtil.isEmpty(deviceId)) {
            HttpRequester req = new HttpRequester();
            ParamBuilder pb = new ParamBuilder();
            pb.append("token", token);
            pb.append("brand", DeviceInfo.getBrand());
            pb.append("model", DeviceInfo.getModel());
            pb.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
            pb.append("user_role", Tao800Util.getUserRole());
            String isReceivePush = Preferences.getInstance().getDefault("app_push_flag", "true");
            if (isReceivePush != null && "true".equals(isReceivePush)) {
                pb.append("recievemsg", "1");
            } else {
                pb.append("recievemsg", "0");
            }
            if (Session2.isLogin()) {
                CookieTable cookieTable = CookieTable.getInstance();
                SessionCookie cookie = cookieTable.getCookieByDomain(ParamBuilder.DOMAIN);
                req.setCookie(cookie);
            }
            if ("1".equals(Tao800Util.getStudentCode())) {
                pb.append("student", "1");
            }
            if(AppSetting.PUSH_SDK_TYPE == 1){
                pb.append("sdk", "xm");                     //小米时 增加 小米 标示
            } else {
                pb.append("sdk", "xg");                     //信鸽时，增加信鸽标示
            }
            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().DEVICE_INFO), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    LogUtil.d("mipush device info result = " + result);
                    if (status == 200 && !TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("channel")) {
                                String channel = jsonObject.optString("channel");
                                // The topic diff matches MIPushTool. For example, current [x] with
                                // an empty or missing server list unsubscribes x and subscribes
                                // nothing.
                                if (channel.equals("sdk")) {
                                    ArrayList<String> topicListNew = new ArrayList<>();
                                    if (jsonObject.has("topics")) {
                                        JSONArray topics = jsonObject.optJSONArray("topics");
                                        int topicNum = topics.length();
                                        for (int i = 0; i < topicNum; i++) {
                                            topicListNew.add(topics.optJSONObject(i).optString("name"));
                                        }
                                    }

                                    List<String> topicListOld = MiPushClient.getAllTopic(Tao800Application.getInstance());
                                    for (String topic : topicListOld) {
                                        if (!topicListNew.contains(topic)) {
                                            MiPushClient.unsubscribe(Tao800Application.getInstance(), topic, null);
                                        }
                                    }

                                    for (String topic : topicListNew) {
                                        if (!topicListOld.contains(topic)) {
                                            MiPushClient.subscribe(Tao800Application.getInstance(), topic, null);
                                        }
                                    }
                                    // Only this path writes true; every other outcome below writes
                                    // false before polling starts.
                                    PreferencesUtils.putBoolean("is_mi_push_open", true);
                                } else if (channel.equals("poll")) {
                                    /**
                                     * 开启polling
                                     */
                                    PreferencesUtils.putBoolean("is_mi_push_open", false);
                                    PushPolling pushPolling = new PushPolling();
                                    pushPolling.doPolling();
                                } else {
                                    notGetPushStatus();
                                }
                            } else {
                                notGetPushStatus();                                   //如果不能获取到线上状态，统一执行poll
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notGetPushStatus();                            //如果不能获取到线上状态，统一执行poll
                        }
                    } else {
                        notGetPushStatus();                                       //如果不能获取到线上状态，统一执行poll
                    }

                }
            }, new Object[]{req});
        }
    }

    /**
     * Same steps as MIPushTool's private fallback: the flag is cleared, then a new PushPolling is
     * started.
     */
    private static void notGetPushStatus() {
        PreferencesUtils.putBoolean("is_mi_push_open", false);
        PushPolling pushPolling = new PushPolling();
        pushPolling.doPolling();
    }
}
