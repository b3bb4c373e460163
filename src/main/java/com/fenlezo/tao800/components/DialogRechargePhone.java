/*
 * A two-button confirmation dialog whose title and detail are set through setContextViewText. That
 * works right after construction, since the views are bound in the constructor. Confirm reports
 * "true" and cancel reports "false" through the callback passed to the constructor. That callback
 * may be null, in which case the buttons only dismiss.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;

/**
 * 充话费
 */

public class DialogRechargePhone extends Dialog {
	private FaceCommCallBack mFaceCommCallBack = null;
	private TextView confirm_btn;
	private TextView sign_dialog_detail;
	private TextView sign_dialog_title;
	private TextView cancel_btn;
	private Context mContext;
	private FaceCommCallBack mCallBack;

	public DialogRechargePhone(Context context, FaceCommCallBack mFaceCommCallBack) {
		super(context, R.style.dialog_style);
		this.mFaceCommCallBack = mFaceCommCallBack;
		this.mContext = context;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_rechargephone);
		setCanceledOnTouchOutside(false);
		cancel_btn = (TextView) findViewById(R.id.cancel_btn);
		cancel_btn.setTextColor(mContext.getResources().getColor(R.color.black));
		sign_dialog_detail = (TextView) findViewById(R.id.sign_dialog_detail);
		sign_dialog_title = (TextView) findViewById(R.id.sign_dialog_title);
		confirm_btn = (TextView) findViewById(R.id.confirm_btn);
		confirm_btn.setTextColor(mContext.getResources().getColor(R.color.black));

		// Confirm acts only while showing and calls back before dismissing. Cancel dismisses first
		// and calls back even if the dialog is no longer showing.
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					if (mFaceCommCallBack != null) {
						mFaceCommCallBack.callBack("true");
					}
					dismiss();
				}
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (mFaceCommCallBack != null) {
					mFaceCommCallBack.callBack("false");
				}
			}
		});

	}

	public void setContextViewText(String title, String detail) {
		sign_dialog_title.setText(title);
		sign_dialog_detail.setText(detail);
	}

	public void setCallBack(FaceCommCallBack callBack) {
		this.mCallBack = callBack;
	}
}
