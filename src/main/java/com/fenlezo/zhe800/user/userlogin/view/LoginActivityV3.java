/*
 * Drives the login screen, which has two modes sharing one login button: phone number plus SMS or
 * voice code, and username plus password, with QQ and WeChat buttons alongside. Text watchers and
 * focus listeners call the update*State methods, which toggle clear buttons and decide whether the
 * login button is enabled. Clicks go through a risk-control activity first. Its result comes back
 * in onActivityResult with request code 1003, which asks for an SMS code, or 1004, which submits
 * the login. Once a token exists, submitLogin hands the inputs to the QqLoginPresenter, which
 * reports back through onLoginSuccess, the dialog methods and the loading and timeout helpers.
 * Broadcasts from the third-party login flows and activity results both end in finish, which sets
 * RESULT_OK with dealId only when a user is logged in.
 */
package com.fenlezo.zhe800.user.userlogin.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.zhe800.user.activities.UserRegisterActivity3;
import com.fenlezo.zhe800.user.components.AliSlideBlockWebView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppRouter;
import unnamed.BasePresenter3;
import unnamed.ChoiceDialog;
import unnamed.CommonUtils2;
import unnamed.ConfigKeys;
import unnamed.ConfirmDialog;
import unnamed.ExposeTracker2;
import unnamed.KeyValueStore;
import unnamed.LoadingDialog3;
import unnamed.LoginUtils;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.QqLoginPresenter;
import unnamed.RequestParams4;
import unnamed.ResAnims;
import unnamed.ResDimens;
import unnamed.StringResourceIds4;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import unnamed.ThirdPartyLogin;
import unnamed.ToastUtil;
import unnamed.ToastUtil2;
import unnamed.TrackedClickListener;
import unnamed.UrlUtil;
import unnamed.UserAccountUtils;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;
import unnamed.WebSchemeLauncher;

public class LoginActivityV3 extends BaseContainerActivity3 implements View.OnClickListener, ConfirmDialog.ConfirmDialogListener, AliSlideBlockWebView.AliSlideBlockListener {

    /**
     * Both remember checkboxes are set checked and hidden in initView, and their click listeners
     * only record a click. submitLogin passes their isChecked value to the presenter, so it is
     * true unless other code changes them.
     */
    public CheckBox rapidRememberCheck;
    public CheckBox usernameRememberCheck;
    /**
     * Status from UserAccountUtils.getLoginStatus, stored so that onPositiveClick can tell whether
     * the confirm dialog was opened for state 6 by handleMergeLoginType.
     */
    public int mergeState;
    public View pwdShowView;
    /**
     * Copied from the "mLoginType" preference each time a login path runs. The QQ and WeChat
     * buttons write 6 and 5 into that preference, and 0 and 4 choose the stored token in
     * onActivityResult.
     */
    public int loginType = -1;
    /**
     * Read from the launch intent by initExtra. It is returned in the result intent by finish, and
     * it is favorited through UserAccountUtils.addFavor after a successful login.
     */
    public String dealId = "";
    public String userName;
    // 微信登陆按钮
    public ImageView wxLoginIcon;
    public View qqLoginView;

    public IWXAPI wxApi;
    public String fromWho;// 从哪儿来的，用于打点
    public EditText usernameEdit;
    public TextView cancelUsernameView;
    public EditText passwordEdit;
    public View phoneLoginTip;
    public View usernameLoginTip;

    /**
     * A single dialog created once in initView and reused. Its listener is this activity, so the
     * button presses arrive in onPositiveClick and onNegativeClick.
     */
    public ConfirmDialog confirmDialog;

    /**
     * Set when the global layout listener decides the soft keyboard is open, so that the one-time
     * scroll runs once per opening and not on every layout pass.
     */
    public boolean keyboardShown;

    public IntentFilter intentFilter;
    public TextView pwdTipText;
    public ScrollView scrollContent;
    public TextView forgetPwdText;
    public TextView registerView;
    public Button loginButton;
    public TextView cancelPasswordView;
    public TextView phoneLoginTab;
    public TextView userLoginTab;
    public boolean hasAnimate;
    public RelativeLayout titleLeftLayout;
    /**
     * The current tasks for the SMS button and the voice link. countDown replaces them each time a
     * new countdown starts, and each task cancels itself when its counter runs out.
     */
    public CountDownTask phoneCountDownTask;
    public CountDownTask voiceCountDownTask;
    public EditText phoneEdit;
    public EditText verifyCodeEdit;
    public TextView cancelPhoneView;
    public TextView cancelVerifyView;
    public TextView getVerifyCodeText;
    public TextView voiceTipText;
    /**
     * Set to 4 by the get-verify-code link and to 5 by the voice link before risk control starts.
     * countDown uses it to choose which counter and timer to run, and requestSmsCode receives it.
     */
    public int verifyType;
    /**
     * Seconds left on each countdown. countDown sets it to 61 and each CountDownTask tick
     * pre-decrements it, so the first text shown is "60s".
     */
    public int phoneCountdown;
    public int voiceCountdown;
    /**
     * Only read by validateLoginInput, where true makes an empty verify code a validation failure.
     */
    public boolean needCaptcha;
    /**
     * Starts true to match selectPhoneTab in initView. The two show*LoginMode methods switch it,
     * and onLoginClicked and submitLogin branch on it.
     */
    public boolean isPhoneLogin = true;
    /**
     * Created in initView and cancelled in onDestroy. Each runs the CountDownTask scheduled on it
     * from a background thread.
     */
    public Timer phoneTimer;
    public Timer voiceTimer;
    public LoadingDialog3 loadingDialog;
    public QqLoginPresenter presenter;
    /**
     * An optional intent from the launch extras. If present, onLoginSuccess starts it instead of
     * running the account-bind check.
     */
    public Intent startIntentAfterLogin = null;

    /**
     * The risk-control token from the last RESULT_OK with request code 1003 or 1004. Username
     * login sends it through submitLogin.
     */
    public String token;

    /**
     * The static accessors and forwarders below take the activity as a parameter. The anonymous
     * listeners and inner classes use them to read views and call the private-style update methods
     * instead of touching the fields directly.
     */
    public static void triggerQqLogin(LoginActivityV3 activity) {
        activity.loginByQq();
    }

    public static QqLoginPresenter getPresenter(LoginActivityV3 activity) {
        return activity.presenter;
    }

    public static TextView getCancelPhoneView(LoginActivityV3 activity) {
        return activity.cancelPhoneView;
    }

    public static TextView getVerifyCancelView(LoginActivityV3 activity) {
        return activity.cancelVerifyView;
    }

    public static EditText getUsernameEdit(LoginActivityV3 activity) {
        return activity.usernameEdit;
    }

    public static TextView getCancelPasswordView(LoginActivityV3 activity) {
        return activity.cancelPasswordView;
    }

    public static TextView getCancelUsernameView(LoginActivityV3 activity) {
        return activity.cancelUsernameView;
    }

    public static void onPasswordTextChanged(LoginActivityV3 activity) {
        activity.updatePasswordState();
    }

    public static EditText getVerifyCodeEdit(LoginActivityV3 activity) {
        return activity.verifyCodeEdit;
    }

    public static TextView getPwdTipView(LoginActivityV3 activity) {
        return activity.pwdTipText;
    }

    public static void onPhoneTextChanged(LoginActivityV3 activity) {
        activity.updatePhoneState();
    }

    public static void onVerifyTextChanged(LoginActivityV3 activity) {
        activity.updateVerifyCodeState();
    }

    public static void triggerLogin(LoginActivityV3 activity) {
        activity.onLoginClicked();
    }

    public static ScrollView getScrollView(LoginActivityV3 activity) {
        return activity.scrollContent;
    }

    public static TextView getVerifyCodeText(LoginActivityV3 activity) {
        return activity.getVerifyCodeText;
    }

    public static TextView getVoiceTipView(LoginActivityV3 activity) {
        return activity.voiceTipText;
    }

    public static String getFromWho(LoginActivityV3 activity) {
        return activity.fromWho;
    }

    public static void selectPhoneLoginMode(LoginActivityV3 activity, String prefillNumber) {
        activity.showPhoneLoginMode(prefillNumber);
    }

    public static void selectUsernameLoginMode(LoginActivityV3 activity) {
        activity.showUsernameLoginMode();
    }

    /**
     * Stores the type on the activity and returns the same value, so a caller can use it inline.
     * Both verify listeners ignore the return.
     */
    public static int setVerifyType(LoginActivityV3 activity, int verifyType) {
        activity.verifyType = verifyType;
        return verifyType;
    }

    public static EditText getPhoneEdit(LoginActivityV3 activity) {
        return activity.phoneEdit;
    }

    public static EditText getPasswordEdit(LoginActivityV3 activity) {
        return activity.passwordEdit;
    }

    public static void onUsernameTextChanged(LoginActivityV3 activity) {
        activity.updateUsernameState();
    }

    /**
     * Hashes the password with SHA-512 over the platform default charset bytes and returns
     * lowercase hex. The result is 64 digest bytes, each written as two hex characters, so 128
     * characters in all.
     */
    public final String sha512Hex(String password2) {
        StringBuffer result = new StringBuffer();
        try {
            MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
            sha512.update(password2.getBytes());
            byte[] digest = sha512.digest();
            // 0xFF & widens the signed byte without sign extension. For example byte -1 gives "ff"
            // and not "ffffffff", and byte 0x0A gives "a", which the loop pads to "0a".
            for (int i = 0; i < digest.length; i++) {
                String temp = Integer.toHexString(0xFF & digest[i]);
                while (temp.length() < 2) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
        } catch (NoSuchAlgorithmException e) {
            // If SHA-512 is unavailable, the trace is printed and the method returns whatever was
            // appended so far, here an empty string.
            e.printStackTrace();
        }
        return result.toString();

    }

    /**
     * Records the QQ click for tracking, then calls presenter.cancelLogin. The QQ button listener
     * in registListener writes login type 6 before calling this.
     */
    public final void loginByQq() {
        //QQ登录打点
        ExposeTracker2.trackClick("qq", "4");
        presenter.cancelLogin();
    }

    /**
     * Runs when Back is pressed while the confirm dialog is showing. dismiss is skipped on a
     * finishing activity, and the stored last tag is cleared. A user already logged in is logged
     * out, so the pending merge state is not left half-applied.
     */
    public final void dismissLoginDialog() {
        if (!isFinishing()) {
            confirmDialog.dismiss();
        }
        SwitchConfig.resetLastTag();
        if (Tao800Application.isUserLoggedIn())
            UserAccountUtils.logout();
    }


    /**
     * Reacts to the three actions registered in registerBroadcastReceiver. Any exception,
     * including a null action, is caught and printed so that a bad broadcast cannot crash the
     * screen.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // "com.weixin.loginfast" means the WeChat flow finished. It shows success, tells
                // the presenter if one exists, and closes; finish then returns RESULT_OK if a user
                // is now logged in.
                if (intent.getAction().equals("com.weixin.loginfast")) {
                    showToast("登录成功");
                    if (getPresenter(LoginActivityV3.this) != null) {
                        getPresenter(LoginActivityV3.this).reportLoginSuccess();
                    }
                    finish();
                } else if (intent.getAction().equals("com.weixin.AlreadyBind")) {
                    // "com.weixin.AlreadyBind" fills the username field with the phone number
                    // saved under "hadbound_phone_number" and reports failure. The cursor is moved
                    // to the end of the text.
                    String phone = PreferenceUtil.getString("hadbound_phone_number");
                    if (null != getUsernameEdit(LoginActivityV3.this)) {
                        getUsernameEdit(LoginActivityV3.this).setText(phone);
                        getUsernameEdit(LoginActivityV3.this).setSelection(phone.length());
                    }
                    if (getPresenter(LoginActivityV3.this) != null) {
                        getPresenter(LoginActivityV3.this).reportLoginFailure();
                    }
                } else if (intent.getAction().equals("qq_fastlogin")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public MyBroadcastReceiver receiver;

    /**
     * Called once from onCreate. onDestroy unregisters the same receiver instance, so this must
     * run before the activity can be destroyed.
     */
    public final void registerBroadcastReceiver() {
        // 注册接收广播
        intentFilter = new IntentFilter("com.weixin.loginfast");
        intentFilter.addAction("com.weixin.AlreadyBind");
        intentFilter.addAction("qq_fastlogin");
        receiver = new MyBroadcastReceiver();
        // From API level 33 the flag overload is used, with RECEIVER_NOT_EXPORTED, so only
        // broadcasts sent from this app reach the receiver. Older levels use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }


    /**
     * Marks the phone tab as selected without hiding the username panel. Together with
     * isPhoneLogin starting true, this gives the initial phone-mode look.
     */
    public final void selectPhoneTab() {
        phoneLoginTab.setSelected(true);
        findViewById(ViewIds9.view_phone_login).setSelected(true);
    }

    /**
     * Decides which third-party buttons to show. QQ appears only when its SDK reports single
     * sign-on support, and WeChat only when the app is installed; the logo is shown in place of
     * the WeChat row when it is missing.
     */
    public final void initThirdPartyLogins() {
        boolean isQQLogin = false;
        try {
            // The Tencent instance is a static shared on the application class. It is created
            // lazily and reused by timeoutHandler for logout. Any exception leaves isQQLogin
            // false, which hides the QQ button.
            if (Tao800Application.tencent == null) {
                Tao800Application.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            }
            isQQLogin = Tao800Application.tencent.isSupportSSOLogin(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        }
        // The WeChat API object is created once per activity and then checked for an installed
        // client.
        boolean isWeChatLogin = CommonUtils2.isWeChatInstalled(this, wxApi);

        LogUtil.debug("logintag", "initView support qq login: " + isQQLogin + "   support WxLogin login " + isWeChatLogin);

        findViewById(ViewIds9.zhe_logo_top).setVisibility(isWeChatLogin ? View.GONE : View.VISIBLE);
        findViewById(ViewIds9.iv_wx_login).setVisibility(isWeChatLogin ? View.VISIBLE : View.GONE);
        findViewById(ViewIds9.ll_divide_u_like).setVisibility(isWeChatLogin ? View.VISIBLE : View.GONE);
        // 有qq登陆则添加qq登陆按钮．
        findViewById(ViewIds9.ll_qq_login).setVisibility(isQQLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * Prefills from the "LOGIN_USER_ACCOUNT" preference. Must run after initView, since it writes
     * into the edit texts and calls update methods that touch the login button.
     */
    public final void restoreLastAccount() {
        String currentAccount = PreferenceUtil.getString("LOGIN_USER_ACCOUNT");
        // 如果有历史账号，则自动填入登录字段
        if (!TextUtils.isEmpty(currentAccount)) {
            usernameEdit.setText(currentAccount);
            updateUsernameState();
            // 判断是手机号登录还是用户名登录
            if (checkPhoneNumber(currentAccount, false)) {
                phoneEdit.setText(currentAccount);
                updatePhoneState();
            }
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure. For example, username
     * "ab" fails on length below 3 before the password is checked, and a 25-character password
     * fails the upper bound of 24.
     */
    public final boolean validateLoginInput(String username, String password, String sms) {
        boolean valid = false;
        String toast = "";

        if (username.length() == 0) {
            toast = "请输入手机号或用户名";
        } else if (username.length() < 3) {
            toast = "用户名至少为3个字!";
        } else if (password.length() == 0) {
            toast = "请填写密码";
        } else if (password.length() < 6) {
            toast = "密码过短，最短支持6个字符!";
        } else if (password.length() > 24) {
            toast = "密码过长，最长支持24个字符!";
        } else if (StringUtil.isEmptyString(sms) && needCaptcha) {
            toast = "验证码不能为空";
        } else {
            valid = true;
        }

        if (!valid) {
            ToastUtil2.showToastIfAttached(LoginActivityV3.this, toast);
        }

        return valid;
    }

    /**
     * Returns true when the login needs an account-merge step, so the caller stops before the
     * success toast and finish. Only login type 4 is checked, and only merge states 2 and 6 lead
     * to true.
     */
    public final boolean handleMergeLoginType() {
        loginType = PreferenceUtil.getInt("mLoginType");

        // 账号合并时返回合并状态码
        if (loginType == 4) {
            mergeState = UserAccountUtils.getLoginStatus();
            // State 2 opens the merge web page, built from the network config URL, with a title
            // extra, then clears the stored last tag.
            if (mergeState == 2) {
                Intent intent = new Intent();
                intent.putExtra("webview_title", "合并帐号");
                SchemeHelper.startFromAllScheme(LoginActivityV3.this, UrlUtil.buildUrl(NetworkUtils.getNetwork().TAOBAO_PHONE_MERGER), intent);
                SwitchConfig.resetLastTag();
                return true;
            } else if (mergeState == 6) {
                confirmDialog.setContent(getString(StringResourceIds4.dialog_notice9),
                        getString(StringResourceIds4.taobao_merged_tips) + SwitchConfig.lastTag + "重新登录。", "", "确定", "取消");
                confirmDialog.show();
                return true;
            }
        }

        return false;
    }

    /**
     * Called from onResume, so the no-network state is checked again each time the screen comes
     * back.
     */
    public void refreshNetworkState() {
        if (NetworkMonitor.isNetworkAvailable()) {
            showContentLayout();
        } else {
            loadNoNet();
        }
    }

    /**
     * Central return point for every activity started from here. These include risk control (1003,
     * 1004), QQ (11101), phone binding (257) and the request codes 0 and 5. Several branches
     * finish the activity, but execution still continues into later branches unless an early
     * return stops it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug("LOGINTAG__", "---> onActivityResult ---> ");
        loginType = PreferenceUtil.getInt("mLoginType");
        // QQ results (11101) are forwarded whatever their result code. Any other request is
        // forwarded to the presenter only on RESULT_OK.
        if ((requestCode == 11101) || (resultCode == Activity.RESULT_OK)) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 411) {
            enableLoginButton();
        }
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("--------resultCode-------" + resultCode);

        // Any result that arrives once a user is logged in closes the screen. The checks below
        // still run on the same call.
        if (Tao800Application.isUserLoggedIn()) {
            finish();
        }

        // These three result codes win regardless of request code. 1001 fills a returned phone
        // number, 1003 opens registration and 1005 closes the screen, each returning at once.
        if (resultCode == 1001) {
            String taobaoPhoneNumber = data.getStringExtra("taobao_phone_number");
            if (!TextUtils.isEmpty(taobaoPhoneNumber)) {
                usernameEdit.setText(taobaoPhoneNumber);
            }
            return;
        } else if (resultCode == 1003) {
            UserRegisterActivity3.invoke(this);
            return;
        } else if (resultCode == 1005) {
            finish();
            return;
        }

        // Request 0 logs in with a stored token read from KeyValueStore. The key depends on
        // whether loginType is 0 or 4, and doLogin still validates the username and password
        // fields first.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (loginType == 0) {
                    doLogin(KeyValueStore.getInstance().get("weibo_token_prefix10"));
                } else if (loginType == 4) {
                    doLogin(KeyValueStore.getInstance().get("weibo_token_prefix7"));
                }
            }
        } else if (requestCode == 5) {
            // For request 5, result 3 switches to phone mode prefilled with the returned number.
            // Results 1 and 2 close the screen.
            if (resultCode == 2) {
                finish();
            } else if (resultCode == 3) {
                showPhoneLoginMode(data.getStringExtra("phonenumber"));
            } else if (resultCode == 1) {
                finish();
            }
        }
        // Phone-binding result: an already-bound phone is put into the username field and counted
        // as a failure. 258 counts as success and closes, and anything else counts as a failure.
        if (requestCode == 257) {
            if (resultCode == ConfigKeys.RESULT_PHONE_BOUND) {
                String old_phone = PreferenceUtil.getString("hadbound_phone_number");
                if (old_phone != null) {
                    usernameEdit.setText(old_phone);
                    usernameEdit.setSelection(old_phone.length());
                }
                presenter.reportLoginFailure();
            } else if (resultCode == 258) {
                presenter.reportLoginSuccess();
                finish();
            } else {
                presenter.reportLoginFailure();
            }
        }

        // Request 1003 comes from the verify-code and voice links. An empty token stops here;
        // otherwise a code is requested for the trimmed phone number with the verifyType set
        // before risk control started.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                token = data.getStringExtra("token");
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                String phoneNumber = phoneEdit.getText().toString().trim();
                presenter.requestSmsCode(phoneNumber, token, verifyType);
            }
        } else if (requestCode == 1004) {
            // Request 1004 comes from username-mode onLoginClicked. A non-empty token is kept in
            // the field so that submitLogin can send it with the password.
            if (resultCode == RESULT_OK) {
                token = data.getStringExtra("token");
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                submitLogin();
            }
        }
    }


    /**
     * Builds the partner-login request from the username form. The phone_no parameter carries
     * whatever the username field holds, and the password is sent only as its SHA-512 hex. Returns
     * without a request when validateLoginInput fails.
     */
    public final void doLogin(String token) {
        LogUtil.debug("LOGINTAG__", "---> login 方法调用---> ");
        loginType = PreferenceUtil.getInt("mLoginType");

        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String sms = verifyCodeEdit.getText().toString().trim();

        if (!validateLoginInput(username, password, sms)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone_no", username);
        // The trimmed password is hashed, so a password with surrounding spaces hashes as if the
        // spaces were not there.
        params.put("password", sha512Hex(password));
        params.put("domain", RequestParams4.DOMAIN);
        params.put("require_school_spread_info", "true");
        params.put("need_specail_return", "1");
        // Partner fields and the "ticket" preference are added only when a token is given. For
        // example, doLogin("") sends a plain login without partner_type.
        if (!TextUtils.isEmpty(token)) {
            params.put("partner_type", loginType + "");
            params.put("partner_login_ticket", token);
            PreferenceUtil.putString("ticket", token);
        }
        if (!StringUtil.isEmptyString(sms)) {
            params.put("captcha", sms);
        }
        presenter.loginWithParams(params);
    }

    public void onLoginViewRefresh() {
    }

    /**
     * Phone mode submits straight away with the SMS code. Username mode first runs risk control,
     * and the login continues in onActivityResult under request code 1004 once a token returns.
     */
    public final void onLoginClicked() {
        if (isPhoneLogin) {
            submitLogin();
        } else {
            String userName = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            LoginUtils.startRiskControl(LoginActivityV3.this, userName, "MWagZT", 1004, "登录");
        }
    }

    /**
     * Receives the delayed message from startTimeoutTimer. It only acts if the loading dialog is
     * still up, which means the presenter never finished. It then hides the dialog, shows a
     * network toast and logs out the QQ session.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                    hideLoading();
                    ToastUtil2.showToastIfAttached(LoginActivityV3.this, "亲,您的网络有问题哦");
                    //qq登录
                    if (Tao800Application.tencent != null) {
                        Tao800Application.tencent.logout(getApplicationContext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Removes every pending message and callback, including the timeout. Call it when a login
     * response arrives so the timeout toast does not appear afterwards.
     */
    public void cancelDelayedMessages() {
        timeoutHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Runs after the presenter reports success. It saves the typed username as "login_name", which
     * initView uses as the fallback prefill. Both third-party auto-login flags are cleared before
     * any branch can return.
     */
    public void onLoginSuccess() {
        PreferenceUtil.putString("login_name", usernameEdit.getText().toString());
        if (!CommonUtils2.isEmptyOrNull(dealId)) {
            UserAccountUtils.addFavor(LoginActivityV3.this, dealId);
        }
        PreferenceUtil.putBoolean("isWeiXinLogin", false);
        // 切换账户之后，使用一次qq登陆就标志失效
        PreferenceUtil.putBoolean("isQQAutoLogin", false);
        // A merge step takes over here, so there is no success toast and the screen stays open.
        if (handleMergeLoginType()) {
            return;
        }
        ToastUtil.showToast("登录成功", false);
        // 是否需要在登录后跳转到指定的界面
        if (startIntentAfterLogin != null) {
            // Launches the requested follow-up screen and closes this one. The account-bind check
            // below is skipped on this path.
            startActivity(startIntentAfterLogin);
            finish();
        } else {
            // A current user whose isActive is false is sent to the account-bind page before this
            // screen closes.
            if (Tao800Application.getCurrentUser() != null) {
                if (Tao800Application.getCurrentUser().isActive() == false) {
                    AppRouter.openByAction(this, "com.tao800.tuan800.account", "account_bind");
                }
            }
            finish();
        }
    }


    /**
     * Schedules the timeout message after 10000 ms (10 s). Pair it with cancelDelayedMessages, or
     * the toast fires even after a successful login.
     */
    public void startTimeoutTimer() {
        timeoutHandler.sendEmptyMessageDelayed(10101010, 10000L);
    }

    /**
     * The only place the presenter field is set. The cast requires the caller to pass a
     * QqLoginPresenter, or it throws ClassCastException.
     */
    public void setPresenter(BasePresenter3 presenter) {
        this.presenter = (QqLoginPresenter) presenter;
    }

    /**
     * Focuses the field and then opens the keyboard for it, which in turn fires the global layout
     * listener's keyboard handling.
     */
    public final void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        LoginUtils.showKeyboard(editText);
    }


    /**
     * Expects the tip to be a title and a body joined by "###", for example "Locked###Reset your
     * password". Choosing the dialog button opens the reset-password screen.
     */
    public void showLockedDialog(String lockTip) {
        if (TextUtils.isEmpty(lockTip)) {
            return;
        }
        String strs[] = lockTip.split("###");
        ChoiceDialog ciDialog = new ChoiceDialog(this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void choose(int tag) {
                UserRePwdActivity.invoke(LoginActivityV3.this);
            }
        });
        ciDialog.setContent(strs[0], strs[1]);
        ciDialog.setButtonText("确定");
        ciDialog.show();
    }


    /**
     * Reuses the dialog created in initView, or makes a new one if it is null. The message is
     * updated on every call.
     */
    public void showLoadingDialog(String language) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog3(this);
        }
        loadingDialog.setMessage(language);
        loadingDialog.show();
    }


    /**
     * Shows the lock text under the form. updatePasswordState and updateUsernameState hide it
     * again as soon as either field changes.
     */
    public void showAccountLocked(String lockedTime) {
        if (TextUtils.isEmpty(lockedTime)) {
            return;
        }
        TextView tv_lock = (TextView) findViewById(ViewIds9.tv_account_locked);
        tv_lock.setVisibility(View.VISIBLE);
        tv_lock.setText("" + lockedTime);
    }

    /**
     * Switches every tab, panel and tip to phone mode. A non-empty number is copied into both the
     * phone and username fields, so it also prefills username mode. The login button is then
     * recomputed from the verify code and phone.
     */
    public final void showPhoneLoginMode(String phoneNo) {
        isPhoneLogin = true;
        findViewById(ViewIds9.view_phone_login).setSelected(true);
        findViewById(ViewIds9.view_user_login).setSelected(false);
        phoneLoginTab.setSelected(true);
        userLoginTab.setSelected(false);
        findViewById(ViewIds9.ll_phone_login).setVisibility(View.VISIBLE);
        findViewById(ViewIds9.ll_username_login).setVisibility(View.GONE);
        phoneLoginTip.setVisibility(View.VISIBLE);
        usernameLoginTip.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(phoneNo)) {
            phoneEdit.setText(phoneNo);
            usernameEdit.setText(phoneNo);
        }
        focusAndShowKeyboard(phoneEdit);
        // Must run after the mode switch, because the login button is shared and may still hold
        // the username-mode state.
        updateVerifyCodeState();
    }

    /**
     * The mirror of showPhoneLoginMode. It recomputes the button through updatePasswordState,
     * which requires both username and password to be non-empty.
     */
    public final void showUsernameLoginMode() {
        isPhoneLogin = false;
        findViewById(ViewIds9.view_phone_login).setSelected(false);
        findViewById(ViewIds9.view_user_login).setSelected(true);
        phoneLoginTab.setSelected(false);
        userLoginTab.setSelected(true);
        findViewById(ViewIds9.ll_phone_login).setVisibility(View.GONE);
        findViewById(ViewIds9.ll_username_login).setVisibility(View.VISIBLE);
        phoneLoginTip.setVisibility(View.GONE);
        usernameLoginTip.setVisibility(View.VISIBLE);
        focusAndShowKeyboard(usernameEdit);
        updatePasswordState();
    }

    @Override
    public void preLoadingComplete() {

    }

    @Override
    public void validateLoadedComplete(String token) {

    }

    /**
     * Starts the countdown chosen by verifyType. Call it after a code request succeeds.
     */
    public void beginCountDown() {
        countDown();
    }


    /**
     * Accepts exactly 11 digits starting with 1, so "12345678901" matches while the 10-character
     * "1234567890" and "2345678901" do not. The toast is shown only when needToast is true.
     */
    public boolean checkPhoneNumber(String number, boolean needToast) {
        String phoneRegex = "^1[0-9]{10}$";
        Pattern pattern = Pattern.compile(phoneRegex);
        Matcher matcher = pattern.matcher(number);
        if (!matcher.matches() && needToast) {
            showToast("手机号格式错误");
        }
        return matcher.matches();
    }


    /**
     * Starts a one-second repeating task from zero delay with the counter at 61. Ticks show "60s"
     * down to "1s", and the 61st tick (counter 1) restores the link and cancels the task, about 60
     * s after the start.
     */
    public final void countDown() {
        // 手机， 和 语音读出来的验证码功能是不同，所以需要不同的api接口, 也同时需要不同的倒计时处理
        if (phoneTimer != null) {
            // Type 4 drives the SMS link on phoneTimer; any other value drives the voice link on
            // voiceTimer. Both checks depend on phoneTimer having been created in initView.
            if (verifyType == 4) {
                phoneCountdown = 61;
                phoneCountDownTask = new CountDownTask(4);
                phoneTimer.schedule(phoneCountDownTask, 0, 1000);
            } else {
                voiceCountdown = 61;
                voiceCountDownTask = new CountDownTask(5);
                voiceTimer.schedule(voiceCountDownTask, 0, 1000);
            }
        }
    }

    /**
     * Every exit path goes through here: it hides the loading dialog, then sets the result.
     * Logged-in users get RESULT_OK with dealId, everyone else RESULT_CANCELED.
     */
    @Override
    public void finish() {
        hideLoading();

        if (Tao800Application.isUserLoggedIn()) {
            Intent intent = new Intent();
            intent.putExtra("dealId", dealId);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.finish();
        // The transition is overridden only after super.finish, and only when the launcher passed
        // hasAnimate.
        if (hasAnimate) {
            overridePendingTransition(ResAnims.anim_zoom_out, ResAnims.anim_bottom_out);
        }
    }

    /**
     * Only title-bar event id 3 is handled, by closing the screen. Other ids are ignored.
     */
    @Override
    public void handleTitleBarEvent(int id) {
        if (id == 3) {
            finish();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Reads the launch extras. Must run before initView, which uses userName for the prefill. A
     * null intent leaves dealId as "" and the other extras null.
     */
    public final void initExtra() {
        Intent dataDealid = getIntent();
        if (dataDealid == null) {
            return;
        }
        dealId = dataDealid.getStringExtra("dealId");
        userName = dataDealid.getStringExtra("user_name");
        fromWho = dataDealid.getStringExtra("fromWho");
        hasAnimate = dataDealid.getBooleanExtra("hasAnimate", false);
        startIntentAfterLogin = dataDealid.getParcelableExtra("start_intent_after_logined");
    }

    /**
     * Binds every view and creates the loading dialog, the confirm dialog and both timers.
     * Everything later, including registListener, restoreLastAccount and the update methods,
     * assumes these fields are set.
     */
    public final void initView() {
        loadingDialog = new LoadingDialog3(this);
        wxLoginIcon = (ImageView) findViewById(ViewIds9.iv_wx_login);
        qqLoginView = findViewById(ViewIds9.ll_qq_login);
        registerView = (TextView) findViewById(ViewIds9.regist);

        phoneEdit = (EditText) findViewById(ViewIds9.et_phone);
        verifyCodeEdit = (EditText) findViewById(ViewIds9.edit_verify_code);
        usernameEdit = (EditText) findViewById(ViewIds9.edit_usename);
        passwordEdit = (EditText) findViewById(ViewIds9.edit_passwrod);
        loginButton = (Button) findViewById(ViewIds9.btn_login);
        forgetPwdText = (TextView) findViewById(ViewIds9.tv_re_pwd);
        scrollContent = (ScrollView) findViewById(ViewIds9.scroller_content);
        // The scroll view takes the initial focus so that no edit text grabs it and opens the
        // keyboard on entry.
        scrollContent.requestFocus();
        cancelPhoneView = (TextView) findViewById(ViewIds9.tv_cancel_phone);
        cancelVerifyView = (TextView) findViewById(ViewIds9.tv_verify_code_cancel_press);
        getVerifyCodeText = (TextView) findViewById(ViewIds9.tv_get_verifycode);
        voiceTipText = (TextView) findViewById(ViewIds9.login_voice_tip2);
        phoneLoginTip = findViewById(ViewIds9.phone_login_tip);
        usernameLoginTip = findViewById(ViewIds9.username_login_tip);
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setListener(this);
        cancelUsernameView = (TextView) findViewById(ViewIds9.tv_usename_cancel_press);
        cancelPasswordView = (TextView) findViewById(ViewIds9.tv_password_cancel_press);
        rapidRememberCheck = (CheckBox) findViewById(ViewIds9.rapid_remember_account);
        usernameRememberCheck = (CheckBox) findViewById(ViewIds9.username_remember_account);
        pwdTipText = (TextView) findViewById(ViewIds9.tv_pwd_tip);
        titleLeftLayout = (RelativeLayout) findViewById(ViewIds9.title_left_rl);
        pwdShowView = findViewById(ViewIds9.login_pwd_show);
        findViewById(ViewIds9.login_3rd_line);
        // Needs the layout set by onCreate's setView, since it toggles views by id.
        initThirdPartyLogins();
        // append leaves the cursor after the text. The launch extra wins over the "login_name"
        // saved by onLoginSuccess.
        if (!TextUtils.isEmpty(userName)) {
            usernameEdit.append(userName);
        } else {
            usernameEdit.append(PreferenceUtil.getString("login_name"));
        }
        phoneLoginTab = (TextView) findViewById(ViewIds9.tv_phone_login);
        userLoginTab = (TextView) findViewById(ViewIds9.tv_user_login);
        selectPhoneTab();
        phoneTimer = new Timer();
        voiceTimer = new Timer();
        rapidRememberCheck.setChecked(true);
        rapidRememberCheck.setVisibility(View.GONE);
        usernameRememberCheck.setChecked(true);
        usernameRememberCheck.setVisibility(View.GONE);
    }

    /**
     * The base layout load state is 0 when the network is up; loadNoNet sets 3.
     */
    public void showContentLayout() {
        baseLayout.setLoadStats(0);
    }

    public void loadNoNet() {
        baseLayout.setLoadStats(3);
    }

    /**
     * Clears a pending merge dialog first, sets the same result as finish, then lets the
     * superclass close the screen. The button is re-enabled afterwards in case a login attempt had
     * disabled it.
     */
    @Override
    public void onBackPressed() {
        if (confirmDialog.isShowing()) {
            dismissLoginDialog();
        }

        if (Tao800Application.isUserLoggedIn())
            setResult(RESULT_OK);
        else
            setResult(RESULT_CANCELED);

        // An exception from the superclass back handling is only logged, so the button is still
        // re-enabled below.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            LogUtil.w(e, toString());
        }

        enableLoginButton();
    }

    /**
     * Handles the views that use this activity as their listener, mainly the clear buttons. For
     * username and password the clear button is hidden at once; for phone and verify code the text
     * watcher hides it. Anything unmatched, such as usernameEdit clicks, goes to the superclass.
     */
    @Override
    public void onClick(View view) {
        if (view == wxLoginIcon) {
            PreferenceUtil.putInt("mLoginType", 5);
            // 微信登录打点
            ExposeTracker2.trackClick("weixin", "5");
            presenter.resetState();
        } else if (view == cancelUsernameView) {
            usernameEdit.setText(""); // 清空用户名
            cancelUsernameView.setVisibility(View.GONE);
        } else if (view == cancelPasswordView) {
            passwordEdit.setText("");
            cancelPasswordView.setVisibility(View.GONE);
        } else if (view == titleLeftLayout) {
            finish();
        } else if (view.getId() == ViewIds9.tv_cancel_phone) {
            phoneEdit.setText("");
        } else if (view.getId() == ViewIds9.tv_verify_code_cancel_press) {
            verifyCodeEdit.setText("");
        } else {
            super.onClick(view);
        }
    }

    /**
     * The order matters. The logout broadcast goes out first, then the layout is set before any
     * findViewById, extras are read before initView, and restoreLastAccount runs before
     * registListener, which reads the prefilled text to show the clear buttons.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the presenter field is set only through
        // setPresenter.
        new QqLoginPresenter(LoginActivityV3.this);
        // Sends "broad_user_logout" through the application context each time the screen is
        // created.
        Intent broad_qq_logout = new Intent();
        broad_qq_logout.setAction("broad_user_logout");
        Application.getInstance().sendBroadcast(broad_qq_logout);
        setView(UserListLayoutRes.user_layer_login3, false);
        initExtra();
        initView();
        restoreLastAccount();
        registListener();
        registerBroadcastReceiver();
        setPageId("login");
        setPageName("login");
        setEnablePV(true);
    }

    /**
     * Removes the pending timeout, stops both timer threads and unregisters the receiver
     * registered in onCreate before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (phoneTimer != null) {
            phoneTimer.cancel();
        }
        if (voiceTimer != null) {
            voiceTimer.cancel();
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Cancel on the merge dialog: it closes the dialog unless finishing and clears the stored last
     * tag, keeping the current login state.
     */
    @Override
    public void onNegativeClick() {
        if (!isFinishing()) {
            confirmDialog.dismiss();
        }
        SwitchConfig.resetLastTag();
    }

    /**
     * Acts only for merge state 6. It puts the stored last tag into the username field, closes the
     * dialog and clears the tag; in any other state it does nothing.
     */
    @Override
    public void onPositiveClick() {
        if (mergeState == 6) {
            usernameEdit.setText(SwitchConfig.lastTag);
            if (!isFinishing()) {
                confirmDialog.dismiss();
            }
            SwitchConfig.resetLastTag();
        }
    }


    /**
     * Each time the screen comes back, for example from phone binding, a stored bound phone is put
     * into the username field with the cursor at its end.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 跳转到绑定手机界面，返回时判断一下是否已经绑定了手机号，如果有，则自动帮用户填上手机号
        String phone = PreferenceUtil.getString("hadbound_phone_number");
        if (!TextUtils.isEmpty(phone)) {
            usernameEdit.setText(phone);
            usernameEdit.setSelection(phone.length());
        }
        // The preference is cleared after reading, so the prefill happens once per binding.
        PreferenceUtil.putString("hadbound_phone_number", "");
        refreshNetworkState();
        ThirdPartyLogin.debug = true;
    }

    /**
     * Final hand-off to the presenter. Phone mode sends the phone and SMS code with a null
     * password. Username mode sends the username, the risk-control token and the trimmed plain
     * password.
     */
    public final void submitLogin() {
        if (isPhoneLogin) {
            String phone = phoneEdit.getText().toString().trim();
            String sms = verifyCodeEdit.getText().toString().trim();
            presenter.login(true, phone, sms, null, rapidRememberCheck.isChecked());
        } else {
            String username = usernameEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            presenter.login(false, username, token, password, usernameRememberCheck.isChecked());
        }
    }

    /**
     * Attaches all click, focus, text and layout listeners. The TrackedClickListener getters give
     * the tracking data for each control: visit type, model name and index, with item index always
     * "1". Each onClick must call super first so the click is recorded.
     */
    public final void registListener() {
        titleLeftLayout.setOnClickListener(this);

        // QQ writes login type 6 to the preference before starting, which onActivityResult and
        // doLogin read back.
        qqLoginView.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // qq登录
                PreferenceUtil.putInt("mLoginType", 6);
                loginByQq();
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "QQ";
            }

            @Override
            public String getModelIndex() {
                return "4";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });

        // WeChat writes login type 5, records the click and resets the presenter state.
        wxLoginIcon.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // 微信登录
                PreferenceUtil.putInt("mLoginType", 5);
                ExposeTracker2.trackClick("weixin", "5");
                presenter.resetState();
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "weixin";
            }

            @Override
            public String getModelIndex() {
                return "5";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });

        //---------------------------------------------------------
        // 关于触发登陆按钮的事件
        //---------------------------------------------------------


        loginButton.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Recorded as a page exchange, then routed by mode through onLoginClicked.
                onLoginClicked();
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelName() {
                return "login";
            }

            @Override
            public String getModelIndex() {
                return "3";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });
        usernameEdit.setOnClickListener(this);

        forgetPwdText.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                LogUtil.debug("打点", "点击忘记密码________________________________");
                // With no fromWho extra a plain forget click is recorded; otherwise a detail event
                // is recorded for the web-page entry. Both paths open the reset-password screen.
                if (TextUtils.isEmpty(getFromWho(LoginActivityV3.this))) {
                    LogUtil.debug("打点", "点击忘记密码 empty +mFromWho:" + getFromWho(LoginActivityV3.this));
                    ExposeTracker2.trackClick("forget", "1");
                } else {
                    LogUtil.debug("打点", "点击忘记密码 来自h5 +mFromWho:" + getFromWho(LoginActivityV3.this));
                    // 来自h5打点
                    ExposeTracker2.trackEvent("login", "login", "forget", "1", "", "", "", "detai");
                }
                UserRePwdActivity.invoke(LoginActivityV3.this);
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "forgetpw";
            }

            @Override
            public String getModelIndex() {
                return "10";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });

        findViewById(ViewIds9.ll_phone_login_selector).setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Null means the phone and username fields keep their current text when switching
                // to phone mode.
                LoginActivityV3.selectPhoneLoginMode(LoginActivityV3.this, null);
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "phone";
            }

            @Override
            public String getModelIndex() {
                return "2";
            }

            @Override
            public String getModelItemIndex() {
                return "1";

            }
        });
        findViewById(ViewIds9.ll_user_login_selector).setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                LoginActivityV3.selectUsernameLoginMode(LoginActivityV3.this);
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "account";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });

        getVerifyCodeText.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Both verify links set the type first, so the countdown and requestSmsCode pick
                // the right channel. The result returns under request code 1003.
                LoginActivityV3.setVerifyType(LoginActivityV3.this, 4);
                String phone = (LoginActivityV3.getPhoneEdit(LoginActivityV3.this)).getText().toString().trim();
                LoginUtils.startRiskControlIfPhoneValid(LoginActivityV3.this, phone, "FWsXtX", 1003, "登录");
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "messageyanzheng";
            }

            @Override
            public String getModelIndex() {
                return "8";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });
        voiceTipText.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Same flow as the SMS link, with type 5, so countDown runs the voice countdown on
                // voiceTimer.
                LoginActivityV3.setVerifyType(LoginActivityV3.this, 5);
                String phone = getPhoneEdit(LoginActivityV3.this).getText().toString().trim();
                LoginUtils.startRiskControlIfPhoneValid(LoginActivityV3.this, phone, "FWsXtX", 1003, "登录");
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "speechyanzheng";
            }

            @Override
            public String getModelIndex() {
                return "7";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });
        cancelPhoneView.setOnClickListener(this);
        cancelVerifyView.setOnClickListener(this);
        cancelUsernameView.setOnClickListener(this);

        // Toggles the password between plain and masked text using the view's selected flag. The
        // typeface is reset to monospace each time because changing the input type can change it.
        pwdShowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    //显示密码//
                    getPasswordEdit(LoginActivityV3.this).
                            setInputType(InputType.TYPE_CLASS_TEXT);
                    getPasswordEdit(LoginActivityV3.this).
                            setTypeface(Typeface.MONOSPACE);
                    String pwdContent = getPasswordEdit(LoginActivityV3.this).
                            getText().toString();
                    // Puts the cursor back at the end after the input type change.
                    getPasswordEdit(LoginActivityV3.this).
                            setSelection(pwdContent.length());
                } else {
                    //隐藏密码
                    getPasswordEdit(LoginActivityV3.this).
                            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    getPasswordEdit(LoginActivityV3.this).
                            setTypeface(Typeface.MONOSPACE);
                    String pwdContent = getPasswordEdit(LoginActivityV3.this).
                            getText().toString();
                    getPasswordEdit(LoginActivityV3.this).
                            setSelection(pwdContent.length());
                }
            }
        });
        registerView.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                ExposeTracker2.trackClick("register", "3");
                UserRegisterActivity3.invoke(LoginActivityV3.this);
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelName() {
                return "register";
            }

            @Override
            public String getModelIndex() {
                return "9";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });

        // Shows the clear buttons for text already in place from initView or restoreLastAccount,
        // since those settings ran before the watchers were attached.
        if (!StringUtil.isEmptyString(usernameEdit.getText().toString().trim())) {
            cancelUsernameView.setVisibility(View.VISIBLE);
        }
        usernameEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                LoginActivityV3.onUsernameTextChanged(LoginActivityV3.this);
            }
        });
        // When the phone field gains focus, its clear button shows only if it has text, and the
        // verify clear button hides, so at most one of the pair is visible.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getPhoneEdit(LoginActivityV3.this).length() == 0) {
                        getVerifyCancelView(LoginActivityV3.this).setVisibility(View.GONE);
                        getCancelPhoneView(LoginActivityV3.this).setVisibility(View.GONE);
                    } else {
                        getCancelPhoneView(LoginActivityV3.this).setVisibility(View.VISIBLE);
                        getVerifyCancelView(LoginActivityV3.this).setVisibility(View.GONE);
                    }
                }
            }
        });
        // Same rule for username, paired with the password clear button.
        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getUsernameEdit(LoginActivityV3.this).length() == 0) {
                        getCancelPasswordView(LoginActivityV3.this).setVisibility(View.GONE);
                        getCancelUsernameView(LoginActivityV3.this).setVisibility(View.GONE);
                    } else {
                        getCancelUsernameView(LoginActivityV3.this).setVisibility(View.VISIBLE);
                        getCancelPasswordView(LoginActivityV3.this).setVisibility(View.GONE);
                    }
                }
            }
        });

        if (!StringUtil.isEmptyString(passwordEdit.getText().toString().trim())) {
            cancelPasswordView.setVisibility(View.VISIBLE);
        }
        passwordEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                LoginActivityV3.onPasswordTextChanged(LoginActivityV3.this);
            }
        });
        verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getVerifyCodeEdit(LoginActivityV3.this).length() == 0) {
                        getVerifyCancelView(LoginActivityV3.this).setVisibility(View.GONE);
                        getCancelPhoneView(LoginActivityV3.this).setVisibility(View.GONE);
                    } else {
                        getVerifyCancelView(LoginActivityV3.this).setVisibility(View.VISIBLE);
                        getCancelPhoneView(LoginActivityV3.this).setVisibility(View.GONE);
                    }
                }
            }
        });

        // The password tip shows only while the password field has focus.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getPwdTipView(LoginActivityV3.this).setVisibility(View.VISIBLE);
                    if (getPasswordEdit(LoginActivityV3.this).length() == 0) {
                        getCancelPasswordView(LoginActivityV3.this).setVisibility(View.GONE);
                        getCancelUsernameView(LoginActivityV3.this).setVisibility(View.GONE);
                    } else {
                        getCancelPasswordView(LoginActivityV3.this).setVisibility(View.VISIBLE);
                        getCancelUsernameView(LoginActivityV3.this).setVisibility(View.GONE);
                    }
                } else {
                    getPwdTipView(LoginActivityV3.this).setVisibility(View.GONE);
                }
            }
        });

        // Repeats the listener setup from above; setting the same listener again has no further
        // effect.
        cancelUsernameView.setOnClickListener(this);
        cancelPasswordView.setOnClickListener(this);

        // Opens the help page URL looked up under the "login_help" key, with the string resource
        // as its title.
        findViewById(ViewIds9.login_help).setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                WebSchemeLauncher
                        .openWebPage(LoginActivityV3.this, getString(StringResourceIds4.login_help), CommonUtils2
                                .getH5UrlByKey("login_help"));
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "help";
            }

            @Override
            public String getModelIndex() {
                return "12";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });

        // Phone and verify code each recompute the shared login button, so whichever field changed
        // last decides it in phone mode.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                LoginActivityV3.onPhoneTextChanged(LoginActivityV3.this);
            }
        });
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                LoginActivityV3.onVerifyTextChanged(LoginActivityV3.this);
            }
        });

        // The checkbox listeners only record the click, with no other action.
        rapidRememberCheck.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "rember_name";
            }

            @Override
            public String getModelIndex() {
                return "11";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });

        usernameRememberCheck.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "rember_name";
            }

            @Override
            public String getModelIndex() {
                return "11";
            }

            @Override
            public String getModelItemIndex() {
                return "1";
            }
        });

        // Detects the soft keyboard by comparing the root height with the visible frame bottom.
        // For example, root 2000 px and bottom 1200 px gives 800 px, more than 15% (300 px), so
        // the keyboard counts as open.
        scrollContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rectf = new Rect();
                getScrollView(LoginActivityV3.this).getWindowVisibleDisplayFrame(rectf);
                int orginHeight = getScrollView(LoginActivityV3.this).getRootView().getHeight();
                int offset_height = orginHeight - rectf.bottom;
                if (offset_height > orginHeight * 0.15) {
                    // Returns early so the scroll below runs once per keyboard opening.
                    if (keyboardShown) return;
                    keyboardShown = true;
                    findViewById(ViewIds9.zhe_top_layout).setVisibility(View.GONE);
                    // Posted rather than run directly, so the scroll happens after the current
                    // layout pass has hidden the top layout.
                    getScrollView(LoginActivityV3.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getScrollView(LoginActivityV3.this).scrollBy(0, getResources()
                                    .getDimensionPixelSize(ResDimens.login_button_scroll));
                        }
                    }, 0);
                } else {
                    // Keyboard closed: the top layout is shown again and the next opening scrolls
                    // again.
                    keyboardShown = false;
                    findViewById(ViewIds9.zhe_top_layout).setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Enables login only for a non-empty code and a valid phone. For example, code "1234" with
     * phone "12345678901" enables it, and the same code with "123" disables it.
     */
    public final void updateVerifyCodeState() {
        String verify = verifyCodeEdit.getText().toString().trim();
        if (StringUtil.isEmptyString(verify)) {
            cancelVerifyView.setVisibility(View.GONE);
            // 验证码为空时， 登录按钮禁用
            loginButton.setEnabled(false);
        } else {
            cancelVerifyView.setVisibility(View.VISIBLE);
            String phone = phoneEdit.getText().toString().trim();
            if (checkPhoneNumber(phone, false)) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    }


    /**
     * Expects "title###line1##line2". For example, "Tip###a##b" shows title "Tip" with "a" and "b"
     * on separate lines. Any missing part makes it return silently.
     */
    public void showInfoDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        String tipInfo[] = message.split("###");
        if (tipInfo.length < 2 || TextUtils.isEmpty(tipInfo[0]) || TextUtils.isEmpty(tipInfo[1])) {
            return;
        }

        String tipInfoTemp[] = tipInfo[1].split("##");
        if (tipInfoTemp.length < 2) {
            return;
        }
        ChoiceDialog ciDialog = new ChoiceDialog(LoginActivityV3.this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void choose(int tag) {

            }
        });
        ciDialog.setContent(tipInfo[0], tipInfoTemp[0] + System.getProperty("line.separator") + tipInfoTemp[1]);
        ciDialog.setButtonText("确定");
        ciDialog.show();
    }

    /**
     * Only failures with a message toast; a success shows nothing here.
     */
    public void showResult(boolean isSucceed, String result) {
        if (!isSucceed && !TextUtils.isEmpty(result)) {
            showToast(result);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Any password edit also hides the account-locked text. Login is enabled when both username
     * and password are non-empty, with no length checks; those happen later in validateLoginInput.
     */
    public final void updatePasswordState() {
        findViewById(ViewIds9.tv_account_locked).setVisibility(View.GONE);
        if (StringUtil.isEmptyString(passwordEdit.getText().toString().trim())) {
            cancelPasswordView.setVisibility(View.GONE);
        } else {
            cancelPasswordView.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmptyString(passwordEdit.getText().toString().trim())
                && !StringUtil.isEmptyString(usernameEdit.getText().toString().trim())) {
            enableLoginButton();
        } else {
            disableLoginButton();
        }
    }

    /**
     * An empty or invalid phone disables both code links and login. A valid phone enables both
     * links, but login still needs a non-empty code.
     */
    public final void updatePhoneState() {
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtil.isEmptyString(phone)) {
            cancelPhoneView.setVisibility(View.GONE);
            getVerifyCodeText.setEnabled(false);
            voiceTipText.setEnabled(false);
            loginButton.setEnabled(false);
        } else {
            cancelPhoneView.setVisibility(View.VISIBLE);
            // The links are enabled here even if a countdown is running, so the next tick of that
            // countdown disables them again.
            if (checkPhoneNumber(phone, false)) {
                getVerifyCodeText.setEnabled(true);
                voiceTipText.setEnabled(true);
                // 判断验证码是否为空
                String verify = verifyCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(verify)) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            } else {
                getVerifyCodeText.setEnabled(false);
                voiceTipText.setEnabled(false);
                loginButton.setEnabled(false);
            }
        }
    }

    /**
     * The same rule as updatePasswordState, run from the username watcher, so either field's
     * change recomputes the button.
     */
    public final void updateUsernameState() {
        findViewById(ViewIds9.tv_account_locked).setVisibility(View.GONE);
        if (StringUtil.isEmptyString(usernameEdit.getText().toString().trim())) {
            cancelUsernameView.setVisibility(View.GONE);
        } else {
            cancelUsernameView.setVisibility(View.VISIBLE);
        }
        if (!StringUtil.isEmptyString(passwordEdit.getText().toString().trim())
                && !StringUtil.isEmptyString(usernameEdit.getText().toString().trim())) {
            enableLoginButton();
        } else {
            disableLoginButton();
        }
    }

    /**
     * A task for one tick of a countdown. The int passed in picks the counter: countDown passes 4
     * for the SMS link and 5 for the voice link.
     */
    public class CountDownTask extends TimerTask {
        /**
         * Holds 4 or 5 as passed by countDown; run compares it with 4 and never counts it down.
         */
        public int seconds;

        public CountDownTask(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public void run() {
            // Timer runs this on its own thread, so view changes are posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (seconds == 4) {
                        // Counter 2 shows "1s" and leaves 1. At counter 1 the link is re-enabled
                        // with its original text and the task cancels itself.
                        if (phoneCountdown > 1) {
                            getVerifyCodeText.setEnabled(false);
                            getVerifyCodeText.setText((--phoneCountdown) + "s");
                        } else {
                            getVerifyCodeText.setEnabled(true);
                            getVerifyCodeText.setText(getResources().getString(StringResourceIds4.register_get_verification));
                            stop();
                        }
                    } else {
                        if (voiceCountdown > 1) {
                            voiceTipText.setEnabled(false);
                            voiceTipText.setText(Html.fromHtml(getResources().getString(StringResourceIds4.register_use_voc)));
                            // The voice link text is rebuilt each tick from the HTML string, then
                            // the remaining seconds are appended, for example " 59s".
                            voiceTipText.append(" " + (--voiceCountdown) + "s");
                        } else {
                            voiceTipText.setEnabled(true);
                            voiceTipText.setText(Html.fromHtml(getResources().getString(StringResourceIds4.register_use_voc)));
                            stop();
                        }
                    }
                }
            });
        }

        /**
         * Cancels only this task. The Timer stays alive, so countDown can schedule a new task on
         * it.
         */
        public final void stop() {
            // 停止计时
            this.cancel();
        }
    }

    public void disableLoginButton() {
        loginButton.setEnabled(false);
    }

    /**
     * These helpers let the presenter turn the QQ button on and off, for example while a QQ login
     * is in progress.
     */
    public void disableQqLogin() {
        qqLoginView.setEnabled(false);
    }

    public void enableLoginButton() {
        loginButton.setEnabled(true);
    }

    public void enableQqLogin() {
        qqLoginView.setEnabled(true);
    }
}
