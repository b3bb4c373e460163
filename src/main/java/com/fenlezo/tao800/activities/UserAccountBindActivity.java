/*
 * Lets a logged-in user bind a phone number to their account, using a phone field and a
 * verification-code field. Submitting checks the inputs and the network, then sends the user id,
 * phone and code through Session2.bindPhoneNum while a loading dialog shows. Every callback ends
 * in bindEnd. It re-enables the submit button, marks the user active and saves them on success,
 * shows a toast, and picks the activity result from the launch source code.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.base.BaseUser;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.CommonVerifyCode;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

public class UserAccountBindActivity extends BaseContainerActivity3 implements
		View.OnClickListener {
	private Button mSubmitBtn;
	private CommonVerifyCode mCommonVerifyCode;
	private EditText mVerifyCodeEt;
	/**
	 * Read from the "from_source" extra. Codes 1, 109, 110, 111 and 164 get a plain RESULT_OK.
	 * Code 170 also gets an isBind extra. Any other code sets no result.
	 */
	private int fromSource;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_account_bind);
		setTitleBar(-1, "绑定手机号", -1);
		// Defaults to 0 when the screen is started through invoke(Activity), so no result is set.
		fromSource = getIntent().getIntExtra("from_source", 0);
		initView();
		registListener();
	}

	private void initView() {
		mSubmitBtn = (Button) findViewById(R.id.btn_submit);
		mVerifyCodeEt = (EditText) findViewById(R.id.et_verify_code);
		mCommonVerifyCode = (CommonVerifyCode) findViewById(R.id.common_verify_code);
		mCommonVerifyCode.setContext(this);
		mCommonVerifyCode.getPhoneNumEdit().setTextSize(15);
		mCommonVerifyCode.getPhoneNumEdit().setHint("输入手机号");
	}

	private void registListener() {
		mSubmitBtn.setOnClickListener(this);
	}

	public void onClick(View view) {
		if (view == mSubmitBtn) {
			goBind();
		}
		// Runs after the submit check, so the base class still sees every click, including the
		// submit button.
		super.onClick(view);
	}

	@Override
	protected void handleTitleBarEvent(int event) {
		switch (event) {
		// Only title-bar event 3 closes the screen; every other event is ignored.
		case 3:
			this.finish();
			break;
		default:
			break;
		}
	}

	public void finish() {
		super.finish();
	}

	private void showEmptyAnim(View view) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
		view.startAnimation(animation);
	}

	private void goBind() {
		// Disabled before validation so repeated taps cannot start a second request. Each
		// rejecting branch below, and bindEnd, turns it back on.
		mSubmitBtn.setEnabled(false);
		String phoneNumber = mCommonVerifyCode.getPhoneNumEdit().getText()
				.toString().trim();
		// Unlike the phone number, the code is not trimmed, so a code of only spaces passes the
		// empty check.
		String verifyCode = mVerifyCodeEt.getText().toString();

		if (TextUtils.isEmpty(phoneNumber)) {
			showEmptyAnim(mCommonVerifyCode.getPhoneNumEdit());
			mSubmitBtn.setEnabled(true);
		} else if (TextUtils.isEmpty(verifyCode)) {
			showEmptyAnim(mVerifyCodeEt);
			mSubmitBtn.setEnabled(true);
		} else if (!SuNetEvn.getInstance().isHasNet()) {
			Tao800Util.showToast(this, getString(R.string.app_net_crabs));
			mSubmitBtn.setEnabled(true);
		} else {
			HttpRequester requester = new HttpRequester();
			Map<String, Object> params = new HashMap<String, Object>();
			// A logged-in user is required here, because getLoginUser() is dereferenced without a
			// check.
			params.put("user_id", Session2.getLoginUser().getId());
			params.put("phone_number", phoneNumber);
			params.put("phone_confirmation", verifyCode);
			requester.setParams(params);
			// Declared final so the anonymous callback can dismiss the dialog once the request
			// ends.
			final LoadingDialog pd = new LoadingDialog(this);
			pd.setMessage("绑定中...");
			pd.show();
			Session2.bindPhoneNum(Tao800API.getNetwork().PASSPORT_BIND_PHONE_HTTPS,
					requester, new Session2.IBaseCallBack() {
						@Override
						public void onSuccess(String msg) {
							// bindEnd runs before finish(), so isFinishing() is still false there
							// and the result is set before the screen closes.
							bindEnd("绑定成功", true);
							finish();
						}

						@Override
						public void onFail(String msg) {
							bindEnd(msg, false);
						}

						@Override
						public void connectTimeout() {
							bindEnd(getString(R.string.login_net_error), false);
						}

						private void bindEnd(String msg, boolean isBind) {
							mSubmitBtn.setEnabled(true);
							BaseUser user = Session2.getLoginUser();
							// Only a successful bind with a current user marks that user active
							// and writes them back to the local user table.
							if (null != user && isBind) {
								user.setActive(true);
								UserTable.getInstance().saveUser(user);
							}
							Tao800Util.showToast(UserAccountBindActivity.this,
									msg);
							// If the screen is already finishing, the dialog is not dismissed and
							// no result is set. Example: with source 170 and a failed bind, the
							// result is RESULT_OK with isBind=false and the screen stays open.
							if (!UserAccountBindActivity.this.isFinishing()) {
								pd.dismiss();
								if (fromSource == 1
										|| fromSource == 109
										|| fromSource == 110
										|| fromSource == 111
										|| fromSource == 164) {
									setResult(Activity.RESULT_OK);
								}
								if (fromSource == 170) {
									Intent data = new Intent();
									data.putExtra("isBind", isBind);
									setResult(Activity.RESULT_OK, data);
								}
							}
						}
					});
		}
	}

	public static void invoke(Activity activity) {
		activity.startActivity(new Intent(activity,
				UserAccountBindActivity.class));
	}

	/**
	 * Starts the screen for a result under the caller's request code, passing fromSource so
	 * bindEnd knows which result to return.
	 */
	public static void invoke(Activity activity, int fromSource, int code) {
		Intent intent = new Intent(activity, UserAccountBindActivity.class);
		intent.putExtra("from_source", fromSource);
		activity.startActivityForResult(intent, code);
	}
}
