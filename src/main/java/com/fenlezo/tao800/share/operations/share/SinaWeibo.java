/*
 * Posts statuses to Weibo's HTTP API and starts Weibo authorization for the shared Weibo framework
 * class. authenticated passes the inherited app key, callback URL and scope to SinaAuthActivity
 * and registers the callback there. share picks one of three endpoints from the message, posts on
 * a new thread and hands the outcome to the MessageView, mostly through a Handler. getAuthUrl
 * builds a token-flow authorize URL from the same app key and callback URL.
 */
package com.fenlezo.tao800.share.operations.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.share.Message;
import com.fenlezo.zhe800.framework.share.Weibo;

import java.util.HashMap;
import java.util.Map;

import unnamed.AuthCallback;
import unnamed.JsonObjectWrapper;
import unnamed.MessageView;
import unnamed.WeiboHttpClient;

public class SinaWeibo extends Weibo {

	public static final int WEIBO_TYPE = 1;
	public static final String PUBLISH_STATUS_URL = "https://api.weibo.com/2/statuses/update.json";
	public static final String PUBLISH_STATUS_URL_PIC = "https://api.weibo.com/2/statuses/upload_url_text.json";
	public static final String PUBLISH_STATUS_URL_PIC_FILE = "https://api.weibo.com/2/statuses/upload.json";
	public static final String AUTH_URL = "https://api.weibo.com/oauth2/authorize?";

	private Activity mActivity;

	public static final String APP_KEY = "app_key";
	public static final String APP_CALLBACK_URL = "app_callback_url";
	public static final String APP_SCOPE = "app_scope";

	/**
	 * The scope here is fixed rather than taken from spaceScope. The parameter map goes through
	 * WeiboHttpClient.a, and the result is appended after the question mark of AUTH_URL.
	 */
	public String getAuthUrl() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", appKey);
		params.put("redirect_uri", callBackUrl);
		params.put("response_type", "token");
		params.put("display", "mobile");
		params.put("scope", "follow_app_official_microblog");
		return AUTH_URL + WeiboHttpClient.a(params);
	}

	/**
	 * Starts SinaAuthActivity; the result is delivered through the callback.
	 */
	public boolean authenticated(String accessToken, AuthCallback callback) {
		Intent intent = new Intent(mActivity, SinaAuthActivity.class);
		intent.putExtra(APP_KEY, appKey);
		intent.putExtra(APP_CALLBACK_URL, callBackUrl);
		intent.putExtra(APP_SCOPE, spaceScope);

		LogUtil.d("------sina share app------- appkey = " + appKey
				+ ", callback = " + callBackUrl + ", scope = " + spaceScope);

		SinaAuthActivity.setAuthCallback(callback);

		mActivity.startActivity(intent);
		// Returns false at once; the authorization result reaches callback only later, from
		// SinaAuthActivity.
		return false;
	}

	/**
	 * type is set to WEIBO_TYPE, 1. The activity is used only to launch SinaAuthActivity.
	 */
	public SinaWeibo(Activity activity) {
		type = WEIBO_TYPE;
		mActivity = activity;
	}

	public void share(final Message message, final String accessToken,
			final MessageView messageView) {
		// Created on the calling thread, which must have a Looper. Runnables posted to it run on
		// that thread, not the worker thread.
		final Handler handler = new Handler();

		final WeiboHttpClient weiboHttpClient = new WeiboHttpClient();
		final Map<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("status", message.comment);
		// The url parameter is sent on every path, even when imageUrl is empty or a file is
		// uploaded.
		params.put("url", message.imageUrl);

		LogUtil.d("------sina share------ imageUrl = " + message.imageUrl);

		new Thread(new Runnable() {
			public void run() {
				try {
					String urlApi = null;
					String obj = null;

					// A non-empty filePath uploads the file to upload.json. Otherwise, an empty
					// imageUrl posts plain text to update.json, and a set imageUrl goes to
					// upload_url_text.json.
					if (!TextUtils.isEmpty(message.filePath)) {
						urlApi = PUBLISH_STATUS_URL_PIC_FILE;
						obj = weiboHttpClient.a(urlApi, params, message.filePath);
					} else {
						urlApi = TextUtils.isEmpty(message.imageUrl) ? PUBLISH_STATUS_URL
								: PUBLISH_STATUS_URL_PIC;
						obj = weiboHttpClient.a(urlApi, params);
					}

					JsonObjectWrapper jo = getObject(obj);

					// A null parse result passes the failure text to b directly from the worker
					// thread, without going through handler, and returns.
					if (jo == null) {
						LogUtil.d("----sina share---- obj = null");
						messageView.b("分享失败");
						return;
					}

					// Both values are read on the worker thread so the posted runnable can capture
					// them as finals; id defaults to an empty string.
					final String errorCode = jo.optString("error_code");
					final String errId = jo.optString("id", "");

					LogUtil.d("-----sina share----- errorCode = " + errorCode
							+ ", resultCode = " + errId + ", obj = " + obj);

					handler.post(new Runnable() {
						public void run() {
							// Error code 20019 gets the repeated-content failure text. Otherwise
							// success needs a non-empty id, so a reply with neither an error code
							// nor an id still counts as failure.
							if (errorCode.equals("20019"))
								messageView.b("分享失败，内容重复");
							else if(TextUtils.isEmpty(errId)){
								messageView.b("分享失败");
							}else{
								messageView.a("分享成功");
							}
						}
					});
				} catch (Exception e) {
					// Network or parse exceptions also end in the failure text, posted through
					// handler.
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							messageView.b("分享失败");
						}
					});
				}
			}
		}).start();
	}

}
