/*
 * A compound view with a phone field and a send button that requests an SMS verification code. A
 * click checks the phone number and opens a CaptchaDialog. The entered captcha goes to
 * sendVerifyCode, which posts to the verify-code URL with parameters chosen by the host activity's
 * type. A successful reply schedules a one-second countdown on the shared Timer that keeps the
 * button disabled until it runs out. setContext must supply the host activity before any click,
 * because dialogs, toasts and UI-thread posting all go through it.
 */
package com.fenlezo.tao800.account.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.account.activities.UserAccountBindActivity;
import com.fenlezo.tao800.account.activities.UserRePwdActivity;
import com.fenlezo.tao800.account.activities.UserRegisterActivity;
import com.fenlezo.tao800.account.activities.UserThirdPartyLoginBindActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ApiUrls;
import unnamed.CaptchaDialog;
import unnamed.LoadingDialog2;
import unnamed.Md5Util;
import unnamed.RequestParams;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class CommonVerifyCode extends RelativeLayout {

	/**
	 * Daemon timer that carries the countdown; it is nulled on detach, which makes a late success
	 * reply skip scheduling.
	 */
	private Timer timer;
	public Button clearVerifyCodeButton;
	private EditText phoneNumEdit;
	/**
	 * Remaining seconds; set to 61 on success, and each tick decrements before showing, so the
	 * first label reads 60.
	 */
	private int countdown = 0;
	/**
	 * Null until setContext runs; every click path, dialog and toast dereferences it.
	 */
	private Activity activity;
	private TextView verifyCodeButton;
	private CaptchaDialog captchaDialog;

	private TimeListener timeListener;

	public RelativeLayout verifyCodeLayout;
	/**
	 * Last trimmed phone text read by a click or by sendVerifyCode; getPhoneNum returns null
	 * before the first one.
	 */
	String phoneNum;

	public void setOnTimeListener(TimeListener timeListener) {
		this.timeListener = timeListener;
	}

	public CommonVerifyCode(Context context) {
		super(context);
		init();
	}

	public CommonVerifyCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A cancelled Timer cannot be reused, so a view re-attached after detaching needs a fresh
		// instance here.
		if (timer == null) {
			timer = new Timer(true);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling stops any running countdown task along with the timer.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_verify_code_btn, this);
		// Created here too, so the timer exists even before the first attach.
		timer = new Timer(true);
		verifyCodeLayout = (RelativeLayout) findViewById(R.id.rlayout_verify_code);
		verifyCodeButton = (TextView) findViewById(R.id.btn_verify_code);
		phoneNumEdit = (EditText) findViewById(R.id.edit_phone_num);
		clearVerifyCodeButton = ((Button) findViewById(R.id.button_clear_verify_code));
		// Keeps the layout's original background so it can be restored when the field loses focus.
		final Drawable normalBackground = verifyCodeLayout.getBackground();
		phoneNumEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					verifyCodeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_input_border_process));
				} else {
					verifyCodeLayout.setBackgroundDrawable(normalBackground);
				}
			}
		});
		/**
		 * 发送验证码
		 */
		verifyCodeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				phoneNum = phoneNumEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNum)) {
					showInputError(CommonVerifyCode.this);
				} else {
					// Only length is checked: e.g. "1381234" (7 characters) is rejected with a
					// toast, while 11 or more characters pass.
					if (phoneNum.length() < 11) {
						ToastUtil.show((Context) activity, activity.getString(R.string.regist_illegal_phone));
						return;
					} else {
						// A new dialog is built on every click; its callback forwards the captcha
						// keywords and code.
						captchaDialog = new CaptchaDialog(activity);
						captchaDialog.show();
						captchaDialog.setCaptchaCallback(new CaptchaDialog.CaptchaCallback() {
							@Override
							public void onCaptchaEntered(String keywords, String code) {
								sendVerifyCode(keywords, code);
							}
						});
					}
				}
			}
		});
	}

	public void setContext(Activity activity) {
		this.activity = activity;
	}

	public EditText getPhoneNumEdit() {
		return phoneNumEdit;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	private boolean isDialogShowing() {
		return captchaDialog != null && captchaDialog.isShowing();
	}

	/**
	 * Rereads the phone field rather than using the value checked at click time, and shows a
	 * loading dialog until one of the callbacks dismisses it.
	 */
	public void sendVerifyCode(String keywords, String captcha) {

		String forWhat;
		phoneNum = phoneNumEdit.getText().toString().trim();
		verifyCodeButton.setText("发送中...");
		final LoadingDialog2 loadingDialog = new LoadingDialog2(activity);
		loadingDialog.setMessage("正在获取验证码...");
		loadingDialog.show();
		// "registered" is "true" only for UserRePwdActivity and "false" for every other host.
		if (activity instanceof UserAccountBindActivity) {
			forWhat = "false";
		} else if (activity instanceof UserRegisterActivity) {
			forWhat = "false";
		} else if (activity instanceof UserRePwdActivity) {
			forWhat = "true";
		} else if (activity instanceof UserThirdPartyLoginBindActivity) {
			forWhat = "false";
		} else {
			forWhat = "false";
		}
		RequestParams params = new RequestParams();
		Map<String, String> param = new HashMap<String, String>();
		param.put("phone_number", phoneNum);
		param.put("registered", forWhat);
		param.put("captcha", captcha);
		param.put("captcha_keywords", keywords);

		// Third-party binding adds an MD5 token derived from the phone number, two force flags,
		// and the host's login type as "strategy".
		if (activity instanceof UserThirdPartyLoginBindActivity) {
			param.put("token", Md5Util.md5(phoneNum + "YOUR_TOKEN_SALT"));
			param.put("for_bind_phone_number", "force");
			param.put("for_partner_bind_phone_number", "force");
			param.put("strategy", ((UserThirdPartyLoginBindActivity) activity).getLoginType());
		}
		if (activity instanceof UserAccountBindActivity) {
			param.put("for_bind_phone_number", "force_unbind");
		}
		params.addParams(param);
		UserSession.request(ApiUrls.getInstance().verifyCodeUrl, params, new UserSession.ResponseCallback() {
			public void onSuccess(String message) {
				// Dialogs are dismissed only while the host is not finishing, avoiding window
				// operations on a closing activity.
				if (!activity.isFinishing()) {
					loadingDialog.dismiss();
					if (isDialogShowing()) {
						captchaDialog.dismiss();
					}
				}
				// With delay 0 the first tick runs at once. It shows 60, then counts down to 1 at
				// 59 s; at 60 s countdown is 1, so the button is re-enabled and the task cancels.
				CommonVerifyCode.this.countdown = 61;
				if (timer != null) {
					timer.schedule(new CountdownTask(), 0L, 1000L);
				}

				ToastUtil.show((Context) activity, activity.getString(R.string.regist_get_verify_code_ok));
			}

			public void onFailure(String message) {
				if (!activity.isFinishing()) {
					loadingDialog.dismiss();
					if (isDialogShowing()) {
						captchaDialog.dismiss();
					}
				}
				verifyCodeButton.setEnabled(true);
				verifyCodeButton.setText("重新获取验证码");
				ToastUtil.show((Context) activity, message);
			}

			public void onNetError() {
				if (!activity.isFinishing()) {
					loadingDialog.dismiss();
					if (isDialogShowing()) {
						captchaDialog.dismiss();
					}
				}
				verifyCodeButton.setEnabled(true);
				verifyCodeButton.setText("重新获取验证码");
				ToastUtil.show(activity, R.string.login_net_error);
			}

			// A captcha error keeps the captcha dialog open and resets it for another try instead
			// of dismissing it.
			public void onCaptchaError() {
				verifyCodeButton.setEnabled(true);
				verifyCodeButton.setText("重新获取验证码");
				if (!activity.isFinishing()) {
					loadingDialog.dismiss();
					if (isDialogShowing()) {
						captchaDialog.reset();
					}
				}
			}

			public void onPhoneOccupied(String message) {

				if (!activity.isFinishing()) {
					loadingDialog.dismiss();
					if (isDialogShowing()) {
						captchaDialog.dismiss();
					}
				}
				verifyCodeButton.setEnabled(true);
				verifyCodeButton.setText("重新获取验证码");
				// How an occupied number is reported depends on the host: a bound prompt for
				// third-party binding, an occupy dialog for account binding, otherwise a toast.
				if (activity instanceof UserThirdPartyLoginBindActivity) {
					((UserThirdPartyLoginBindActivity) activity).showBoundPrompt(message);
				} else if (activity instanceof UserAccountBindActivity) {
					if (!activity.isFinishing()) {
						loadingDialog.dismiss();
					}
					verifyCodeButton.setEnabled(true);
					verifyCodeButton.setText("重新获取验证码");
					((UserAccountBindActivity) activity).showOccupyDialog(message);
				} else {
					ToastUtil.show((Context) activity, message);
				}

			}
		});
	}

	private void showInputError(View view) {
		ToastUtil.show((Context) activity, "请输入手机号");
		view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
	}

	class CountdownTask extends TimerTask {

		/**
		 * Runs on the timer thread, so every button change is posted to the UI thread through the
		 * host activity.
		 */
		public void run() {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (CommonVerifyCode.this.countdown > 1) {
						verifyCodeButton.setEnabled(false);
						--CommonVerifyCode.this.countdown;
						verifyCodeButton.setText(CommonVerifyCode.this.countdown + "秒后获取");
						verifyCodeButton.setTextColor(Color.parseColor("#b2b2b2"));
						//设置验证码按钮文字大小
						verifyCodeButton.setTextSize(15);
					} else {

						verifyCodeButton.setEnabled(true);
						verifyCodeButton.setText("重新获取验证码");
						//设置验证码按钮文字大小
						verifyCodeButton.setTextSize(12);
						verifyCodeButton.setTextColor(Color.parseColor("#ee6074"));
						// Cancels only this task, leaving the timer usable for the next send.
						stopCountdown();
					}
				}
			});
		}

		private void stopCountdown() {
			cancel();
		}
	}

	/**
	 * Declares no methods; setOnTimeListener only stores an instance of it.
	 */
	public interface TimeListener {

	}
}
