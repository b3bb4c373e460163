/*
 * Full-size overlay with a background drawable and a centered icon. Taps on the icon and taps on
 * the rest of the overlay are reported separately to a single OnClickDeletedViewListener, and
 * clicks before one is set are ignored. playBounceAnimation pops the icon in with a scale bounce.
 */
package com.fenlezo.tao800.home.components;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;

public class DeletedDealView extends RelativeLayout {

	private ImageView icon;
	private Context context;
	private OnClickDeletedViewListener clickListener;

	public DeletedDealView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public DeletedDealView(Context context) {
		super(context);
		this.initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Fills the parent in both directions, so the overlay covers the container it is added to.
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setBackgroundResource(R.drawable.deleted_view_bg);
		
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onBackgroundClick();
				}
			}
		});
		
		icon = new ImageView(this.context);
		icon.setImageResource(R.drawable.deleted_deal_icon);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		icon.setLayoutParams(params);
		this.addView(icon);
		
		// The icon has its own listener, so a tap on it reports onIconClick instead of
		// onBackgroundClick.
		icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onIconClick();
				}
			}
		});
	}

	public void playBounceAnimation() {
		// The icon grows from 0 to 1.3 times its size, drops to 0.9, rises to 1.1 and settles at
		// 1.0. X and Y use the same keyframes and run together for 850 ms, so it scales evenly.
		ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(icon, "scaleY", 0f, 1.3f, 0.9f, 1.1f, 1.0f);
		ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(icon, "scaleX", 0f, 1.3f, 0.9f, 1.1f, 1.0f);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(scaleXAnim, scaleYAnim);
		set.setDuration(850);
		set.start();
	}

	public void setOnClickDeletedViewListener(OnClickDeletedViewListener clickListener) {
		this.clickListener = clickListener;
	}
	
	public interface OnClickDeletedViewListener {
		public void onIconClick();
		public void onBackgroundClick();
	}
}
