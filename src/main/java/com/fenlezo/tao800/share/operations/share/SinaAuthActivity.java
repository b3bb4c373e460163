/*
 * Runs Weibo single sign-on in a bare activity and reports the outcome through a static callback.
 * readIntentExtras takes the app key, callback URL and scope from the extras written by
 * SinaWeibo.authenticated. startAuthorize hands them to SsoHandler, whose result comes back
 * through onActivityResult to AuthListener. Each listener path calls the callback and then
 * finishes the activity.
 */
package com.fenlezo.tao800.share.operations.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AuthCallback;
import unnamed.CacheManager;

public class SinaAuthActivity extends Activity {
	private AuthInfo authInfo;
	private Oauth2AccessToken accessToken;
	private SsoHandler ssoHandler;

	/**
	 * Static so the caller can set it before launch. It must be set beforehand, because each
	 * listener path calls it with no null check. A later setAuthCallback replaces it for any
	 * authorization still running.
	 */
	private static AuthCallback authCallback;

	private String appKey;
	private String callbackUrl;
	private String scope;

	public SinaAuthActivity() {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readIntentExtras();

		startAuthorize();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		// With no intent, the three values stay null and are still passed to AuthInfo.
		if (intent != null) {
			appKey = intent.getStringExtra("app_key");
			callbackUrl = intent.getStringExtra("app_callback_url");
			scope = intent.getStringExtra("app_scope");
		}
	}

	private void startAuthorize() {
		authInfo = new AuthInfo(this, appKey, callbackUrl, scope);
		ssoHandler = new SsoHandler(this, authInfo);
		ssoHandler.authorize(new AuthListener());
	}

	public static void setAuthCallback(AuthCallback authCallback) {
		SinaAuthActivity.authCallback = authCallback;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);

		// Forwards the SSO result so the handler can call AuthListener. Before startAuthorize
		// runs, the handler is null and the result is ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(arg0, arg1, arg2);
		}
	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle bundle) {
			accessToken = Oauth2AccessToken.parseAccessToken(bundle);

			if (accessToken.isSessionValid()) {
				// The cached value under weibo_token_prefix1 is the SDK's expiry time plus the
				// current time in seconds.
				long deadlineMills = Long.valueOf(accessToken.getExpiresTime());
				CacheManager.getInstance().put("weibo_token_prefix1", accessToken.getToken(), 
						deadlineMills + System.currentTimeMillis() / 1000L);
				authCallback.onAuthenticationSuccess("认证成功");

			} else {
				// The failure text carries the code from the response bundle, or the text null
				// when the bundle has none.
				String code = bundle.getString("code");
				authCallback.onAuthenticationFailure("认证失败" + code);
			}

			finish();
		}

		@Override
		public void onCancel() {
			authCallback.onAuthenticationFailure("认证失败");
			finish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.d("Auth exception : " + e.getMessage());
			authCallback.onAuthenticationFailure("认证失败");
			finish();
		}
	}
}
