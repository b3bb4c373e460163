/*
 * Shows a web page from the "weburl" extra in an H5WebViewNative that stays invisible until the
 * page sizes it. The page talks back through JSHandler: resizepopup sets the popup size in dp and
 * reveals the view, and validate_complete returns an "isBind" string to the caller and finishes.
 */
package com.fenlezo.zhe800.sign.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.webview.H5WebViewNative;
import com.fenlezo.zhe800.common.webview.JSHandler;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.StringUtil;
import unnamed.ViewIds7;
import unnamed.LayoutRes4;
import unnamed.JsonObjectWrapper;

public class SignSaveActivity extends Activity implements View.OnClickListener {
	public String webUrl;
	public H5WebViewNative webView;
	public ImageView backButton;
	/**
	 * Popup size in dp from the page's resizepopup call; a key missing from that call keeps the
	 * previous value, initially 0.
	 */
	public int popupWidth, popupHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes4.activity_sign_save);
		webView = (H5WebViewNative) findViewById(ViewIds7.web_detail);
		backButton = (ImageView) findViewById(ViewIds7.back_btn);
		// Stays hidden until resizepopup supplies a size, so the page is never shown at the
		// layout's own size.
		webView.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(this);
		loadFromIntent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (ViewIds7.back_btn == v.getId()) this.finish();
	}

	public final void loadFromIntent() {
		Intent intent = this.getIntent();
		if (intent != null) {
			// With no extra, webUrl stays null and is still passed to loadWebUrl.
			webUrl = intent.getStringExtra("weburl");
		}
		loadWebUrl(webUrl);
	}

	public final void loadWebUrl(String url) {
		webView.loadUrlWithCookies(url,false);
		webView.setJsHandler(new JSHandler() {
			@Override
			public void validate_complete(String mParams, String mJsCallback) {
				//绑定成功的返回值
				try {
					if (!StringUtil.isNullString(mParams)) {
						JsonObjectWrapper json = new JsonObjectWrapper(mParams);
						// RESULT_OK with "isBind" is set only when status is true and params is
						// present. finish runs either way unless parsing throws.
						if (json.optBoolean("status", false) && json.has("params")) {
							String params = json.optString("params");
							Intent intent = new Intent();
							intent.putExtra("isBind", params);
							setResult(RESULT_OK, intent);
						}
					}
					finish();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void resizepopup(String mParams, String mJsCallback) {
				try {
					if (!StringUtil.isNullString(mParams)) {
						JsonObjectWrapper json = new JsonObjectWrapper(mParams);
						if (json.has("width")) {
							popupWidth = json.optInt("width");
						}
						if (json.has("height")) {
							popupHeight = json.optInt("height");
						}
						resizeWebView();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	public final void resizeWebView() {
		// Posts to the UI thread so the layout change runs there, whichever thread the JS callback
		// arrived on.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
				// For example, a height of 200 becomes 200 dp converted to pixels for the screen
				// density.
				rp.height = ScreenUtil.dipToPx(SignSaveActivity.this, popupHeight);
				rp.width = ScreenUtil.dipToPx(SignSaveActivity.this, popupWidth);
				webView.setLayoutParams(rp);
				webView.setVisibility(View.VISIBLE);
			}
		});
	}
}
