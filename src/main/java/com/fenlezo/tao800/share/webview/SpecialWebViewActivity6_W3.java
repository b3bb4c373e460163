/*
 * A web-view activity that pages drive through four InvokeLocal methods: two share dialogs, going
 * to the home screen, and listing methods. It registers a share result receiver in onCreate and
 * unregisters it in onDestroy. The receiver's shareSuccess and shareFailed callbacks send "0" or
 * "1" to the JavaScript callback name saved by the latest share call. A successful share also
 * starts a background thread that requests points from a signed URL and shows a toast with the
 * outcome.
 */
package com.fenlezo.tao800.share.webview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.share.operations.share.ShareResultReceiver;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.ShareDialog2;
import unnamed.ShareInfo;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.Md5Util;
import unnamed.H5InteractionUtil;

@InvokeLocal(method = "openShareDialog,goto_home,get_allmethod,openShareDialogv2")
public class SpecialWebViewActivity6_W3 extends CommonWebViewActivity5_W2 implements ShareResultReceiver.ShareResultCallback {

    public ShareResultReceiver mShareResultReceiver;
    public Context mContext;
    public String mCallBackMethod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because AddScoreThread shows its toasts through mContext.
        mContext = this;
        registerShareSuccessReceiver();
        initShareData(5);
        // The exit event is logged only when a push id is present, and flush sends it right away.
        if (!TextUtils.isEmpty(mPushId)) {//push统计
            Analytics.onEvent(Application.getInstance(), "pc", "d:exit");
            Analytics.flush();
        }
    }

    private void registerShareSuccessReceiver() {
        mShareResultReceiver = new ShareResultReceiver();
        mShareResultReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        // Guards against a receiver that was never created.
        if (mShareResultReceiver != null) {
            mShareResultReceiver.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void openShareDialog(String json, String method) {
        LogUtil.d("-------------json------------" + json);
        try {
            // The callback name is saved before parsing, so even when the JSON fails to parse,
            // later share results still go to this method.
            mCallBackMethod = method;
            mShareInfo = new ShareInfo(json);
            mShareInfo.enableFirst = false;
            mShareInfo.enableSecond = false;
            // The dialog opens only when the small picture, the out URL and the title are all
            // non-empty. Otherwise nothing is shown and no share callback follows.
            if (!TextUtils.isEmpty(mShareInfo.getSmallPic())
                    && !TextUtils.isEmpty(mShareInfo.outUrl)
                    && !TextUtils.isEmpty(mShareInfo.shareTitle())) {
                new ShareDialog2(SpecialWebViewActivity6_W3.this, null, mShareInfo, 11, mShareInfo.shareMethodIds()).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareSuccess() {
        //如果不传回调方法，不执行js回调
        new AddScoreThread().start();
        if (!CommonUtils2.isEmptyOrNull(mCallBackMethod)) {
            nativeCallBackJs("0", mCallBackMethod);//分享结果回调
        }
    }

    @Override
    public void shareFailed() {
        if (!CommonUtils2.isEmptyOrNull(mCallBackMethod)) {
            nativeCallBackJs("1", mCallBackMethod);//分享结果回调
        }
    }

    /**
     * Runs on its own thread with its own Looper so that a Handler can be created away from the
     * main thread. The constructor is private, so only code in this activity can create it.
     */
    public class AddScoreThread extends Thread {
        private AddScoreThread() {}

        @Override
        public void run() {
            // Must come before new Handler() below, which throws on a thread that has no Looper.
            Looper.prepare();
            try {
                String result = NetworkWorker.getInstance().getSync(getUrl());
                LogUtil.d("加积分------------------> result = " + result);
                // An empty response shows a failure toast and returns. Status 0 shows the success
                // toast; any other status shows the server's message.
                if (StringUtil.isNullString(result)) {
                    CommonUtils2.showToast(mContext, "加积分失败");
                    return;
                } else {
                    JsonObjectWrapper obj = new JsonObjectWrapper(result);
                    int status = obj.optInt("status");
                    if (status != 0) {
                        String msg = obj.optString("message");
                        CommonUtils2.showToast(mContext, msg);
                    } else {
                        CommonUtils2.showToast(mContext, "加积分成功");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Schedules quitSafely 3.5 seconds ahead, so loop() handles the messages queued by
            // then and returns, and the thread can end.
            new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
            Looper.loop();
        }

        // 被人点击分享之后，保加分接口
        public String getUrl() {
            // The query carries point_key, user_id (empty when no one is logged in), api_key, the
            // current time in milliseconds, and sign.
            String url = NetworkUtils.getNetwork().ADD_INTEGRAL_POINT + "point_key=zhe-backpush";
            url += "&user_id=" + (Tao800Application.getCurrentUser() == null ? "" : Tao800Application.getCurrentUser().getId()) + "&api_key=YOUR_API_KEY";
            url += "&timestamp=" + System.currentTimeMillis();
            url += "&sign=" + getSign();
            LogUtil.d("加积分------------------> url = " + url);
            return url;
        }

        /**
         * Keys and values are joined with no separators and the result is hashed with MD5. For
         * user id 42 the input is "api_keypoint_keyzhe-backpushuser_id42timestamp"; with no user
         * it is "api_keypoint_keyzhe-backpushuser_idtimestamp".
         */
        public String getSign() {
            StringBuilder ps = new StringBuilder();
            ps.append("api_keypoint_keyzhe-backpush")
                    .append("user_id").append(Tao800Application.getCurrentUser() == null ? "" : Tao800Application.getCurrentUser().getId())
                    .append("timestamp");
            String result = Md5Util.getMd5(ps.toString());
            return result;
        }
    }

    @Override
    public void goto_home(String methodName, String jsonString) {
        // Opens the main screen first and then closes this one.
        MainActivity.invoke(this);
        finish();
    }

    @Override
    public void get_allmethod(String methodName, String jsonString) {
        super.get_allmethod(methodName, jsonString);
    }

    //新分享
    @Override
    public void openShareDialogv2(String json, String methodName) {
        // An empty JSON returns before the stored callback is touched. An empty methodName keeps
        // the previous callback, so results from this share go to the method saved by an earlier
        // call.
        if (CommonUtils2.isEmptyOrNull(json)) {
            return;
        }
        if (!CommonUtils2.isEmptyOrNull(methodName)) {
            mCallBackMethod = methodName;
        }
        // This H5InteractionUtil is the one imported from the other package; its single-type
        // import shadows the same-package class with that name.
        H5InteractionUtil.showOptionsDialog(json, this);
    }
}
