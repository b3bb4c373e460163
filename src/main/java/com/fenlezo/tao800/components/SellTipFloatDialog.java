/*
 * Shows a tip overlay as a dialog pinned to the top and sized to the whole display, with no
 * visible dimming. The caller passes two pixel values: a spacer of the first height pushes the tip
 * down, and the centre text gets the second height. Tapping the base view or outside closes it.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * describe:提示浮层弹框
 */
public class SellTipFloatDialog extends Dialog {

	private RelativeLayout mTopLayout;
	private TextView mCenterTv;
	private LinearLayout mBaseView;

	public SellTipFloatDialog(Context context, int top, int height) {
		super(context, R.style.common_dialog_style);
		setContentView(R.layout.layer_selltip_floatdialog);
		setCanceledOnTouchOutside(true);
		mTopLayout = (RelativeLayout) findViewById(R.id.rlayer_top);
		mCenterTv = (TextView) findViewById(R.id.tv_center);
		mBaseView = (LinearLayout) findViewById(R.id.dialog_base_view);
		mBaseView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});

		// The spacer fills the width and takes the top offset as its height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, top);
		mTopLayout.setLayoutParams(layoutParams);
		mCenterTv.setHeight(height);

		// context must be an Activity, or this cast throws.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 设置背景遮罩标志
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.gravity = Gravity.TOP; // 设置对话框置顶显示
		// With a dim amount of 0, the dim flag leaves the background undarkened.
		p.dimAmount = 0.0f; // 设置背景黑暗度
		p.width = d.getWidth(); // 宽度设置为屏幕
		p.height = d.getHeight();
		getWindow().setAttributes(p);
	}
	
	
}
