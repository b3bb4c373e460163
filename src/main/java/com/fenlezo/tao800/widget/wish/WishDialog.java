/*
 * Confirmation dialog reused for two prompts. show takes the title and confirm label from State,
 * and only the non-DELETE case embeds the wish text; it then installs the given listener and
 * displays itself. Touches outside are ignored, cancel only dismisses, and confirm runs the
 * listener before dismissing.
 */
package com.fenlezo.tao800.widget.wish;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class WishDialog extends Dialog {

	private static final String TAG = WishDialog.class.getSimpleName();

	private Context 				mContext;

	private TextView     			mTitle;

	private TextView                mCancelButton;

	private TextView                mConfirmButton;
	
	public WishDialog(Context context) {
		super(context, R.style.dialog_style);
		this.mContext = context;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_wish);
		setCanceledOnTouchOutside(false);
		mTitle = (TextView) findViewById(R.id.wish_dialog_title);
		mCancelButton = (TextView) findViewById(R.id.wish_dialog_cancel_btn);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses only while the dialog is on screen.
				if (isShowing()) {
					dismiss();
				}
			}
		});
		mConfirmButton = (TextView) findViewById(R.id.wish_dialog_confirm_btn);
	}

	public void show(State state, String wish, final OnConfirmListener listener){
		if (state == State.DELETE){
			mTitle.setText("确定要删除心愿吗？");
			mConfirmButton.setText("删除");
		}else{
			mTitle.setText("已经有\"" + wish + "\"相关的商品咯");
			mConfirmButton.setText("立即查看");
		}
		// A fresh listener replaces the previous one on every show call, so each prompt triggers
		// only its own callback.
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onConfirm();
				dismiss();
			}
		});
		this.show();
	}

	public interface OnConfirmListener{
		public void onConfirm();
	}

	public enum State{
		DELETE,CHECK
	}
}
