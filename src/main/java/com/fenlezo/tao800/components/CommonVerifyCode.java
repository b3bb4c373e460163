/*
 * A phone-number field and a get-code button combined in one RelativeLayout. A click on the button
 * runs getVerifyCode, which checks the trimmed number, shows a loading dialog and asks Session2
 * for a code. The request sends registered=true only when the host activity is UserRePwdActivity.
 * On success a daemon Timer runs a MyTimerTask every second; the task moves onto the UI thread to
 * show the countdown and re-enables the button when the count runs out. setContext must be called
 * with the host Activity before the button is used, because the toasts, the dialog, the shake
 * animation and the UI-thread hop all go through mActivity.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.fenlezo.tao800.activities.UserAccountBindActivity;
import com.fenlezo.tao800.activities.UserRePwdActivity;
import com.fenlezo.tao800.activities.UserRegisterActivity;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号输入框与获取验证码按钮的组合控件，获取成功后按钮进入倒计时
 */

public class CommonVerifyCode extends RelativeLayout {

	private RelativeLayout mRlayout;
	private TextView mVerifyCode;
	private EditText mEditText;
	/**
	 * Created in initView and recreated on attach, then cancelled and nulled on detach. A
	 * cancelled Timer cannot accept new tasks, which is why the success path checks for null
	 * before scheduling.
	 */
	private Timer mGetVerifyCodeTimer;
	/**
	 * Seconds left in the countdown. It is set to 61 on success and decremented by each tick
	 * before it is shown, so the first text reads 60.
	 */
	private int mLimitTime = 0;
	private Activity mActivity;

	public CommonVerifyCode(Context context) {
		super(context);
		initView();
	}

	public CommonVerifyCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling stops any running countdown, and purge drops the cancelled tasks. The field
		// is nulled so that onAttachedToWindow knows it must build a new timer.
		if (mGetVerifyCodeTimer != null) {
			mGetVerifyCodeTimer.cancel();
			mGetVerifyCodeTimer.purge();
			mGetVerifyCodeTimer = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new timer is built only after a detach has nulled the field; on the first attach the
		// one from initView is kept.
		if (mGetVerifyCodeTimer == null) {
			// true makes the timer thread a daemon, so it does not keep the process alive.
			mGetVerifyCodeTimer = new Timer(true);
		}
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_verify_code_btn, this);
		mGetVerifyCodeTimer = new Timer(true);

		mRlayout = (RelativeLayout) findViewById(R.id.rlayout_verify_code);
		mVerifyCode = (TextView) findViewById(R.id.btn_verify_code);
		mEditText = (EditText) findViewById(R.id.edit_phone_num);

		// The original background is captured once, so losing focus can restore it after the
		// focused border has replaced it.
		final Drawable normalBackground = mRlayout.getBackground();
		mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if (isFocus) {
					mRlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_input_border_process));
				} else {
					mRlayout.setBackgroundDrawable(normalBackground);
				}
			}
		});

		mVerifyCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getVerifyCode();
			}
		});
	}

	public void setContext(Activity activity) {
		mActivity = activity;
	}

	public EditText getPhoneNumEdit() {
		return mEditText;
	}

	/**
	 * Set by every getVerifyCode call, even when the number is then rejected, and null until the
	 * first call.
	 */
	String phoneNum;

	public String getPhoneNum() {
		return phoneNum;
	}

	/**
	 * An empty number shakes the whole control, and fewer than 11 characters shows a toast; only a
	 * number that passes both checks sends a request. Length is the only check, so any 11 or more
	 * characters pass.
	 */
	public void getVerifyCode() {
		phoneNum = mEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum)) {
			showEmptyAnim(this);
		} else if (phoneNum.length() < 11) {
			Tao800Util.showToast(mActivity, mActivity.getString(R.string.regist_illegal_phone));
		} else {
			mVerifyCode.setText("发送中...");
			final LoadingDialog pd = new LoadingDialog(mActivity);
			pd.setMessage("正在获取验证码...");
			pd.show();

			// registered 参数：只有找回密码时为 true
			String exist ="false";
			if (mActivity instanceof UserAccountBindActivity) {
				exist ="false";
			}else if(mActivity instanceof UserRegisterActivity){
				exist ="false";
			}else if(mActivity instanceof UserRePwdActivity){
				exist ="true";
			}
			final HttpRequester requester = new HttpRequester();
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("phone_number", phoneNum);
			params.put("registered",exist);
			requester.setParams(params);
			Session2.getVerifyCode(Tao800API.getNetwork().PASSPORT_GET_VERIFY_CODE_HTTPS, requester,new Session2.IGetVerifyCode() {
				@Override
				public void onSuccess(String resultJson) {
					// Dismiss is skipped once the activity is finishing.
					if (!mActivity.isFinishing()) {
	                    pd.dismiss();
	                }
					// With a first run after a delay of 0, the ticks show 60 down to 1 over 60
					// seconds. At the next tick the count is 1, so the button is restored and the
					// task cancels itself.
					mLimitTime = 61;
					// Scheduling is skipped if the view was detached meanwhile and the timer
					// nulled.
					if (mGetVerifyCodeTimer != null){
						mGetVerifyCodeTimer.schedule(new MyTimerTask(), 0, 1000);
					}
					Tao800Util.showToast(mActivity, mActivity.getString(R.string.regist_get_verify_code_ok));
				}

				@Override
				public void onFail(String resultJson) {
					if (!mActivity.isFinishing()) {
	                    pd.dismiss();
	                }
					// Re-enabling the button and restoring its retry text lets the user ask again;
					// both timeout handlers below repeat these steps.
					mVerifyCode.setEnabled(true);
					mVerifyCode.setText("重新获取验证码");
					Tao800Util.showToast(mActivity, resultJson);
				}

				@Override
				public void connectTimeout() {
					if (!mActivity.isFinishing()) {
	                    pd.dismiss();
	                }
					mVerifyCode.setEnabled(true);
					mVerifyCode.setText("重新获取验证码");
					Tao800Util.showToast(mActivity, R.string.login_net_error);
				}

				@Override
				public void onHadAccountWithPhone(String msg) {
					if (!mActivity.isFinishing()) {
	                    pd.dismiss();
	                }
					mVerifyCode.setEnabled(true);
					mVerifyCode.setText("重新获取验证码");
					Tao800Util.showToast(mActivity, msg);
				}
			});
		}
	}

	/**
	 * Runs on the Timer thread, so every view change is posted to the UI thread through mActivity.
	 * mLimitTime is read and changed only inside that posted Runnable.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mLimitTime > 1) {
						mVerifyCode.setEnabled(false);
						mVerifyCode.setText(--mLimitTime + "秒后重新获取");
						mVerifyCode.setTextColor(Color.parseColor("#b2b2b2"));
					} else {
						mVerifyCode.setEnabled(true);
						mVerifyCode.setText("重新获取验证码");
						mVerifyCode.setTextColor(Color.parseColor("#ee6074"));
						// Cancels this task only, so the shared Timer stays usable for the next
						// request.
						cancelSelf();
					}
				}
			});
		}

		private void cancelSelf() {
			cancel();
		}
	}

	/**
	 * 如果手机号输入为空，给控件添加抖动动画
	 *
	 * @param view
	 */
	private void showEmptyAnim(View view) {
		// The shake plays on the view passed in, and getVerifyCode passes the whole control rather
		// than just the input field.
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
		view.startAnimation(anim);
	}

}
