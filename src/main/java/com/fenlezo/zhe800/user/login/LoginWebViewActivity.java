/*
 * Hosts a web login page in a fragment and reacts to login outcomes. onCreate reads the intent
 * extras and picks the URL, appends from_code, adds the fragment, builds the dialogs and registers
 * a receiver for quick-login broadcasts. Success arrives through that receiver or through activity
 * results and goes through onLoginSuccessDelayed, which waits one second before onLoginSuccess.
 * onLoginSuccess runs the account-merge checks and then starts the pending intent or finishes.
 * finish reports RESULT_OK with the deal id only while a user is logged in.
 */
package com.fenlezo.zhe800.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.activities.UserRegisterActivity3;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConfirmDialog;
import unnamed.SwitchConfig;
import unnamed.KeyValueStore;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.PreferenceUtil;
import unnamed.ResAnims;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ViewIds9;
import unnamed.UserListLayoutRes;
import unnamed.StringResourceIds4;
import unnamed.AppRouter;
import unnamed.LoginWebFragment;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.LoadingDialog3;
import unnamed.ToastUtil2;
import unnamed.UserAccountUtils;
import unnamed.UrlUtil;
import unnamed.ConfigKeys;
import unnamed.RequestParams4;

public class LoginWebViewActivity extends BaseContainerActivity3 implements ConfirmDialog.ConfirmDialogListener {
    /**
     * Deal to add to favourites after login and to return to the caller in finish. It is
     * overwritten from the dealId extra, so it can become null.
     */
    public String dealId = "";
    public String fromCode = "";
    public LoadingDialog3 loadingDialog;
    public ConfirmDialog noticeDialog;
    public IntentFilter intentFilter;
    public MyBroadcastReceiver receiver;
    public boolean hasAnimate;
    /**
     * When set, a successful login starts this intent and finishes, skipping the account-bind
     * check.
     */
    public Intent startIntentAfterLogin = null;
    /**
     * Login status saved by handleMergedAccount; onPositiveClick acts only when it is 6.
     */
    public int accountState;
    public static String logTag = "WEBLOGIN";

    public LoginWebFragment webFragment;
    /**
     * Holds -1 until first read; it is re-read from the mLoginType preference before each use.
     */
    public int loginType = -1;


    /**
     * Appends from_code with the right separator. "login" becomes "login?from_code=x", "login?a=1"
     * becomes "login?a=1&from_code=x", and "login?" gets no extra separator. An empty or null
     * fromCode returns the URL unchanged.
     */
    public final String buildLoginUrl(String url) {
        if (TextUtils.isEmpty(fromCode)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        if (url.indexOf("?") > -1) {//已经有?拼接
            if (!url.endsWith("?")) builder.append("&");
        } else {//没有拼接没有？
            builder.append("?");
        }
        builder.append("from_code=").append(fromCode);
        return builder.toString();
    }

    /**
     * Missing string extras set the fields to null, replacing their empty defaults.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) return;
        dealId = intent.getStringExtra("dealId");
        intent.getStringExtra("user_name");
        intent.getStringExtra("fromWho");
        hasAnimate = intent.getBooleanExtra("hasAnimate", false);
        //after login
        startIntentAfterLogin = intent.getParcelableExtra("start_intent_after_logined");
        fromCode = intent.getStringExtra("from_code_h5_login");
    }


    /**
     * Dismisses the notice, clears the remembered tag and logs out any logged-in user, so leaving
     * the merge notice leaves no session behind.
     */
    public final void dismissLoginDialog() {
        if (!this.isFinishing()) noticeDialog.dismiss();
        SwitchConfig.resetLastTag();
        if (Tao800Application.isUserLoggedIn()) {
            UserAccountUtils.logout();
        }
    }

    /**
     * On Android 13 and later the receiver is registered as not exported, so other apps cannot
     * send it these actions. It is unregistered in onDestroy.
     */
    public final void registerLoginReceiver() {
        intentFilter = new IntentFilter("com.weixin.loginfast");
        intentFilter.addAction("com.weixin.AlreadyBind");
        intentFilter.addAction("qq_fastlogin");

        intentFilter.addAction("wxauth_loging");

        receiver = new MyBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * @return true表示有特殊处理，ture 不需要走下面逻辑，否则执行下面逻辑
     */
    public final boolean handleMergedAccount() {
        // Only login type 4 needs the merge checks; any other type returns false and the caller
        // carries on as usual.
        loginType = PreferenceUtil.getInt("mLoginType");
        if (loginType != 4) {
            return false;
        }

        accountState = UserAccountUtils.getLoginStatus();
        //merge
        if (accountState == 2) {
            // Status 2 opens the phone merge page, clears the tag and returns true, so
            // onLoginSuccess stops without finishing.
            Intent intent1 = new Intent();
            intent1.putExtra("webview_title", "合并帐号");
            String url = UrlUtil.buildUrl(NetworkUtils.getNetwork().TAOBAO_PHONE_MERGER);
            SchemeHelper.startFromAllScheme(this, url, intent1);
            SwitchConfig.resetLastTag();
            return true;
        }
        //taobao用户已合并去淘宝登录
        else if (accountState == 6) {
            // Status 6 shows a notice that names SwitchConfig.lastTag and returns true. The
            // activity stays open until the user answers the dialog.
            noticeDialog.setContent(getString(StringResourceIds4.dialog_notice9), getString(StringResourceIds4.taobao_merged_tips) + SwitchConfig.lastTag + "重新登录。",
                    "", "确定", "取消");
            noticeDialog.show();
            return true;
        }
        return false;


    }

    /**
     * Sends an account login with an empty phone number and password. Only a non-empty token adds
     * partner_type and the ticket and stores the ticket in preferences. The loading dialog stays
     * up until hideLoading or finish runs.
     */
    public final void loginWithPartnerTicket(String token) {
        LogUtil.debug("XIEBY__", "---> login 方法调用---> ");
        loginType = PreferenceUtil.getInt("mLoginType");
        Map<String, String> params = new HashMap<>();
        params.put("phone_number", "");
        params.put("password", "");
        params.put("domain", RequestParams4.DOMAIN);
        params.put("require_school_spread_info", "true");
        params.put("need_specail_return", "1");
        if (!TextUtils.isEmpty(token)) {
            params.put("partner_type", "" + loginType);
            params.put("partner_login_ticket", token);
            PreferenceUtil.putString("ticket", token);
        }
        showLoading(getString(StringResourceIds4.user_login_process));
        webFragment.loginHelper.loginByAccount(new HashMap<String, Object>(params));
    }


    /**
     * The cleanup, the favourite and the preference resets run before handleMergedAccount, so they
     * happen even when the merge path stops here. After that, a pending intent takes precedence.
     * Otherwise an inactive current user is routed to account binding before the activity
     * finishes.
     */
    public void onLoginSuccess() {

        webFragment.clearLocalUserName();
        if (!CommonUtils2.isEmptyOrNull(dealId)) {
            UserAccountUtils.addFavor(this, dealId);
        }
        PreferenceUtil.putBoolean("isWeiXinLogin", false);
        PreferenceUtil.putBoolean("isQQAutoLogin", false);

        if (handleMergedAccount()) return;

        ToastUtil.show("登录成功", false);
        if (startIntentAfterLogin != null) {
            startActivity(startIntentAfterLogin);
            finish();
            return;
        }
        if (Tao800Application.getCurrentUser() != null && !Tao800Application.getCurrentUser().isActive()) {
            AppRouter.openByAction(this, "com.tao800.tuan800.account", "account_bind");
        }
        finish();

    }

    /**
     * Broadcasts the ticket as JSON with status_code 0, and setPackage limits delivery to this
     * app's own receivers.
     */
    public final void sendThirdLoginResult(String token) {
        JsonObjectWrapper result = new JsonObjectWrapper();
        result.put("partner_login_ticket", token);
        result.put("status_code", 0);
        Intent intent = new Intent();
        intent.setAction("com.fenlezo.zhe800.user.thirdlogin");
        intent.setPackage(getPackageName());
        intent.putExtra("third_login_result", result.toString());
        sendBroadcast(intent);
    }

    @Override
    public void handleTitleBarEvent(int eventAction) {

    }

    /**
     * Creates the dialog lazily and does not show it once the activity is finishing. Any exception
     * is only printed.
     */
    public void showLoading(String msg) {
        try {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog3(this);
            if (!this.isFinishing())
                loadingDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lets the fragment prepare, then runs onLoginSuccess one second later on the UI thread
     * through the decor view's message queue.
     */
    public void onLoginSuccessDelayed() {
        webFragment.prepareLoginSuccess();
        this.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoginSuccess();
            }
        }, 1000L);
    }

    @Override
    public void finish() {
        // The loading dialog is hidden first so it is not left attached to a closing window.
        hideLoading();

        if (Tao800Application.isUserLoggedIn()) {
            Intent intent = new Intent();
            intent.putExtra("dealId", dealId);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);

        }
        super.finish();
        // The exit animation is applied after super.finish, and only when the caller passed
        // hasAnimate.
        if (hasAnimate)
            overridePendingTransition(ResAnims.anim_zoom_out, ResAnims.anim_bottom_out);
    }

    public void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must run before onBackPressed or handleMergedAccount use noticeDialog; onCreate calls it
     * after committing the fragment.
     */
    public final void initView() {
        loadingDialog = new LoadingDialog3(this);

        noticeDialog = new ConfirmDialog(this);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setListener(this);
        noticeDialog.setListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(logTag, "---> onActivityResult ---> ");
        loginType = PreferenceUtil.getInt("mLoginType");
        LogUtil.d("WEBLOGIN --------resultCode-------" + resultCode);
        // finish is requested here when a user is logged in, yet the branches below still run.
        if (Tao800Application.isUserLoggedIn()) finish();
        // Result codes 1001, 1003 and 1005 are checked before any request code, and each of them
        // returns.
        if (resultCode == 1001) {
            String phoneNumber = data.getStringExtra("taobao_phone_number");
            if (!TextUtils.isEmpty(phoneNumber)) {

            }
            return;
        } else if (resultCode == 1003) {
            UserRegisterActivity3.invoke(this);
            return;

        } else if (resultCode == 1005) {
            finish();
            return;
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (loginType == 0) {
                    sendThirdLoginResult(KeyValueStore.getInstance().get("weibo_token_prefix10"));
                } else if (loginType == 4) {
                    loginWithPartnerTicket(KeyValueStore.getInstance().get("weibo_token_prefix7"));
                }
                return;
            }
        }
        else if (requestCode == 5) {
            if (resultCode == 1) {
                finish();
            }
        }

        if (requestCode == 257) {
            if (resultCode == ConfigKeys.RESULT_PHONE_BOUND) {
                PreferenceUtil.getString("hadbound_phone_number");
            }
            // Request 257 with result 258 means phone binding succeeded, so it takes the delayed
            // success path.
            if (resultCode == 258) {
                //手机绑定成功跳转页
                hideLoading();
                onLoginSuccessDelayed();
            }

        }

        // Forwards to the login helper for request 11101 or for any RESULT_OK that gets this far.
        // For example, request 0 with RESULT_OK never arrives here because its branch returns.
        if (requestCode == 11101 || resultCode == RESULT_OK) {
            webFragment.loginHelper.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // Closing the notice here also logs out a logged-in user through dismissLoginDialog, so
        // the result set below then becomes RESULT_CANCELED.
        if (noticeDialog.isShowing()) {
            dismissLoginDialog();
        }
        if (Tao800Application.isUserLoggedIn()) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UserListLayoutRes.layer_web_login);
        getWindow().setBackgroundDrawable(null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Must run before buildLoginUrl so that fromCode is already set.
        readIntentExtras();
        // The URL comes from the url extra, then the login_url preference, then the network
        // default.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            //获取登录指定页面的网页链接
            url = PreferenceUtil.getString("login_url");
            if (TextUtils.isEmpty(url)) {
                url = NetworkUtils.getNetwork().WEB_LOGIN;
            }
        }

        webFragment = LoginWebFragment.newInstance(buildLoginUrl(url), true, true);
        ft.add(ViewIds9.container, webFragment, webFragment.getClass().getName());
        ft.commit();
        initView();
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onNegativeClick() {
        if (!this.isFinishing()) noticeDialog.dismiss();
        SwitchConfig.resetLastTag();
    }

    @Override
    public void onPositiveClick() {
        // Only the status-6 notice is handled; in any other state the click does nothing.
        if (accountState == 6) {
            if (!this.isFinishing()) noticeDialog.dismiss();
            SwitchConfig.resetLastTag();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showToast(String msg) {
        ToastUtil2.showToastIfAttached(this, msg);
    }

    /**
     * Both quick-login actions take the delayed success path, and wxauth_loging only shows the
     * loading dialog. An intent without an action throws inside the try, and the catch only prints
     * it.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals("com.weixin.loginfast")) {
                    onLoginSuccessDelayed();
                } else if (action.equals("qq_fastlogin")) {
                    onLoginSuccessDelayed();
                } else if (action.equals("wxauth_loging")) {
                    showLoading("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
