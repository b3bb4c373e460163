/*
 * Adds sharing and home navigation to a web view page through the JavaScript bridge methods listed
 * in the annotation. openShareDialog stores the JS callback, parses the JSON into share info and
 * shows a share dialog. The share result receiver is registered in onCreate and unregistered in
 * onDestroy. It reports success or failure back here, and both outcomes call the stored callback.
 * A success also starts a background request that adds points and shows the server's reply as a
 * toast.
 */
package com.fenlezo.tao800.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.util.MD5Util;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.NewShareDialog;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ShareInfo;
import com.fenlezo.tao800.receivers.ShareResultReceiver;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONObject;

/**
 * Each name listed here matches a bridge method overridden in this class.
 */
@InvokeLocal(method="openShareDialog,goto_home,get_allmethod")
public class SpecialWebViewActivity6_W3 extends CommonWebViewActivity5_W2 implements ShareResultReceiver.ShareResultListener {

	private ShareResultReceiver mShareResultReceiver;
	private String mCallBackMethod;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		registerShareSuccessReceiver();
		initShareData(5);
	}

	@Override
	protected void onDestroy() {
		if (mShareResultReceiver != null) {
			mShareResultReceiver.unRegisterShareResultReceiver(this);
		}
		super.onDestroy();
	}

	/**
	 * 注册分享结果监听receiver
	 */
	private void registerShareSuccessReceiver() {
		mShareResultReceiver = new ShareResultReceiver();
		mShareResultReceiver.registerShareResultReceiver(this);
	}

	/**
	 * 打开分享对话框
	 *
	 * @param json         json字符串
	 * @param callBackJsMehtod 回调的js方法
	 */
	@Override
	public void openShareDialog(String json, String callBackJsMehtod) {
		LogUtil.d("-------------json------------" + json);
		try {
			// The callback is stored before parsing, so it is kept even when the ShareInfo
			// constructor throws.
			mCallBackMethod = callBackJsMehtod;
			mShareInfo = new ShareInfo(json);
			// The dialog opens only when image, link and content are all non-empty; otherwise
			// nothing is shown and no callback fires.
			if (!TextUtils.isEmpty(mShareInfo.getShareImg()) && !TextUtils.isEmpty(mShareInfo.share_link) && !TextUtils.isEmpty(mShareInfo.getShareContent())) {
				NewShareDialog mShareDailog = new NewShareDialog(this, null, mShareInfo, 11, mShareInfo.getShareMethod());
				mShareDailog.show();
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * 返回首页
	 *
	 * @param url
	 */
	@Override
	public void goto_home(String url, String jsMehtod) {
		MainActivity.invoke(this);
		finish();
	}

	@Override
	public void get_allmethod(String url, String jsMehtod) {
		super.get_allmethod(url, jsMehtod);
	}

	@Override
	public void shareSuccess() {
		// The points request runs on its own thread because getSync blocks until the response
		// arrives.
		new AddScoreThread().start();
		if (!Tao800Util.isNull(mCallBackMethod)) {
			// "0" reports success to the page, and shareFailed sends "1".
			String params = "0";
			nativeCallBackJs(params, mCallBackMethod);
		}
	}

	@Override
	public void shareFailed() {
		if (!Tao800Util.isNull(mCallBackMethod)) {
			String params = "1";
			nativeCallBackJs(params, mCallBackMethod);
		}
	}

	//分享专题，上报的时候加积分
	private class AddScoreThread extends Thread {

		@Override
		public void run() {
			// Prepares a Looper on this worker thread so the toasts below can be created here.
			Looper.prepare();
			try {
				String result = NetworkWorker.getInstance().getSync(getUrl());
				LogUtil.d("加积分------------------> result = " + result);
				if (StringUtil.isNull(result)) {
					Tao800Util.showToast(mContext, "加积分失败");
					return;
				}
				JSONObject jb = new JSONObject(result);
				// Status 0 counts as success; any other status shows the server's message.
				if (jb.optInt("status") != 0) {
					Tao800Util.showToast(mContext, jb.optString("message"));
				} else {
					Tao800Util.showToast(mContext, "加积分成功");
				}
			} catch (Exception e) {
				LogUtil.w(e);
			}
			// Quits the looper 3500 ms later, giving the toast time to show; loop() blocks this
			// thread until then.
			new Handler().postDelayed(Looper.myLooper()::quitSafely, 3500);
			Looper.loop();
		}

		public String getUrl() {
			String url = Tao800API.getNetwork().ADD_INTEGRAL_POINT;
			url = url + "point_key=zhe-backpush";
			// With no logged-in user, user_id is sent as an empty value.
			url = url + "&user_id=" + (Session2.getLoginUser() == null ? "" : Session2.getLoginUser().getId());
			url = url + "&api_key=YOUR_API_KEY";
			url = url + "&timestamp=" + System.currentTimeMillis();
			url = url + "&sign=" + getSign();
			return url;
		}

		public String getSign() {
			//api_keypoint_keyuser_idtimestamp
			String result = "api_key" + "point_key" + "zhe-backpush" + "user_id" + (Session2.getLoginUser() == null ? "" : Session2.getLoginUser().getId()) + "timestamp";
			return MD5Util.getMD5(result);
		}
	}
}
