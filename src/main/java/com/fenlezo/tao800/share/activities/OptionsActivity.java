/*
 * An about screen whose four rows open web pages or a share dialog. onCreate inflates the layout,
 * gives all four rows one click listener that switches on the view id, and sets the title. Title
 * bar event 3 closes the screen.
 */
package com.fenlezo.tao800.share.activities;

import android.os.Bundle;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;

import unnamed.ApiUrls;
import unnamed.ShareDialog;

/**
 * 关于页面Activity类。
 *
 */
public class OptionsActivity extends BaseContainerActivity3 {

	/**
	 * One listener serves all four rows, and a view id that matches no case does nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rlayout_wap://Wap版
					// Each web row passes a string resource as the page title and a URL taken from
					// ApiUrls.
					CommonWebViewActivity5_W2.invoke(OptionsActivity.this, getString(R.string.setting_wap), ApiUrls.getInstance().wapUrl);
					break;
				case R.id.rlayout_send://推荐给朋友
					// The invite text is a literal in code, not a string resource.
					new ShareDialog(OptionsActivity.this, "邀请朋友下载惠购").show();
					break;
				case R.id.rlayout_sina_weibo://新浪微博
					CommonWebViewActivity5_W2.invoke(OptionsActivity.this, getString(R.string.setting_sina_weibo), ApiUrls.getInstance().sinaWeiboUrl);
					break;
				case R.id.rlayout_tencent_weibo://腾讯微博
					CommonWebViewActivity5_W2.invoke(OptionsActivity.this, getString(R.string.setting_tencent_weibo), ApiUrls.getInstance().tencentWeiboUrl);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_about);
		findViewById(R.id.rlayout_wap).setOnClickListener(clickListener);
		findViewById(R.id.rlayout_send).setOnClickListener(clickListener);
		findViewById(R.id.rlayout_sina_weibo).setOnClickListener(clickListener);
		findViewById(R.id.rlayout_tencent_weibo).setOnClickListener(clickListener);
		setTitleBar(-1, "关于惠购", -1);
	}

	@Override
	protected void handleTitleBarEvent(int eventId) {
		// Only event 3 is handled; every other title bar event is ignored.
		switch (eventId) {
			case 3:
				finish();
				break;
		}
	}

	@Override
	public void finish(){
		super.finish();
	}
}
