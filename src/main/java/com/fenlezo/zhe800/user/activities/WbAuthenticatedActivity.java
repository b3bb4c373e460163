/*
 * Runs a third-party authorization page in a WebView and turns its outcome into an activity result
 * for the caller. onCreate sets the theme and calls the base onCreate, which calls initView and
 * then loads the auth URL. Page script reaches native code only through callHandler. callHandler
 * dispatches by reflection to the methods named in the InvokeLocal annotation, here feedback and
 * set_status. feedback stores a status code and can finish with result 1001 or 1003, and
 * set_status completes a login and sets the base class's isAuthed flag. finish uses isAuthed to
 * choose RESULT_OK or RESULT_CANCELED only while no nonzero status has arrived.
 */
package com.fenlezo.zhe800.user.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.share.Weibo;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;
import com.fenlezo.zhe800.user.components.WeiboAuthenticatedActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityRegistry;
import unnamed.BaseWebChromeClient;
import unnamed.BrandPageData;
import unnamed.CommonUtils;
import unnamed.LoginUtils;
import unnamed.ResourceIds;

/**
 * The comma-separated names are the list callHandler checks. Each listed name needs a public
 * method taking (String, String), or the reflective call fails and the error is only logged.
 */
@InvokeLocal(value = "feedback,set_status")
@NBSInstrumented
public class WbAuthenticatedActivity extends WeiboAuthenticatedActivity implements View.OnClickListener {

    private ProgressBar mPBar;
    private RelativeLayout mImageViewClose;

    /**
     * Last status received through feedback. It stays at 0, the int default, until a nonzero
     * status arrives, and finish checks for 0 before it falls back to isAuthed.
     */
    private int taobaoStatus;
    /**
     * taobaoPhoneNumber is filled only by feedback and is sent back as the extra
     * taobao_phone_number.
     */
    private String taobaoPhoneNumber, oAuthId;

    /**
     * Starts this screen for a result with request code 0. A Weibo must be passed, because the
     * base onCreate throws when weibo_extra is missing.
     */
    public static void invoke(Activity activity, Weibo weibo) {
        Intent intent = new Intent(activity, WbAuthenticatedActivity.class);
        intent.putExtra("weibo_extra", weibo);
        activity.startActivityForResult(intent, 0);
    }
    
    /**
     * Same as invoke, but also sets with_no_title_bar, which hideTaoBaoLoginTitleBar reads during
     * initView to hide the title bar.
     */
    public static void invokeWithNoTitleBar(Activity activity, Weibo weibo) {
        Intent intent = new Intent(activity, WbAuthenticatedActivity.class);
        intent.putExtra("weibo_extra", weibo);
        intent.putExtra("with_no_title_bar", true);
        activity.startActivityForResult(intent, 0);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // The theme must be set before super.onCreate, because the base onCreate runs initView and
        // inflates the layout with the current theme.
        if (Tao800Application.noAnimationTheme) {
            setTheme(ResourceIds.style.ContentOverlayNoAnimation);
        } else {
            setTheme(ResourceIds.style.ContentOverlay);
        }
        // When this returns, initView has run and the auth URL is loading, so every view field is
        // assigned.
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }

    /**
     * Called from the base startAuthenticate, which throws unless this method assigns mWebView.
     * JavaScript is enabled and this activity is exposed to the page as WebViewJavascriptBridge,
     * so page script can call callHandler.
     */
    @Override
    public void initView() {
        setContentView(ResourceIds.layout.layer_auth);
        mPBar = (ProgressBar) findViewById(ResourceIds.id.progress_bar);
        mImageViewClose = (RelativeLayout) findViewById(ResourceIds.id.title_left_exit);
        mWebView = (WebView) findViewById(ResourceIds.id.web_oauth);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new OAuthWebChromeClient());
        mWebView.addJavascriptInterface(this, "WebViewJavascriptBridge");
        mWebView.clearHistory();
        // Removing all cookies means the auth page sees no cookies from earlier sessions. Failures
        // are logged and ignored.
        try {
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView title = (TextView) findViewById(ResourceIds.id.tv_title_name);
        title.setText(getShareTitle());
        registerListener();

        hideTaoBaoLoginTitleBar();
    }

    /**
     * The close control is shown only when the WebView has history to go back through.
     */
    @Override
    public void handlePageFinish(WebView view, String url) {
        if (view.canGoBack()) {
            mImageViewClose.setVisibility(View.VISIBLE);
        } else {
            mImageViewClose.setVisibility(View.GONE);
        }
    }

    private void hideTaoBaoLoginTitleBar() {
        if(getIntent().getBooleanExtra("with_no_title_bar", false)) {
            findViewById(ResourceIds.id.auth_title_bar).setVisibility(View.GONE);
        }
    }
    
    /**
     * Builds the title from mWeibo.type. Types 10 and 7 put a name before a login suffix, types 2
     * and 1 put a bind prefix before a name, and any other type leaves the title empty.
     */
    private String getShareTitle() {
        String title = "";
        switch (mWeibo.type) {
        case 10:
            title += getString(ResourceIds.string.app_name_sina_weibo) + "登录";
            break;
        case 2:
            title += "绑定" + getString(ResourceIds.string.app_name_tencent);
            break;
        case 1:
            title += "绑定" + getString(ResourceIds.string.app_name_sina);
            break;
        case 7:
            title += getString(ResourceIds.string.app_name_taobao) + "登录";
            break;
        }
        return title;
    }

    private void registerListener() {
        findViewById(ResourceIds.id.iv_left).setOnClickListener(this);
        mImageViewClose.setOnClickListener(this);
        findViewById(ResourceIds.id.title_left_rl).setOnClickListener(this);
    }

    @Override
    public void onAuthenticationFailure(String info) {
        CommonUtils.showToast((Context) this, info);
    }

    /**
     * iv_left reloads the page and title_left_exit closes the screen. title_left_rl goes back one
     * page when there is history and otherwise closes. The early return keeps the exit
     * instrumentation call to one per click.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == ResourceIds.id.iv_left) {
            mWebView.reload();
        } else if (v.getId() == ResourceIds.id.title_left_exit) {
            finish();
        } else if (v.getId() == ResourceIds.id.title_left_rl) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows the progress bar on each progress update and hides it once progress reaches 100.
     */
    class OAuthWebChromeClient extends BaseWebChromeClient {
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
                mPBar.setVisibility(View.VISIBLE);
                mPBar.setProgress(newProgress);
                if (100 == newProgress) {
                    mPBar.setVisibility(View.GONE);
                }
        }
    }

    /**
     * A status of 1 or 3 has already set its own result, which is kept here. A nonzero status
     * other than 1 or 3 sets no result here.
     */
    @Override
    public void finish() {
        // 未收到淘宝登录状态时,按授权结果设置返回值
        if (taobaoStatus == 0) {
            setResult(isAuthed ? RESULT_OK : RESULT_CANCELED);
        }
        super.finish();
    }

    /**
     * Reached through callHandler. For example, {"status":1,"phone_number":"123"} returns result
     * code 1001 with the number as an extra, and status 3 returns 1003 with no data. Any other
     * status is only stored, and a missing status reads as 0. Parse errors are logged and leave
     * the screen open.
     */
    public void feedback(String json, String callback) {
        LogUtil.d("-------------json------------" + json);
        try {
            BrandPageData data = new BrandPageData(json);
            taobaoStatus = data.optInt("status");
            // A number from an earlier call is kept when this JSON lacks the key. In that case
            // status 1 returns the older value, or null if none ever arrived.
            if (data.has("phone_number")) {
                taobaoPhoneNumber = data.optString("phone_number");
                LogUtil.d("phoneNumber-----" + taobaoPhoneNumber);
            }
            if (taobaoStatus == 1) {
                Intent intent = new Intent();
                intent.putExtra("taobao_phone_number", taobaoPhoneNumber);
                setResult(1001, intent);
                finish();
            } else if (taobaoStatus == 3) {
                setResult(1003);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached through callHandler, with nextOperation read from the nested data object. A value of
     * 3 shows the top-level message as a toast and keeps the page open. Any other value, including
     * a missing key (0), passes the whole JSON to LoginUtils as a login with code 200, sets
     * isAuthed and lets handleAuthResult finish.
     */
    public void set_status(String json, String callback) {
        try {
            BrandPageData data = new BrandPageData(json);
            int nextOperation = data.optJSONObject("data").optInt("nextOperation");
            if (nextOperation == 3) {
                //提示信息
                CommonUtils.showToast((Context) this, data.optString("message"));
            } else {
                LoginUtils.handleWeixinLoginResult(this, 200, LoginUtils.buildLoginParams(NBSJSONObjectInstrumentation.init(json)), null);
                isAuthed = true;
                handleAuthResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Single entry point for page script. A handler name that the InvokeLocal annotation does not
     * list is ignored. A listed name is looked up as a public method taking two Strings and called
     * with params and callback, so callHandler("feedback", json, cb) calls feedback(json, cb).
     */
    @JavascriptInterface
    public void callHandler(String handlerName, String params, String callback) {
        LogUtil.d("---------param-------" + params);
        InvokeLocal invoker = getClass().getAnnotation(InvokeLocal.class);
        if (invoker == null)
            return;
        String value = invoker.value();
        // Names are split on commas without trimming, so a space in the annotation value stops
        // that name from matching.
        List<String> sArray = Arrays.asList(value.split(","));
        if (!sArray.contains(handlerName)) {
            return;
        }
        try {
            Method method = getClass().getMethod(handlerName, String.class, String.class);
            method.invoke(this, params, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

	@Override
	protected void onRestart() {
		 NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		 NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
