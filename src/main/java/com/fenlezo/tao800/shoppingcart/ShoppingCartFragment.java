/*
 * Hosts the shopping-cart H5 page in a CommonWebView and gives its JavaScript native actions
 * through a single bridge object. Page script calls callHandler, which acts only while the current
 * page's host matches the cart URL's host. It checks the requested name against the @InvokeLocal
 * list and then reflectively invokes the public (String, String) method of that name. Replies go
 * back through nativeCallBackJs, which evaluates a javascript: URL naming the page's callback
 * function. Login and payment results arrive through onActivityResult, a pay-status listener and a
 * broadcast receiver, and each uses a callback name stored in a field when its flow began. A
 * WarnView shows loading progress, is hidden once progress reaches 100, and becomes a retry prompt
 * if the page hasn't finished 20 seconds after it starts or reports an error.
 */
package com.fenlezo.tao800.shoppingcart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebView;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.brand.fragment.BaseFragmentWebView;
import com.fenlezo.tao800.share.activities.PayActivity;
import com.fenlezo.tao800.share.components.CommonWebView;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.tao800.share.receivers.PayResultReceiver;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.events.ShoppingCartChangeEvent;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.JsonObjectWrapper;
import unnamed.WeChatUtil;
import unnamed.LoginNavigator;
import unnamed.ListUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.UserSession;
import unnamed.ListItemCallback;
import unnamed.BaseWebChromeClient;
import unnamed.BaseWebViewClient;
import unnamed.DetailRouter;
import unnamed.SchemeRouter;
import unnamed.ToastUtil;
import unnamed.WebHeaders;

/**
 * These comma-separated names are both the whitelist callHandler checks and the list get_allmethod
 * reports. Each name needs a public method taking two Strings, on this class or one it inherits
 * from; otherwise the reflective lookup throws and the call is dropped after a stack trace. The
 * list is split on bare commas, so names must not carry spaces.
 */
@InvokeLocal(method = "loadpage,login,toast,loadingbar,user_rank,dialog,get_location,getfav_status,favorite,openShareDialog,network_status," +
        "open_browser,set_alarm,get_allmethod,isgoback,destroy_history,goto_speciallist,get_locationv2,dialogv2,get_nativeinfo,back_reload," +
        "set_useraddress,get_pay_message,get_pay_isok,goto_home,open_cameraWidget,start_upload,get_alarmdealdata," +
        "im_status,open_imv2,to_detail,view_didappear,refresh,open_imagewidget,goto_mobilerecharge,goto_brandlist,tracklogs,get_cart_num,ali_pay,weixin_pay,union_pay")
public class ShoppingCartFragment extends BaseFragmentWebView implements PayResultReceiver.PayStatusListener {
    private WarnView mWarnView;
    private CommonWebView mWebView;
    private View mMainView;
    /**
     * Callback function names saved when a payment flow starts, so its later result reaches the
     * same JavaScript function; the next call of the same flow overwrites each one.
     */
    private String mAliPayCallBackMethod;
    private String mWXPayCallBackMethod;
    private String mUniPayCallBackMethod;
    private boolean isPaySuccess;
    /**
     * Guards registration so the payment receiver is registered at most once, and is unregistered
     * only when it is registered.
     */
    public boolean mWXRegisterReceiver;
    private WXPayResultReceiver mWXResultReceiver;
    /**
     * Filled by login() from the page's JSON and read in onActivityResult for request 155;
     * isReload must equal the exact string "true" to take the reload-in-new-screen path.
     */
    String reloadUrl = "";
    String isReload = "";

    // 网页是否加载成功
    private boolean isWebLoadOk = false;

    /**
     * Toggled in onPageFinished so the special order-list page is reloaded once per visit rather
     * than on every finish.
     */
    private boolean isOrderListReloaded = false;

    /**
     * Recomputed in onPageStarted for every navigation and read by callHandler; volatile makes
     * each write visible to whichever thread runs the bridge call.
     */
    private volatile boolean isTrustedPage = false;

    /**
     * Compares only hosts, ignoring letter case; scheme, port and path play no part. For example,
     * a page on the cart's host written in capitals with a different path gives true. A blank URL,
     * a blank cart URL, or a URL that parses to no host (such as about:blank) gives false.
     */
    private boolean isTrustedUrl(String url) {
        String cartUrl = ToastUtil.getH5Url("cart");
        if (StringUtil.isBlank(url) || StringUtil.isBlank(cartUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(cartUrl).getHost());
    }

    public static ShoppingCartFragment newInstance(String url) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the fragment becomes visible and the user is logged in, it shows the loader, refreshes
     * the passport cookie and reloads the page. Otherwise it starts login with request 171, and a
     * cancelled result for that request sends the user to tab 0 in onActivityResult.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("qjb-test onHiddenChanged hide:" + hidden);
        if(!hidden){
            showloadingView();
            if (UserSession.isLogin()) {
                if (!StringUtil.isBlank(mCurrentUrl) && mWebView != null) {
                    mWebView.setPassportCookie(mCurrentUrl);
                }
                reLoad(false);
            }else{
                LoginNavigator.invokeFromFragment(ShoppingCartFragment.this, "com.tao800.tuan800.account", "account_login", 171);
            }
        }
    }

    /**
     * Registers this fragment as the JavaScript object WebViewJavascriptBridge, which is how page
     * script reaches callHandler. mCurrentUrl is reset to the cart URL on every call, so each
     * onCreateView starts over from the cart page.
     */
    private void initWebView() {
        mCurrentUrl = ToastUtil.getH5Url("cart");
        mWebView.addJavascriptInterface(this, "WebViewJavascriptBridge");
        mWebView.setWebViewClient(new CartWebViewClient());
        mWebView.setWebChromeClient(new CartChromeClient());
        mWebView.setPassportCookie(mCurrentUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later onCreateView reuses it and wires the
        // same WebView again.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.layout_shopping_cart_fragment, container, false);
        }
        mWebView = (CommonWebView) mMainView.findViewById(R.id.common_webview);
        mWarnView = (WarnView) mMainView.findViewById(R.id.view_warn);
        initWebView();
        // The page isn't loaded here; onResume loads it only once the user is logged in, and a
        // successful login comes back as request 171.
        if (!UserSession.isLogin()) {
            LoginNavigator.invokeFromFragment(ShoppingCartFragment.this, "com.tao800.tuan800.account", "account_login", 171);
        }

        return mMainView;
    }

    @Override
    public void view_didappear(String json, String callBackMethod) {
        super.view_didappear(json, callBackMethod);
    }

    @Override
    public void refresh(String json, String callBackMethod) {
        super.refresh(json, callBackMethod);
        // Lets the page ask for a reload on the next resume: {"status":true} sets isNeedRefresh,
        // which onResume checks. Malformed JSON is printed and leaves the flag as it was.
        if (!StringUtil.isBlank(json)) {
            try {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                if (jsonObject.has("status"))
                    isNeedRefresh = jsonObject.getBoolean("status");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showloadingView();
        // A logged-in user gets a reload on every resume. If isNeedRefresh is also set, the cookie
        // is refreshed and the page loads a second time. A stored mDisplayCallBackMethod is called
        // with no arguments so the page knows it is shown again.
        if (UserSession.isLogin()) {
            reLoad(false);
        }
        LogUtil.d("qjb-test onResume ");
        if (mDisplayCallBackMethod != null) {
            nativeCallBackJs(mDisplayCallBackMethod);
        }
        if (isNeedRefresh) {
            if (!StringUtil.isBlank(mCurrentUrl)) {
                mWebView.setPassportCookie(mCurrentUrl);
            }
            reLoad(false);
        }
    }

    /**
     * Loads mCurrentUrl with its cookie synced, but only after onCreateView has found the
     * WarnView. cacheOnly is passed through unchanged; every shown caller passes false.
     */
    public void reLoad(boolean cacheOnly) {
        if (mWarnView != null) {
            mWebView.loadUrlWithCookieSync(mCurrentUrl, cacheOnly);

        }
    }

    /**
     * Puts the WarnView into its progress state; onProgressChanged hides it one second after
     * progress reaches 100.
     */
    private void showloadingView() {
        if (mWarnView != null) {
            mWarnView.setVisibility(View.VISIBLE);
            mWarnView.setLoadProgressStatus();
        }
    }

    /**
     * 获取购物车中商品数量
     *
     * @param json           {"cart_num":"购物车中商品数量"}
     * @param callBackMethod
     */

    public void get_cart_num(String json, String callBackMethod) {
        // The JSON is parsed on the calling thread. The badge update is posted to the main looper
        // because it touches the activity's views. Input that is missing cart_num or is malformed
        // does nothing beyond a stack trace.
        try {
            JsonObjectWrapper object = new JsonObjectWrapper(json);
            if (object.has("cart_num")) {
                final String cartNum = object.getString("cart_num");
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ToastUtil.isEmpty(cartNum)) {
                            int c = 0;
                            try {
                                c = Integer.parseInt(cartNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Skipped when the fragment is detached (getActivity() is null) or
                            // hosted elsewhere, since only MainActivity's setCartCount is called.
                            Activity activity = getActivity();
                            if (!(activity instanceof MainActivity)) {
                                return;
                            }
                            // A zero, a negative count, or text that won't parse clears the badge.
                            // For example, "3" shows "3", while "-1" and "abc" both give c <= 0
                            // and clear it. When the badge is shown, it gets the raw string rather
                            // than c.
                            if (c <= 0) {
                                ((MainActivity) activity).setCartCount("");
                            } else {
                                ((MainActivity) activity).setCartCount(cartNum);
                            }

                        }
                    }
                });
                // Posted on every call that has a cart_num key, even an empty one; the event turns
                // that into 0 and also saves the count to preferences.
                EventBus.getDefault().post(new ShoppingCartChangeEvent(cartNum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nativeCallBackJs(final String strJson, final String callBackMethod) {
        // Sends javascript: callBackMethod('json'), with the JSON escaped for a single-quoted JS
        // string, and loads it on the UI thread. For example, cb with {"status":"fail"} becomes
        // javascript: cb('<escaped JSON>'). Nothing is sent if either argument is blank or the
        // activity is finishing.
        if (!this.getActivity().isFinishing()) {
            if (StringUtil.isBlank(callBackMethod) || StringUtil.isBlank(strJson)) {
                return;
            }
            final String url = "javascript: " + callBackMethod + "('" + StringUtil.escapeJsString(strJson) + "')";
            LogUtil.d("url == " + url);
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(url, WebHeaders.DEFAULT_HEADERS);
                }
            });
        }
    }

    public void nativeCallBackJs(final String callBackMethod) {
        // A variant with no arguments: it loads javascript: callBackMethod(), and inside the
        // runnable it checks mWebView for null before loading.
        if (!this.getActivity().isFinishing()) {
            if (!StringUtil.isBlank(callBackMethod)) {
                final String url = "javascript: " + callBackMethod + "()";
                LogUtil.d("url == " + url);
                this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) mWebView.loadUrl(url, WebHeaders.DEFAULT_HEADERS);
                    }
                });
            }
        }
    }


    /**
     * 调用登录
     *
     * @param json           {"isreload":"true","url":"登录后打开的地址"}
     * @param callBackMethod
     */
    public void login(final String json, final String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        // Saves isreload and url for onActivityResult, then opens login with request 155; they are
        // used only if that request returns RESULT_OK. A blank json does nothing.
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObjectWrapper object = new JsonObjectWrapper(json);
                if (object != null) {
                    if (object.has("isreload")) {
                        isReload = object.getString("isreload");
                    }
                    if (object.has("url")) {
                        reloadUrl = object.getString("url");
                    }
                    ToastUtil.prepareLogin((Context) null);
                    LoginNavigator.invokeFromActivity(getActivity(), "com.tao800.tuan800.account", "account_login", 155);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void weixin_pay(String json, String callBackMethod) {
        LogUtil.d("weixin_pay---json == " + json + "----callBackMethod == " + callBackMethod);
        // If the payment app isn't installed, it shows a toast and stops. Otherwise the receiver
        // is registered before PayActivity starts, so the result broadcast sent after payment is
        // caught.
        if (!WeChatUtil.isWeChatInstalled(getActivity())) {
            ToastUtil.showToast(getActivity(), "请安装微信后进行支付");
        } else {
            mWXPayCallBackMethod = callBackMethod;
            registerWXPayReceiver();
            PayActivity.start(getActivity(), "weixinpay", json);
        }
    }


    /**
     * Maps the WXPayResult extra to a status for the page: "success" in any letter case gives
     * success, and any other value, including a missing extra, gives fail. Nothing is sent until
     * weixin_pay has stored a callback.
     */
    public class WXPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("WXPayResult");
            if (!StringUtil.isBlank(mWXPayCallBackMethod)) {
                if ("success".equalsIgnoreCase(result)) {
                    isPaySuccess = true;
                    nativeCallBackJs("{\"status\":\"success\"}", mWXPayCallBackMethod);
                } else {
                    nativeCallBackJs("{\"status\":\"fail\"}", mWXPayCallBackMethod);
                }
            }

        }
    }

    public void registerWXPayReceiver() {
        if (!mWXRegisterReceiver) {
            mWXResultReceiver = new WXPayResultReceiver();
            IntentFilter filter = new IntentFilter("com.tencent.mm.payResult.action");
            // On TIRAMISU and later the not-exported flag is passed; older platforms use the
            // overload without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(mWXResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(mWXResultReceiver, filter);
            }
            mWXRegisterReceiver = true;
        }
    }

    public void unRegisterWXPayReceiver() {
        // Clears the field and the flag after unregistering, so the next weixin_pay registers a
        // new receiver.
        if (mWXRegisterReceiver) {
            getActivity().unregisterReceiver(mWXResultReceiver);
            mWXResultReceiver = null;
            mWXRegisterReceiver = false;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the payment receiver along with the fragment, so no receiver stays
        // registered for a destroyed fragment.
        unRegisterWXPayReceiver();
    }

    /**
     * 打开Native界面
     *
     * @param json           {"id":"invoke_id","params":"nil"}
     * @param callBackMethod
     */

    public void loadpage(String json, String callBackMethod) {
        // Delegates to the shared implementation and adds request code 142 for the screen it
        // opens.
        super.loadpage(json, callBackMethod, 142);
    }

    public void ali_pay(final String json, String callBackMethod) {
        LogUtil.d("ali_pay---json == " + json + "----callBackMethod == " + callBackMethod);
        // The result comes back through payStatusChange, which reads this callback name; json goes
        // to PayActivity unchanged.
        mAliPayCallBackMethod = callBackMethod;
        PayActivity.start(getActivity(), "alipay", json);
    }

    @Override
    public void payStatusChange(int payResultCode) {
        // Code 1 sends success, and codes 2 and 3 send fail, to the stored ali_pay callback, but
        // only if one is set. Code 4 shows a network-error toast without telling the page, and any
        // other code is ignored.
        switch (payResultCode) {
            case 1:
                if (!StringUtil.isBlank(mAliPayCallBackMethod)) {
                    isPaySuccess = true;
                    nativeCallBackJs("{\"status\":\"success\"}", mAliPayCallBackMethod);
                }


                break;
            case 2:
                if (!StringUtil.isBlank(mAliPayCallBackMethod)) {
                    nativeCallBackJs("{\"status\":\"fail\"}", mAliPayCallBackMethod);
                }


                break;
            case 3:
                if (!StringUtil.isBlank(mAliPayCallBackMethod)) {
                    nativeCallBackJs("{\"status\":\"fail\"}", mAliPayCallBackMethod);
                }

                break;
            case 4:
                ToastUtil.showToastRes(getActivity(), com.fenlezo.tao800.R.string.label_net_error);
                break;
        }
    }

    /**
     * 记录返回时需强制刷新的地址
     *
     * @param strJson        {"url":"刷新地址"}
     * @param callBackMethod
     */
    public void back_reload(String strJson, String callBackMethod) {
        LogUtil.d("back_reload---json == " + strJson + "----callBackMethod == " + callBackMethod);
        // Records the url for a forced reload on back navigation; backReloadUrl and isBackReload
        // are not declared in this class. isBackReload is set even when the JSON is blank,
        // malformed or has no url, and in those cases backReloadUrl keeps its old value.
        if (!StringUtil.isBlank(strJson)) {
            try {
                JsonObjectWrapper obj = new JsonObjectWrapper(strJson);
                if (obj.has("url")) {
                    backReloadUrl = obj.getString("url");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isBackReload = true;
    }

    /**
     * 返回主页
     *
     * @param json           null
     * @param callBackMethod null
     */

    public void goto_home(String json, String callBackMethod) {
        // Opens MainActivity on tab index 0; both arguments are ignored.
        MainActivity.startWithTab(getActivity(), 0);
    }

    /**
     * 打开浏览器
     *
     * @param json           {"url":"打开的地址"}
     * @param callBackMethod
     */
    public void open_browser(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        // Only a non-empty url reaches openExternalUrl; a blank json, a missing url or a parse
        // error does nothing beyond a log line.
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObjectWrapper object = new JsonObjectWrapper(json);
                if (object != null) {
                    String url = "";
                    if (object.has("url")) {
                        url = object.getString("url");
                    }
                    if (!StringUtil.isEmpty(url)) {
                        mWebView.openExternalUrl(url);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取所有原生方法(即js调native,需注册)
     *
     * @param json           {}
     * @param callBackMethod ({'methodName':'true'})
     */

    public void get_allmethod(String json, String callBackMethod) {
        // Replies with a JSON object that maps every @InvokeLocal name to "true", for example
        // {"loadpage":"true","login":"true",...}. Nothing is sent when callBackMethod is empty.
        if (!StringUtil.isEmpty(callBackMethod)) {
            InvokeLocal local = this.getClass().getAnnotation(InvokeLocal.class);
            if (local != null) {
                String methods = local.method();
                List<String> mApis = Arrays.asList(methods.split(","));
                if (!ListUtil.isEmpty(mApis)) {
                    RequestParams2 params2 = new RequestParams2();
                    for (String item : mApis) {
                        params2.put(item, "true");
                    }
                    nativeCallBackJs(ApiUrls.toJson(params2.getParams()), callBackMethod);
                }
            }
        }
    }

    /**
     * 跳转到商品详情页
     *
     * @param json
     * @param callBackMethod
     */
    public void to_detail(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        // Passes the raw JSON to DetailRouter unchanged.
        DetailRouter.open(getActivity(), json);
    }

    class CartChromeClient extends BaseWebChromeClient {
        private CartChromeClient() {}

        @Override
        public boolean onJsTimeout() {
            // A JavaScript timeout switches the WarnView to its error state without cache.
            mWarnView.setLoadCommonErrorNoCache();
            return super.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            LogUtil.d("qjb-test onProgressChanged");
            // Reset on every progress report, so the flag is true only when the latest report is
            // exactly 100.
            isWebLoadOk = false;
            if(progress == 100){
                isWebLoadOk = true;
                // The loaded state is shown and the WarnView hidden one second after progress
                // reaches 100.
                mWarnView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWarnView.setLoadedOk();
                        mWarnView.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage == null || consoleMessage.message() == null)
                super.onConsoleMessage(consoleMessage);
            if (null != consoleMessage && !ToastUtil.isEmpty(consoleMessage.message()) && consoleMessage.message().contains("Uncaught") && consoleMessage.message().contains("goback")) {

            }
            return super.onConsoleMessage(consoleMessage);
        }

    }

    /**
     * 非http链接交给原生路由处理的webViewClient
     */
    class CartWebViewClient extends BaseWebViewClient {
        private CartWebViewClient() {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recomputed on every navigation, so bridge calls are accepted or refused as the
            // WebView moves onto or off the cart host.
            isTrustedPage = isTrustedUrl(url);
            LogUtil.d("qjb-test onPageStarted");
            // Each page start queues its own check, which reads isWebLoadOk when the timer fires
            // 20 seconds later; a page that reached 100 by then suppresses the prompt. The
            // prompt's callback shows the loader, refreshes the cookie and reloads mCurrentUrl.
            mWarnView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isWebLoadOk)
                        mWarnView.setLoadTimeoutWebviewNoCache(new ListItemCallback() {
                            @Override
                            public boolean call(Object... param) {
                                if (!StringUtil.isBlank(mCurrentUrl)) {
                                    showloadingView();
                                    mWebView.setPassportCookie(mCurrentUrl);
                                    reLoad(false);
                                }
                                return false;
                            }
                        });
                }
            }, 20000);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("qjb-test shouldOverrideUrlLoading");
            boolean isNeedLoadUrl = false;
            // A URL beginning with "http" (which covers https) is loaded in this WebView with
            // default headers, and true is returned. Any other scheme stops the current load, goes
            // to SchemeRouter, and false is returned.
            if (url.startsWith("http")) {
                view.loadUrl(url, WebHeaders.DEFAULT_HEADERS);
                isNeedLoadUrl = true;
            } else {
                mWebView.stopLoading();
                SchemeRouter.route(getActivity(), url);
            }
            return isNeedLoadUrl;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            LogUtil.d("qjb-test onReceivedError");
            // Same 20-second check as onPageStarted, except that its retry callback doesn't show
            // the loader first.
            mWarnView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isWebLoadOk)
                        mWarnView.setLoadTimeoutWebviewNoCache(new ListItemCallback() {
                            @Override
                            public boolean call(Object... param) {
                                if (!StringUtil.isBlank(mCurrentUrl)) {
                                    mWebView.setPassportCookie(mCurrentUrl);
                                    reLoad(false);
                                }
                                return false;
                            }
                        });
                }
            }, 20000);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            LogUtil.d("qjb-test onPageFinished");
            super.onPageFinished(webView, url);
            // mCurrentUrl follows the last valid URL to finish, so reLoad and the retry prompts
            // reload the page last shown, which may not be the cart.
            if (ToastUtil.isValidUrl(url)) {
                mCurrentUrl = url;
            }
            // For one specific order-list address, the first finish sets the flag and reloads, and
            // the finish after that clears it. The pair repeats on the next visit instead of
            // reloading forever.
            if (!ToastUtil.isEmpty(url) && url.contains("http://h5.m.taobao.com/awp/mtb/olist.htm?sta=4")) {
                if (!isOrderListReloaded) {
                    isOrderListReloaded = true;
                    mWebView.stopLoading();
                    mWebView.reload();
                } else {
                    isOrderListReloaded = false;
                }
            }
            webView.invalidate();
        }
    }

    @JavascriptInterface
    public void callHandler(String invokeMethod, String param, String callBackMethod) {
        // Entry point for page script. It does nothing unless the current page passed the host
        // check in onPageStarted and invokeMethod exactly matches an @InvokeLocal entry, case
        // included. Only then is the public method of that name taking (String, String) called
        // with param and callBackMethod. Lookup and invocation errors, including exceptions thrown
        // inside the method, are printed and swallowed. Handlers that touch views post to the UI
        // thread themselves.
        LogUtil.d("----------------invokeMethod = " + invokeMethod + "---- param = " + param);
        if (!isTrustedPage) {
            return;
        }
        InvokeLocal local = this.getClass().getAnnotation(InvokeLocal.class);
        if (local != null) {
            String methods = local.method();
            if (Arrays.asList(methods.split(",")).contains(invokeMethod)) {
                try {
                    Method method = this.getClass().getMethod(invokeMethod, String.class, String.class);
                    method.invoke(this, param, callBackMethod);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 打开银联支付
     */
    public void union_pay(String json, String callBackMethod) {
        LogUtil.d("union_pay---json == " + json + "----callBackMethod == " + callBackMethod);
        // The result arrives as the pay_result extra in onActivityResult, which reports it to this
        // callback.
        mUniPayCallBackMethod = callBackMethod;
        PayActivity.start(getActivity(), "unionpay", json);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("qjb-test onActivityResult:currentTime:" + System.currentTimeMillis());
        // On RESULT_OK the passport cookie is refreshed first, so the reload below carries the new
        // login.
        if (Activity.RESULT_OK == resultCode) {
            if (!StringUtil.isBlank(mCurrentUrl))
                mWebView.setPassportCookie(mCurrentUrl);
            switch (requestCode) {
                case 155:
                    // For request 155 with isreload "true", reloadUrl opens in a new web screen
                    // (request 143) and this WebView reloads in place; otherwise mCurrentUrl is
                    // reloaded.
                    if ("true".equals(isReload)) {
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), reloadUrl, 143);
                        mWebView.reload();
                    } else {
                        reLoad(false);
                    }
                    break;
                // 171 is the request code used by the logins launched from onCreateView and
                // onHiddenChanged.
                case 171:
                    reLoad(false);
                    break;
            }
        }
        // 若用户选择放弃在登录页回退至首页
        else if(Activity.RESULT_CANCELED == resultCode){
            switch(requestCode) {
                case 171:
                    MainActivity.startWithTab(getActivity(), 0);
                    break;
            }
        }

        // Runs for every request and result code. pay_result "success" in any case sends success,
        // "fail" or "cancel" send fail, and other values send nothing; each is sent only if
        // union_pay stored a callback.
        if (data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("pay_result");
            if (!TextUtils.isEmpty(result)) {
                if (result.equalsIgnoreCase("success")) {

                    if (!StringUtil.isBlank(mUniPayCallBackMethod)) {
                        nativeCallBackJs("{\"status\":\"success\"}", mUniPayCallBackMethod);
                    }

                } else if (result.equalsIgnoreCase("fail") || result.equalsIgnoreCase("cancel")) {

                    if (!StringUtil.isBlank(mUniPayCallBackMethod)) {
                        nativeCallBackJs("{\"status\":\"fail\"}", mUniPayCallBackMethod);
                    }
                }
            }
        }
    }
}
