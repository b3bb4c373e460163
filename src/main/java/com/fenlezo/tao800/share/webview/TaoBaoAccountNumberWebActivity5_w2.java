/*
 * A WebView screen for a TaoBao account page. It loads a URL with a passport cookie and reacts to
 * status values the page sends through feedback. With status 0, back and the title bar's back
 * button log out instead of closing. Statuses 2 and 6 log out at once, and status 5 closes with
 * result 1005. doLogout shows a loading dialog and calls the logout service; it clears the account
 * only on success, then returns 1001 with the phone number for status 6 and otherwise just
 * finishes.
 */
package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import unnamed.AccountCleaner;
import unnamed.UserAuth;
import unnamed.SwitchConfig;
import unnamed.NetworkUtils;
import unnamed.NetworkMonitor;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.LoadingDialog3;
import unnamed.UrlUtil;
import unnamed.RequestParams4;

@InvokeLocal(method = "feedback")
public class TaoBaoAccountNumberWebActivity5_w2 extends BaseTaoBaoWebViewActivity4_w1 {

    /**
     * Stays empty unless a feedback JSON contains phone_number; returnLogin sends whatever value
     * it holds at that moment.
     */
    public String taobaoPhoneNumber = "";

    /**
     * An int field starts at 0, so before any feedback call, back already triggers a logout.
     */
    public int mTaoBaoBindStatus;

    @Override
    public void handleTitleBarEvent(int flag) {
        // Flag 3 (and 7, the title's back picture) acts like back: status 0 logs out instead of
        // closing. Unlike onBackPressed, it sets no 1005 result.
        if (flag == 3 || flag == 7) {
            if (mTaoBaoBindStatus == 0) {//如果账号有效，用户返回，退出登录
                doLogout();
            } else {
                finish();
            }
            // Runs on both branches as soon as doLogout returns, which can be before its logout
            // callback has fired.
            SwitchConfig.resetLastTag();

        } else if (flag == 4 || flag == 9) {
            // Flag 4 (and 9, the right-hand 刷新 picture) reloads the current page.
            mWebView.loadUrlOrExternal(mCurrentUrl);
        }
    }

    private void initExtra() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("webview_title");
        mCurrentUrl = intent.getStringExtra("webview_url");
        isFromSplash = intent.getBooleanExtra("from_splash", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_common_webview);
        mWebView = (CommonWebView) findViewById(R.id.common_webview);
        mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        initExtra();
        // Set after initExtra so that mTitle has already been read from the intent.
        setTitleBar(R.drawable.titile_bar_back_icon, mTitle, R.drawable.btn_refresh);
        registerListener();
        // The passport cookie is set for the URL before the first load.
        mWebView.setPassportCookie(mCurrentUrl);
        reLoad(mCurrentUrl, false);
        LogUtil.d("----------mUrl-------" + mCurrentUrl);
    }

    @Override
    public void onBackPressed() {
        if (mTaoBaoBindStatus == 0) {//如果账号有效，用户返回，退出登录
            doLogout();
        } else {
            // Result 1005 is set only on this branch. The logout branch finishes later, returning
            // 1001 for status 6 and otherwise whatever result was set before.
            setResult(1005);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void invoke(Activity activity, String title, String url) {
        String loadUrl = UrlUtil.formatUrl(url);
        Intent intent = new Intent(activity, TaoBaoAccountNumberWebActivity5_w2.class);
        intent.putExtra("webview_url", loadUrl);
        intent.putExtra("webview_title", title);
        // Request code 1007 lets the caller tell this screen's results, 1001 and 1005, apart from
        // others.
        activity.startActivityForResult(intent, 1007);
    }

    private void registerListener() {

    }

    @Override
    public void onPageFinishedCallback(WebView view, String url) {

    }

    @Override
    public void handleNewTitleReceived(WebView view, String title) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    public static void invoke(Activity activity, String url, String title, boolean isFromSplash) {
        String loadUrl = UrlUtil.formatUrl(url);
        Intent intent = new Intent(activity, TaoBaoAccountNumberWebActivity5_w2.class);
        intent.putExtra("webview_url", loadUrl);
        intent.putExtra("from_splash", isFromSplash);
        intent.putExtra("webview_title", title);
        activity.startActivity(intent);
    }

    private void doLogout() {
        // When offline, only a network toast is shown; the screen stays open and the status is
        // unchanged.
        if (NetworkMonitor.isConnectedCached()) {
            final LoadingDialog3 progressDialog = new LoadingDialog3(TaoBaoAccountNumberWebActivity5_w2.this);
            progressDialog.setMessage("正在退出...");
            progressDialog.show();
            UserAuth.logout(NetworkUtils.getNetwork().PASSPORT_LOGOUT_URL_HTTPS, RequestParams4.DOMAIN,
                    new UserAuth.LogoutCallback() {
                        @Override
                        public void logoutSuccess(String msg) {
                            CommonUtils2.showToast(TaoBaoAccountNumberWebActivity5_w2.this, msg);
                            AccountCleaner.clear();

                            // The dismiss is skipped when the activity is already finishing.
                            if (!isFinishing()) {
                                progressDialog.dismiss();
                            }
                            // Both callbacks end the same way: status 6 goes to returnLogin and
                            // any other status just finishes. Only the success path clears the
                            // stored account.
                            if (mTaoBaoBindStatus == 6) {
                                returnLogin();
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void logoutFail(String msg) {
                            CommonUtils2.showToast(TaoBaoAccountNumberWebActivity5_w2.this, msg);
                            if (!isFinishing()) {
                                progressDialog.dismiss();
                            }
                            if (mTaoBaoBindStatus == 6) {
                                returnLogin();
                            } else {
                                finish();
                            }
                        }
                    });
        } else {
            CommonUtils2.showToast(this,
                    getString(R.string.app_net_crabs));
        }
    }

    private void returnLogin() {
        Intent intent = new Intent();
        intent.putExtra("taobao_phone_number", taobaoPhoneNumber);
        // Sets result 1001 with the taobao_phone_number extra, and the finish that follows
        // delivers it to the caller.
        setResult(1001, intent);
        finish();
    }

    public void feedback(String json, String needExecuteJsMethod) {
        LogUtil.d("--------json--------" + json);
        try {
            JsonObjectWrapper jsonObj = new JsonObjectWrapper(json);
            // The status is stored before the branches run, so values other than 2, 5 and 6 only
            // change how back behaves later. For example, 0 keeps logout-on-back, while 3 makes
            // back close with 1005.
            mTaoBaoBindStatus = jsonObj.optInt("status");
            if (jsonObj.has("phone_number")) {
                taobaoPhoneNumber = jsonObj.optString("phone_number");
            }
            if (mTaoBaoBindStatus == 5) {
                setResult(1005);
                finish();
            } else if (mTaoBaoBindStatus == 6) {
                // Statuses 6 and 2 both log out; after that, 6 returns 1001 to the caller and 2
                // just finishes.
                doLogout();
            } else if (mTaoBaoBindStatus == 2) {
                doLogout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
