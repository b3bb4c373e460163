/*
 * Sends user feedback together with a contact and a device description string. Pressing title bar
 * event 4 calls feedBack unless a send is already running. feedBack validates the two fields, then
 * posts them with an MD5 key built from the same values, and the reply decides between finishing
 * the screen and showing an error toast. getMobilePhoneInfo builds the pipe-separated extinfo
 * string from the build, package, telephony and display data.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.util.MD5Util;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * feature:意见反馈
 */
public class FeedBackActivity extends BaseContainerActivity3 {

    private EditText mContentEdit;
    private EditText mContactEdit;

    /**
     * Set only once validation passes and cleared at the end of the response, so the send button
     * is ignored while a request is pending.
     */
    private boolean isSending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.feedback);
        mContentEdit = (EditText) findViewById(R.id.feed_back_content);
        mContactEdit = (EditText) findViewById(R.id.feed_back_contact);
        setTitleBar(R.drawable.titile_bar_back_icon, getString(R.string.setting_feedback), R.drawable.btn_feed_back);
    }

    private void feedBack() {

        String content = mContentEdit.getText().toString().trim();
        String contact = mContactEdit.getText().toString().trim();

        // Checks run in order: empty content, empty contact, then the contact must match an email,
        // QQ or mobile format.
        if (TextUtils.isEmpty(content)) {
            Tao800Util.showToast(this, R.string.content_can_not_empty);
        } else if (TextUtils.isEmpty(contact)) {
            Tao800Util.showToast(this, R.string.contact_can_not_empty);
        } else if (!Tao800Util.isEmail(contact) && !Tao800Util.isQQ(contact) && !Tao800Util.isMobilePhone(contact)) {
            Tao800Util.showToast(this, R.string.contact_bad_format);
        } else {
            isSending = true;

            Tao800Util.showToast(this, "发送中...");

            HttpRequester requester = new HttpRequester();

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("product", "tao800");
            params.put("contact", contact);
            params.put("content", content);
            params.put("platform", "android");
            params.put("version", Tao800Application.getInstance().getVersionName());
            params.put("extinfo", getMobilePhoneInfo());
            // The username is added only for a logged-in session.
            if (Session2.isLogin()) {
                params.put("username", Session2.getLoginUser().getId());
            }

            // The key hashes a fixed prefix followed by platform, product, version, contact,
            // content and the phone info, in that order; getMobilePhoneInfo is built a second time
            // here for the hash.
            StringBuilder sb = new StringBuilder("FEEDBACK_KEY_PLACEHOLDER_");
            sb.append("android").append("tao800").append(Tao800Application.getInstance().getVersionName()).append(contact).append(content).append(getMobilePhoneInfo());
            params.put("key", MD5Util.getMD5(sb.toString()));
            requester.setParams(params);

            NetworkWorker.getInstance().post(Tao800API.getNetwork().FEEDBACK_URL, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    LogUtil.d("------- " + status + " ------ " + result);

                    if (status == 200) {
                        // s stays -1 when the body is not JSON or has no integer "status", and
                        // that path shows the failure toast.
                        int s = -1;
                        try {
                            JSONObject json = new JSONObject(result);
                            s = json.getInt("status");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a JSON status of 0 counts as success and closes the screen.
                        if (s == 0) {
                            Tao800Util.showToast(FeedBackActivity.this, "发送成功!");
                            FeedBackActivity.this.finish();
                        } else {
                            Tao800Util.showToast(FeedBackActivity.this, "发送失败，请检查您的网络设置");
                        }
                    } else {
                        Tao800Util.showToast(FeedBackActivity.this, R.string.label_net_error);
                    }

                    // Reached on every branch, so the button works again after any reply.
                    isSending = false;
                }
            }, new Object[]{requester});
        }

    }

    /**
     * Builds "android|release|brand model|tao800|version|network|deviceId|WxH"; for a 1080 by 1920
     * screen it ends in "|1080x1920". The version piece is left out when the package lookup fails
     * or versionName is null, which shifts the later fields one place left.
     */
    private String getMobilePhoneInfo() {
        StringBuilder sb = new StringBuilder();

        //平台
        sb.append("android" + "|");

        //手机版本号
        sb.append(android.os.Build.VERSION.RELEASE + "|");

        //手机型号
        sb.append(android.os.Build.BRAND + " " + android.os.Build.MODEL + "|");

        //产品名
        sb.append("tao800" + "|");

        //版本号
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(this.getPackageName(), 0);
            String app_version = info.versionName;
            if (app_version != null) {
                sb.append(app_version + "|");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d("get app version failed");
        }

        //当前使用的网络类型
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int nType = tm.getNetworkType();

        String netType = "";
        switch (nType) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
                netType = "NETWORK_TYPE_CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                netType = "NETWORK_TYPE_EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                netType = "NETWORK_TYPE_GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                netType = "NETWORK_TYPE_HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                netType = "NETWORK_TYPE_HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                netType = "NETWORK_TYPE_HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                netType = "NETWORK_TYPE_UMTS";
                break;
            //next method is【TelephonyManager.NETWORK_TYPE_LTE】
            case 13:
                netType = "NETWORK_TYPE_LTE";
                break;
            //next method is【TelephonyManager.NETWORK_TYPE_HSPAP】
            case 15:
                netType = "NETWORK_TYPE_HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netType = "NETWORK_TYPE_1xRTT";
                break;
            // Any type code not listed, including unknown, is reported as NETWORK_UNKNOW.
            default:
                netType = "NETWORK_UNKNOW";
                break;
        }
        sb.append(netType + "|");

        //手机标识码
        sb.append(tm.getDeviceId() + "|");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen size is the last field and has no trailing pipe.
        sb.append(dm.widthPixels);
        sb.append("x");
        sb.append(dm.heightPixels);
        return sb.toString();
    }

    @Override
    protected void handleTitleBarEvent(int event) {
        switch (event) {
            case 3:
            // Events 3 and 7 both close the screen without sending.
            case 7:
                finish();
                break;
            case 4:
                // Event 4 sends only when no request is in flight.
                if (!isSending)
                    feedBack();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }
}
