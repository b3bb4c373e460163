/*
 * Shows a bitmap in a dialog with a confirm and a cancel button. The layout is bound in the
 * constructor, so setImageView can be called before show. Confirm dismisses and passes "true" to
 * the callback given at construction, while cancel only dismisses and never calls it.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;

public class DialogImageViewer extends Dialog {
	private TextView mConfirmButton;
	private TextView mCancelButton;
	private ImageView imageView;
	private FaceCommCallBack mFaceCommCallBack;
	private Context mContext;

	public DialogImageViewer(Context context, FaceCommCallBack mFaceCommCallBack) {
		super(context, R.style.dialog_style);
		this.mFaceCommCallBack = mFaceCommCallBack;
		this.mContext = context;
		init();
	}

	/**
	 * Keeps the bitmap's aspect ratio at a 270dp width, but changes the height only when the
	 * scaled height is under 270dp. For example, a 1080x540 bitmap at 3x density gives
	 * 540*810/1080 = 405px, which is below 810px, so the height becomes 405. Taller images keep
	 * the layout's height.
	 */
	public void setImageView(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		if (bitmap.getHeight() * ScreenUtil.dip2px(mContext, 270) / bitmap.getWidth() < ScreenUtil.dip2px(mContext, 270)) {
			imageView.getLayoutParams().height = bitmap.getHeight() * ScreenUtil.dip2px(mContext, 270) / bitmap.getWidth();
		}
	}

	private void init() {
		setContentView(R.layout.dialog_imageviewer);
		setCanceledOnTouchOutside(false);

		imageView = (ImageView) findViewById(R.id.iv_image);

		mCancelButton = (TextView) findViewById(R.id.wish_dialog_cancel_btn);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});
		mConfirmButton = (TextView) findViewById(R.id.wish_dialog_confirm_btn);
		mConfirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				mFaceCommCallBack.callBack("true");
			}
		});
	}
}
