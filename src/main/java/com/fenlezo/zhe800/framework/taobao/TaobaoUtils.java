/*
 * Static helpers around the Alibaba trade and login SDK. initTradeSdk starts asynchronous SDK
 * setup only when it is neither done nor in progress; on success it registers a login callback
 * that only logs, and on either outcome it logs the user out through logout2 when the logout
 * switch is on. isLoggedIn trusts the SDK's own flag, or a stored session with an openId on
 * devices that DeviceInfo marks for session fallback. openTaobaoUrl opens a URL natively in the
 * Taobao client with empty affiliate parameters.
 */
package com.fenlezo.zhe800.framework.taobao;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.a_2;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.HashMap;
import java.util.regex.Pattern;

import unnamed.DeviceInfo;
import unnamed.SwitchConfig;
import unnamed.TaobaoLoginCallback;

public class TaobaoUtils {
    /**
     * Matches ids such as "mm_12_34_56": "mm" followed by three underscore-separated groups of
     * digits.
     */
    public static final Pattern PID_PATTERN = Pattern.compile("mm_\\d+_\\d+_\\d+");

    /**
     * Builds a new callback on each call; openTaobaoUrl passes one to every openByUrl request.
     */
    public static AlibcTradeCallback createTradeCallback() {
        AlibcTradeCallback tradeCallback = new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                if (alibcTradeResult.resultType == AlibcResultType.TYPEPAY) {

                } else {

                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        };
        return tradeCallback;
    }


    public static boolean hasLoginSession() {
        // True only when a session exists and its openId is non-empty; a session with an empty
        // openId counts as not logged in.
        return AlibcLogin.getInstance().getSession() != null && !TextUtils.isEmpty(AlibcLogin.getInstance().getSession().openId);
    }

    /**
     * 初始化手淘sdk
     */
    public static void initTradeSdk() {
        // Checking both flags keeps a second asyncInit from starting while one is still running or
        // after it has succeeded.
        if (!a_2.initState.isInitialized() && !a_2.initState.isInitializing()) {
            AlibcTradeSDK.asyncInit(Application.getInstance(), new AlibcTradeInitCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.i("TaobaoUtils", " AlibcTradeSDK.asyncInit fail code=" + code + " msg=" + msg);
                    // The logout runs on init failure as well as on success, so with the switch
                    // on, the user ends up logged out either way.
                    if (SwitchConfig.isLogoutSwitchOn()) {
                        TaobaoUtils.logout2();
                    }
                }

                @Override
                public void onSuccess() {
                    LogUtil.i("TaobaoUtils", " AlibcTradeSDK.asyncInit onSuccess");
                    // The login callback is registered only after init succeeds, and its handlers
                    // only write to the log.
                    MemberSDK.getService(LoginService.class).setLoginCallback(new LoginCallback() {
                        @Override
                        public void onFailure(int i, String s) {
                            LogUtil.i("TaobaoUtils", "onSuccess code=" + i + "  message=" + s);
                        }

                        @Override
                        public void onSuccess(Session session) {
                            LogUtil.i("TaobaoUtils", "onSuccess session=" + session);
                        }
                    });
                    if (SwitchConfig.isLogoutSwitchOn()) {
                        TaobaoUtils.logout2();
                    }
                }
            });
        }
    }

    /**
     * sdk是否已初始化成功
     */
    public static boolean isTradeSdkInitialized() {
        return a_2.initState.isInitialized();
    }

    /**
     * 是否已经登录
     */
    public static boolean isLoggedIn() {
        boolean isLoggedIn = AlibcLogin.getInstance().isLogin();
            // && binds tighter than ||, so each fallback is a (device check && hasLoginSession())
            // pair; for example, the SDK reports not logged in, the brand matches and a session
            // with openId "x" exists, giving true.
            isLoggedIn = isLoggedIn ||
                    DeviceInfo.isSessionFallbackBrand() && hasLoginSession() || DeviceInfo.isSessionFallbackModel() && hasLoginSession() || DeviceInfo.isSessionFallbackVersion() && hasLoginSession();

        return isLoggedIn;
    }

    /**
     * 自定义注销方式
     */
    public static void logout2() {
        // The logout outcome is not acted on; both handlers are empty.
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * 自定义showLogin
     *
     * @param callBack
     */
    public static void showLogin2(TaobaoLoginCallback callBack) {
        // The caller's callback goes straight to the SDK, which reports the login result to it.
        AlibcLogin.getInstance().showLogin(callBack);
    }

    public static void openTaobaoUrl(Activity activity, String url){
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("zhe800://");
        HashMap<String, String> exParams = new HashMap<>();
        String pid = "";
        String unionId = "";
        String subPid = "";
        // Affiliate pid, unionId and subPid are all passed as empty strings.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams(pid, unionId, subPid);
        AlibcTrade.openByUrl(activity, "", url, null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, exParams, TaobaoUtils.createTradeCallback());
    }
}
