/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the intent to the API object, which
 * then calls onResp. A login answer carrying a code is posted to the partner-login endpoint, and
 * the activity finishes once the server answers; any other login outcome shows a toast and
 * finishes at once. Share answers broadcast success or failure and, on success, send an analytics
 * event built from the static point data that setSharePointData is expected to fill before the
 * share is sent.
 */
package com.fenlezo.tao800.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.HashMap;

import unnamed.CommonUtils2;
import unnamed.LoginUtils;

/**
 * WeChat's callback screen for login (SendAuth) and share answers. A login code is exchanged at
 * the passport for a session; a share answer is reported with the point data the share dialog
 * left here before sending.
 */
public class WXEntryActivity extends BaseContainerActivity3 implements IWXAPIEventHandler {

    public static final String WECHAT_LOGIN_URL = "https://passport.shop.example/m/partner_login/wechat";

    /**
     * These fields are static, so the values outlive the dialog that sets them and are read by
     * whichever instance WeChat starts.
     */
    public static int entranceType;
    public static int shareType;
    public static String dealId = "";
    public static String shareSourceH5 = "";
    public static String daDianSourceH5 = "";

    public IWXAPI api;

    /** Point data of the share about to be sent, reported when WeChat answers. */
    public static void setSharePointData(int entrance, int type, String deal, String sourceH5, String daDianH5) {
        entranceType = entrance;
        shareType = type;
        dealId = deal;
        shareSourceH5 = sourceH5;
        daDianSourceH5 = daDianH5;
    }

    /**
     * Same effect as setSharePointData; it only forwards its arguments.
     */
    public static void setShareResult(int entrance, int type, String deal, String sourceH5, String daDianH5) {
        setSharePointData(entrance, type, deal, sourceH5, daDianH5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback before that callback is
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d("[--WXEntryActivity--] onResp type " + resp.getType() + " error code : " + resp.errCode);
        // Only SendAuth answers take the login branch; every other response type is treated as a
        // share answer.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Requires both ERR_OK and a non-empty code. In that case the activity stays open
            // until the network callback finishes it.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && !TextUtils.isEmpty(((SendAuth.Resp) resp).code)) {
                loginWithCode(((SendAuth.Resp) resp).code);
                return;
            }
            // A user cancel gets its own message; any other login error gets the generic failure
            // message.
            CommonUtils2.showToast(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "您取消了微信登录" : "微信登录失败");
            finish();
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            CommonUtils2.showToast(this, "分享成功！");
            CommonUtils2.sendShareSuccessBroadcast();
            reportShareEvent();
        } else {
            CommonUtils2.sendShareFailedBroadcast();
        }
        finish();
    }

    /** Exchanges the WeChat code for a passport session (LoginUtils takes the answer). */
    public final void loginWithCode(String code) {
        final HttpRequester requester = new HttpRequester();
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("domain", unnamed.RequestParams4.DOMAIN);
        LoginUtils.fillCommonParams(params);
        requester.setParams(params);
        // The requester is passed to handleWeixinLoginResult along with the status and body, so
        // that handler can read what this request kept.
        requester.setSaveHeaders(true);
        NetworkWorker.getInstance().postx(WECHAT_LOGIN_URL, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LoginUtils.handleWeixinLoginResult(WXEntryActivity.this, status, result, requester);
                // finish runs after the handler for every status, success or not.
                finish();
            }
        }, requester);
    }

    public final void reportShareEvent() {
        // entrance 99 is not reported
        if (entranceType == 99) {
            return;
        }
        // A non-empty H5 source takes precedence over the numeric entrance. For example, entrance
        // 3, shareType 2, deal 77 and no H5 fields give t:2,s:3,d:77.
        String source = TextUtils.isEmpty(shareSourceH5) ? "" + entranceType : shareSourceH5;
        // When daDianSourceH5 is set, it replaces the d: deal part entirely rather than being
        // appended after it.
        String type = TextUtils.isEmpty(daDianSourceH5) ? "t:" + shareType + ",s:" + source + ",d:" + dealId
                : "t:" + shareType + ",s:" + source + "," + daDianSourceH5;
        Analytics.onEvent(Application.getInstance(), "suc", type);
    }
}
