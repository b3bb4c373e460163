/*
 * Shows one web page in a WebView inside the app's frame. start() packs the url, title and deal id
 * into extras, and onCreate reads them back: the title goes to the bottom bar, and the url and
 * deal id are combined through AppUtils.buildUrl. The back, forward and refresh buttons drive the
 * WebView's own history. A launch carrying a push event id is logged to Analytics, and pressing
 * back with no network then opens MainTabActivity first.
 */
package com.fenlezo.tao800.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.tao800.R;
import unnamed.AppUtils;

public class WebviewActivity extends BaseActivity {

	private ImageView refreshButton;
	ProgressBar progressBar;
	WebView webView;
	private int pushEventId;
	ImageView backwardButton;
	ImageView forwardButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.dis_webview);
		setBottomButtons(currentMode,
				getIntent().getStringExtra("webview_title"), currentMode, currentMode);
		webView = (WebView) findViewById(R.id.tuangou_webview);
		forwardButton = (ImageView) findViewById(R.id.forward);
		backwardButton = (ImageView) findViewById(R.id.backward);
		refreshButton = (ImageView) findViewById(R.id.refresh);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// The page starts at 70 percent scale, and zoom controls let the user change it.
		webView.setInitialScale(70);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);

		forwardButton.setOnClickListener(this);
		backwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		Intent intent = getIntent();
		pushEventId = intent.getIntExtra("xmpp_on_event", -1);
		// The default of -1 marks a launch with no push event. For example, an extra of 5 is
		// logged as "p:5".
		if (pushEventId > -1) {
			Analytics.onEvent(Application.getInstance(),
					"pc", new String[] { "p:" + pushEventId });
		}
		webView.loadUrl(AppUtils.buildUrl(
				intent.getStringExtra("webview_url"),
				intent.getLongExtra("deal_id", 0)));
		// The page, chrome and download handlers, plus the layout's load-error listener, each
		// receive this activity.
		webView.setWebViewClient(new WebviewClient(this));
		webView.setWebChromeClient(new WebChromeHandler(this));
		webView.setDownloadListener(new WebDownloadListener(this));
		layout.setOnLoadErrorListener(new WebviewStateListener(this));
	}

	@Override
	protected void onDestroy() {
		webView.cancelLongPress();
		webView.clearHistory();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// For a push launch while offline, the main tab screen is started before this activity
		// finishes, so the user still lands inside the app.
		if ((pushEventId > -1) && (!AppUtils.isNetworkAvailable(this))) {
			MainTabActivity.start(this);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backward:
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.forward:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.refresh:
			webView.reload();
			break;
		default:
			// Any ids not handled here fall through to BaseActivity's handling.
			super.onClick(view);
			break;
		}
	}

	@Override
	protected void onActionClick(int type) {
		// Only action type 3 closes the page, and every other type is ignored.
		if (type == 3) {
			finish();
		}
	}

	/**
	 * Callers with no deal pass 0, which matches the default that onCreate reads.
	 */
	public static void start(Context from, String url, String title, long id) {
		Intent intent = new Intent(from, WebviewActivity.class);
		intent.putExtra("webview_url", url);
		intent.putExtra("webview_title", title);
		intent.putExtra("deal_id", id);
		from.startActivity(intent);
	}
}
