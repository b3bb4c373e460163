/*
 * Shows a web page in a WebView, taking the URL from the launching intent's
 * ErrorReporter.EXTRA_URL extra and loading it on every resume. JavaScript is enabled and a
 * JsBridge is exposed so the page can close the activity through goback or callHandler("goback").
 */
package com.fenlezo.zhe800.framework.NetSecurityVerify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.ErrorReporter;
import unnamed.ImSwitchIds;
import unnamed.ImSwitchLayouts;

public class DialogSizeActivity extends Activity {
	
	/**
	 * Cleared in onDestroy; volatile so other threads reading the flag see that change.
	 */
	public static volatile boolean isActive = false;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ImSwitchLayouts.dialog_size_activity);
	}


	
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent matters because onResume, which follows onNewIntent, reads
		// the URL from getIntent().
		setIntent(intent);

	}

	
	

	@Override
	public void onResume() {
		super.onResume();
		String url = getIntent().getStringExtra(ErrorReporter.EXTRA_URL);


		WebView webView = (WebView) findViewById(ImSwitchIds.anti_attack_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		JsBridge jsBridge = new JsBridge(this);
		// Page scripts reach the bridge under the global name WebViewJavascriptBridge; only its
		// @JavascriptInterface methods are callable from the page.
		webView.addJavascriptInterface(jsBridge, "WebViewJavascriptBridge");
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the link here keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {}
		});

	}
	
	public class JsBridge {
		public Activity activity;

		public JsBridge(Activity a) {
			activity = a;
		}

		@JavascriptInterface
		public void goback(String message, String callbackId) {
			activity.finish();
		}

		@JavascriptInterface
		public void callHandler(String handlerName, String jsonMessage, String callbackId) {
			// Only the "goback" handler is acted on; other names, the JSON message and the
			// callback id are ignored.
			if (handlerName.equals("goback")) {
				goback("", "");
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		isActive = false;
	}
}
