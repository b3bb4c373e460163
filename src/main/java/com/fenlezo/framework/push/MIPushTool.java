/*
 * Drives Mi Push registration and what follows it on the server side. start registers with the SDK
 * only when the app_push_flag preference is "true" and only from the main process. The SDK returns
 * the register result through MIMessageReceiver, which calls setRegID and then setRegRes. setRegID
 * reports the id and device details to the device-info endpoint, and the reply decides between
 * syncing SDK topics (channel "sdk") and falling back to PushPolling (every other outcome).
 * setRegRes and shouldSetTopIcs share the static isRegisterSuccess flag, so a topic set stored
 * before registration is reconciled once registration succeeds.
 */
package com.fenlezo.framework.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.auth.SessionCookie;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.polling.PushPolling;
import com.fenlezo.tao800.utils.Tao800Util;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MIPushTool {
    private static final String TAG = MIPushTool.class.getSimpleName();
    /**
     * APP_ID and APP_KEY are the credentials passed to MiPushClient.registerPush.
     */
    public static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    public static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    /**
     * Holds the id from the last successful register and stays null until then;
     * PushAccessTool.getPushTocken reads it.
     */
    public static String regID;

    public static void start() {
        // A missing preference counts as "true", so push stays on unless the flag was explicitly
        // set to something else.
        String in = Preferences.getInstance().getDefault("app_push_flag", "true");
        if (in.equals("true")) {
            registerPush();
        }
    }

    private static void registerPush() {
        // Each process of the app creates its own Application, so this check limits SDK
        // registration to the main process. Disabling the SDK file log on the next line still runs
        // in every process.
        if (shouldInit()) {
            LogUtil.d("mipush, 启动mi push");
            MiPushClient.registerPush(Tao800Application.getInstance(), APP_ID, APP_KEY);
        }
        Logger.disablePushFileLog(Application.getInstance());
    }


    /**
     * Finds the running-process entry whose pid matches this process and returns true only if its
     * name equals the package name. A secondary process named "package:suffix" therefore gets
     * false. A null or empty list, or any exception, also yields false, which skips registration.
     */
    private static boolean shouldInit() {
        try {
            ActivityManager am = ((ActivityManager) Application.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = Application.getInstance().getPackageName();
            int myPid = android.os.Process.myPid();
            if (processInfos != null && processInfos.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Su.logPush(e.getMessage());
        }
        return false;
    }

    /**
     * Written only by setRegRes and false by default. Until it becomes true, shouldSetTopIcs can
     * store a topic set but does not reconcile it.
     */
    static boolean isRegisterSuccess;

    /**
     * Called from the register-success path; the id is kept before it is reported.
     */
    public static void setRegID(String id) {
        regID = id;
        LogUtil.d("mipush    regID = " + regID);
        //发送到服务器
        sendToServer(regID);
    }

    /**
     * Nothing is sent without a device id. The request is a GET to DEVICE_INFO carrying the token,
     * brand, model, user type and role, the opt-in flag, an optional student flag and sdk=xm. When
     * the user is logged in, the login cookie travels on the HttpRequester passed as the extra
     * argument.
     */
    public static void sendToServer(String regID) {
        String deviceId = DeviceInfo.getDeviceId();
        if (!StringUtil.isEmpty(deviceId)) {
            HttpRequester req = new HttpRequester();
            ParamBuilder pb = new ParamBuilder();
            pb.append("user_agent", "");
            pb.append("token", regID);
            pb.append("brand", DeviceInfo.getBrand());
            pb.append("model", DeviceInfo.getModel());
            pb.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
            pb.append("user_role", Tao800Util.getUserRole());
            // Reads the same preference that start checks, so a missing value reports "1".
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
            pb.append("sdk", "xm");
            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().DEVICE_INFO), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    LogUtil.d("mipush device info result = " + result);
                    // A non-200 status or an empty body goes straight to polling.
                    if (status == 200 && !TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("channel")) {
                                String channel = jsonObject.optString("channel");
                                // Channel "sdk" reconciles the SDK's current topics with the
                                // server's list. For example, current [a, b] and server [b, c]
                                // unsubscribes a, subscribes c and leaves b alone; the flag then
                                // records that the SDK is the active channel.
                                if (channel.equals("sdk")) {
                                    ArrayList<String> topicListNew = new ArrayList<>();
                                    if (jsonObject.has("topics")) {
                                        JSONArray topics = jsonObject.optJSONArray("topics");
                                        int topicNum = topics.length();
                                        for (int i = 0; i < topicNum; i++) {
                                            // Each entry is an object whose "name" is taken. If
                                            // "topics" is missing, the new list stays empty and
                                            // every current topic is unsubscribed.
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
                                    PreferencesUtils.putBoolean("is_mi_push_open", true);
                                } else if (channel.equals("poll")) {
                                    /**
                                     * 开启polling
                                     */
                                    PreferencesUtils.putBoolean("is_mi_push_open", false);
                                    PushPolling pushPolling = new PushPolling();
                                    // Same effect as notGetPushStatus.
                                    pushPolling.doPolling();
                                } else {
                                    // An unrecognized channel value is treated like a failed
                                    // lookup.
                                    notGetPushStatus();
                                }
                            } else {
                                notGetPushStatus();                                   //如果不能获取到线上状态，统一执行poll
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, whether from parsing or from the SDK calls, also
                            // leads to polling.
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
     * Records that Mi Push is not the active channel and starts a new PushPolling.
     */
    private static void notGetPushStatus() {
        PreferencesUtils.putBoolean("is_mi_push_open", false);
        PushPolling pushPolling = new PushPolling();
        pushPolling.doPolling();
    }

    /**
     * Only success triggers checkTopics; a failure just records false.
     */
    public static void setRegRes(boolean b) {
        isRegisterSuccess = b;
        if (isRegisterSuccess) {
            checkTopics();
        }
    }

    /**
     * Replays the set that shouldSetTopIcs saved under "shouldSetTopics". It passes false so the
     * set is not stored a second time.
     */
    private static void checkTopics() {
        Object oo = PreferencesUtils.paserObject("shouldSetTopics");
        if (oo != null)
            shouldSetTopIcs((HashSet<String>) oo, false);
    }

    /**
     * A non-null set is persisted only when isShouldToDB is true, so checkTopics can replay it
     * after a later successful register. The diff against the SDK's topics runs only once
     * registration has succeeded.
     */
    public static void shouldSetTopIcs(Set<String> newset, boolean isShouldToDB) {

        if (isShouldToDB && newset != null)
            //检查是否需要入库
            PreferencesUtils.storeObject(newset, "shouldSetTopics");
        //检查是否可以setTopics
        if (isRegisterSuccess) {
            Set<String> hasDeleteSet = new HashSet<>();
            Set<String> shouldAddSet = new HashSet<>();
            List<String> list = MiPushClient.getAllTopic(Application.getInstance());
            // If the SDK reports no topics, every entry of newset is to be added; a null or empty
            // newset leaves both sets empty.
            if (list == null || list.size() == 0) {
                if (newset == null || newset.size() <= 0) {
                } else
                    shouldAddSet.addAll(newset);
            } else {
                if (newset != null && newset.size() > 0) {
                    Iterator<String> it = newset.iterator();
                    String jj;
                    while (it.hasNext()) {
                        jj = it.next();
                        if (list.contains(jj)) {
                            // Each matched topic is removed from list, so what remains are current
                            // topics absent from newset, which become the delete set. For example,
                            // list [a, b] with newset {b, c} gives add {c} and delete {a}.
                            list.remove(jj);

                        } else {
                            shouldAddSet.add(jj);
                        }
                    }

                    if (list.size() > 0) {
                        hasDeleteSet.addAll(list);
                    }

                } else {
                    // A null or empty newset marks every current topic for deletion.
                    hasDeleteSet.addAll(list);
                }
            }

            // The add set is handed over before the delete set; the boolean tells doTopIC which
            // kind it is receiving.
            doTopIC(shouldAddSet, true);
            doTopIC(hasDeleteSet, false);
        }
    }

    private static void doTopIC(Set<String> shouldAddSet, boolean isAdd) {
    }

    /**
     * Unregisters from the SDK; regID and isRegisterSuccess are not reset here.
     */
    public static void end() {
        LogUtil.d("mipush end");
        MiPushClient.unregisterPush(Application.getInstance());
    }
}
