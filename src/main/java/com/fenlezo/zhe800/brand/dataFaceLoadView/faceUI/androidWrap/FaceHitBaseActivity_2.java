/*
 * Base activity that reads push and launch-source extras from the starting intent and turns them
 * into analytics events. onCreate first takes the poll event name. handlePeripheryIntent then acts
 * on the periphery_from source, either reporting a push or setting a one-time version flag. It may
 * finish the activity by throwing ChangeToOtherActivityException while app init is pending, and
 * reportPushStatistics runs only if that throw does not happen. onResume later sends the push and
 * scheme exposure events, guarded by needReportEvent, and pushId and fromPush carry intent state
 * to getPushId and onBackPressed.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceUI.androidWrap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceEcxeption.ChangeToOtherActivityException;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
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

public abstract class FaceHitBaseActivity_2 extends FaceBaseActivity_1 {
    /**
     * Set only by reportPushMessage from a PushMessage source; otherwise it stays null.
     */
    public String pushId;
    public boolean fromPush;
    public Object peripheryObject;
    public String pushEventName = "";
    /**
     * Cleared only after an exposure event is sent, so a resume that sent nothing leaves it true
     * and the next resume tries again.
     */
    public boolean needReportEvent=true;

    // 推送打点
    public void reportPushStatistics() {
        // The channel is the intent's channel plus pc only on dev builds with a non-empty channel;
        // every other case uses xmpc. Favorite types map to fixed event names, and any other type
        // becomes d: plus the event name.
        if (!TextUtils.isEmpty(pushEventName)) {
            String pushChannel = getIntent().getStringExtra("push_event_channel");
            if (Tao800Application.isDevBuild() && !StringUtil.isEmptyString(pushChannel)) {
                pushChannel = pushChannel + "pc";
            } else {
                pushChannel = "xmpc";
            }
            String type = getIntent().getStringExtra("push_message_type");
            if ("myfavorites".equals(type)) {
                Analytics.onEvent(Application.getInstance(), pushChannel, "d:favorite_deal");
                Analytics.flush();
            } else if ("myfavorites-brand".equals(type)) {
                Analytics.onEvent(Application.getInstance(), pushChannel, "d:favorite_brand");
                Analytics.flush();
            } else {
                Analytics.onEvent(Application.getInstance(), pushChannel, "d:" + pushEventName);
                Analytics.flush();
            }
        }
    }


    public final void finishActivity() {
        finish();
    }

    public final void handlePeripheryIntent(Intent inte) throws ChangeToOtherActivityException {
        Serializable serializable = inte.getSerializableExtra("periphery_from");
        peripheryObject = serializable;
        // Sources without a from index are only stored; no event, version record or init wait
        // happens for them.
        if (serializable instanceof HasFromIndex) {
            // 不同的 启动源 针对性处理事务
            int fromIndex = ((HasFromIndex) serializable).getFrom();
            switch (fromIndex) {
                case 1:
                    reportPushMessage(peripheryObject);
                    break;
                case 2:
                    recordAppVersion();
                    break;
                default:
                    break;
            }
            // Runs after the per-source work, so a push is already reported before the activity
            // may be finished here.
            waitForAppInit();
        }
    }

    public final boolean isAppInitialized() {
        // Returns the pending flag, so true means init has not finished yet, and waitForAppInit
        // bails out in that case.
        return Application.getInstance().isInitPending();
    }

    public final void waitForAppInit() throws ChangeToOtherActivityException {
        if (isAppInitialized()) {
            // 等待 则目前结束
            finishActivity();
            // The throw stops the caller's remaining steps; for example, onCreate then skips
            // reportPushStatistics.
            throw new ChangeToOtherActivityException("等待app初始化完毕");
        }
    }

    public void recordAppVersion() {
        String flag = "this_current_app_vison";
        // The preference flag makes onAppVersionChanged run only the first time; later calls see
        // true and do nothing.
        if (!PreferenceUtil.getBoolean(flag)) {
            PreferenceUtil.putBoolean(flag, true);
            Application.getInstance().onAppVersionChanged();
        }
    }

    public final void reportPushMessage(Object peripheryObject) {
        if (peripheryObject instanceof PushMessage) {
            PushMessage pushMessage = (PushMessage) peripheryObject;
            pushId = pushMessage.getId();
            // An empty pchannel gives channel xmpc, while pchannel a gives apc; the event is d:
            // plus the message id.
            Analytics.onEvent(Application.getInstance(), StringUtil.isEmptyString(pushMessage.pchannel) ? "xmpc" : pushMessage.pchannel + "pc", "d:" + pushMessage.getId());
            Analytics.flush();
        }
    }

    @Override
    public String getPushId() {
        return pushId;
    }

    @Override
    public void onBackPressed() {
        // When launched from a push, the main activity is opened before the default back handling
        // finishes this one.
        if (fromPush) {
            MainActivity.invoke(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) throws ChangeToOtherActivityException {
        super.onCreate(savedInstanceState);
        Intent inte = getIntent();

        pushEventName = inte.getStringExtra("poll_push_event");
        // A local push type extra replaces the poll event name, but only while pushId is still
        // empty.
        if (TextUtils.isEmpty(pushId)) {
            if (inte.hasExtra("poll_loacl_push_type")) {
                pushEventName = inte.getStringExtra("poll_loacl_push_type");
            }
        }

        if (inte != null) {
            fromPush = inte.getBooleanExtra("push", false);
            //处理手机推送
            handlePeripheryIntent(inte);
            //外设 打点
            reportPushStatistics();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // push 与 scheme 来源打点
        if (needReportEvent) {
            LogUtil.d("打点  getPushId():" + pushEventName);
            LogUtil.d("打点   getPageName()():" + getPageName());
            // With a scheme, the push event names web and carries the scheme; share uses its own
            // name as the page, and otherwise the page name is used.
            if (!CommonUtils2.isEmptyOrNull(pushEventName)) {
                if (!CommonUtils2.isEmptyOrNull(getScheme())) {
                    ExposeTracker2.sendEvent("push", "push_" + pushEventName, "web", "1", getScheme());
                }else {
                    if (pushEventName.equals("share")){
                        ExposeTracker2.sendEvent("push", "push_" + pushEventName, pushEventName, "1");
                    }else{
                        ExposeTracker2.sendEvent("push", "push_" + pushEventName, getPageName(), "1");
                    }

                }
                needReportEvent = false;
            }
            // Scheme events are sent apart from the push event, with the scheme URL-encoded as the
            // last argument; either send clears the flag.
            if (!CommonUtils2.isEmptyOrNull(getScheme())) {
                if (!CommonUtils2.isEmptyOrNull(getScheme())) {
                    ExposeTracker2.sendEvent("scheme", "scheme_" + getScheme(), "web", "1", CommonUtils2.urlEncodeSafe(getScheme()));
                }else {
                    ExposeTracker2.sendEvent("scheme", "scheme_" + getScheme(), getPageName(), "1");
                }
                needReportEvent = false;
            }
        }
    }
}
