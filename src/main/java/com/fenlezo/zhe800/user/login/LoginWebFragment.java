/*
 * Login fragment for an H5 page that works only inside LoginWebViewActivity, which it uses for
 * progress, results and closing. Page calls arrive as overrides of the base fragment's bridge
 * methods. openThirdApp starts one of four third-party logins through ThirdPartyLoginManager.
 * setStatus stores a finished login and closes the screen after a delay, and getThirdAppStatus
 * answers the page with LoginHelper's status string. Results of third-party logins also come back
 * as a broadcast, which is forwarded to the page under the callback name that openThirdApp saved.
 * The receiver and main-thread handler are created in onActivityCreated and released in onDestroy.
 */
package com.fenlezo.zhe800.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.zhe800.user.activities.UserThirdPartyLoginBindActivity;
import com.fenlezo.zhe800.user.components.H5WebViewFragment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig2;
import unnamed.CommonUtils;
import unnamed.JsResultUtil;
import unnamed.LoginCallbacks;
import unnamed.LoginHelper;
import unnamed.MessageUtil;
import unnamed.ResourceIds;
import unnamed.HttpUtil;
import unnamed.ThirdPartyLoginManager;
import unnamed.UrlHelper;
import unnamed.UserManager2;
import unnamed.UserSession;

@NBSInstrumented
public class LoginWebFragment extends H5WebViewFragment implements LoginCallbacks.LoginListener {


    /**
     * Set from getActivity in onActivityCreated. The login callbacks below dereference it, so they
     * rely on that method having run.
     */
    public LoginWebViewActivity loginActivity;

    public ThirdPartyLoginManager loginManager;
    private boolean loginPending = false;
    /**
     * Short tag of the last login that openThirdApp started. resetLoginType clears it.
     */
    private String loginType = "";
    private BroadcastReceiver thirdLoginReceiver;
    private Handler mainHandler;

    /**
     * Guards unregisterReceiver in onDestroy, so unregistering happens only after registration
     * succeeded.
     */
    private boolean receiverRegistered;
    /**
     * Held for the delay after each accepted openThirdApp call; see isClickThrottled.
     */
    private boolean clickLocked = false;
    /**
     * Page callback saved by each openThirdApp call. The broadcast receiver sends results to it,
     * so a result goes to the callback of the latest call.
     */
    String callbackName;
    private View closeAllView;
    private View backwardView;

    public LoginWebFragment() {
        super();
    }

    /**
     * Passes url through UrlHelper.buildLoginUrl and stores it with the two flags as fragment
     * arguments, so they survive when the fragment is recreated.
     */
    public static LoginWebFragment newInstance2(String url, boolean needShowTitle, boolean needShowBackButton) {
        String loginH5Url = UrlHelper.buildLoginUrl(url);
        final LoginWebFragment fragment = new LoginWebFragment();

        final Bundle args = new Bundle();
        args.putString("intent_key_h5_fragment_url", loginH5Url);
        args.putBoolean("intent_key_h5_fragment_need_title", needShowTitle);
        args.putBoolean("intent_key_h5_fragment_need_back_btn", needShowBackButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        loginManager = new ThirdPartyLoginManager(getActivity(), this,false);
        mainHandler = new Handler(Looper.getMainLooper());
        //注册本地化receiver
        thirdLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra third_login_result must hold JSON. status_code 0 is added before the
                // result is sent to the page, and a parse failure drops the result with only a
                // log.
                String result = intent.getStringExtra("third_login_result");
                try {
                    JSONObject resultObj = NBSJSONObjectInstrumentation.init(result);
                    resultObj.put("status_code", 0);
                    webView.getJsHandler().nativeCallBackJs(resultObj.toString(), callbackName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        IntentFilter filter = new IntentFilter("com.fenlezo.zhe800.user.thirdlogin");

        // Any failure here, such as a host that is not LoginWebViewActivity or a missing title
        // view, is rethrown as IllegalArgumentException.
        try {
            loginActivity = (LoginWebViewActivity) getActivity();
            closeAllView = getActivity().findViewById(ResourceIds.id.tv_close_all);
            backwardView = getActivity().findViewById(ResourceIds.id.backward_down);
            closeAllView.setOnClickListener(this);
            backwardView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("this class should only use in LoginWebViewActivity!!!!!!!!!!!!!!");
        }

        super.onActivityCreated(savedInstanceState);
        // From API 33 the receiver is registered as not exported, so other apps cannot send to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            loginActivity.registerReceiver(thirdLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            loginActivity.registerReceiver(thirdLoginReceiver, filter);
        }
        receiverRegistered = true;
    }

    /**
     * The close-all control appears only when there is page history.
     */
    @Override
    public void onPageLoaded(WebView view, String url) {
        super.onPageLoaded(view, url);
        //除首页外， 左上角显示关闭按钮
        if (view.canGoBack()) {
            closeAllView.setVisibility(View.VISIBLE);
        } else {
            closeAllView.setVisibility(View.GONE);
        }
    }

    /**
     * close-all always finishes the activity. The back control steps back in the WebView when it
     * can and otherwise finishes. Every other view goes to the base handler, and each path calls
     * the exit instrumentation once.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == closeAllView) {
            getActivity().finish();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (v == backwardView) {
            if (webView.canGoBack()) {
                webView.goBack();
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The static loginHandled flag and callbackName are updated before throttling, so even a
     * dropped repeat changes them. Type 4 calls loginWeibo, 3 calls loginTaobao, 2 calls
     * loginWeChat and 1 calls loginQQ. Any other type is reported with the raw JSON. The base
     * openThirdApp runs for every call that is not throttled.
     */
    @Override
    public void openThirdApp(String jsonStr, String callback) {
        ThirdPartyLoginManager.loginHandled = false;
        callbackName = callback;
        if (isClickThrottled(500)) {
            return;
        }
        int type = LoginHelper.parseLoginType(jsonStr);
        showLoginError(type, LoginHelper.parseLoginInfo(jsonStr));

        switch (type) {
            case 4:
                loginType = "wb";
                loginManager.loginWeibo();
                break;
            case 3:
                loginType = "tb";
                loginManager.loginTaobao();
                break;
            case 2:
                loginType = "wx";
                loginManager.loginWeChat();
                break;
            case 1:
                loginType = "qq";
                loginManager.loginQQ();
                break;
            default:
                MessageUtil.report("收到异常的type调用 json: " + jsonStr, false);
                break;
        }
        super.openThirdApp(jsonStr, callback);
    }

    /**
     * Empty info, type 4 or type 3 clear the stored keyword. Types 2 and 1 store info with
     * setSearchKeyword, and other types with non-empty info change nothing.
     */
    private void showLoginError(int type, String info) {
        if (TextUtils.isEmpty(info)) {
            Tao800Application.clearSearchKeyword();
            return;
        }
        switch (type) {
            case 4:
                Tao800Application.clearSearchKeyword();
                break;
            case 3:
                Tao800Application.clearSearchKeyword();
                break;
            case 2:
                Tao800Application.setSearchKeyword(info);
                break;
            case 1:
                Tao800Application.setSearchKeyword(info);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true while an earlier call still holds the lock. Otherwise it takes the lock, posts
     * its release on the decor view after delay ms and returns false. With delay 500, calls at 0
     * ms and 300 ms let only the first through, and a call at 600 ms passes again.
     */
    private boolean isClickThrottled(long delay) {
        boolean result;
        try {
            if (clickLocked) {
                return true;
            }

            clickLocked = true;
            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            }, delay);
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Empty or unparsable results return before the base setStatus. If fromThirdParty is true,
     * handleThirdPartyLogin runs at once. Otherwise the user is parsed, stored and announced. If
     * Tao800Application.isLogin() then agrees, saving and refreshing run after 1 s and closing
     * after 2 s. If it does not, the mismatch is reported and the screen stays open.
     */
    @Override
    public void setStatus(final String result, String jsCallback) {
        LogUtil.d("LoginWebFragment", "LoginWebFragment setStatus got result:" + result);
        Toast.makeText(getActivity(), "登录返回setStatus结果:" + result, Toast.LENGTH_LONG);
        if (TextUtils.isEmpty(result)) {
            return;
        }
        JSONObject jsonObject = null;

        try {
            jsonObject = NBSJSONObjectInstrumentation.init(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        if (jsonObject.optBoolean("fromThirdParty")) {
            handleThirdPartyLogin(jsonObject);
        } else {
            BaseUser user = HttpUtil.parseUser(result);
            UserSession.getInstance().setUser(user);
            AppConfig2.putString("user_head_view", user.getImage());
            LoginHelper.onUserLogin();
            HttpUtil.getInstance().notifyExecutors(result);

            final Runnable successRunnable = new Runnable() {
                @Override
                public void run() {
                    UserManager2.saveUserJson(result);
                    HttpUtil.refreshUserInfo();
                }
            };
            final Runnable closeRunnable = new Runnable() {
                @Override
                public void run() {
                    // The login is saved either way; only a screen still shown is closed.
                    if (isAdded()) {
                        loginActivity.finishLogin();
                    }
                }
            };

            // onDestroy sets mainHandler to null, so it is rebuilt here when needed. Both delays
            // count from this call, which keeps the save ahead of the close.
            if (Tao800Application.isLogin()) {
                if (mainHandler == null) {
                    Looper mainLooper = Looper.getMainLooper();
                    mainHandler = new Handler(mainLooper);
                }
                mainHandler.postDelayed(successRunnable, 1000);
                mainHandler.postDelayed(closeRunnable, 2000);
            } else {
                MessageUtil.report("登录回调成功,但是本地判定没登录", false);
            }
        }

        super.setStatus(result, jsCallback);
    }


    /**
     * Converts the page result through JsResultUtil. Only when the parsed user reports isLogin
     * does it store and save the user at once. Otherwise it shows a network toast. Any exception
     * is reported to the activity as a login failure.
     */
    private void handleThirdPartyLogin(JSONObject resultJo) {
        try {
            String result = JsResultUtil.toResultJson(resultJo);
            BaseUser user = HttpUtil.parseUser(result);
            if (user.isLogin()) {
                UserSession.getInstance().setUser(user);
                AppConfig2.putString("user_head_view", user.getImage());
                LoginHelper.onUserLogin();
                UserManager2.saveUserJson(result);
                loginActivity.onLoginSuccess();
                HttpUtil.refreshUserInfo();
                HttpUtil.getInstance().notifyExecutors(result);
            } else {
                CommonUtils.showToast((Context) loginActivity, "请检查您的网络是否受限制");
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginActivity.onLoginFailed("第三方登录失败");
        }
    }

    /**
     * Answers the page on its callback with LoginHelper's status string before delegating to the
     * base method.
     */
    @Override
    public void getThirdAppStatus(String jsonStr, String callback) {
        String result = LoginHelper.buildThirdAppStatus(getActivity());
        webView.getJsHandler().nativeCallBackJs(result, callback);
        super.getThirdAppStatus(jsonStr, callback);
    }

    @Override
    public void onLoginSuccess() {
        loginActivity.onLoginSuccess();
    }

    /**
     * Besides reporting the failure, logs out the shared Tao800Application.tencent instance and
     * clears it, so the next loginQQ call does not find the old one.
     */
    @Override
    public void onQQLoginFailed() {
        loginActivity.onLoginFailed("QQ登录失败了(┬＿┬)");
        loginActivity.dismissProgress();
        if (Tao800Application.tencent != null) {
            Tao800Application.tencent.logout(loginActivity.getApplicationContext());
            Tao800Application.tencent = null;
        }
    }

    @Override
    public void onLoginError(String callback) {
        loginActivity.onLoginFailed(callback);
    }

    @Override
    public void openAddressSelector(String initialState, String callback) {
        loginActivity.onLoginFailed(callback);
    }

    /**
     * Opens the password reset screen on the activity with request code 411, then reports the
     * failure text.
     */
    @Override
    public void onNeedResetPassword(String callback) {
        UserRePwdActivity.invokeForResult(loginActivity, "找回密码", 411);
        loginActivity.onLoginFailed(callback);
    }

    @Override
    public void onLoginStart() {
        loginActivity.showProgress(loginActivity.getString(ResourceIds.string.user_login_process));
    }

    /**
     * Opens the bind screen with request code 257 and hides the progress that onLoginStart showed.
     */
    @Override
    public void onNeedBindPhone(Bundle bundle) {
        UserThirdPartyLoginBindActivity.invokeForResult(loginActivity, 257, bundle);
        loginActivity.dismissProgress();
    }

    @Override
    public void onThirdLoginInfo(String s, String s1, String s2, String thirdLoginType) {

    }

    @Override
    public void onQQLoginCancel() {
        loginActivity.onLoginFailed("您取消了QQ登录");
    }

    @Override
    public void onThirdPartyLoginSuccess() {
        loginActivity.onLoginSuccess();
    }

    /**
     * Uses the callback channel to call the page function $.calljs.removeLocalStorage with
     * h5_user_name as its data.
     */
    public void clearLocalUserName() {
        webView.getJsHandler().nativeCallBackJs("h5_user_name", "$.calljs.removeLocalStorage");
    }

    public void resetLoginType() {
        loginType = "";
    }

    @Override
    public void onDestroy() {
        // Dropping the reference does not cancel runnables that setStatus already posted. The
        // isAdded check in closeRunnable covers a close that arrives after this point.
        mainHandler = null;
        super.onDestroy();
        // Unregisters only once, because the flag is cleared right after.
        if (receiverRegistered) {
            loginActivity.unregisterReceiver(thirdLoginReceiver);
            receiverRegistered = false;
        }
    }
}
