/*
 * Provides a phone-number field and a send-code button shared by the bind-phone, register and
 * password-recovery screens. getVerifyCode checks the number, shows a sending state and a loading
 * dialog, then asks Session2 for a code. The callbacks either start a one-second countdown on the
 * shared Timer or restore the button so the user can retry. The host must call setContext with its
 * Activity first, because the toasts, the recovery flag and the countdown updates all go through
 * mActivity.
 */
package com.fenlezo.tao800.components;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.zhe800.user.activities.UserRePwdActivity;
import com.fenlezo.tao800.activities.UserRegisterActivity;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机验证码，绑定手机，注册，找回密码 复用
 */
public class UserMidificationPhoneVerifyCode extends RelativeLayout {
	private Activity mActivity;
	private EditText mEditText;
	private RelativeLayout mRlayout;
	private TextView mVerifyCode;
	/**
	 * A daemon timer is created once in initView and shared by every countdown. It is cancelled
	 * and nulled on detach, and since a cancelled Timer cannot schedule again, the success
	 * callback checks for null first.
	 */
	private Timer mGetVerifyCodeTimer;
	/**
	 * Seconds left in the countdown; it is set to 61 on success and decremented by MyTimerTask.
	 */
	private int mLimitTime = 0;
	/**
	 * Trimmed number from the last getVerifyCode call, stored even when the checks reject it.
	 */
	String phoneNum;
	protected LoadingDialog progressDialog;
	private Context mContext;

	public UserMidificationPhoneVerifyCode(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public UserMidificationPhoneVerifyCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mGetVerifyCodeTimer != null) {
			mGetVerifyCodeTimer.cancel();
			mGetVerifyCodeTimer.purge();
			mGetVerifyCodeTimer = null;
		}
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.modify_verify_code,
				this);
		mGetVerifyCodeTimer = new Timer(true);
		mRlayout = (RelativeLayout) findViewById(R.id.rlayout_verify_code);
		mVerifyCode = (TextView) findViewById(R.id.btn_verify_code);
		mEditText = (EditText) findViewById(R.id.edit_phone_num1);
		mVerifyCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});
	}

	public void setContext(Activity context) {
		this.mActivity = context;
	}

	public EditText getPhoneNumEdit() {
		return mEditText;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void getVerifyCode() {
		// Checks run in order: empty, shorter than 11 characters, then equal to the logged-in
		// user's number. Only a minimum length is enforced, so a 12-character entry passes.
		phoneNum = mEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			Tao800Util.showToast(mActivity, mActivity.getString(R.string.empty_phone));
			return;
		}
		// 输入正确手机号才能获取验证码
		else if (phoneNum.length() < 11) {
			Tao800Util.showToast(mActivity, mActivity.getString(R.string.illegal_phone));
			return;
		} else if (phoneNum.equals(Session2.getLoginUser().getPhoneNumber())) {
			Tao800Util.showToast(mActivity, mActivity.getString(R.string.same_phone));
			return;
		} else {

			mVerifyCode.setText("发送中...");
			mVerifyCode.setTextColor(getContext().getResources().getColor(
					R.color.dark_gray));
			//api >15
			if (Build.VERSION.SDK_INT >= 16) {
				mVerifyCode.setBackground(getResources().getDrawable(
						R.drawable.getting_code));
			} else {
				mVerifyCode.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.getting_code));
			}
			progressDialog = new LoadingDialog(mContext);
			progressDialog.setMessage("正在获取验证码...");
			progressDialog.show();

			// 密码找回界面标志

			String isPwdForget = "false";
			// registered is "true" only when the host is UserRePwdActivity; every other host,
			// including any not listed here, sends "false".
			if (mActivity instanceof UserAccountBindActivity) {
				isPwdForget = "false";
			} else if (mActivity instanceof UserRegisterActivity) {
				isPwdForget = "false";
			} else if (mActivity instanceof UserRePwdActivity) {
				isPwdForget = "true";
			}
			HttpRequester mHttpRequester = new HttpRequester();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("phone_number", phoneNum);
			params.put("registered", isPwdForget);
			mHttpRequester.setParams(params);// 参数
			Session2.getVerifyCode(Tao800API.getNetwork().PASSPORT_GET_VERIFY_CODE_HTTPS, mHttpRequester,
					new Session2.IGetVerifyCode() {

						@Override
						public void onSuccess(String result) {
							if (!mActivity.isFinishing()) {
								progressDialog.dismiss();
							}
							// With 61, the first tick runs at once (delay 0) and shows 60, and
							// each later second counts down to 1. The tick after that finds 1,
							// restores the button and cancels the task, about 60 seconds after the
							// start.
							mLimitTime = 61;
							if (mGetVerifyCodeTimer != null) {
								mGetVerifyCodeTimer.schedule(new MyTimerTask(),
										0, 1 * 1000);
							}
							Tao800Util.showToast(mActivity, mActivity.getString(R.string.get_verify_code_success));
							if (!mActivity.isFinishing()) {
								progressDialog.dismiss();
							}
						}

						@Override
						public void onFail(String result) {
							// Failure and timeout both restore the enabled get-code look so the
							// user can ask again; onFail shows the server's message, while
							// connectTimeout shows a fixed network error.
							if (!mActivity.isFinishing()) {
								progressDialog.dismiss();
							}
							mVerifyCode.setEnabled(true);
							mVerifyCode.setTextColor(getResources().getColor(
									R.color.v_title_bg));
							mVerifyCode.setTextSize(12);
							mVerifyCode.setText("重新获取验证码");
							if (Build.VERSION.SDK_INT >= 16) {
								mVerifyCode
										.setBackground(getResources().getDrawable(
												R.drawable.get_code));
							} else {
								mVerifyCode.setBackgroundDrawable(getResources().getDrawable(
										R.drawable.get_code));
							}
							Tao800Util.showToast(mActivity, result);
						}

						@Override
						public void connectTimeout() {
							if (!mActivity.isFinishing()) {
								progressDialog.dismiss();
							}
							mVerifyCode.setTextColor(getResources().getColor(
									R.color.v_title_bg));
							mVerifyCode.setEnabled(true);
							mVerifyCode.setTextSize(12);
							mVerifyCode.setText("重新获取验证码");
							if (Build.VERSION.SDK_INT >= 16) {
								mVerifyCode
										.setBackground(getResources().getDrawable(
												R.drawable.get_code));
							} else {
								mVerifyCode.setBackgroundDrawable(getResources().getDrawable(
										R.drawable.get_code));
							}
							Tao800Util.showToast(mActivity, R.string.phone_net_error);
						}

						@Override
						public void onHadAccountWithPhone(String message) {
							// Only re-enables the button and resets its text; the gray colour and
							// sending background set before the request stay in place.
							if (!mActivity.isFinishing()) {
								progressDialog.dismiss();
							}
							mVerifyCode.setEnabled(true);
							mVerifyCode.setText("重新获取验证码");
							Tao800Util.showToast(mActivity, message);
						}
					});

		}
	}

	private void showEmptyAnim(View view) {
		Animation shakeAnim = AnimationUtils.loadAnimation(mActivity,
				R.anim.shake);
		view.startAnimation(shakeAnim);
	}

	/**
	 * Runs on the Timer's thread, so each tick posts its view changes to the UI thread through
	 * mActivity.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			mActivity.runOnUiThread(new Runnable() {

				@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void run() {
					if (mLimitTime > 1) {
						// The button stays disabled while counting, so no new request can start
						// until the countdown ends.
						mVerifyCode.setEnabled(false);
						mVerifyCode.setTextColor(getResources().getColor(
								R.color.dark_gray));

						mVerifyCode.setText((--mLimitTime) + "秒后获取");
						mVerifyCode.setTextSize(15);
						mVerifyCode
								.setBackground(getResources().getDrawable(
										R.drawable.getting_code));
					} else {
						mVerifyCode.setEnabled(true);
						mVerifyCode.setTextColor(getResources().getColor(
								R.color.v_title_bg));
						mVerifyCode.setText("重新获取验证码");
						mVerifyCode.setTextSize(12);
						mVerifyCode
								.setBackground(getResources().getDrawable(
										R.drawable.get_code));
						cancelSelf();
					}
				}
			});
		}

		/**
		 * Cancels only this task; the Timer itself stays usable for the next countdown.
		 */
		private void cancelSelf() {
			this.cancel();
		}
	}

}
