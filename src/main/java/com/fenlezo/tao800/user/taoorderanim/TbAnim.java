/*
 * An animation set, built when inflated from XML, that runs for two seconds. It moves a view by
 * the offsets held in TbAnimConst while fading it to 10% opacity and shrinking it to 10% of its
 * size about its centre.
 */
package com.fenlezo.tao800.user.taoorderanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.TbAnimConst;

public class TbAnim extends AnimationSet {
	public TbAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnims();
	}

	private void initAnims() {
		// The offsets are read once here, so TbAnimConst must hold the target positions before
		// this set is constructed. x moves by endLeft minus stLeft and y by endTop alone, while
		// stTop is only logged.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, TbAnimConst.endLeft - TbAnimConst.stLeft, 0,
				TbAnimConst.endTop);
		LogUtil.d("TbAnim", "initAnims: TbAnimConst.stLeft " + TbAnimConst.stLeft);
		LogUtil.d("TbAnim", "initAnims: TbAnimConst.endLeft " + TbAnimConst.endLeft);
		LogUtil.d("TbAnim", "initAnims: TbAnimConst.stTop " + TbAnimConst.stTop);
		LogUtil.d("TbAnim", "initAnims: TbAnimConst.endTop " + TbAnimConst.endTop);
		translateAnimation.setDuration(2000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
		alphaAnimation.setDuration(2000);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(2000);

		addAnimation(alphaAnimation);
		addAnimation(scaleAnimation);
		this.addAnimation(translateAnimation);
	}

}
