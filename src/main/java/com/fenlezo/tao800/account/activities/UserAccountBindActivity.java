/*
 * A screen where a logged-in user binds a phone number using a verification code. Text watchers
 * enable the submit button only while both fields have text, and focus listeners show the clear
 * button of the focused field. Submitting starts a worker thread that calls a single-sign-on jump
 * URL with the session cookies, follows its 302 by hand, parses a JSON status and posts a code to
 * messageHandler. The handler shows a toast, an "number taken" dialog, or a confirm dialog whose
 * accept option calls bindByTicket, which repeats the flow with the returned ticket.
 */
package com.fenlezo.tao800.account.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.account.components.CommonVerifyCode;
import com.fenlezo.tao800.account.components.VoiceCodeLayout;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.analytics.Analytics;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonObjectWrapper;
import org.apache.http.cookie.Cookie;
import unnamed.RequestParams;
import unnamed.AppSettings;
import unnamed.UserStore;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.OptionDialog;
import unnamed.UrlBuilder;
import unnamed.UserSession;
import unnamed.Urls;
import unnamed.LoadingDialog2;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;
import unnamed.ServiceLauncher;

/**
 * 用户绑定手机号
 */

public class UserAccountBindActivity extends BaseContainerActivity3 implements android.view.View.OnClickListener,
		CommonVerifyCode.OnTimeListener, VoiceCodeLayout.CheckListener {

	/**
	 * Enabled only while both trimmed fields are non-empty. submitBind disables it at once, and
	 * the result paths re-enable it.
	 */
	private Button submitButton;

	/**
	 * Clears the verification code field. It is visible only while that field has text and has
	 * focus.
	 */
	private Button clearButton;

	private EditText verifyCodeEdit;

	/**
	 * Compound view that owns the phone-number field and its clear button. Each phone number sent
	 * by this screen is read from that field.
	 */
	private CommonVerifyCode verifyCodeView;

	/**
	 * Taken from the "from_source" extra. showBindResult uses it to decide whether to set an
	 * activity result and in which form.
	 */
	private int fromSource;

	/**
	 * Provides the business code and validate token sent with a step-2 bind. It reports back
	 * through onCheckResult and onOldUserFailed.
	 */
	private VoiceCodeLayout voiceCodeLayout;

	/**
	 * Created anew on each submit and reused by bindByTicket. The result paths on the main thread
	 * dismiss it.
	 */
	private LoadingDialog2 loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_account_bind, true);
		setTitleBar(R.drawable.titile_bar_back_icon, "绑定手机号", -1);
		// If the extra is absent this is 0, which matches none of the values checked in
		// showBindResult, so no result is set.
		fromSource = this.getIntent().getIntExtra("from_source", 0);
		// initViews must run first, because setClickListeners dereferences the fields assigned
		// there.
		initViews();
		setClickListeners();

	}

	private void initViews() {
		submitButton = (Button) this.findViewById(R.id.btn_submit);
		clearButton = (Button) findViewById(R.id.button_clear1);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);
		verifyCodeView = (CommonVerifyCode) findViewById(R.id.common_verify_code);
		voiceCodeLayout = (VoiceCodeLayout) findViewById(R.id.vc_layout);
		// Registers this activity as the CheckListener, so the layout's check outcome and old-user
		// failure come back to onCheckResult and onOldUserFailed.
		voiceCodeLayout.setInterface(this);

		// The component needs this context and the time listener before the user starts
		// interacting with it.
		verifyCodeView.setContext(this);
		verifyCodeView.getPhoneNumEdit().setTextSize(15);
		verifyCodeView.getPhoneNumEdit().setHint("输入手机号");
		verifyCodeView.setOnTimeListener(this);

		// When a field gains focus, only its own clear button may show, and only if it has text.
		// Losing focus changes nothing; the other field's listener hides the buttons when it gains
		// focus.
		verifyCodeView.getPhoneNumEdit().setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (!StringUtil.isEmpty(verifyCodeView.getPhoneNumEdit().getText().toString())) {
						verifyCodeView.clearVerifyCodeButton.setVisibility(View.VISIBLE);
						clearButton.setVisibility(View.GONE);
					} else {
						verifyCodeView.clearVerifyCodeButton.setVisibility(View.GONE);
						clearButton.setVisibility(View.GONE);
					}
				}
			}
		});

		// Mirror of the phone listener for the code field: its clear button shows only when the
		// code field is focused and non-empty.
		verifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (!StringUtil.isEmpty(verifyCodeEdit.getText().toString())) {
						verifyCodeView.clearVerifyCodeButton.setVisibility(View.GONE);
						clearButton.setVisibility(View.VISIBLE);
					} else {
						verifyCodeView.clearVerifyCodeButton.setVisibility(View.GONE);
						clearButton.setVisibility(View.GONE);
					}
				}
			}
		});

		// Either field changing can flip the submit state, so both watchers check both fields. For
		// example, a phone number with an empty code gives a disabled button in the pink disabled
		// colour.
		verifyCodeView.getPhoneNumEdit().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charsequence, int i, int j, int k) {

			}

			@Override
			public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String phoneNum = verifyCodeView.getPhoneNumEdit().getText().toString().trim();
				String code = verifyCodeEdit.getText().toString().trim();
				if (StringUtil.isEmpty(phoneNum) || StringUtil.isEmpty(code)) {
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.parseColor("#eb7280"));
				} else {
					submitButton.setEnabled(true);
					submitButton.setTextColor(Color.WHITE);
				}
				// Despite the variable name, this re-reads the phone field and toggles the phone
				// field's clear button.
				String verifyCode = verifyCodeView.getPhoneNumEdit().getText().toString().trim();
				if (!StringUtil.isEmpty(verifyCode)) {
					verifyCodeView.clearVerifyCodeButton.setVisibility(View.VISIBLE);
				} else {
					verifyCodeView.clearVerifyCodeButton.setVisibility(View.GONE);
				}
			}
		});

		// Same submit-state rule as the phone watcher, plus visibility of the code clear button.
		verifyCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charsequence, int i, int j, int k) {

			}

			@Override
			public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String verifyCode = verifyCodeEdit.getText().toString().trim();
				String phoneNum = verifyCodeView.getPhoneNumEdit().getText().toString().trim();
				if (StringUtil.isEmpty(verifyCode) || StringUtil.isEmpty(phoneNum)) {
					submitButton.setEnabled(false);
					submitButton.setTextColor(Color.parseColor("#eb7280"));
				} else {
					submitButton.setEnabled(true);
					submitButton.setTextColor(Color.WHITE);
				}
				if (!StringUtil.isEmpty(verifyCode)) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The phone clear button belongs to verifyCodeView but is routed to this activity's onClick as
	 * well.
	 */
	private void setClickListeners() {
		submitButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		verifyCodeView.clearVerifyCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == submitButton) {
			submitBind();
		} else if (v == clearButton) {
			verifyCodeEdit.setText("");
		} else if (v == verifyCodeView.clearVerifyCodeButton) {
			// Setting empty text fires the phone watcher, which disables submit and hides this
			// clear button.
			verifyCodeView.getPhoneNumEdit().setText("");
		}
		super.onClick(v);
	}

	/**
	 * Checks the inputs, then runs the step-2 bind on a worker thread. Each outcome is delivered
	 * as a message to messageHandler rather than by touching views from that thread.
	 */
	private void submitBind() {
		// Disabled up front so a second tap cannot start a parallel request. Only the no-network
		// branch re-enables it here; other paths rely on the handler or on a text watcher.
		submitButton.setEnabled(false);
		final String phoneNum = verifyCodeView.getPhoneNumEdit().getText().toString().trim();
		final String code = verifyCodeEdit.getText().toString();

		// The phone number is trimmed but the code is not, so a code of only spaces is sent as
		// typed.
		if (TextUtils.isEmpty(phoneNum)) {
			shakeView(verifyCodeView.getPhoneNumEdit());
			submitButton.setEnabled(false);
		} else if (TextUtils.isEmpty(code)) {
			shakeView(verifyCodeEdit);
			submitButton.setEnabled(false);
			Toast.makeText(this, "请数入验证码", Toast.LENGTH_SHORT).show();
		} else {

			// State is refreshed before isAvailable is read, so the check does not use a stale
			// value.
			NetworkUtil.refreshState();
			if (!NetworkUtil.isAvailable()) {
				ToastUtil.show((Context) this, getString(R.string.app_net_crabs));
				submitButton.setEnabled(true);
				return;
			}
			RequestParams requestParams = new RequestParams();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("phone_number", phoneNum);
			params.put("phone_confirmation", code);
			params.put("domain", "shop.example");
			params.put("business_code", TextUtils.isEmpty(voiceCodeLayout.getmBusinessCode()) ? "" : voiceCodeLayout.getmBusinessCode());
			params.put("validate_token", TextUtils.isEmpty(voiceCodeLayout.getmValidateToken()) ? "" : voiceCodeLayout.getmValidateToken());
			params.put("step", "2");
			requestParams.setCookies(AppSettings.getInstance().getCookies(RequestParams2.COOKIE_URL));
			requestParams.setParams(params);

			// A new dialog for every submit; bindByTicket may later reuse this same instance.
			loadingDialog = new LoadingDialog2(this);
			loadingDialog.setMessage("绑定中...");
			loadingDialog.show();
			// Network I/O runs off the main thread. Every exit path that reports an outcome does
			// it through messageHandler, which runs on the main thread.
			new Thread() {
				public void run() {
					try {

						// Builds a raw Cookie header as "name=value;" pairs. For example, cookies
						// a=1 and b=2 produce "a=1;b=2;".
						List<Cookie> cookieList = AppSettings.getInstance().getCookies(Urls.SSO_COOKIE_URL);
						StringBuilder cookieBuilder = new StringBuilder();
						for (int i = 0; i < cookieList.size(); i++) {
							String cookieName = cookieList.get(i).getName();
							String cookieValue = cookieList.get(i).getValue();
							cookieBuilder.append(cookieName).append('=').append(cookieValue).append(';');

						}
						// Installs a process-wide default CookieHandler that accepts all cookies.
						// HttpURLConnection then stores Set-Cookie values from these responses for
						// later requests in the process.
						CookieManager cookieManager = new CookieManager();
						cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
						CookieHandler.setDefault(cookieManager);

						// Inner URL of the bind endpoint with step 2. An empty or null
						// voice-layout value is sent as an empty string.
						UrlBuilder query1 = new UrlBuilder();
						query1.append("phone_number", phoneNum);
						query1.append("phone_confirmation", code);
						query1.append("domain", "shop.example");
						query1.append("business_code", TextUtils.isEmpty(voiceCodeLayout.getmBusinessCode()) ? "" : voiceCodeLayout.getmBusinessCode());
						query1.append("validate_token", TextUtils.isEmpty(voiceCodeLayout.getmValidateToken()) ? "" : voiceCodeLayout.getmValidateToken());
						query1.append("step", "2");

						final String returnUrl1 = query1.build("https://passport.shop.example/m/account/bind_mobiles/bind_v2");

						// The bind URL is passed as return_to to the jump endpoint, which is
						// expected to answer with a redirect to it.
						UrlBuilder query2 = new UrlBuilder();
						query2.append("return_to", returnUrl1);

						final String url = query2.build("https://sso.shop.example/m/jump_to");
						URL httpurlurl = new URL(url);
						HttpURLConnection httpurlconnection = (HttpURLConnection) httpurlurl.openConnection();
						// Automatic redirects are off so the code can read the Location header and
						// make the second request itself with the explicit cookie header.
						httpurlconnection.setInstanceFollowRedirects(false);
						httpurlconnection.setDoInput(true);
						httpurlconnection.setRequestProperty("cookie", cookieBuilder.toString());
						httpurlconnection.setRequestMethod("GET");
						httpurlconnection.connect();

						int resultcode = httpurlconnection.getResponseCode();

						LogUtil.debug("AccountBind", this.getClass().getSimpleName() + "绑定手机号resultcode1: " + resultcode);

						// Read before disconnect so the header is still available.
						String loactionstring = httpurlconnection.getHeaderField("Location");
						httpurlconnection.disconnect();

						// Only a 302 moves on; any other first response code, including 200, ends
						// with the network-settings message.
						if (resultcode == 302) {
							// If the 302 carries no Location, the value is null and new URL throws
							// MalformedURLException, which ends in the busy message below.
							URL locationurl = new URL(loactionstring);
							LogUtil.debug(
									"AccountBind",
									this.getClass().getSimpleName() + "绑定手机号: locationurl: " + loactionstring);

							HttpURLConnection locationConnection = (HttpURLConnection) locationurl.openConnection();
							locationConnection.setRequestMethod("GET");
							// !!!!!!!!!!! 这里很重要，需要设置Cookie
							locationConnection.setRequestProperty("cookie", cookieBuilder.toString());
							locationConnection.connect();
							int resultcode2 = locationConnection.getResponseCode();
							// For HTTP error statuses, getInputStream throws IOException, which
							// reaches the outer catch with the busy message.
							InputStream inputStream = locationConnection.getInputStream();
							InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
							BufferedReader bufferReader = new BufferedReader(inputStreamReader);

							// Each line is appended with a trailing newline, so an empty body
							// leaves result as "".
							String line = "";
							String result = "";
							while ((line = bufferReader.readLine()) != null) {
								result += line + "\n";
							}

							bufferReader.close();
							locationConnection.disconnect();

							LogUtil.debug("AccountBind", this.getClass().getSimpleName() + "绑定手机号: " + result);

							if (resultcode2 == 200) {

								// An empty 200 body is reported as a server data error instead of
								// being handed to the JSON parser.
								if (StringUtil.isEmpty(result)) {
									Message message = Message.obtain();
									message.what = 10000;
									message.obj = "服务器返回数据出错了";
									messageHandler.sendMessage(message);
									return;
								}

								JsonObjectWrapper object = null;
								try {
									object = new JsonObjectWrapper(result);

									// Dispatch on the JSON status: 200 means success, 0 is a
									// failure using the server msg, 1 is the taken-number dialog
									// if a msg is present, and 2 is the ticket confirmation if
									// both msg and ticket are present. A missing or non-integer
									// status throws into the catch below.
									int status = object.getInt("status");

									LogUtil.debug("AccountBind", "---> actually status---> " + status);

									if (status == 200) {
										// Success is only recorded when a logged-in user exists.
										// The new phone number is saved to the store before 10003
										// is posted.
										BaseUser currentUser = UserSession.getUser();
										if (currentUser != null && UserSession.isLogin()) {
											currentUser.setPhoneNumber(phoneNum);
											UserStore.getInstance().save(currentUser);
											Message message = Message.obtain();
											message.what = 10003;
											messageHandler.sendMessage(message);
										} else {
											Message message = Message.obtain();
											message.what = 10000;
											message.obj = "你的登陆已经失效,请重新登陆!";
											messageHandler.sendMessage(message);
											return;
										}
									} else if (status == 0) {

										String msg = "手机号绑定失败,请重试!";

										if (object.has("msg")) {
											msg = object.getString("msg");
										}

										Message message = Message.obtain();
										message.what = 10000;
										message.obj = msg;
										messageHandler.sendMessage(message);
										return;
									} else if (status == 1) {

										// Without a msg, status 1 falls back to a plain failure
										// toast instead of the dialog.
										String msg = "手机号绑定失败,请重试!";

										if (object.has("msg")) {
											msg = object.getString("msg");
											Message message = Message.obtain();
											message.what = 10002;
											message.obj = msg;

											messageHandler.sendMessage(message);
											return;
										} else {
											Message message = Message.obtain();
											message.what = 10000;
											message.obj = msg;
											messageHandler.sendMessage(message);
											return;
										}
									} else if (status == 2) {
										String msg = "手机号绑定失败,请重试!";

										// Both keys are required; the ticket travels in the
										// message's Bundle and the msg in obj.
										if (object.has("msg") && object.has("ticket")) {
											msg = object.getString("msg");

											String ticket = object.getString("ticket");

											Message message = Message.obtain();
											message.what = 10001;
											message.obj = msg;
											Bundle data = new Bundle();
											data.putString("ticket", ticket);
											message.setData(data);
											messageHandler.sendMessage(message);
											return;
										} else {
											Message message = Message.obtain();
											message.what = 10000;
											message.obj = msg;
											messageHandler.sendMessage(message);
											return;
										}
									} else {
										String msg = "手机号绑定失败,请重试!";

										if (object.has("msg")) {
											msg = object.getString("msg");
										}

										Message message = Message.obtain();
										message.what = 10000;
										message.obj = msg;
										messageHandler.sendMessage(message);
										return;
									}

								} catch (Exception e) {
									Message message = Message.obtain();
									message.what = 10000;
									message.obj = "服务器返回数据出错了";
									messageHandler.sendMessage(message);
									e.printStackTrace();
									return;
								}

							} else if (resultcode2 == 602 || resultcode2 == 600) {
								Message message = Message.obtain();
								message.what = 10000;
								message.obj = "连接超时";
								messageHandler.sendMessage(message);
								return;
							} else if (resultcode2 >= 500 && resultcode2 < 600) {

								Message message = Message.obtain();
								message.what = 10000;
								message.obj = "服务器繁忙,请稍后再试";
								messageHandler.sendMessage(message);
								return;
							} else {
								Message message = Message.obtain();
								message.what = 10000;
								message.obj = "请检查你的网络设置";
								messageHandler.sendMessage(message);
								return;
							}

						} else {

							Message message = Message.obtain();
							message.what = 10000;
							message.obj = "请检查你的网络设置";
							messageHandler.sendMessage(message);
							return;
						}

					} catch (MalformedURLException e) {
						Message message = Message.obtain();
						message.what = 10000;
						message.obj = "服务器繁忙,请稍后再试";
						messageHandler.sendMessage(message);
					} catch (IOException e) {
						Message message = Message.obtain();
						message.what = 10000;
						message.obj = "服务器繁忙,请稍后再试";
						messageHandler.sendMessage(message);
					}

				}

			}.start();
		}
	}

	/**
	 * Second-phase bind after the user accepts a status-2 reply. It runs the same jump-and-follow
	 * flow against a different endpoint, sending the ticket instead of the code, step and voice
	 * values. Only status 200 counts as success. Unlike submitBind it does not disable
	 * submitButton itself.
	 */
	private void bindByTicket(final String phoneNum, final String ticket) {

		NetworkUtil.refreshState();
		if (!NetworkUtil.isAvailable()) {
			ToastUtil.show((Context) this, getString(R.string.app_net_crabs));
			return;
		}
		RequestParams requestParams = new RequestParams();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone_number", phoneNum);
		params.put("ticket", ticket);
		params.put("domain", "shop.example");
		requestParams.setCookies(AppSettings.getInstance().getCookies(RequestParams2.COOKIE_URL));
		requestParams.setParams(params);

		// Reuses the dialog from submitBind when it exists, so one dismiss in the handler covers
		// it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog2(this);
		}

		loadingDialog.setMessage("绑定中...");
		loadingDialog.show();
		new Thread() {
			public void run() {
				try {
					List<Cookie> cookieList = AppSettings.getInstance().getCookies(Urls.SSO_COOKIE_URL);
					StringBuilder cookieBuilder = new StringBuilder();
					for (int i = 0; i < cookieList.size(); i++) {
						String cookieName = cookieList.get(i).getName();
						String cookieValue = cookieList.get(i).getValue();
						cookieBuilder.append(cookieName).append('=').append(cookieValue).append(';');
					}

					CookieManager cookieManager = new CookieManager();
					cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
					CookieHandler.setDefault(cookieManager);

					UrlBuilder query1 = new UrlBuilder();
					query1.append("phone_number", phoneNum);
					query1.append("ticket", ticket);
					query1.append("domain", "shop.example");
					final String returnUrl1 = query1.build("https://passport.shop.example/m/account/bind_mobiles/bind_and_unbind");
					UrlBuilder query2 = new UrlBuilder();
					query2.append("return_to", returnUrl1);
					final String uri = query2.build("https://sso.shop.example/m/jump_to");
					URL url = new URL(uri);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setInstanceFollowRedirects(false);
					connection.setDoInput(true);
					connection.setRequestProperty("cookie", cookieBuilder.toString());
					connection.setRequestMethod("GET");
					connection.connect();
					int resultcode = connection.getResponseCode();

					LogUtil.debug("AccountBind", this.getClass().getSimpleName() + "绑定手机号 接口2resultcode1: " + resultcode);

					String loactionstring = connection.getHeaderField("Location");
					connection.disconnect();
					if (resultcode == 302) {

						URL locationurl = new URL(loactionstring);
						LogUtil.debug("AccountBind", this.getClass().getSimpleName() + "绑定手机号 接口2: locationurl: " + loactionstring);

						HttpURLConnection locationConnection = (HttpURLConnection) locationurl.openConnection();
						locationConnection.setRequestMethod("GET");
						// !!!!!!!!!!! 这里很重要，需要设置Cookie
						locationConnection.setRequestProperty("cookie", cookieBuilder.toString());
						locationConnection.connect();
						// The header map is used only for logging: the header names and the count
						// of Set-Cookie entries, never their values.
						Map headers = locationConnection.getHeaderFields();

						// 只记录响应头名称，不记录Cookie的值
						LogUtil.debug("AccountBind", this.getClass().getSimpleName() + "绑定手机号接口2 headers: " + headers.keySet().toString());

						List<String> headerlist = (List<String>) headers.get("Set-Cookie");

						// A response without Set-Cookie gives a null list, logged as 0.
						LogUtil.debug("AccountBind", this.getClass().getSimpleName() + "headerlist: " + (headerlist == null ? 0 : headerlist.size()));

						int resultcode2 = locationConnection.getResponseCode();
						InputStream inputStream = locationConnection.getInputStream();

						InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
						BufferedReader bufferReader = new BufferedReader(inputStreamReader);
						String line = "";
						String result = "";
						while ((line = bufferReader.readLine()) != null) {
							result += line + "\n";
						}

						bufferReader.close();
						locationConnection.disconnect();

						LogUtil.debug("AccountBind", this.getClass().getSimpleName() + "绑定手机号 接口2: " + result);

						if (resultcode2 == 200) {

							if (StringUtil.isEmpty(result)) {
								Message message = Message.obtain();
								message.what = 10000;
								message.obj = "服务器返回数据出错了";
								messageHandler.sendMessage(message);
								return;
							}

							JsonObjectWrapper object = null;

							try {
								object = new JsonObjectWrapper(result);

								int status = object.getInt("status");

								if (status == 200) {
									BaseUser currentUser = UserSession.getUser();
									if (currentUser != null && UserSession.isLogin()) {
										currentUser.setPhoneNumber(phoneNum);
										UserStore.getInstance().save(currentUser);
										Message message = Message.obtain();
										message.what = 10003;
										messageHandler.sendMessage(message);
										// This analytics event is sent only when a ticket bind
										// succeeds.
										Analytics.onEvent(UserAccountBindActivity.this, "changephone");
									} else {
										Message message = Message.obtain();
										message.what = 10000;
										message.obj = "你的登陆已经失效,请重新登陆!";
										messageHandler.sendMessage(message);
										return;
									}
								} else {
									String msg = "手机号绑定失败,请重试!";

									if (object.has("msg")) {
										msg = object.getString("msg");
									}

									Message message = Message.obtain();
									message.what = 10000;
									message.obj = msg;
									messageHandler.sendMessage(message);
									return;
								}

							} catch (Exception e) {
								Message message = Message.obtain();
								message.what = 10000;
								message.obj = "服务器返回数据出错了";
								messageHandler.sendMessage(message);
								e.printStackTrace();
								return;
							}

						} else if (resultcode2 == 602 || resultcode2 == 600) {
							Message message = Message.obtain();
							message.what = 10000;
							message.obj = "连接超时,请稍后再试";
							messageHandler.sendMessage(message);
							return;
						} else if (resultcode2 >= 500 && resultcode2 < 600) {
							Message message = Message.obtain();
							message.what = 10000;
							message.obj = "服务器繁忙,请稍后再试";
							messageHandler.sendMessage(message);
							return;
						} else {
							Message message = Message.obtain();
							message.what = 10000;
							message.obj = "请检查你的网络设置";
							messageHandler.sendMessage(message);
							return;
						}

					} else {
						Message message = Message.obtain();
						message.what = 10000;
						message.obj = "请检查你的网络设置";
						messageHandler.sendMessage(message);
					}

				} catch (MalformedURLException e) {
					Message message = Message.obtain();
					message.what = 10000;
					message.obj = "服务器繁忙,请稍后再试";
					messageHandler.sendMessage(message);

				} catch (IOException e) {
					Message message = Message.obtain();
					message.what = 10000;
					message.obj = "服务器繁忙,请稍后再试";
					messageHandler.sendMessage(message);
				}
			}
		}.start();

	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there. Codes:
	 * 10000 is a failure toast, 10001 is ticket confirmation, 10002 is a taken number, and 10003
	 * is success.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000:
				String s0 = (String) msg.obj;

				// showBindResult also dismisses the loading dialog and re-enables submit, so this
				// case needs no further cleanup.
				showBindResult(s0, false);

				break;

			case 10002: // 手机号已被占用
				String s1 = (String) msg.obj;

				// Dismisses only while the activity is not finishing.
				if (!isFinishing()) {
					loadingDialog.dismiss();
				}
				submitButton.setEnabled(true);
				showOccupyDialog(s1);
				break;

			case 10001: // 需要用户确认后凭ticket再次绑定
				String s2 = (String) msg.obj;

				// Defaults to an empty ticket when the Bundle lacks the key.
				String ticket = msg.getData().getString("ticket", "");

				if (!isFinishing()) {
					loadingDialog.dismiss();
				}
				submitButton.setEnabled(true);

				showRebindDialog(s2, ticket);

				break;

			case 10003:
				// The result must be set before finish so the caller receives it.
				showBindResult("绑定成功", true);
				finish();
				break;
			}
		}
	};

	/**
	 * Re-enables submit, shows the toast, and on success marks the stored user active. Unless the
	 * activity is finishing, it dismisses the dialog and sets the result for the caller.
	 */
	private void showBindResult(String result, boolean bindSUccess) {
		submitButton.setEnabled(true);
		BaseUser currentUser = UserSession.getUser();
		if (currentUser != null && bindSUccess) {
			currentUser.setActive(true);
			UserStore.getInstance().save(currentUser);
		}

		ToastUtil.show((Context) this, result);

		if (!isFinishing()) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}

			// For these source values, RESULT_OK (-1) is set whether or not the bind succeeded.
			if (fromSource == 1 || fromSource == 109 || fromSource == 110 || fromSource == 111 || fromSource == 164 || fromSource == 174 || fromSource == 179) {
				UserAccountBindActivity.this.setResult(-1);
			}

			// 170 is not in the list above, so only this call applies. The isBind extra tells the
			// caller the outcome.
			if (fromSource == 170) {
				Intent retIntent = new Intent();
				retIntent.putExtra("isBind", bindSUccess);
				UserAccountBindActivity.this.setResult(-1, retIntent);
			}

		}
	}

	@Override
	protected void handleTitleBarEvent(int nId) {
		if (nId == 3) {
			finish();
		} else if (nId == 7) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void shakeView(View view) {
		// Shakes the given field to point the user at the empty input.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
		view.startAnimation(anim);
	}

	// 手机号已被占用，消息可为"标题&&内容"的形式
	public void showOccupyDialog(String mMessage) {

		// Logged each time the taken-number dialog is shown.
		Analytics.onEvent(UserAccountBindActivity.this, "nooccupy");

		OptionDialog dialog = new OptionDialog(this, new OptionDialog.OptionListener() {
			@Override
			public void onOptionSelected(int dialogId) {
				// Option 1 starts a phone call and option 2 launches the service screen; both log
				// the same event, and other ids do nothing.
				switch (dialogId) {
				case 1:
					Analytics.onEvent(UserAccountBindActivity.this, "bindingcs");
					ToastUtil.callPhone(UserAccountBindActivity.this, "4000000000");
					break;

				case 2:
					Analytics.onEvent(UserAccountBindActivity.this, "bindingcs");
					ServiceLauncher.launch(UserAccountBindActivity.this, "1", null);
					break;

				default:
					break;
				}
			}
		});

		String title = "";
		String msg = "";

		try {

			// "A&&B" gives title "A" and msg "B". "A&&B&&C" drops "C". "A&&" splits to one
			// element, because split removes trailing empty strings, so tmp[1] throws and the
			// catch leaves title "A" with msg "". A null message also ends in the catch with msg
			// "".
			if (mMessage.contains("&&")) {
				String[] tmp = mMessage.split("&&");
				title = tmp[0];
				msg = tmp[1];
			} else {
				title = "";
				msg = mMessage;
			}
		} catch (Exception e) {
			msg = "";
		}

		dialog.setContent(title, msg);
		dialog.show();
	}
	
	
	// 用户确认后凭ticket再次绑定该手机号
	public void showRebindDialog(String mMessage, final String ticket) {

		// Reuses the taken-number analytics event name.
		Analytics.onEvent(UserAccountBindActivity.this, "nooccupy");

		OptionDialog dialog = new OptionDialog(this, new OptionDialog.OptionListener() {
			@Override
			public void onOptionSelected(int dialogId) {
				switch (dialogId) {
				case 1:
					// Option 1 re-reads the phone field when it is chosen, so any edit made after
					// the first submit is what bindByTicket sends.
					bindByTicket(getPhoneNumber(), ticket);
					break;
				default:
					break;
				}
			}
		});

		String title = "";

		dialog.setShowButtons(true);
		// Title is always empty here; the server message is the body and the two labels are the
		// buttons.
		dialog.setContentWithButtons(title, mMessage, "取消", "继续");
		dialog.show();
	}

	/**
	 * Trimmed, matching the value submitBind sends.
	 */
	public String getPhoneNumber() {
		return verifyCodeView.getPhoneNumEdit().getText().toString().trim();
	}

	@Override
	public void onOldUserFailed(int statusCode, String msg, JsonObjectWrapper object) {
		LogUtil.debug("AccountBind", "UserAccbindActivity  handleOldUser obj: " + object);
		showOccupyDialog(msg);
	}

	@Override
	public void onCheckResult(boolean checkInfo) {

		if (checkInfo) {
			baseLayout.setLoadStats(0);
		} else {
			baseLayout.setLoadStats(3);
		}
	}

}
