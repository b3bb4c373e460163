/*
 * Hosts a web-based account login or binding page inside a WebView, on top of a base
 * authentication activity that supplies mWeibo, mWebView and isAuthed. initView sets up the
 * WebView with JavaScript, a progress bar and a JavaScript bridge, clears old cookies and sets the
 * title from the account type. The page calls callHandler, which invokes a method by reflection
 * when its name is listed in the class's @InvokeLocal annotation; here that is feedback. feedback
 * records a status and an optional phone number and may set a custom result and close. finish then
 * sets OK or CANCELED only when no such status was received.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.share.Weibo;
import com.fenlezo.framework.share.WeiboAuthenticatedActivity;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.utils.Tao800Util;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

@InvokeLocal(method = "feedback")
public class WbAuthenticatedActivity extends WeiboAuthenticatedActivity implements
		View.OnClickListener {

	private ProgressBar mPBar;

	private String taobaoPhoneNumber;
	private int taobaoStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be chosen before super.onCreate, because the base class builds the views
		// from it.
		if (Tao800Util.isThresholdMemory()) {
			setTheme(R.style.ContentOverlayNoAnimation);
		} else {
			setTheme(R.style.ContentOverlay);
		}
		super.onCreate(savedInstanceState);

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
		mWebView = (WebView) findViewById(R.id.web_oauth);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new OAuthWebChromeClient());
		// This activity is exposed to page scripts under the name "WebViewJavascriptBridge", which
		// is the name the page's calls to callHandler go through.
		mWebView.addJavascriptInterface(this, "WebViewJavascriptBridge");
		mWebView.clearHistory();
		// Cookies are wiped so the page starts without a session from an earlier login; if that
		// throws, it is only logged and setup continues.
		try {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		} catch (Exception e) {
			LogUtil.w(e);
		}
		((TextView) findViewById(R.id.tv_title_name)).setText(getShareTitle());
		registerListener();
		hideTaoBaoLoginTitleBar();
	}

	/**
	 * 隐藏淘宝登录授权时的标题栏
	 */
	private void hideTaoBaoLoginTitleBar() {
		boolean hideTitleBar = getIntent().getBooleanExtra("with_no_title_bar",
				false);
		if (hideTitleBar) {
			findViewById(R.id.auth_title_bar).setVisibility(View.GONE);
		}
	}

	private String getShareTitle() {
		String title = "绑定";
		// Types 1 and 2 give "绑定" followed by an app name; types 7, 9 and 10 give an app name
		// followed by "登录"; any other type leaves the title empty.
		switch (mWeibo.type) {
		case 1:
			title = title.concat(getString(R.string.app_name_sina));
			break;
		case 2:
			title = title.concat(getString(R.string.app_name_tencent));
			break;
		case 7:
			title = getString(R.string.app_name_taobao).concat("登录");
			break;
		case 9:
			title = getString(R.string.app_name_qq).concat("登录");
			break;
		case 10:
			title = getString(R.string.app_name_sina_weibo).concat("登录");
			break;
		default:
			title = "";
		}
		return title;
	}

	private void registerListener() {
		findViewById(R.id.iv_left).setOnClickListener(this);
		findViewById(R.id.title_right_close_tv).setOnClickListener(this);
	}

	class OAuthWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is made visible on every update and hidden once progress reaches 100, so it
			// shows again if a new page starts loading.
			mPBar.setVisibility(View.VISIBLE);
			mPBar.setProgress(newProgress);
			if (100 == newProgress) {
				mPBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onAuthenticationFailure(String failureMsg) {
		Tao800Util.showToast(this, failureMsg);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_left) {
			// The left title icon reloads the current page rather than going back.
			mWebView.reload();
		} else if (v.getId() == R.id.title_right_close_tv) {
			finish();
		}
	}

	@Override
	public void finish() {
		// A nonzero status from feedback means a result was already set, or deliberately left
		// unset, so the OK/CANCELED result from the base flag is skipped.
		if (taobaoStatus == 0)
			setResult(isAuthed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
		super.finish();
	}

	public static void invoke(Activity activity, Weibo weibo) {
		Intent intent = new Intent(activity, WbAuthenticatedActivity.class);
		intent.putExtra("weibo_extra", weibo);
		// Request code 0; the caller may get RESULT_OK, RESULT_CANCELED, 1001 with the extra
		// "taobao_phone_number", or 1003.
		activity.startActivityForResult(intent, 0);
	}

	public static void invokeWithNoTitleBar(Activity activity, Weibo weibo) {
		Intent intent = new Intent(activity, WbAuthenticatedActivity.class);
		intent.putExtra("weibo_extra", weibo);
		intent.putExtra("with_no_title_bar", true);
		activity.startActivityForResult(intent, 0);
	}

	public void feedback(String data, String functionName) {
		LogUtil.d("-------------json------------" + data);
		try {
			JSONObject jsb = new JSONObject(data);
			// optInt returns 0 when "status" is missing, which leaves finish on its default
			// OK/CANCELED path.
			taobaoStatus = jsb.optInt("status");

			if (jsb.has("phone_number")) {
				// Without a "phone_number" key, any earlier value is kept, and it is null if none
				// came before.
				taobaoPhoneNumber = jsb.optString("phone_number");
				LogUtil.d("phoneNumber-----" + taobaoPhoneNumber);
			}

			// Status 1 returns code 1001 with the phone number, and status 3 returns 1003 with no
			// data; any other status just stores the value and keeps the page open.
			if (taobaoStatus == 1) {
				Intent intent = new Intent();
				intent.putExtra("taobao_phone_number", taobaoPhoneNumber);
				setResult(1001, intent);
				finish();
			} else if (taobaoStatus == 3) {
				setResult(1003);
				finish();
			}
		} catch (Exception exception) {
			LogUtil.w(exception);
		}
	}

	@JavascriptInterface
	public void callHandler(String functionName, String data, String functionNameBack)
	{
			LogUtil.d("---------param-------"+data);
			// only methods listed in @InvokeLocal may be called from the page
			InvokeLocal invoke = getClass().getAnnotation(InvokeLocal.class);
			if (invoke != null) {
				String target = functionName;
				// The names are split on commas with no trimming, so a listed name must match the
				// requested name exactly, spaces included.
				List<String> local = Arrays.asList(invoke.method().split(","));
				if (local.contains(target))
				{
					try {
						// The match is by name and by two String parameters, and getMethod finds
						// only public methods; the page's data becomes the first argument and the
						// callback name the second.
						Method method = getClass().getMethod(functionName,String.class, String.class);
						method.invoke(this,data,functionNameBack);
					} catch (Exception exception) {
						// A missing method or an exception thrown inside it is only logged, and
						// the page gets no reply.
						LogUtil.w(exception);
					}
				}
			}
	}
}
