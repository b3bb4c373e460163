/*
 * Hosts the cart web page in a CommonWebView and bridges it to native code. The page calls
 * callHandler with a method name, JSON and a callback name. The name is checked against the
 * InvokeLocal list and dispatched by reflection to a same-named public method taking two Strings,
 * and replies go back through nativeCallBackJs as a javascript: URL. Login and payment flows use
 * the same channel: login stores reload hints that onActivityResult reads for request code 155,
 * and each pay method stores a callback name that a receiver, the PayResultReceiver listener or
 * onActivityResult later uses to report success or failure. onCreateView must run first, since it
 * binds the views and installs the clients the bridge methods use.
 */
package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.zhe800.brand.fragment.BaseFragmentWebView;
import com.fenlezo.zhe800.common.pay.PayResultReceiver;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CommonWebChromeClient;
import unnamed.CommonWebViewClient;
import unnamed.PayLauncher;
import unnamed.PackageUtil;
import unnamed.AppContextHolder;
import unnamed.RequestParams2;
import unnamed.WebViewUtil;
import unnamed.SchemeUtils;
import unnamed.CommonUtils;
import unnamed.JsonArray;
import unnamed.StringUtil;
import unnamed.JsonResponse;
import unnamed.ApiUrls;
import unnamed.UrlBuilder;
import unnamed.LoginHelper;
import unnamed.ListUtils;
import com.fenlezo.tao800.share.webview.events.ShoppingCartChangeEvent;

/**
 * This comma-separated list is read at run time by callHandler and get_allmethod. A name works
 * from the page only if it appears here and a public method of exactly that name with two String
 * parameters exists, so adding a bridge method means editing both places.
 */
@InvokeLocal(method = "loadpage,login,toast,loadingbar,user_rank,dialog,get_location,getfav_status,favorite,openShareDialog,network_status,open_browser,set_alarm,get_allmethod,isgoback,destroy_history,goto_speciallist,get_locationv2,dialogv2,get_nativeinfo,back_reload,set_useraddress,get_pay_message,get_pay_isok,goto_home,open_cameraWidget,start_upload,get_alarmdealdata,im_status,open_imv2,to_detail,view_didappear,refresh,open_imagewidget,goto_mobilerecharge,goto_brandlist,tracklogs,get_cart_num,issupport_scheme,goto_systemset,pay_status,is_app_installed,is_app_rooted,get_keywords_search_history,ali_pay,weixin_pay,union_pay")
@NBSInstrumented
public class ShoppingCartFragment extends BaseFragmentWebView implements PayResultReceiver.OnPayStatusChangeListener
{
  public NBSTraceUnit _nbs_trace;
  public WarnView mWarnView;
  public View mMainView;
  public CommonWebView mWebView;
  /**
   * Callback names for the three payment flows. Each is set when its pay call starts and read when
   * the matching result arrives, so a second payment of the same kind replaces the earlier
   * callback.
   */
  public String mAliPayCallBackMethod;
  public String mWXPayCallBackMethod;
  public String mUniPayCallBackMethod;
  /**
   * Set to true only on a reported ali_pay or weixin_pay success and never reset in this class.
   */
  public boolean isPaySuccess;
  /**
   * Guards registerWXPayReceiver and unRegisterWXPayReceiver so the receiver is registered at most
   * once and unregistered only while registered.
   */
  public boolean mWXRegisterReceiver;
  public WXPayResultReceiver mWXResultReceiver;
  public PayResultReceiver mPayResultReceiver;
  /**
   * Filled by login from the page's JSON and read in onActivityResult for request code 155, where
   * an isReload equal to the string "true" opens reloadUrl.
   */
  public String reloadUrl = "";
  public String isReload = "";
  /**
   * False while a load is in progress, and true once progress reaches 100.
   */
  public boolean isWebLoadOk = false;
  /**
   * Toggle used by onPageFinished so the order-list page is reloaded once and the finish of that
   * reload does not trigger another.
   */
  private boolean isOrderListReloaded = false;

  public ShoppingCartFragment()
  {
  }

  /**
   * Points mCurrentUrl at the cart URL and wires the bridge. Page scripts reach callHandler
   * through the object name WebViewJavascriptBridge, and the passport cookie is set for the URL
   * before any load.
   */
  private void initWebView() {
    mCurrentUrl = CommonUtils.buildUrl("cart");

    mWebView.addJavascriptInterface(this, "WebViewJavascriptBridge");
    mWebView.setWebViewClient(new MyWebViewClient());
    mWebView.setWebChromeClient(new MyWebChromeClient());
    mWebView.setPassportCookie(mCurrentUrl);
  }

  /**
   * Reloads mCurrentUrl, which onPageFinished may have moved from the cart URL to the last valid
   * page. Returns quietly while mWarnView is null, which is the case before onCreateView binds the
   * views.
   */
  public void reLoad(boolean showTypeLoading)
  {
    if (mWarnView == null)
      return;
    mWebView.loadUrlWithCookieSync(mCurrentUrl, showTypeLoading);
  }

  public class MyWebChromeClient extends CommonWebChromeClient
  {
    private MyWebChromeClient()
    {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
      if ((consoleMessage == null) || (consoleMessage.message() == null))
        super.onConsoleMessage(consoleMessage);
      if ((consoleMessage != null) && (!CommonUtils.isEmpty(consoleMessage.message())) && consoleMessage.message().contains("Uncaught")) {
        boolean resultCall = consoleMessage.message().contains("goback");
      }
      return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // Each progress tick marks the page unfinished. Only a tick of 100 sets isWebLoadOk and
      // schedules hiding the warn view one second later, so a later lower tick clears the flag
      // again but cannot cancel the scheduled hide.
      isWebLoadOk = false;
      if (newProgress == 100) {
        isWebLoadOk = true;
        mWarnView.postDelayed(new Runnable()
        {
          @Override
          public void run() {
            mWarnView.setLoadedOk();
            mWarnView.setVisibility(View.GONE);
          }
        }
        , 1000L);
      }
    }
  }

  public class MyWebViewClient extends CommonWebViewClient {
    private MyWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Any URL not starting with http, such as an app scheme, is handed to SchemeHelper and not
      // loaded by the WebView. https passes this test because it also starts with http.
      if (!url.startsWith("http")) {
        SchemeHelper.startFromAllScheme(getActivity(), url);
        return true;
      }
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // Only URLs that pass CommonUtils.isValidUrl replace mCurrentUrl, so reLoad returns to the
      // last such page rather than the cart start page.
      if (CommonUtils.isValidUrl(url)) {
        mCurrentUrl = url;
      }
      // For the order-list URL, the first finish stops and reloads the page and sets the flag, and
      // the finish of that reload clears it. The page therefore loads twice per visit, and the
      // cycle repeats on the next visit.
      if ((!CommonUtils.isEmpty(url)) && (url.contains("http://h5.m.taobao.com/awp/mtb/olist.htm?sta=4"))) {
        if (!isOrderListReloaded) {
          isOrderListReloaded = true;
          mWebView.stopLoading();
          mWebView.reload();
        } else {
          isOrderListReloaded = false;
        }
      }

      view.invalidate();
    }
  }

  // Only methods listed in the InvokeLocal annotation may be called from the page
  @JavascriptInterface
  public void callHandler(String method, String json, String callBackMethod)
  {
    // The method name must be in the annotation's list, or the call is dropped without a reply.
    // getMethod finds only public methods, inherited ones included, with (String, String)
    // parameters. Any reflection or invocation exception is printed and swallowed, so the page
    // gets no callback.
    LogUtil.d("----------------invokeMethod = " + method + "---- param = " + json);
    InvokeLocal invokeLocal = ShoppingCartFragment.class.getAnnotation(InvokeLocal.class);
    if (invokeLocal == null)
      return;
    // The list is split on commas without trimming, so a name written with spaces around it would
    // never match.
    List invokeLocalList = Arrays.asList(invokeLocal.method().split(","));
    if (!invokeLocalList.contains(method))
      return;
    try {
      getClass().getMethod(method, new Class[] { String.class, String.class }).invoke(this, new Object[] { json, callBackMethod });
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Delegates to the base loadpage with request code 142.
   */
  public void loadpage(String json, String callBackMethod) {
    super.loadpage(json, callBackMethod, 142);
  }

  /**
   * Records the reload hint and target URL from the JSON, clears any login callback and starts
   * login with request code 155. An empty json does nothing. The callback name goes unused because
   * the result comes back through onActivityResult.
   */
  public void login(String json, String callBackMethod)
  {
    LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
    try {
      if (!StringUtil.isEmpty(json)) {
        JsonResponse rp = new JsonResponse(json);
        if (rp.has("isreload")) {
          isReload = rp.optString("isreload");
        }
        if (rp.has("url")) {
          reloadUrl = rp.optString("url");
        }
        LoginHelper.setLoginCallback(null);

        SchemeHelper.login(getActivity(), 155);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void nativeCallBackJs(String json, String callBackMethod)
  {
    // Returns when the fragment is detached or its activity is finishing, because the load has to
    // run on that activity's UI thread.
    Activity activity = getActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if ((!StringUtil.isEmpty(callBackMethod)) && (!StringUtil.isEmpty(json))) {
      // Calls callBackMethod with json as one single-quoted string. Backslashes are doubled before
      // quotes are escaped, so json {"a":"it's"} becomes callBackMethod('{"a":"it\'s"}'). In the
      // other order, the backslash added for the quote would itself be doubled.
      String url = "javascript: " + callBackMethod + "('" + json.replace("\\", "\\\\").replace("'", "\\'") + "')";
      LogUtil.d("url == " + url);
      activity.runOnUiThread(new Runnable()
      {
        @Override
        public void run() {
          WebViewUtil.loadUrl(mWebView, url);
        }
      });
    }
  }

  /**
   * Calls a page function with no arguments, named by json; onResume uses it with
   * mDisplayCallBackMethod.
   */
  public void nativeCallBackJs(String json)
  {
    if (getActivity().isFinishing()) {
      return;
    }
    if (!StringUtil.isEmpty(json)) {
      String url = "javascript: " + json + "()";
      LogUtil.d("url == " + url);
      getActivity().runOnUiThread(new Runnable()
      {
        @Override
        public void run() {
          WebViewUtil.loadUrl(mWebView, url);
        }
      });
    }
  }

  /**
   * Stores the optional url in backReloadUrl. isBackReload is set even when json is empty or fails
   * to parse; both fields belong to the base class.
   */
  public void back_reload(String json, String callBackMethod)
  {
    LogUtil.d("back_reload---json == " + json + "----callBackMethod == " + callBackMethod);
    if (!StringUtil.isEmpty(json))
      try {
        JsonResponse rp = new JsonResponse(json);
        if (rp.has("url")) {
          backReloadUrl = rp.optString("url");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    isBackReload = true;
  }

  public void to_detail(String json, String callBackMethod) {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    SchemeUtils.toDetail(getActivity(), json);
  }

  public void open_browser(String json, String callBackMethod) {
    LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
    try {
      if (!StringUtil.isEmpty(json)) {
        JsonResponse rp = new JsonResponse(json);
        String url = "";
        if (rp.has("url")) {
          url = rp.optString("url");
        }
        // A blank or missing url opens nothing.
        if (!StringUtil.isBlank(url))
          mWebView.openInBrowser(url);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs the base refresh first, then sets isNeedRefresh from the status field. onResume checks
   * that flag to reset the cookie and reload.
   */
  @Override
  public void refresh(String json, String callBackMethod) {
    super.refresh(json, callBackMethod);
    if (!StringUtil.isEmpty(json))
      try {
        JsonResponse rp = new JsonResponse(json);
        if (rp.has("status")) {
          isNeedRefresh = rp.optBoolean("status");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  public void issupport_scheme(String json, String callBackMethod)
  {
    SchemeUtils.isSupportScheme(json, callBackMethod, getActivity(), mWebView);
  }

  /**
   * The page reports its cart count. The badge update is posted to the main looper because bridge
   * calls arrive off the UI thread, while the ShoppingCartChangeEvent is posted at once with the
   * raw string. For "3" the badge shows "3"; for "0", or an unparsable value like "abc", num stays
   * 0 and the badge is cleared with an empty string.
   */
  public void get_cart_num(String json, String methed) {
    try {
      JsonResponse response = new JsonResponse(json);
      if (response.has("cart_num")) {
        final String cartNum = response.optString("cart_num");
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
          @Override
          public void run() {
            if (CommonUtils.isEmpty(cartNum))
              return;
            int num = 0;
            try {
              num = Integer.parseInt(cartNum);
            } catch (Exception e) {
              e.printStackTrace();
            }
            Activity activity = getActivity();
            // The badge is updated only when the fragment is hosted by MainActivity.
            if (!(activity instanceof MainActivity))
              return;
            if (num > 0)
              ((MainActivity)activity).updateCartNum(cartNum);
            else {
              ((MainActivity)activity).updateCartNum("");
            }
          }
        });
        EventBus.getDefault().post(new ShoppingCartChangeEvent(cartNum));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replies with a JSON object that maps each package name in the packages array to "true" or
   * "false". An empty json returns without a reply, and a parse error ends in the catch, also
   * without a reply.
   */
  public void is_app_installed(String json, String callBackMethod)
  {
    if (CommonUtils.isEmpty(json)) return;
    try
    {
      JsonResponse response = new JsonResponse(json);
      JsonArray jArray = response.optJSONArray("packages");
      RequestParams2 params = new RequestParams2();
      for (int i = 0; i < jArray.length(); i++) {
        isAppInstalled((String)jArray.get(i), params);
      }

      nativeCallBackJs(ApiUrls.toJson(params.getParams()), callBackMethod);
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A package counts as installed when PackageManager returns its info. A lookup exception is
   * caught and leaves info null, which records "false".
   */
  private void isAppInstalled(String packageName, RequestParams2 params) {
    PackageInfo info = null;
    try
    {
      info = Application.getInstance().getPackageManager().getPackageInfo(packageName, 0);
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    if (info == null)
      params.put(packageName, "false");
    else
      params.put(packageName, "true");
  }

  @Override
  public void pay_status(String json, String callBackMethod)
  {
    super.pay_status(json, callBackMethod);
  }

  /**
   * Replies with every whitelisted name mapped to "true", so scripts can check support before
   * calling a method. Does nothing without a callback name.
   */
  public void get_allmethod(String json, String callBackMethod) { if (StringUtil.isBlank(callBackMethod)) {
      return;
    }

    InvokeLocal invokeLocal = ShoppingCartFragment.class.getAnnotation(InvokeLocal.class);
    if (invokeLocal == null) return;
    List<String> invokeLocalList = Arrays.asList(invokeLocal.method().split(","));
    if (ListUtils.isEmpty(invokeLocalList))
      return;
    RequestParams2 params = new RequestParams2();
    for (String methed : invokeLocalList) {
      params.put(methed, "true");
    }

    nativeCallBackJs(ApiUrls.toJson(params.getParams()), callBackMethod);
  }

  @Override
  public void view_didappear(String json, String callBackMethod)
  {
    super.view_didappear(json, callBackMethod);
  }

  /**
   * Stores the callback and registers the broadcast receiver before launching the payment, so the
   * result broadcast has a listener when it arrives.
   */
  public void weixin_pay(String json, String callBackMethod)
  {
    LogUtil.d("weixin_pay---json == " + json + "----callBackMethod == " + callBackMethod);
    if (!PackageUtil.isWXAppInstalled(AppContextHolder.getContext())) {
      CommonUtils.showToast(getActivity(), "请安装微信后进行支付");
    }
    mWXPayCallBackMethod = callBackMethod;
    registerWXPayReceiver();
    PayLauncher.pay(getActivity(), "weixinpay", json);
  }

  /**
   * Registers only while no receiver is registered. On TIRAMISU and later it passes
   * RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not reach it.
   */
  public void registerWXPayReceiver() {
    if (!mWXRegisterReceiver) {
      mWXResultReceiver = new WXPayResultReceiver();
      IntentFilter filter = new IntentFilter("com.tencent.mm.payResult.action");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getActivity().registerReceiver(mWXResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        getActivity().registerReceiver(mWXResultReceiver, filter);
      }
      mWXRegisterReceiver = true;
    }
  }

  /**
   * Does nothing when no receiver is registered. It clears both the field and the flag, so a later
   * payment registers again.
   */
  public void unRegisterWXPayReceiver() {
    if (mWXRegisterReceiver) {
      getActivity().unregisterReceiver(mWXResultReceiver);
      mWXResultReceiver = null;
      mWXRegisterReceiver = false;
    }
  }

  /**
   * The PayResultReceiver is created and registered on the first ali_pay and reused after that;
   * results come back through payStatusChange.
   */
  public void ali_pay(String json, String callBackMethod) {
    LogUtil.d("ali_pay---json == " + json + "----callBackMethod == " + callBackMethod);
    mAliPayCallBackMethod = callBackMethod;
    if (mPayResultReceiver == null) {
      mPayResultReceiver = new PayResultReceiver();
      mPayResultReceiver.setListener(this);
      mPayResultReceiver.register(getActivity());
    }
    PayLauncher.pay(getActivity(), "alipay", json);
  }

  /**
   * Registers no receiver, because the union_pay result arrives as a pay_result extra in
   * onActivityResult.
   */
  public void union_pay(String json, String callBackMethod) {
    LogUtil.d("union_pay---json == " + json + "----callBackMethod == " + callBackMethod);
    mUniPayCallBackMethod = callBackMethod;
    PayLauncher.pay(getActivity(), "unionpay", json);
  }

  /**
   * Stores the UrlBuilder result under the url argument key. The page itself is loaded from the
   * CommonUtils.buildUrl value set in initWebView.
   */
  public static ShoppingCartFragment newInstance(String url) {
    String builtUrl = new UrlBuilder().build(url);
    ShoppingCartFragment fragment = new ShoppingCartFragment();
    Bundle bundle = new Bundle();
    bundle.putString("url", builtUrl);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void goto_home(String json, String callBackMethod)
  {
    // Opens MainActivity at index 0, the same call onActivityResult makes when the 171 login is
    // cancelled.
    MainActivity.invoke(getActivity(), 0);
  }

  @Override
  public void goto_systemset(String json, String callBackMethod)
  {
    super.goto_systemset(json, callBackMethod);
  }

  /**
   * Puts the warn view in its loading state; onProgressChanged hides it one second after progress
   * reaches 100.
   */
  private void showloadingView() {
    if (mWarnView == null) {
      return;
    }

    mWarnView.setVisibility(View.VISIBLE);
    mWarnView.setLoadProgressStatus();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The NBS tracing calls wrap each superclass lifecycle call so the agent can time that step.
    NBSTraceEngine.startTracingInFragment(ShoppingCartFragment.class.getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(ShoppingCartFragment.class.getName());
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(ShoppingCartFragment.class.getName(), "com.fenlezo.tao800.share.webview.ShoppingCartFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(ShoppingCartFragment.class.getName(), "com.fenlezo.tao800.share.webview.ShoppingCartFragment");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ShoppingCartFragment.class.getName());
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * The inflated view is kept in mMainView and reused if the view is created again. The web view
   * and warn view are rebound, and initWebView rerun, each time. A user who is not logged in is
   * sent to login with request code 171.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(ShoppingCartFragment.class.getName(), "com.fenlezo.tao800.share.webview.ShoppingCartFragment", container);

    if (mMainView == null) {
      mMainView = inflater.inflate(R.layout.layout_shopping_cart_fragment, container, false);
    }
    mWebView = ((CommonWebView)mMainView.findViewById(R.id.common_webview));
    mWarnView = ((WarnView)mMainView.findViewById(R.id.view_warn));
    initWebView();
    if (!Tao800Application.isLogin()) {
      SchemeHelper.login(getActivity(), 171);
    }
    View localView = mMainView;
    NBSFragmentSession.fragmentOnCreateViewEnd(ShoppingCartFragment.class.getName(), "com.fenlezo.tao800.share.webview.ShoppingCartFragment");
    return localView;
  }

  /**
   * Handles login and union_pay results. On RESULT_OK the passport cookie is refreshed first so
   * the reload carries the new login. Code 155 either opens reloadUrl in a new activity and
   * reloads this page, when the page asked for that, or reloads mCurrentUrl; code 171 just
   * reloads. Cancelling the 171 login sends the user to MainActivity index 0.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (!StringUtil.isEmpty(mCurrentUrl)) {
        mWebView.setPassportCookie(mCurrentUrl);
      }
      switch (requestCode) {
      case 155:
        if ("true".equals(isReload)) {
          DealCommonWebViewActivity6_w3.invoke(getActivity(), reloadUrl, 143);
          mWebView.reload();
        } else {
          reLoad(false);
        }
        break;
      case 171:
        reLoad(false);
      }
    }

    if ((resultCode == Activity.RESULT_CANCELED) && (requestCode == 171)) {
      MainActivity.invoke(getActivity(), 0);
    }

    if (data == null) {
      return;
    }

    Bundle bundle = data.getExtras();
    if (bundle == null) {
      return;
    }

    // A pay_result of success, in any letter case, reports success to the union_pay callback, and
    // fail or cancel report fail. Any other value, or no stored callback, sends nothing.
    String str = bundle.getString("pay_result");
    if (TextUtils.isEmpty(str)) {
      return;
    }

    if (str.equalsIgnoreCase("success")) {
      if (!StringUtil.isEmpty(mUniPayCallBackMethod))
        nativeCallBackJs("{\"status\":\"success\"}", mUniPayCallBackMethod);
    }
    else if (((str.equalsIgnoreCase("fail")) || (str.equalsIgnoreCase("cancel"))) && 
      (!StringUtil.isEmpty(mUniPayCallBackMethod)))
      nativeCallBackJs("{\"status\":\"fail\"}", mUniPayCallBackMethod);
  }

  /**
   * Each time the fragment is shown, it shows the loader and then either reloads if the user is
   * logged in or starts login 171. A successful login reloads through onActivityResult.
   */
  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      showloadingView();
      if (Tao800Application.isLogin()) {
        if (!StringUtil.isEmpty(mCurrentUrl)) {
          if (mWebView != null)
            mWebView.setPassportCookie(mCurrentUrl);
        }
        reLoad(false);
      } else {
        SchemeHelper.login(getActivity(), 171);
      }
    }
  }

  /**
   * On every resume the page reloads if the user is logged in and the display callback is called.
   * When isNeedRefresh is set, the cookie is reset and the page loaded again, so two reloads can
   * run in one resume.
   */
  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(ShoppingCartFragment.class.getName(), "com.fenlezo.tao800.share.webview.ShoppingCartFragment");
    super.onResume();
    showloadingView();
    if (Tao800Application.isLogin()) {
      reLoad(false);
    }
    if (mDisplayCallBackMethod != null) {
      nativeCallBackJs(mDisplayCallBackMethod);
    }
    if (isNeedRefresh) {
      if (!StringUtil.isEmpty(mCurrentUrl)) {
        mWebView.setPassportCookie(mCurrentUrl);
      }
      reLoad(false);
    }
    NBSFragmentSession.fragmentSessionResumeEnd(ShoppingCartFragment.class.getName(), "com.fenlezo.tao800.share.webview.ShoppingCartFragment");
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(ShoppingCartFragment.class.getName(), isVisible());
    super.onPause();
  }

  /**
   * Releases both payment receivers so they do not outlive the fragment.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    unRegisterWXPayReceiver();
    if (mPayResultReceiver != null) {
      mPayResultReceiver.unregister(getActivity());
    }
  }

  /**
   * Status 1 reports success to the ali_pay callback, 2 and 3 report fail, 4 shows the
   * network-error toast, and any other value is ignored. Nothing is sent to the page when no
   * ali_pay callback was stored.
   */
  @Override
  public void payStatusChange(int status)
  {
    switch (status) {
    case 1:
      if (!StringUtil.isEmpty(mAliPayCallBackMethod)) {
        isPaySuccess = true;
        nativeCallBackJs("{\"status\":\"success\"}", mAliPayCallBackMethod);
      }
      break;
    case 2:
    case 3:
      if (!StringUtil.isEmpty(mAliPayCallBackMethod))
        nativeCallBackJs("{\"status\":\"fail\"}", mAliPayCallBackMethod);
      break;
    case 4:
      CommonUtils.showToast(getActivity(), R.string.label_net_error);
      break;
    }
  }

  /**
   * Reads the WXPayResult extra. A case-insensitive "success" reports success to the weixin_pay
   * callback, and any other value, null included, reports fail.
   */
  public class WXPayResultReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      String result = intent.getStringExtra("WXPayResult");
      if (!StringUtil.isEmpty(mWXPayCallBackMethod))
        if ("success".equalsIgnoreCase(result)) {
          isPaySuccess = true;
          nativeCallBackJs("{\"status\":\"success\"}", mWXPayCallBackMethod);
        } else {
          nativeCallBackJs("{\"status\":\"fail\"}", mWXPayCallBackMethod);
        }
    }
  }
}
