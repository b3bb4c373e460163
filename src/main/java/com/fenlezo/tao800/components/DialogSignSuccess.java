/*
 * A one-button dialog with a title and detail text. Its views are bound in the constructor, so
 * setContextViewText works before show. While the dialog is showing, the button passes true to the
 * callback set by setCallBack, if any, then dismisses.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;

/**
 * 签到
 */

public class DialogSignSuccess extends Dialog {

	private TextView sigin_btn;
	private TextView sign_dialog_detail;
	private TextView sign_dialog_title;
	private Context mContext;
	private FaceCommCallBack mCallBack;

	public DialogSignSuccess(Context context) {
		super(context, R.style.dialog_style);
		this.mContext = context;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_signsuccess);
		setCanceledOnTouchOutside(false);

		sign_dialog_title = (TextView) findViewById(R.id.sign_dialog_title);
		sign_dialog_detail = (TextView) findViewById(R.id.sign_dialog_detail);
		sigin_btn = (TextView) findViewById(R.id.sigin_btn);
		sigin_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					if (mCallBack != null) {
						mCallBack.callBack(true);
					}
					dismiss();
				}
			}
		});

	}

	public void setContextViewText(String title, String detail) {
		sign_dialog_title.setText(title);
		sign_dialog_detail.setText(detail);
	}

	/**
	 * May be set any time before the button is tapped; with none set, the button only dismisses.
	 */
	public void setCallBack(FaceCommCallBack callBack) {
		this.mCallBack = callBack;
	}
}
