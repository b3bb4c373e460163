/*
 * Shows one line of text in two stacked TextViews inflated from a layout, and changes that text
 * with a rolling animation instead of replacing it at once. The first setText fills both views
 * with no animation. Each later, different value starts the roll: the top view takes the old text
 * and slides out while the bottom view takes the new text and slides in. When the slide-in ends,
 * the top view is set to the newest text, so both views again hold the current value.
 */
package com.fenlezo.tao800.share.operations.lottery.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class LotteryRollingView extends RelativeLayout {
	/**
	 * Kept from the constructor because startRollingAnimation loads its animations through this
	 * field rather than through getContext().
	 */
	public Context context;
	public TextView topTextView;
	public TextView bottomTextView;
	/**
	 * Last value given to setText, or null before the first call. It is what the top view is set
	 * to when a roll finishes.
	 */
	public String text;
	
	public LotteryRollingView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public LotteryRollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Both constructors call this, so the two TextViews are found before any setText call. setText
	 * dereferences them with no null check. Inflating with this as the root attaches the layout's
	 * children directly to this RelativeLayout.
	 */
	public final void initViews() {
		LayoutInflater inflate = LayoutInflater.from(getContext());
		inflate.inflate(R.layout.layer_lottery_rolling_view, this);
		topTextView = (TextView) findViewById(R.id.tv_rolling_top);
		bottomTextView = (TextView) findViewById(R.id.tv_rolling_bottom);
	}

	// Old text slides out at the top while the new text slides in from the bottom
	public final void startRollingAnimation() {
		// New Animation objects are loaded on each call, so the listener below belongs to this
		// roll only and does not pile up on a shared instance.
		Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_in);
		Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.anim_top_out);

		topTextView.startAnimation(outAnim);
		bottomTextView.startAnimation(inAnim);

		// The listener is attached after startAnimation. It still gets the end callback because a
		// view animation only advances on later draw passes.
		inAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Reads the field when the animation ends, not when it starts. If setText runs
				// again during a roll, the top view gets the latest value.
				topTextView.setText(text);
			}
		});
	}

	/**
	 * Ignores a value equal to the current one, so repeated identical updates cause no animation.
	 */
	public void setText(String text) {
		// First call, or first call after a null was stored: both views are set at once and
		// nothing animates.
		if (this.text == null) {
			bottomTextView.setText(text);
			topTextView.setText(text);
			this.text = text;
		} else {
			// Example: current "A", new "B": top shows "A", bottom shows "B", the roll runs, and
			// at the end top shows "B". Passing null here stores null, so the next call takes the
			// no-animation branch again.
			if (!this.text.equals(text)) {
				topTextView.setText(this.text);
				bottomTextView.setText(text);
				this.text = text;
				startRollingAnimation();
			}
		}
	}
}
