/*
 * Shows a dialog built from a fixed layout that stays open when the user touches outside it. Its
 * close image dismisses it. The login button does nothing until the caller attaches an action with
 * setLoginButtonOnClickListener after construction.
 */
package com.fenlezo.tao800.components.eggfrenzy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;

/**
 * 转蛋未登录时，弹出此dialog
 */
public class EggFrenzyLoginDialog extends Dialog {
	private static final String TAG = EggFrenzyLoginDialog.class.getSimpleName();

	private RelativeLayout mLoginButton;
	private ImageView mCloseImageView;

	private Context mContext;

	/**
	 * Both constructors run init, so the views exist as soon as construction returns; this one
	 * lets the caller pick the theme instead of the default dialog style.
	 */
	public EggFrenzyLoginDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		init();
	}

	public EggFrenzyLoginDialog(Context context) {
		super(context, R.style.dialog_style);
		this.mContext = context;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_egg_frenzy_login);
		setCanceledOnTouchOutside(false);

		mLoginButton = (RelativeLayout) findViewById(R.id.dialog_egg_frenzy_login_button);

		mCloseImageView = (ImageView) findViewById(R.id.dialog_egg_frenzy_login_close);
		mCloseImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The isShowing check makes a repeated tap on close a no-op.
				if (isShowing()) {
					dismiss();
				}
			}
		});
	}

	/**
	 * Replaces any listener set earlier; mLoginButton was assigned in init during construction, so
	 * this can be called any time after the constructor returns.
	 */
	public void setLoginButtonOnClickListener(View.OnClickListener listener) {
		mLoginButton.setOnClickListener(listener);
	}

}
