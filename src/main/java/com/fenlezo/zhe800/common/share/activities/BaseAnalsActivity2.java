/*
 * Base activity that reads widget, banner and push extras from its launch intent in onCreate, logs
 * them to Analytics, and may start helper activities or finish at once. Its page id, name, model
 * name and push id getters and setters go through PosTypeUtil keyed by this instance's toString(),
 * not through the fields declared here. Share content is loaded into mShareInfo from a local cache
 * first and is fetched from the network only when the cache is empty or fails to parse.
 */
package com.fenlezo.zhe800.common.share.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.json.JSONObject;

import unnamed.AccountCleaner;
import unnamed.ActivityTransferHelper;
import unnamed.CommonUtils2;
import unnamed.ListUtil;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PageInfoProvider;
import unnamed.PosTypeUtil;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.ShareInfo;
import unnamed.StringUtil;

public class BaseAnalsActivity2 extends BaseFragmentActivity1 implements PageInfoProvider {
    public String mPushId;
    public ShareInfo mShareInfo;
    public String mPageId = "";
    public String mPageName = "";
    public String mModelName = "";
    public boolean isNotShowView;

    /**
     * The preference flag makes this start the helper activity with code 3 only while the flag is
     * still unset; after the first call it does nothing.
     */
    private void checkSerWidget() {
        boolean result = PreferenceUtil.getBoolean("widget_is_on_desk");
        if (!(result)) {
            PreferenceUtil.putBoolean("widget_is_on_desk",true);
            ActivityTransferHelper.startBaseActivity(this,3);
        }
    }

    private void intSetting() {
        ActivityTransferHelper.startBaseActivity(this,5);
    }

    private void startSpashActivity() {
        ActivityTransferHelper.startBaseActivity(this,4);
    }

    /**
     * Runs from onCreate with the launch intent, in three stages: widget launch, banner click
     * logging, then push handling.
     */
    public void analsForPush(Intent paramIntent) {
        String str2 = paramIntent.getStringExtra("widget_event");
        if (!StringUtil.isEmptyString(str2)) {
            checkSerWidget();
            // On a widget launch it shows the splash screen and finishes this activity, so neither
            // banner nor push logging runs.
            if (Application.getInstance().isWidgetLaunch()) {
                startSpashActivity();
                Logger.info("fromWidget end:"+str2);
                super.finish();
                return;
            }
        }
        // A banner event is logged only when both imgIndex (default -1) and bannerId are present;
        // for bannerId "7" and index 2 the payload is "d:7,s:2,t:8".
        if (!(CommonUtils2.isEmptyOrNull(str2))) {
            int i0 = paramIntent.getIntExtra("imgIndex",-1);
            String str4 = paramIntent.getStringExtra("bannerId");
            if ((i0 != -1) && !(CommonUtils2.isEmptyOrNull(str4))) {
                Analytics.onEvent(Application.getInstance(),"b","d:"+str4+",s:"+i0+",t:8");
            }
        }
        mPushId = paramIntent.getStringExtra("poll_push_event");
        // Without a poll push id, the local push type is kept as mPushId if present, and the
        // method returns before starting settings or logging anything.
        if (TextUtils.isEmpty(this.mPushId)) {
            if (paramIntent.hasExtra("poll_loacl_push_type")) {
                mPushId = paramIntent.getStringExtra("poll_loacl_push_type");
            }
            return;
        }
        intSetting();
        String str1 = paramIntent.getStringExtra("push_event_channel");
        // A dev build with a non-empty channel logs under the channel plus "pc", so channel "abc"
        // gives "abcpc"; every other case logs under "xmpc".
        if (Tao800Application.isDevBuild() && !StringUtil.isEmptyString(str1).booleanValue()) {
            str1 = str1 + "pc";
        } else {
            str1 = "xmpc";
        }
        Analytics.onEvent(Application.getInstance(),str1,"d:"+mPushId);
        // Flushed at once so the push event is sent without waiting for a later batch.
        Analytics.flush();
    }

    /**
     * Values are looked up by toString(), so each activity instance keeps its own entry until
     * PosTypeUtil drops it.
     */
    @Override
    public String getModelName() { return PosTypeUtil.getModelName(this.toString()); }

    public String getPageId() { return PosTypeUtil.getPageId(this.toString()); }

    public String getPageName() { return PosTypeUtil.getPageName(this.toString()); }

    public String getPushId() { return PosTypeUtil.getPushId(this.toString()); }

    public String getScheme() {
        PosTypeUtil.getScheme(this.toString());
        return null;
    }

    /**
     * Cached JSON for this share type wins; the method returns as soon as it parses, and only an
     * empty or unparsable cache leads to the network request below.
     */
    public void initShareData(final int paramInt) {
        String str = CommonUtils2.getShareInfo(paramInt);
        if (!TextUtils.isEmpty(str)) {
            try {
                mShareInfo = new ShareInfo(new JSONObject(str));
                return;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        RequestParams4 localRequestParams = new RequestParams4();
        localRequestParams.put("share_type", paramInt);
        String str2 = NetworkUtils.appendQueryParams(localRequestParams.build(), NetworkUtils.getNetwork().GET_SOCIAL_SHARE_CONTENT);
        // The callback runs after this method has returned, so mShareInfo stays unset until a
        // response arrives.
        NetworkWorker.getInstance().get(str2, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int retCode, String retBody) {
                // The body is cached only after it parses into a ShareInfo, so a malformed
                // response leaves both the field and the cache untouched.
                if (retCode == 200 && !StringUtil.isEmptyString(retBody)) {
                    try {
                        JSONObject jsonObject = new JSONObject(retBody);
                        BaseAnalsActivity2.this.mShareInfo = new ShareInfo(jsonObject);
                        CommonUtils2.saveShareInfo(retBody, paramInt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Object[0]);
    }

    public boolean isNeedLogin(int paramInt, String paramString) { return AccountCleaner.checkNeedLogin(this, paramInt, paramString); }

    /**
     * Auto analysis is turned off before analsForPush so the pause and resume hooks in
     * BaseFragmentActivity1 do not report this page automatically.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        ListUtil.init(getApplicationContext());
        setEnableAutoAnalysis(false);
        analsForPush(getIntent());
    }

    /**
     * Stored under the same toString() key that getModelName reads.
     */
    public void setModelName(String paramString) { PosTypeUtil.setModelName(this.toString(), paramString); }

    @Override
    public void setPageId(String paramString) { PosTypeUtil.setPageId(this.toString(), paramString); }

    @Override
    public void setPageName(String paramString) { PosTypeUtil.setPageName(this.toString(), paramString); }
}
