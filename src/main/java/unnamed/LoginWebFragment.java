/*
 * Hosts an H5 login page inside LoginWebViewActivity and handles the native side of its JS bridge.
 * The page calls openThirdApp to start a WeChat or QQ login through ThirdPartyLogin, and the JS
 * callback name it passes is saved; a broadcast receiver later forwards the third-party result to
 * that callback with status_code 0. setStatus receives the final login JSON, stores the parsed
 * user, and either completes a third-party login at once or schedules the login-message and
 * success steps on a main-thread handler. onActivityCreated must run before the other callbacks,
 * since it casts the host, finds the buttons and creates the helper, handler and receiver;
 * onDestroy unregisters the receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tencent.tauth.Tencent;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.zhe800.user.activities.UserThirdPartyLoginBindActivity;
import com.fenlezo.zhe800.user.login.LoginWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWebFragment extends H5WebFragment implements LoginView {
    /**
     * Found in the host activity, shown only when the web view has history, and finishes the
     * activity when clicked.
     */
    public View closeButton;
    /**
     * Steps back in web history when possible, otherwise finishes the activity.
     */
    public View backButton2;
    /**
     * 第三方登录成功后,广播js回调函数的名字
     */
    public String jsCallbackName;
    /**
     * Main-thread handler for the delayed login steps in setStatus; cleared in onDestroy and
     * recreated by setStatus if it is null.
     */
    public Handler handler;
    /**
     * 是否注册了广播,用来避免未注册就取消注册引起的异常
     */
    public boolean receiverRegistered;
    /**
     * 这个用来接收第三方登录成功的广播.
     */
    public BroadcastReceiver thirdLoginReceiver;
    /**
     * Host activity cast in onActivityCreated and null until then; every toast, loading dialog and
     * login-success call goes through it.
     */
    public LoginWebViewActivity loginActivity;
    /**
     * 点击限制
     */
    public boolean clickLocked = false;
    /**
     * Created in onActivityCreated with this fragment as its view; openThirdApp uses it to start
     * WeChat or QQ login.
     */
    public ThirdPartyLogin loginHelper;

    public static LoginWebFragment newInstance(String url, boolean needTitle, boolean needBackBtn) {
        // The URL is normalised by UrlUtil before it is stored in the arguments bundle with both
        // flags.
        String newUrl = UrlUtil.processUrl(url);

        LoginWebFragment f = new LoginWebFragment();
        Bundle args = new Bundle();
        args.putString("intent_key_h5_fragment_url", newUrl);
        args.putBoolean("intent_key_h5_fragment_need_title", needTitle);
        args.putBoolean("intent_key_h5_fragment_need_back_btn", needBackBtn);
        f.setArguments(args);
        return f;
    }

    @Override
    public void showMessage(String msg) {
        loginActivity.showToast(msg);
    }

    @Override
    public void onLoginCancelled() {
        //取消
        loginActivity.showToast("您取消了QQ登录");
    }

    @Override
    public void onPasswordReset(String msg) {
        // Opens the password-recovery screen for result with request code 411, then shows the
        // message.
        UserRePwdActivity.invokeForResult(loginActivity, "找回密码", 411);
        loginActivity.showToast(msg);
    }

    @Override
    public void showErrorMessage(String errorCode, String errorMessage) {
        loginActivity.showToast(errorMessage);
    }

    @Override
    public void getThirdAppState(final String json, final String callbackName) {
        String result = LoginSupportUtil.getLoginSupport(getActivity());
        // Answers the page's query with the login-support result before the base class handles the
        // same call.
        webView.getJsHandler().nativeCallBackJs(result, callbackName);
        super.getThirdAppState(json, callbackName);
    }

    @Override
    public void handlePageFinished(WebView view, String url) {
        super.handlePageFinished(view, url);
        // The close button appears only once there is history, since without history the back
        // button already closes the screen.
        if (view.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginFinished() {
        loginActivity.onLoginSuccessDelayed();
    }

    /**
     * 点击锁定设置
     */
    public final boolean acquireClickLock(long delayMillis) {
        // Returns true when a click falls inside the lock window and must be ignored; otherwise
        // locks for delayMillis and returns false. For example, with 500, a second call 200 ms
        // after the first returns true and one at 600 ms returns false. If an exception is thrown
        // while posting, the method returns false.
        try {
            // 如果允许点击,加临界锁,在限制器锁定
            if (clickLocked) {
                return true;
            }
            clickLocked = true;
            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickLocked = false;
                }
            }, delayMillis);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The login went through: the pending third-party login no longer answers a JS callback. */
    public void prepareLoginSuccess() {
        jsCallbackName = null;
    }

    public void clearLocalUserName() {
        // Asks the page's removeLocalStorage JS function to drop the h5_user_name entry.
        webView.getJsHandler().nativeCallBackJs("h5_user_name", "$.calljs.removeLocalStorage");
    }

    public final void dispatchThirdPartyResult(int type, String from_code) {
        // An empty from_code clears the stored keyword whatever the type; types 1 and 2 store
        // from_code, 3 and 4 clear it, and other types leave it untouched.
        if (TextUtils.isEmpty(from_code)) {
            Tao800Application.clearSearchKeyword();
            return;
        }
        switch (type) {
            case 1:
                Tao800Application.setSearchKeyword(from_code);
                break;
            case 2:
                Tao800Application.setSearchKeyword(from_code);
                break;
            case 3:
                Tao800Application.clearSearchKeyword();
                break;
            case 4:
                Tao800Application.clearSearchKeyword();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        loginHelper = new ThirdPartyLogin(getActivity(), this, false);
        handler = new Handler(Looper.getMainLooper());
        thirdLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Adds status_code 0 to the broadcast result JSON and passes it to the callback
                // name saved by openThirdApp; a malformed extra is caught as a JSONException and
                // dropped.
                String loginResult = intent.getStringExtra("third_login_result");
                try {
                    JSONObject json = new JSONObject(loginResult);
                    json.put("status_code", 0);
                    webView.getJsHandler().nativeCallBackJs(json.toString(), jsCallbackName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.fenlezo.zhe800.user.thirdlogin");
        try {
            // Any failure here, such as a host of another type or a missing button, becomes
            // IllegalArgumentException, so the fragment only works inside LoginWebViewActivity.
            loginActivity = (LoginWebViewActivity) getActivity();
            closeButton = getActivity().findViewById(R.id.tv_close_all);
            backButton2 = getActivity().findViewById(R.id.backward_down);
            closeButton.setOnClickListener(this);
            backButton2.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("this class should only use in LoginWebViewActivity!!!!!!!!!!!!!!");
        }
        super.onActivityCreated(savedInstanceState);
        // Registered as not exported, so other apps cannot deliver to it; receiverRegistered lets
        // onDestroy unregister only after this line ran.
        ContextCompat.registerReceiver(loginActivity, thirdLoginReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            getActivity().finish();
        } else if (view == backButton2) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onDestroy() {
        // The handler is cleared first; setStatus recreates it if a login arrives afterwards.
        handler = null;
        super.onDestroy();
        if (receiverRegistered) {
            loginActivity.unregisterReceiver(thirdLoginReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onLoginSuccess() {
        loginActivity.onLoginSuccessDelayed();
    }

    @Override
    public void openThirdApp(String json, String callbackName) {
        ThirdPartyLogin.debug = false;
        // The callback name is saved before the click-lock check, so even a throttled call
        // replaces the name the receiver answers.
        jsCallbackName = callbackName;
        // A call within 500 ms of an accepted one returns here without starting a login or
        // reaching the base class.
        if (acquireClickLock(500)) return;

        int type = LoginSupportUtil.parseType(json);
        // Records or clears the search keyword from from_code before the login starts.
        dispatchThirdPartyResult(type, LoginSupportUtil.parseFromCode(json));
        switch (type) {
            case 1:
                loginHelper.loginWithWeChat();
                break;
            case 2:
                loginHelper.loginWithQq();
                break;
            default:
                // An unknown type only shows a toast with the raw JSON, yet still reaches the base
                // class below.
                ToastUtil.show("收到异常的type调用 json: " + json, false);
                break;
        }
        super.openThirdApp(json, callbackName);
    }

    public final void handleThirdPartyLogin(final JSONObject json) {
        // Builds login params from the page JSON and parses a user from them; only a logged-in
        // user is stored, its avatar saved, the cookie synced and the success steps run at once,
        // without the delays setStatus uses. Any exception shows a failure toast instead.
        try {
            String jsonStrTemp = LoginUtils.buildLoginParams(json);
            BaseUser mUserTemp = UserAuth.parseUser(jsonStrTemp);
            if (mUserTemp.isLogin()) {
                UserManager.getInstance().setUser(mUserTemp);
                PreferenceUtil.putString("user_head_view", mUserTemp.getImage());
                LoginSupportUtil.syncQqCookie();

                UserAccountUtils.handleLoginMessage(jsonStrTemp);
                loginActivity.onLoginSuccessDelayed();
                UserAuth.handleLoginSuccess();
                UserAuth.getLoginListener().notifyExecutors(jsonStrTemp);

            } else {
                CommonUtils2.showToast(loginActivity, "请检查您的网络是否受限制");
            }
        } catch (Exception e) {
            e.printStackTrace();
            loginActivity.showToast("第三方登录失败");
        }
    }

    @Override
    public void setStatus(final String jsonStr, String call_back) {
        LogUtil.d("LoginWebFragment", "LoginWebFragment setStatus got result:" + jsonStr);
        Toast.makeText(getActivity(), "登录返回setStatus结果:" + jsonStr, Toast.LENGTH_LONG);
        // Empty input returns before the base class sees it, as does JSON that fails to parse.
        if (TextUtils.isEmpty(jsonStr)) return;

        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Results flagged fromThirdParty go through handleThirdPartyLogin instead of the direct
        // path below.
        if (json.optBoolean("fromThirdParty")) {//fromThirdParty
            handleThirdPartyLogin(json);
        } else {
            // The user is stored and listeners notified before the local login check, so these run
            // even when that check fails.
            final BaseUser mUser = UserAuth.parseUser(jsonStr);
            //刷新用户的个人信息
            UserManager.getInstance().setUser(mUser);
            PreferenceUtil.putString("user_head_view", mUser.getImage());
            LoginSupportUtil.syncQqCookie();

            UserAuth.getLoginListener().notifyExecutors(jsonStr);

            Runnable r1 = new Runnable() {
                @Override
                public void run() {
                    UserAccountUtils.handleLoginMessage(jsonStr);
                    UserAuth.handleLoginSuccess();
                }
            };
            Runnable r2 = new Runnable() {
                @Override
                public void run() {
                    loginActivity.onLoginSuccess();
                }
            };
            // The login message and success handling run after 1000 ms and the activity's success
            // call after 2000 ms, keeping that order; if the app still reports no login, only a
            // toast is shown.
            if (Tao800Application.isUserLoggedIn()) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.postDelayed(r1, 1000);
                handler.postDelayed(r2, 2000);
            } else {
                ToastUtil.show("登录回调成功,但是本地判定没登录", false);
            }
        }
        super.setStatus(jsonStr, call_back);
    }

    @Override
    public void openBindAccount(Bundle bundle) {
        // Opens the account-binding screen for result with request code 257 and dismisses the
        // loading dialog.
        UserThirdPartyLoginBindActivity.invokeForResult(loginActivity, 257, bundle);
        loginActivity.hideLoading();
    }

    @Override
    public void showLoadingDialog() {
        loginActivity.showLoading(loginActivity.getString(StringResourceIds4.user_login_process));
    }

    @Override
    public void onQqLoginFailed() {
        loginActivity.showToast("QQ登录失败了(┬＿┬)");
        loginActivity.hideLoading();
        // Besides the toast, logs out the shared Tencent instance held by the application and sets
        // it to null.
        Tencent tencent = Tao800Application.tencent;
        if (tencent != null) {
            tencent.logout(loginActivity.getApplicationContext());
            Tao800Application.tencent = null;
        }
    }

    public void onSetupComplete() {

    }

    @Override
    public void onThirdPartyCallback(String key, String callbackResult, String fail, String call_back) {

    }
}
