/*
 * Hosts the web page that binds a Taobao account and turns the status the page reports into
 * logout, result codes and finishing. onCreate reads the title, URL and splash flag from the
 * intent, sets the passport cookie and loads the URL. The page reports through feedback, the
 * method named by the class's InvokeLocal annotation, which stores the status and an optional
 * phone number. Status 5 finishes with result 1005. Statuses 2 and 6 log out first; when the
 * logout callback returns, status 6 finishes with result 1001 and the phone number, and others
 * just finish. The stored status also decides what back and the title bar do.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.abstracts.BaseTaoBaoWebViewActivity4_w1;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.SettingSwitchUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONObject;

@InvokeLocal(method = "feedback")
public class TaoBaoAccountNumberWebActivity5_w2 extends BaseTaoBaoWebViewActivity4_w1 {

    /**
     * Last status reported by the page. It stays 0 until feedback stores another value, so
     * pressing back before any report logs out.
     */
    private int mTaoBaoBindStatus;
    /**
     * Phone number handed back with result 1001; it stays empty until the page reports one.
     */
    private String taobaoPhoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the web view and progress bar are looked up. initExtra runs
        // before setTitleBar because the title comes from the intent.
        setView(R.layout.layer_common_webview);
        mWebView = (CommonWebView) findViewById(R.id.common_webview);
        mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        initExtra();
        setTitleBar(-1, mTitle, R.drawable.btn_refresh);
        registerListener();
        // The passport cookie is set for the current URL before the first load.
        mWebView.setPassportCookie(mCurrentUrl);

        reLoad(mCurrentUrl, false);
        LogUtil.d("----------mUrl-------" + mCurrentUrl);
    }

    private void initExtra() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("webview_title");
        mCurrentUrl = intent.getStringExtra("webview_url");
        isFromSplash = intent.getBooleanExtra("from_splash", false);
    }

    private void registerListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void handleTitleBarEvent(int e) {
        // Title bar event 3 logs out while the status is 0 and otherwise just finishes; the Taobao
        // bind status is re-initialised in both cases. Event 4 reloads the current URL.
        if (e == 3) {
            if (mTaoBaoBindStatus == 0) {
                doLogout();
            } else {
                finish();
            }
            SettingSwitchUtil.initTaoBaoBindStatus();
            

        } else if (e == 4) {
            mWebView.loadWebUrl(mCurrentUrl);
        }

    }

    private void doLogout() {
        // Without a network, only a toast is shown and the screen stays open.
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(this, getString(R.string.app_net_crabs));
        } else {
            final LoadingDialog pd = new LoadingDialog(this);
            pd.setMessage("正在退出...");
            pd.show();
            Session2.doLogout(Tao800API.getNetwork().PASSPORT_LOGIN_URL_HTTPS, ParamBuilder.DOMAIN, new Session2
                    .ILogoutCallback() {

                @Override
                public void logoutSuccess(String str) {
                    Tao800Util.showToast(TaoBaoAccountNumberWebActivity5_w2.this, str);
                    // On success, auto-login is cleared and user info is re-initialised before
                    // leaving. The status is read when the callback runs: status 6 returns the
                    // phone number with result 1001, and any other status just finishes.
                    UserTable.getInstance().updateAutoLogin(false);
                    Tao800Util.initUserInfo();
                    if (!TaoBaoAccountNumberWebActivity5_w2.this.isFinishing()) {
                        pd.dismiss();
                    }
                    if (mTaoBaoBindStatus == 6) {
                        returnLogin();

                    } else {
                        finish();
                    }
                    // The chat contact is cleared and XmppTool is reconfigured only after a
                    // successful logout.
                    XmppTool.getInstents().setmKefuMessageContactForKefu(null);
                    XmppTool.getInstents().setMustCon(false, true);
                }

                @Override
                public void logoutFail() {
                    // Failure leaves the screen the same way as success, but without resetting any
                    // user data.
                    Tao800Util.showToast(TaoBaoAccountNumberWebActivity5_w2.this, "退出失败");
                    if (!TaoBaoAccountNumberWebActivity5_w2.this.isFinishing()) {
                        pd.dismiss();
                    }

                    if (mTaoBaoBindStatus == 6) {
                        returnLogin();

                    } else {
                        finish();
                    }

                }

            });
        }
    }

    public void feedback(String json, String callBackMethod) {
        LogUtil.d("--------json--------" + json);
        try {
            JSONObject object = new JSONObject(json);
            // optInt yields 0 when status is missing, which the back and title handlers treat as
            // the logout case.
            mTaoBaoBindStatus = object.optInt("status");
            // The phone number is replaced only when the key is present, so an earlier number
            // survives later reports that lack it.
            if (object.has("phone_number")) {
                taobaoPhoneNumber = object.optString("phone_number");
            }
            /**
             * status值说明
             *  0:绑定淘宝账号失败
             *  1:登录成功
             *  2:绑定失败，此请求id已使用，请退出淘宝账号重新登录
             *  3:(废弃)新老登录成功，登录用户与绑定时不一致，需反馈给淘宝
             *  4:绑定手机成功，重新登录
             *  5:绑定手机成功，一路回到最初页面
             *  6:成功登录淘宝账号，但淘宝账号并未绑定淘惠账号，需要输入手机号进行注册后绑定
             */
            if (mTaoBaoBindStatus == 5) {
                // Status 5 returns result 1005 and closes at once. Statuses 2 and 6 go through
                // doLogout, whose callback chooses the result, and other statuses only update the
                // stored value.
                setResult(1005);
                finish();
            } else if (mTaoBaoBindStatus == 6) {
                doLogout();
            } else if (mTaoBaoBindStatus == 2) {
                doLogout();
            }
        } catch (Exception e) {
            // Malformed JSON is only logged; the previous status and phone number are kept.
            LogUtil.w(e);
        }
    }

    private void returnLogin() {
        Intent intent = new Intent();
        intent.putExtra("taobao_phone_number", taobaoPhoneNumber);
        setResult(1001, intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        // Back logs out while the status is 0, including before any report, and otherwise returns
        // result 1005.
        if (mTaoBaoBindStatus == 0) {
            doLogout();
        } else {
            setResult(1005);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public static void invoke(Activity context, String title, String webUrl) {
        Intent intent = new Intent(context, TaoBaoAccountNumberWebActivity5_w2.class);
        intent.putExtra("webview_url", webUrl);
        intent.putExtra("webview_title", title);
        // Starts the screen for a result with request code 1007, so the caller receives the result
        // codes set in this class.
        context.startActivityForResult(intent, 1007);
    }

    /**
     * @param activity   activity
     * @param fromSplashDetail splash
     */
    public static void invoke(Activity activity, String url, String title, boolean fromSplashDetail) {
        // This variant starts the screen without a result and sets the from_splash flag, which
        // initExtra reads into isFromSplash.
        Intent intent = new Intent(activity, TaoBaoAccountNumberWebActivity5_w2.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("from_splash", fromSplashDetail);
        intent.putExtra("webview_title", title);
        activity.startActivity(intent);
    }


}
