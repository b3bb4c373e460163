/*
 * Shows an overlay that fills its parent and offers two buttons, "不喜欢" (dislike) and "看相似" (see
 * similar), and animates them apart while fading them in. The attribute constructor reads
 * isVertical first, then init builds the views and then the animators, because both steps branch
 * on that flag and the animators target the TextViews created in initViews. Clicks on either
 * button or on the background go to the optional listener. show() restarts the animation each
 * time, and hide() only removes the view from layout.
 */
package com.fenlezo.zhe800.list.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ColorRes4;
import unnamed.DrawableIds7;
import unnamed.StyleableRes3;

public class DeleteAndFavorView extends RelativeLayout{
	/**
	 * Built once in initAnimators and replayed on every show(); ObjectAnimator starts from its
	 * first keyframe, so each show begins at translation 0 and alpha 0.
	 */
	public AnimatorSet animatorSet;
	public Animator dislikeAlphaAnim;
	public Animator similarAlphaAnim;
	public Animator dislikeSlideYAnim;
	public Animator similarSlideYAnim;
	public Animator dislikeSlideXAnim;
	public Animator similarSlideXAnim;
	public TextView dislikeText;
	public TextView similarText;
	/**
	 * Only the attribute constructor sets this, before init. The one-argument constructor leaves
	 * it false, which gives the horizontal layout. Changing it later rebuilds neither the views
	 * nor the animators.
	 */
	public boolean isVertical;
	
	/**
	 * Every callback is null-checked before the call, so a view without a listener ignores clicks.
	 */
	public interface OnClickDeletedViewListener{
		void onDislikeClick();
		void onSimilarClick();
		/**
		 * 点击背景
		 */
		void onRootClick();
	}
	
	public OnClickDeletedViewListener listener;
	
	
	public void setOnClickDeletedViewListener(OnClickDeletedViewListener listener){
		this.listener = listener;
	}
	
	public DeleteAndFavorView(Context context,AttributeSet attr){
		super(context, attr);
		TypedArray a = context.obtainStyledAttributes(attr, StyleableRes3.DeleteAndFavorView);
		isVertical = a.getBoolean(StyleableRes3.DeleteAndFavorView_isVertical, false);
		a.recycle();
		init(context);
	}

	public DeleteAndFavorView(Context context) {
		super(context);
		init(context);
	}
	
	public void show(){
		setVisibility(VISIBLE);
		animatorSet.start();
	}
	
	/**
	 * Hides without reversing the animation, so the buttons keep their final offsets and alpha
	 * until the next show() resets them.
	 */
	public void hide(){
		setVisibility(GONE);
	}

	public final void init(Context context) {
		initViews(context);
		initAnimators();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null){
					listener.onRootClick();
				}
			}
		});
	}

	/**
	 * All animators last 400 ms and run together through the set.
	 */
	public final void initAnimators() {
		animatorSet = new AnimatorSet();
		similarAlphaAnim = ObjectAnimator.ofFloat(similarText, "alpha", new float[]{0,1});
		similarAlphaAnim.setDuration(400);
		dislikeAlphaAnim = ObjectAnimator.ofFloat(dislikeText, "alpha", new float[]{0,1});
		dislikeAlphaAnim.setDuration(400);
		// The three keyframes overshoot and then settle: dislike moves 40 px down and ends at 30,
		// while similar ends 30 px up. In the vertical layout similar sits above dislike, so the
		// two spread apart.
		dislikeSlideYAnim = ObjectAnimator.ofFloat(dislikeText, "translationY", new float[]{0,40,30});
		similarSlideYAnim = ObjectAnimator.ofFloat(similarText, "translationY", new float[]{0,-40,-30});
		dislikeSlideYAnim.setDuration(400);
		similarSlideYAnim.setDuration(400);
		// In the horizontal layout dislike is on the left and ends at -50 px, and similar is on
		// the right and ends at +50 px, so they also spread apart.
		similarSlideXAnim = ObjectAnimator.ofFloat(similarText, "translationX", new float[]{0,60,50});
		dislikeSlideXAnim = ObjectAnimator.ofFloat(dislikeText, "translationX", new float[]{0,-60,-50});
		similarSlideXAnim.setDuration(400);
		dislikeSlideXAnim.setDuration(400);
		// Only the slide pair that matches the orientation joins the set. The other pair is
		// created but never played.
		if(isVertical)
			animatorSet.play(dislikeSlideYAnim).with(similarSlideYAnim).with(similarAlphaAnim).with(dislikeAlphaAnim);
		else
			animatorSet.play(similarSlideXAnim).with(dislikeSlideXAnim).with(similarAlphaAnim).with(dislikeAlphaAnim);
	}

	public final void initViews(Context context) {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setBackgroundResource(DrawableIds7.deleted_view_bg_png);
		LinearLayout linearLayout = new LinearLayout(context);
		
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(params);
		
		dislikeText = new TextView(context);
		dislikeText.setBackgroundResource(DrawableIds7.home_delete_view_bg);
		dislikeText.setText("不喜欢");
		dislikeText.setTextColor(getResources().getColor(ColorRes4.white));
		dislikeText.setGravity(Gravity.CENTER);
		android.widget.LinearLayout.LayoutParams dislikeParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		dislikeText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null)
					listener.onDislikeClick();
			}
		});
		
		similarText = new TextView(context);
		similarText.setText("看相似");
		similarText.setBackgroundResource(DrawableIds7.home_favor_view_bg);
		similarText.setGravity(Gravity.CENTER);
		similarText.setTextColor(getResources().getColor(ColorRes4.white));
		android.widget.LinearLayout.LayoutParams similarParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		similarText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener!=null)
					listener.onSimilarClick();
			}
		});
		
		// The child order matches the slide directions above: vertical puts similar first (top),
		// horizontal puts dislike first (left).
		if(isVertical){
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.addView(similarText);
			linearLayout.addView(dislikeText);
		}else{
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.addView(dislikeText);
			linearLayout.addView(similarText);
		}
		
		dislikeText.setLayoutParams(dislikeParams);
		similarText.setLayoutParams(similarParams);
		linearLayout.setGravity(Gravity.CENTER);
		addView(linearLayout);
		setGravity(Gravity.CENTER);
	}

	public void setFaortText(boolean b) {
	}
	
	
}
