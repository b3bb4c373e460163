/*
 * Hosts a WebView page for binding or logging in with a third-party account. The Weibo passed in
 * by invoke or invokeWithNoTitleBar sets the title, and mWebView, mWeibo and isAuthed come from
 * the superclass. initView clears cookies and exposes this activity to page scripts as
 * "WebViewJavascriptBridge". The page calls callHandler, which reflectively runs only methods
 * named in @InvokeLocal, here feedback. feedback parses a status that can set a custom result and
 * close the page. finish falls back to a plain OK or CANCELED result only while no status has been
 * parsed.
 */
package com.fenlezo.tao800.account.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.share.components.WeiboAuthenticatedActivity;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.share.Weibo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import unnamed.BaseWebChromeClient;
import unnamed.JsonObjectWrapper;
import unnamed.ToastUtil;

@InvokeLocal(method = "feedback")
public class WbAuthenticatedActivity extends WeiboAuthenticatedActivity implements View.OnClickListener {

	private RelativeLayout mImageViewClose;
	private ProgressBar mPBar;
	private String taobaoPhoneNumber;
	private int taobaoStatus;

	/**
	 * Starts this screen for a result with request code 0, passing the Weibo under "weibo_extra".
	 */
	public static void invoke(Activity activity, Weibo weibo) {
		Intent intent = new Intent(activity, WbAuthenticatedActivity.class);
		intent.putExtra("weibo_extra", weibo);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Same as invoke, plus the "with_no_title_bar" flag that hideTaoBaoLoginTitleBar reads during
	 * initView to hide the whole title bar.
	 */
	public static void invokeWithNoTitleBar(Activity activity, Weibo weibo) {
		Intent intent = new Intent(activity, WbAuthenticatedActivity.class);
		intent.putExtra("weibo_extra", weibo);
		intent.putExtra("with_no_title_bar", true);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void onCreate(Bundle bundle) {
		// The theme is chosen before super.onCreate so it applies to the window built there; the
		// activity is then registered with the application, and onDestroy removes it again.
		if (ToastUtil.shouldSkipAnimation()) {
			setTheme(R.style.ContentOverlayNoAnimation);
		} else {
			setTheme(R.style.ContentOverlay);
		}
		super.onCreate(bundle);
		((Tao800Application) Tao800Application.getInstance()).addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((Tao800Application) Tao800Application.getInstance()).removeActivity(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.layer_auth);
		mPBar = (ProgressBar) findViewById(R.id.progress_bar);
		mImageViewClose = (RelativeLayout) findViewById(R.id.title_left_exit);
		mWebView = (WebView) findViewById(R.id.web_oauth);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new ProgressChromeClient());
		// Page scripts reach this activity under this name; only methods marked
		// @JavascriptInterface, that is callHandler, are callable.
		mWebView.addJavascriptInterface(this, "WebViewJavascriptBridge");
		mWebView.clearHistory();
		// Removes every stored cookie so the auth page starts with no earlier session; any
		// exception is printed and the view setup continues.
		try {
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().removeAllCookie();
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView textView = (TextView) findViewById(R.id.tv_title_name);
		textView.setText(getShareTitle());
		registerListener();
		//淘宝授权不要标题栏
		hideTaoBaoLoginTitleBar();
	}

	@Override
	public void handlePageFinish(WebView view, String url) {
		// The exit control is shown only once the WebView has history to go back through.
		if (view.canGoBack()) {
			mImageViewClose.setVisibility(View.VISIBLE);
		} else {
			mImageViewClose.setVisibility(View.GONE);
		}
	}

	private void hideTaoBaoLoginTitleBar(){
		if(getIntent().getBooleanExtra("with_no_title_bar", false)){
			findViewById(R.id.auth_title_bar).setVisibility(View.GONE);
		}
	}
	class ProgressChromeClient extends BaseWebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// The bar is made visible on every update and hidden again only when progress reaches
			// 100.
			mPBar.setVisibility(View.VISIBLE);
			mPBar.setProgress(newProgress);
			if (100 == newProgress) {
				mPBar.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Maps the account type to a title, e.g. type 7 gives the Taobao name followed by "登录"; any
	 * unlisted type leaves the title empty.
	 */
	private String getShareTitle() {
		String title = "";
		switch (mWeibo.type) {
			case 1:
				title = "绑定" + getString(R.string.app_name_sina);
				break;
			case 2:
				title = "绑定" + getString(R.string.app_name_tencent);
				break;
			case 7:
				title = getString(R.string.app_name_taobao) + "登录";
				break;
			case 10:
				title = getString(R.string.app_name_sina_weibo) + "登录";
				break;
			default:
				break;
		}
		return title;
	}

	private void registerListener() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		mImageViewClose.setOnClickListener(this);
		findViewById(R.id.title_left_rl).setOnClickListener(this);
	}

	@Override
	public void onAuthenticationFailure(String msg) {
		ToastUtil.show((Context) this, msg);
	}

	@Override
	public void onClick(View v) {
		// iv_left reloads the page, title_left_exit always closes, and title_left_rl steps back
		// one page when it can, otherwise closes.
		if (v.getId() == R.id.iv_left) {
			mWebView.reload();
		} else if (v.getId() == R.id.title_left_exit) {
			finish();
		} else if (v.getId() == R.id.title_left_rl) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	public void finish() {
		// taobaoStatus stays 0 until feedback parses a status; after status 1 or 3 this skips
		// overwriting the 1001 or 1003 result already set.
		if(taobaoStatus == 0){
			setResult(isAuthed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		}
		super.finish();
	}

	/**
	 * Expects JSON with an int "status", e.g. {"status":1,"phone_number":"…"} returns result 1001
	 * with the number and finishes. Status 3 returns 1003 with no data. Other statuses are stored
	 * but keep the page open. Parse errors are printed, leaving earlier state in place.
	 */
	public void feedback(String json, String sharedFlag) {
		LogUtil.d("-------------json------------" + json);
		try {
			JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(json);
			taobaoStatus = jsonObjectWrapper.getInt("status");
			if (jsonObjectWrapper.has("phone_number")) {
				taobaoPhoneNumber = jsonObjectWrapper.getString("phone_number");
				LogUtil.d("phoneNumber-----" + taobaoPhoneNumber);
			}
			if(taobaoStatus == 1){
				Intent intent = new Intent();
				intent.putExtra("taobao_phone_number",taobaoPhoneNumber);
				setResult(1001,intent);
				finish();
			}else if(taobaoStatus == 3){
				setResult(1003);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Only methods listed in @InvokeLocal may be called from JavaScript
	@JavascriptInterface
	public void callHandler(String methodName, String param,
							String callBackFunction) {
		LogUtil.d("---------param-------" + param);
		// The annotation's method list is split on commas and matched exactly, so only "feedback"
		// passes. getMethod finds only public methods taking (String, String). The callback name
		// is passed as the second argument, and reflection errors are printed and swallowed.
		InvokeLocal invokeLocal = this.getClass().getAnnotation(InvokeLocal.class);
		if (invokeLocal != null) {
			List<String> list = Arrays.asList(invokeLocal.method().split(","));
			if (list.contains(methodName)) {
				try {
					Method method = getClass().getMethod(methodName, new Class[]{String.class, String.class});
					method.invoke(this, param, callBackFunction);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
