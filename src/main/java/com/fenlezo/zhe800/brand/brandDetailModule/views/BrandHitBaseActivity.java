/*
 * An abstract base activity for brand pages that reads push and entry extras from the launching
 * intent and reports them to analytics. onCreate reads the push event, then handlePeripheryFrom
 * may record a PushMessage id or run first-launch work. If the app is not yet initialized, it
 * finishes the activity and throws ChangeToOtherActivityException. reportPushAnalytics then logs
 * the push event. onResume reports a push or scheme entry once per instance, gated by needReport.
 * When fromPush is set, pressing back opens the home scheme before the activity closes.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.PushMessage;

import java.io.Serializable;

import unnamed.CommonUtils2;
import unnamed.ExposeTracker2;
import unnamed.HasFromIndex;
import unnamed.PreferenceUtil;
import unnamed.StringUtil;

public abstract class BrandHitBaseActivity extends FaceBaseActivity_1 {

    /**
     * Set only by recordPushMessage, from a PushMessage carried in the periphery_from extra.
     */
    public String pushId;

    public Object peripheryFrom;

    public boolean fromPush;

    /**
     * Starts from poll_push_event and is used both by reportPushAnalytics and by the onResume
     * entry tracking.
     */
    public String pushEvent  = "";

    @Override
    public String getPushId() {
        return pushId;
    }

    @Override
    public void onBackPressed() {
        // The home scheme starts before super finishes this activity, so a push entry returns to
        // home rather than to nothing.
        if (fromPush)
            SchemeHelper.startFromAllScheme(this, "zhe800://goto_home");

        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
        super.onCreate(savedInstanceState);
        Intent newIntent = getIntent();
        pushEvent = newIntent.getStringExtra("poll_push_event");

        // pushId is assigned only later, in recordPushMessage, so on a fresh instance this test
        // reduces to whether the local push extra is present.
        if(TextUtils.isEmpty(pushId) && newIntent.hasExtra("poll_loacl_push_type"))
        {
            pushEvent =  newIntent.getStringExtra("poll_loacl_push_type");
        }
        if (newIntent != null) {
            fromPush = newIntent.getBooleanExtra("push", false);
            handlePeripheryFrom(newIntent);
            reportPushAnalytics();
        }

    }

    public final void handlePeripheryFrom(Intent newIntent) throws ChangeToOtherActivityException {
        // The raw extra is stored even when it does not implement HasFromIndex.
        Serializable serializableExtra = newIntent.getSerializableExtra("periphery_from");
        peripheryFrom = serializableExtra;

        if(serializableExtra != null && serializableExtra instanceof HasFromIndex) {
            int fromIndex = ((HasFromIndex) serializableExtra).getFrom();
            // From value 1 records the push message, value 2 runs first-launch work, and any other
            // value goes straight to the initialization check.
            switch(fromIndex) {
                case 1:
                    recordPushMessage(peripheryFrom);
                    break;
                case 2:
                    handleFirstLaunch();
                    break;
            }
            // The initialization check runs only when the extra implements HasFromIndex.
            waitForAppInit();
        }
    }

    /**
     * Finishes the activity, then throws; the exception propagates out of onCreate and stops the
     * rest of its setup.
     */
    public final void waitForAppInit() throws ChangeToOtherActivityException {
        if(isAppNotInitialized()) {
            closeActivity();
            throw new ChangeToOtherActivityException("等待app初始化完毕");
        }

    }

    public final boolean isAppNotInitialized() {
        return Application.getInstance().isNotInitialized();
    }

    public final void closeActivity() {
        this.finish();
    }

    public void handleFirstLaunch() {
        // The preference key serves as a once-only flag: after the first run it exists, so
        // onFirstLaunch is not called again.
        if(!PreferenceUtil.contains("this_current_app_vison")) {
            PreferenceUtil.putBoolean("this_current_app_vison", true);
            Application.getInstance().onFirstLaunch();
        }
    }

    public final void recordPushMessage(Object peripheryFrom) {
        if(peripheryFrom instanceof PushMessage) {
            PushMessage push = (PushMessage) peripheryFrom;
            pushId = push.getId();
            // The event name is the push channel plus "pc", or "xmpc" when the channel is empty.
            // The label is "d:" plus the push id. For example, channel "ab" with id "7" logs
            // "abpc" with "d:7".
            Analytics.onEvent(Application.getInstance(), StringUtil.isEmptyString(push.pchannel) ? "xmpc" : push.pchannel + "pc", "d:" + push.getId());
            Analytics.flush();
        }
    }

    /**
     * Stays true until a push or scheme entry is tracked, after which later resumes report
     * nothing.
     */
    public boolean needReport  =true;

    @Override
    public void onResume() {
        super.onResume();
        if(needReport){
            LogUtil.d("打点  getPushId():"+pushEvent);
            LogUtil.d("打点   getPageName()():"+getPageName());
            // Push entry tracking needs a non-empty pushEvent. With a scheme it is reported as web
            // with the scheme attached; otherwise it uses "share" or the page name.
            if(!CommonUtils2.isEmptyOrNull(pushEvent)){
                if(!CommonUtils2.isEmptyOrNull(getScheme()))
                {
                    //记录PUSH入口统计
                    ExposeTracker2.track("push","push_"+pushEvent, "web", "1",getScheme());
                }else{
                    if(pushEvent.equals("share")){
                        ExposeTracker2.track("push","push_"+pushEvent, pushEvent, "1");
                    }else{
                        ExposeTracker2.track("push","push_"+pushEvent, getPageName(), "1");
                    }
                }
                needReport = false;
            }
            // A scheme entry is tracked with the URL-encoded scheme; this can happen on the same
            // resume as a push entry.
            if(!CommonUtils2.isEmptyOrNull(getScheme()))
            {
                if(!CommonUtils2.isEmptyOrNull(getScheme()))
                {
                    //记录SCHEME入口统计
                    ExposeTracker2.track("scheme","scheme_"+ getScheme(), "web", "1",CommonUtils2.urlEncodeSafe(getScheme()));
                }else{
                    ExposeTracker2.track("scheme","scheme_"+ getScheme(), getPageName(), "1");
                }
                needReport = false;
            }

        }
    }

    /**
     * Logs only when pushEvent is non-empty. The event name is the channel plus "pc" on dev builds
     * that have a channel, otherwise "xmpc". The label maps "myfavorites" to "d:favorite_deal" and
     * "myfavorites-brand" to "d:favorite_brand", and any other type uses "d:" plus pushEvent.
     */
    public void reportPushAnalytics(){
        if(!TextUtils.isEmpty(pushEvent)){
            String event = null;
            String pchannel = getIntent().getStringExtra("push_event_channel");
                if (Tao800Application.isDevBuild()
                        && !StringUtil.isEmptyString(pchannel)) {
                    event = pchannel + "pc";
                } else {
                    event = "xmpc";
                }
            String msgType  = getIntent().getStringExtra("push_message_type");
            if("myfavorites".equals(msgType)){
                Analytics.onEvent(Application.getInstance(),event , "d:favorite_deal");
                Analytics.flush();
            }else if("myfavorites-brand".equals(msgType)){
                Analytics.onEvent(Application.getInstance(),event , "d:favorite_brand");
                Analytics.flush();
            }else{
                Analytics.onEvent(Application.getInstance(),event , "d:" + pushEvent);
                Analytics.flush();
            }
        }

    }

}
