/*
 * An Activity that runs Sina Weibo SSO authorization using the app key, callback URL and scope
 * from its intent extras. It forwards the SSO result from onActivityResult to the SsoHandler. On a
 * valid session it stores the token with an expiry in SettingsStore, reports the outcome to the
 * static callback, and finishes on every path. setCallback must be called before launch, since
 * each listener path calls the callback.
 */
package com.fenlezo.zhe800.common.share.operations.share.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AuthCallback;
import unnamed.SettingsStore;

public class SinaAuthActivity extends Activity {

	/**
	 * Static, so it is shared by all instances and outlives the Activity; the last value set wins.
	 */
	private static AuthCallback callback;
	private SsoHandler ssoHandler;
	/**
	 * 微博授权认证类
	 */
	private AuthInfo authInfo;
	/**
	 * 微博访问令牌对象
	 */
	private Oauth2AccessToken accessToken;
	private String appKey;
	private String callbackUrl;
	private String scope;

	public static void setCallback(AuthCallback callback) {
		SinaAuthActivity.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tao800Application.addActivity(this);
		readIntentExtras();
		startAuthorize();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			appKey = intent.getStringExtra("app_key");
			callbackUrl = intent.getStringExtra("app_callback_url");
			scope = intent.getStringExtra("app_scope");
		}
	}

	/**
	 * 开始认证
	 */
	private void startAuthorize() {
		// A missing extra leaves its field null, and that null is passed on to AuthInfo.
		authInfo = new AuthInfo(this, appKey, callbackUrl, scope);
		ssoHandler = new SsoHandler(this, authInfo);
		ssoHandler.authorize(new AuthListener());
	}

	/**
	 * 当 SSO 授权 Activity 退出时，该函数被调用。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				long expires = Long.valueOf(accessToken.getExpiresTime());
				// The stored expiry is the parsed expires value plus the current time in seconds:
				// 7200 at 1000000 s gives 1007200.
				SettingsStore.getInstance().putWithExpiry("weibo_token_prefix1", accessToken.getToken(), expires + System.currentTimeMillis() / 1000);
				callback.onAuthenticationSuccess("认证成功");
			} else {
				String code = values.getString("code");
				// A missing "code" entry is appended as the text "null".
				callback.onAuthenticationFailure("认证失败" + code);
			}
			finish();
		}

		@Override
		public void onCancel() {
			callback.onAuthenticationFailure("认证失败");
			finish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.d("Auth exception : " + e.getMessage());
			callback.onAuthenticationFailure("认证失败");
			finish();
		}
	}
}
