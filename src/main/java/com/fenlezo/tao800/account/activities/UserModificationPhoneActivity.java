/*
 * Shows a screen where the user enters a new phone number and a verification code and submits them
 * to rebind the account's phone. Text watchers and focus and click listeners keep the clear
 * buttons and the submit button in step with the two fields. Submitting checks the input, then
 * starts a background thread that makes two cookie-bearing GET requests. The first goes to a jump
 * URL that wraps the bind URL, and the second follows the redirect it returns. Results come back
 * as Message codes that two Handlers process on the main thread, and the requesting flag allows
 * only one submission at a time.
 */
package com.fenlezo.tao800.account.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.account.components.UserMidificationPhoneVerifyCode;
import com.fenlezo.tao800.account.components.VoiceCodeLayout;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.JsonObjectWrapper;
import org.apache.http.cookie.Cookie;
import unnamed.AppSettings;
import unnamed.StringUtil;
import unnamed.UrlBuilder;
import unnamed.UserSession;
import unnamed.BusinessInfo;
import unnamed.Urls;
import unnamed.ViewUtils;
import unnamed.ProgressView;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;

/**
 * Also receives countdown-finished events from the verify-code view and check and failure
 * callbacks from the voice-code layout, both registered in onLoadStart.
 */
public class UserModificationPhoneActivity extends FaceBaseActivity_1 implements
		UserMidificationPhoneVerifyCode.OnTimeListener, VoiceCodeLayout.VoiceCodeListener {

	private UserMidificationPhoneVerifyCode verifyView;
	private EditText codeEdit, phoneEdit;
	private Button submitButton, clearCodeButton, clearPhoneButton;
	/**
	 * onTextChanged shows the clear button on any edit, and afterTextChanged then corrects it, so
	 * an edit that empties the field ends with the button hidden.
	 */
	TextWatcher codeWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			clearCodeButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// 获取验证码输入框中的内容，并判断是否为空，修改清空按钮的显示状态
			if (codeEdit.getText().toString() != null
					&& !codeEdit.getText().toString().equals("")) {
				clearCodeButton.setVisibility(View.VISIBLE);
			} else {
				clearCodeButton.setVisibility(View.INVISIBLE);
				if (progressView != null){
					progressView.hide();
				}
			}

			// 判断是否可以点击提交按钮
			if (!StringUtil.isEmpty(codeEdit.getText().toString().trim())
					&& !StringUtil.isEmpty(phoneEdit.getText().toString().trim())) {
				submitButton.setEnabled(true);
				submitButton.setTextColor(Color.parseColor("#ffffff"));

			} else {
				submitButton.setEnabled(false);
				submitButton.setTextColor(Color.parseColor("#eb7280"));
			}
		}
	};
	/**
	 * Mirrors codeWatcher for the phone field; both watchers apply the same submit-enable rule, so
	 * editing either field re-evaluates it.
	 */
	TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			clearPhoneButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// 获取用户手机号输入框中的内容，并判断是否为空，修改清空按钮的显示状态
			if (phoneEdit.getText().toString() != null
					&& !phoneEdit.getText().toString().equals("")) {
				clearPhoneButton.setVisibility(View.VISIBLE);
			} else {
				clearPhoneButton.setVisibility(View.INVISIBLE);
				if (progressView != null){
					progressView.hide();
				}
			}

			// 判断是否可以点击提交按钮
			if (!StringUtil.isEmpty(codeEdit.getText().toString().trim())
					&& !StringUtil.isEmpty(phoneEdit.getText().toString().trim())) {
				submitButton.setEnabled(true);
				submitButton.setTextColor(Color.parseColor("#ffffff"));

			} else {
				submitButton.setEnabled(false);
				submitButton.setTextColor(Color.parseColor("#eb7280"));
			}
		}
	};
	private VoiceCodeLayout voiceCodeLayout;
	/**
	 * Set on the main thread before the worker starts and cleared in the worker's finally block
	 * and again by message 100001, so a second tap while a request runs is ignored.
	 */
	boolean requesting;
	private ProgressView progressView;

	/**
	 * Written by the submit click handler just before submitCode, then read by the worker thread
	 * to build the request.
	 */
	private String phoneNumber = "";


	@Override
	public int getContentType() {
		return 0;
	}

	@Override
	public BusinessInfo getBusinessInfo() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_phone_modf);
		// onLoadEnd attaches listeners to views that onLoadStart looks up, so the two must run in
		// this order.
		onLoadStart();
		onLoadEnd();
	}

	@Override
	public void onLoadStart() {
		super.onLoadStart();
		clearCodeButton = (Button) findViewById(R.id.button_clear1);
		verifyView = (UserMidificationPhoneVerifyCode) findViewById(R.id.common_verify_code1);
		// The verify-code view gets this activity as its context and, further down, as its
		// countdown listener; its own phone field gets the hint and text size set here.
		verifyView.setContext(UserModificationPhoneActivity.this);
		verifyView.getPhoneNumEdit().setTextSize(15);
		verifyView.getPhoneNumEdit().setHint("新手机号");
		codeEdit = (EditText) findViewById(R.id.edit_verify_code1);
		submitButton = (Button) findViewById(R.id.btn_modify);
		phoneEdit = (EditText) findViewById(R.id.edit_phone_num1);
		clearPhoneButton = (Button) findViewById(R.id.button_clear);
		TextView titleTextView = (TextView) findViewById(R.id.titleText);
		titleTextView.setText("修改手机号");
		RelativeLayout titleLeft = (RelativeLayout) findViewById(R.id.title_left_rl);
		voiceCodeLayout = (VoiceCodeLayout) findViewById(R.id.vc_layout);
		voiceCodeLayout.setInterface(this);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UserModificationPhoneActivity.this.finish();
			}
		});
		verifyView.setOnTimeListener(this);
	}

	/**
	 * Handles server-supplied failure text (what 1): shows it in the progress view and as a toast,
	 * then re-enables submit so the user can retry.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					if (msg.obj != null) {
						progressView.setMessage((String) msg.obj);
						Toast.makeText(UserModificationPhoneActivity.this,
								(String) msg.obj, Toast.LENGTH_SHORT).show();

					}
					submitButton.setEnabled(true);
					break;

			}
		}
	};

	@Override
	public void onLoadEnd() {
		// Gaining focus on the code field always hides the phone clear button, so at most the
		// focused field's clear button is shown.
		codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// 获得焦点时根据输入框是否为空，决定清空按钮的显示
					if (!TextUtils.isEmpty(codeEdit.getText()
							.toString())) {
						clearCodeButton.setVisibility(View.VISIBLE);
						clearPhoneButton.setVisibility(View.INVISIBLE);
					} else {
						clearCodeButton.setVisibility(View.INVISIBLE);
						clearPhoneButton.setVisibility(View.INVISIBLE);
					}
				}
			}
		});

		// Unlike the code listener, this runs on both focus gain and loss, so losing focus with
		// text present still shows the phone clear button.
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {

				// 根据输入框是否为空，决定清空按钮的显示
				if (!TextUtils.isEmpty(phoneEdit.getText()
						.toString())) {
					clearPhoneButton.setVisibility(View.VISIBLE);
					clearCodeButton.setVisibility(View.INVISIBLE);
				} else {
					clearPhoneButton.setVisibility(View.INVISIBLE);
					clearCodeButton.setVisibility(View.INVISIBLE);
				}
			}
		});

		codeEdit.addTextChangedListener(codeWatcher);
		codeEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(codeEdit
						.getText()))
					clearCodeButton.setVisibility(View.INVISIBLE);
				else
					clearCodeButton.setVisibility(View.VISIBLE);
			}
		});
		phoneEdit.addTextChangedListener(phoneWatcher);
		phoneEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(phoneEdit
						.getText()))
					clearPhoneButton.setVisibility(View.INVISIBLE);
				else
					clearPhoneButton.setVisibility(View.VISIBLE);
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The phone number is trimmed but the code is not, so a code of only spaces passes
				// the emptiness check here.
				phoneNumber = phoneEdit
						.getText().toString().trim();
				String code = codeEdit
						.getText().toString();
				// 如果输入合法才请求网络
				if (phoneNumber.length() < 11) {
					ToastUtil.showTextRes(UserModificationPhoneActivity.this,
							R.string.illegal_phone);
					if (progressView != null){
						progressView.hide();
					}
				} else if (StringUtil
						.isEmpty(code)) {
					ToastUtil.showText((Context) UserModificationPhoneActivity.this,
							"请输入验证码");
					if (progressView != null){
						progressView.hide();
					}
				} else {
					submitCode(code);
				}
			}
		});
		clearCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				codeEdit.setText("");
			}
		});
		clearPhoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				phoneEdit.setText("");
			}
		});
	}

	/**
	 * Checks network availability first; without it only a toast is shown and requesting stays
	 * untouched.
	 */
	private void submitCode(final String code) {
		if(NetworkUtil.getInstance().isAvailable()){
			if (!requesting) {
				requesting = true;
				submitButton.setEnabled(false);
				// The progress view is created once, on the first submission, and added to the
				// pro_lin container; later submissions reuse it.
				if (progressView == null) {
					progressView = new ProgressView(
							UserModificationPhoneActivity.this);
					ViewGroup viewGroup = (ViewGroup) findViewById(R.id.pro_lin);
					viewGroup.addView(progressView.getView(),
							ViewUtils.createLayoutParams());
				}
				progressView
						.show("正在提交...", getProgressOption());
				new Thread() {
					@Override
					public void run() {
						try {
							// Stored cookies are joined into a single header value, for example
							// a=1 and b=2 become "a=1;b=2;", and sent on both requests.
							List<Cookie> cookies = AppSettings.getInstance()
									.getCookies(Urls.COOKIE_URL);
							StringBuilder buf = new StringBuilder();
							for (int i = 0; i < cookies.size(); i++) {
								String key = cookies.get(i).getName();
								String value = cookies.get(i).getValue();
								buf.append(key).append("=").append(value)
										.append(";");
							}
							// Installs a process-wide default cookie handler that accepts all
							// cookies.
							CookieManager cm = new CookieManager();
							cm.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
							CookieHandler.setDefault(cm);

							// 组装url并发送HTTP请求
							UrlBuilder urlBuilder = new UrlBuilder();
							urlBuilder.append("phone_number", phoneNumber);
							urlBuilder.append("phone_confirmation", code);
							urlBuilder.append("domain", "shop.example");
							// The business code and validate token come from the voice-code
							// layout; null or empty values are sent as empty strings.
							urlBuilder.append("business_code", TextUtils
									.isEmpty(voiceCodeLayout
											.getmBusinessCode()) ? ""
									: voiceCodeLayout.getmBusinessCode());
							urlBuilder.append("validate_token", TextUtils
									.isEmpty(voiceCodeLayout
											.getmValidateToken()) ? ""
									: voiceCodeLayout.getmValidateToken());
							urlBuilder.append("step", "2");
							String returnUrl, ssoUrl;
							UrlBuilder ssoUrlBuilder = new UrlBuilder();
							// The bind URL with all parameters becomes the return_to value of the
							// jump URL, so the first request carries the whole bind request nested
							// inside it.
							returnUrl = urlBuilder
									.build("https://passport.shop.example/m/account/bind_mobiles/bind");
							ssoUrlBuilder.append("return_to", returnUrl);
							ssoUrl = ssoUrlBuilder
									.build("https://sso.shop.example/m/jump_to");
							URL loginUrl = new URL(ssoUrl);
							HttpURLConnection urlConnection = (HttpURLConnection) loginUrl
									.openConnection();
							// Redirects are not followed automatically, so the Location header can
							// be read and the second request sent with the manual cookie header.
							urlConnection.setInstanceFollowRedirects(false);
							urlConnection.setDoInput(true);
							urlConnection.setRequestProperty("cookie",
									buf.toString());
							urlConnection.setRequestMethod("GET");
							urlConnection.connect();
							int responseCode = urlConnection.getResponseCode();
							LogUtil
									.debug(
											"devuser",
											getClass().getSimpleName()
													+ "修改手机号resultcode1: " + responseCode);

							String url = urlConnection
									.getHeaderField("Location");
							urlConnection.disconnect();
							// Only a 302 counts as progress; any other response code posts failure
							// code 100002.
							if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
								// 对跳转后的URL地址再次发送HTTP GET请求
								URL location = new URL(url);
								LogUtil
										.debug(
												"devuser",
												getClass().getSimpleName()
														+ "修改手机号: locationurl: "
														+ url);
								HttpURLConnection uc = (HttpURLConnection) location
										.openConnection();
								uc.setRequestMethod("GET");
								uc.setRequestProperty("cookie", buf.toString());
								uc.connect();
								Map<String, List<String>> headers = uc
										.getHeaderFields();
								LogUtil
										.debug("devuser",
												getClass().getSimpleName()
														+ "修改手机号headers: "
														+ headers.keySet().toString());

								// Set-Cookie values from the second response are kept for saving
								// the login; a missing header becomes an empty list so the size
								// log and saveLogin get a non-null list.
								List<String> headerlist = headers
										.get("Set-Cookie");
								if (headerlist == null) {
									headerlist = new ArrayList<String>();
								}
								LogUtil.debug("devuser", getClass()
										.getSimpleName()
										+ "headerlist: "
										+ headerlist.size());
								uc.getResponseCode();
								String inputLine = "";
								String result = "";
								try {
									InputStream is = uc.getInputStream();
									InputStreamReader isr = new InputStreamReader(
											is);
									BufferedReader bufferedReader = new BufferedReader(
											isr);
									try {
										// Collects the whole body, adding a newline after each
										// line, before parsing it as JSON.
										while ((inputLine = bufferedReader.readLine()) != null) {
											result += inputLine
													+ "\n";
										}
									} finally {
										bufferedReader.close();
									}
								} finally {
									uc.disconnect();
								}
								LogUtil
										.debug("devuser",
												getClass().getSimpleName()
														+ "修改手机号: " + result);
								// An empty body counts as failure and returns early; the finally
								// block still posts 100001.
								if (TextUtils.isEmpty(result)) {
									Message msg = Message.obtain();
									msg.what = 100002;
									resultHandler.sendMessage(msg);
									return;
								}
								JsonObjectWrapper cjo = new JsonObjectWrapper(
										result);
								int status = cjo.getInt("status");
								// Status 0 sends the server message to messageHandler; if no msg
								// is present nothing is shown, and only the finally block's 100001
								// re-enables submit.
								if (status == 0) {
									String msg = cjo.getString("msg");
									if (msg == null)
										return;
									Message message = messageHandler
											.obtainMessage();
									message.obj = msg;
									message.what = 1;
									message.sendToTarget();
									return;
								} else if (status == 200) {
									BaseUser loginUser = UserSession
											.parseUser(result);
									if (loginUser.isLogin()) {
										UserSession.saveLogin(
												loginUser, headerlist);
									}
									Message msg = Message.obtain();
									msg.what = 100003;
									resultHandler.sendMessage(msg);
								} else {
									Message msg = Message.obtain();
									msg.what = 100002;
									resultHandler.sendMessage(msg);
								}
							} else {
								Message msg = Message.obtain();
								msg.what = 100002;
								resultHandler.sendMessage(msg);
							}
						} catch (MalformedURLException e) {
							Message msg = Message.obtain();
							msg.what = 100002;
							postResult(msg);
						} catch (IOException e) {
							Message msg = Message.obtain();
							msg.what = 100002;
							postResult(msg);
						} catch (Exception e) {
							Message msg = Message.obtain();
							msg.what = 100002;
							postResult(msg);
						} finally {
							requesting = false;
							Message msg = Message.obtain();
							msg.what = 100001;
							postResult(msg);
						}
					}

				}.start();
			}
		}else{
			Toast.makeText(UserModificationPhoneActivity.this,
					"亲,当前无网络哦~", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Skips sending when onDestroy has already cleared resultHandler, so results from a thread
	 * that outlives the screen are dropped.
	 */
	private void postResult(Message msg) {
		Handler handler = resultHandler;
		if (handler != null) {
			handler.sendMessage(msg);
		}
	}

	/**
	 * 100001 ends a request and re-enables submit, 100002 shows the failure toast, and 100003
	 * shows the success toast and closes the screen.
	 */
	private Handler resultHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 100001:
					requesting = false;
					submitButton.setEnabled(true);
					break;
				case 100002:
					Toast.makeText(UserModificationPhoneActivity.this,
							"修改手机号失败!", Toast.LENGTH_SHORT).show();
					break;
				case 100003:
					Toast.makeText(UserModificationPhoneActivity.this,
							"手机号修改成功!", Toast.LENGTH_SHORT).show();
					finish();
					break;
			}
			super.handleMessage(msg);

		}
	};


	@Override
	protected void onDestroy() {
		// Drops queued messages before clearing the handler references, so nothing already queued
		// runs against the finished activity.
		resultHandler.removeCallbacksAndMessages(null);
		resultHandler = null;
		messageHandler.removeCallbacksAndMessages(null);
		messageHandler = null;
		super.onDestroy();
	}

	/**
	 * Reads the phone field inside the verify-code view, not phoneEdit, and returns it trimmed.
	 */
	public String getPhoneNumber() {
		String phoneNum = verifyView.getPhoneNumEdit().getText().toString()
				.trim();
		return phoneNum;
	}

	@Override
	public void onOldUserFailed(int code, String msg, JsonObjectWrapper obj) {
		LogUtil.debug("devuser", getLocalClassName() + " handleOldUser obj: "
				+ obj);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCheckResult(boolean checkResult) {
		if (!checkResult) {
			Toast.makeText(this, "亲,当前无网络哦", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onTimeFinished() {
		voiceCodeLayout.showTips();
	}

}
