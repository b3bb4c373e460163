/*
 * Base activity that reads push and origin extras from the launching Intent and turns them into
 * analytics events. onCreate fills pushEvent, then handlePeripheryFrom stores the periphery_from
 * extra and, depending on its from index, reports a push message (setting pushId) or runs
 * first-launch handling. checkAppInitialized may then finish the activity and throw, in which case
 * reportPushStat is skipped. onResume sends one exposure record per instance, and onBackPressed
 * sends push-opened users to the home tab.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceUI.androidWrap;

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

import unnamed.HasFromIndex;
import unnamed.StringUtil;
import unnamed.PreferenceUtil;
import unnamed.ExposeTracker2;
import unnamed.CommonUtils2;

public abstract class FaceHitBaseActivity_2 extends FaceBaseActivity_1  {

    public String pushId;
    public boolean fromPush;
    public Object peripheryFrom;
    /**
     * Overwritten in onCreate by the poll_push_event extra, which may be null when that extra is
     * absent.
     */
    public String pushEvent = "";
    /**
     * Stays true until onResume records a push or scheme exposure; if neither exists it stays
     * true, and every later resume checks again.
     */
    public boolean statPending = true;

    @Override
    public void onCreate(Bundle arg0) throws ChangeToOtherActivityException {
        super.onCreate(arg0);

        Intent intent = getIntent();

        pushEvent = intent.getStringExtra("poll_push_event");
        // pushId is only assigned later, through handlePeripheryFrom, so unless it was set
        // earlier, the local push type extra replaces pushEvent whenever it is present.
        if (TextUtils.isEmpty(pushId) && intent.hasExtra("poll_loacl_push_type")) {
            pushEvent = intent.getStringExtra("poll_loacl_push_type");
        }
        if (intent != null) {
            fromPush = intent.getBooleanExtra("push", false);
            handlePeripheryFrom(intent);
            reportPushStat();
        }
    }

    /**
     * The label is channel + "pc" only in dev builds with a push_event_channel extra, e.g. "abc"
     * gives "abcpc"; otherwise it is "xmpc". Favorite types get fixed values and all others get
     * "d:" + pushEvent, each flushed immediately.
     */
    public void reportPushStat() {
        if (!TextUtils.isEmpty(pushEvent)) {
            String pchannel = getIntent().getStringExtra("push_event_channel");
            String event = Tao800Application.isDevBuild() && !StringUtil.isEmptyString(pchannel) ? pchannel + "pc" : "xmpc";
            String pushTypeEvent = getIntent().getStringExtra("push_message_type");
            if ("myfavorites".equals(pushTypeEvent)) {
                Analytics.onEvent(Application.getInstance(), event, "d:favorite_deal");
                Analytics.flush();
            } else if ("myfavorites-brand".equals(pushTypeEvent)) {
                Analytics.onEvent(Application.getInstance(), event, "d:favorite_brand");
                Analytics.flush();
            } else {
                Analytics.onEvent(Application.getInstance(), event, "d:" + pushEvent);
                Analytics.flush();
            }
        }
    }

    public final void closeActivity() {
        finish();
    }

    /**
     * 处理 periphery_from 来源
     *
     * @param intent
     */
    public final void handlePeripheryFrom(Intent intent) throws ChangeToOtherActivityException {

        // peripheryFrom is stored even when null or not a HasFromIndex, but the early returns mean
        // only a HasFromIndex extra reaches checkAppInitialized.
        Serializable object = intent.getSerializableExtra("periphery_from");
        peripheryFrom = object;
        if (object==null){
            return;
        }
        if (!(object instanceof HasFromIndex)) {
            return;
        }

        int from = ((HasFromIndex) object).getFrom();
        switch (from) {
            case 1:
                reportPushMessage(peripheryFrom);
                break;
            case 2:
                handleNewVersion();
                break;
            default:
                break;
        }
        // Runs after the push or version handling, so that handling still happens even when the
        // activity is then closed.
        checkAppInitialized();
    }



        public final boolean isAppInitialized(){
            return Application.getInstance().isAppInitialized();
        }

        /**
         * Finishes first and then throws, so the exception propagates out of onCreate and the
         * caller's remaining steps are skipped.
         */
        public final void checkAppInitialized() throws ChangeToOtherActivityException {
        if (!isAppInitialized()) {
            //结束当前页面并中断后续流程
            closeActivity();
            throw new ChangeToOtherActivityException("\u7b49\u5f85app\u521d\u59cb\u5316\u5b8c\u6bd5");
        }
    }

    public void handleNewVersion(){
        // The preference flag lets onFirstLaunch run only while the stored flag is false; once it
        // is set, later calls do nothing.
        if (!PreferenceUtil.getBoolean("this_current_app_vison")) {
            PreferenceUtil.putBoolean("this_current_app_vison", true);
            Application.getInstance().onFirstLaunch();
        }
    }

    public final void reportPushMessage(Object pushMessage) {
        if (pushMessage instanceof PushMessage) {
            PushMessage message = (PushMessage) pushMessage;
            pushId = message.getId();
            // Uses the same label rule as reportPushStat but without the dev-build check; an
            // object that is not a PushMessage leaves pushId unchanged.
            String eventLabel = StringUtil.isEmptyString(message.pchannel) ? "xmpc" : message.pchannel + "pc";
            Analytics.onEvent(Application.getInstance(), eventLabel, "d:"
                    + message.getId());
            Analytics.flush();
        }
    }

    @Override
    public String getPushId() {
        return pushId;
    }

    @Override
    public void onBackPressed() {
        // Starts the home-tab scheme before the normal back handling, so a push-opened page sends
        // the user to the home tab.
        if (fromPush) {
            SchemeHelper.startFromAllScheme(this, "shopapp://m.shop.example/mid/home?tab=1");
        }
        super.onBackPressed();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (statPending) {

            LogUtil.d("\u6253\u70b9  getPushId():" + pushEvent);
            LogUtil.d("\u6253\u70b9   getPageName()():" + getPageName());

            // With a scheme, the push exposure uses page "web" and the raw scheme as extra; a
            // "share" event uses "share" as its page; any other event uses getPageName().
            if (!CommonUtils2.isEmptyOrNull(pushEvent)) {
                if(!CommonUtils2.isEmptyOrNull(getScheme())){
                    ExposeTracker2.trackWithExtra("push", "push_" + pushEvent,
                            "web", "1",getScheme());
                }else  if(pushEvent.equals("share")){
                    ExposeTracker2.track("push", "push_" + pushEvent,
                            pushEvent, "1");
                }
                else{
                    ExposeTracker2.track("push", "push_" + pushEvent,
                            getPageName(), "1");
                }
                statPending = false;
            }
            // Can fire on the same resume as the push record above; here the scheme is URL-encoded
            // before it is passed as the extra.
            if(!CommonUtils2.isEmptyOrNull(getScheme())){
                if(!CommonUtils2.isEmptyOrNull(getScheme())){
                    ExposeTracker2.trackWithExtra("scheme", "scheme_" + getScheme(),
                            "web", "1",CommonUtils2.urlEncodeSafe(getScheme()));
                }else {
                    ExposeTracker2.track("scheme", "scheme_" + getScheme(),
                            getPageName(), "1");
                }

                statPending = false;
            }
        }

    }

}
