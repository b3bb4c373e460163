/*
 * Shows a value in two stacked text views and rolls from the old value to the new one whenever the
 * value changes. The first value is set without animation; later values animate the old text out
 * at the top while the new text comes in from the bottom.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class LotteryRollingView extends RelativeLayout {
	private TextView mTopTv;
	private TextView mBottomTv;

	private String oldString;
	private Context mContext;

	public LotteryRollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public LotteryRollingView(Context context) {
		super(context);
		mContext = context;
		initView();

	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layer_lottery_rolling_view, this);
		mTopTv = (TextView) findViewById(R.id.tv_rolling_top);
		mBottomTv = (TextView) findViewById(R.id.tv_rolling_bottom);

	}

	/**
	 * Setting the same string again does nothing. Example: "5" then "6" puts "5" on top and "6"
	 * below, then plays the animation; setting "6" again has no effect.
	 */
	public void setText(String str) {
		if (oldString == null) {
			mBottomTv.setText(str);
			mTopTv.setText(str);
			oldString = str;
		} else if (!oldString.equals(str)) {
			mTopTv.setText(oldString);
			mBottomTv.setText(str);
			oldString = str;
			showAnimation();
		}


	}

	private void showAnimation() {
		Animation translateAnimationBottomIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_bottom_in);
		Animation translateAnimationTopOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_out);
		mTopTv.startAnimation(translateAnimationTopOut);
		mBottomTv.startAnimation(translateAnimationBottomIn);
		translateAnimationBottomIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the new text has moved in, the top view is set to the current value, so it
				// shows that value again for the next roll.
				mTopTv.setText(oldString);
			}

		});
	}
}
