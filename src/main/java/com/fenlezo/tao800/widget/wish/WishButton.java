/*
 * Renders one WishModel as a selectable chip: the constructor inflates the layout into itself,
 * caches the child views, then draws the model's keyword, count badge and selection state.
 * refreshViews is the one place that maps model fields onto views, so findViews must run before
 * it. setSelected writes the new state into the model and redraws, keeping whatever label setText
 * put in place.
 */
package com.fenlezo.tao800.widget.wish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.WishModel;

public class WishButton extends LinearLayout {

	private TextView 				mTextView;
	/**
	 * Held by reference, so setSelected writes into this same object and the caller's model sees
	 * the change.
	 */
	private WishModel               mWish;
	private ImageView 				mSelectedImageView;
	private FrameLayout 			mFrameLayout;
	private RelativeLayout          mFrameRelativeLayout;
	private TextView 				mWishNumTextView;

	public WishButton(Context context, WishModel wish) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.button_wish, this, true);
		this.mWish = wish;
		// Must run before refreshViews, which uses every cached view.
		findViews();
		refreshViews();
	}

	private void findViews() {
		mFrameRelativeLayout = (RelativeLayout) this.findViewById(R.id.wish_frame);
		mSelectedImageView = (ImageView) this.findViewById(R.id.wish_checkbox);
		mTextView = (TextView) this.findViewById(R.id.wish_text);
		mFrameLayout = (FrameLayout) this.findViewById(R.id.wish_num_layout);
		mWishNumTextView = (TextView) this.findViewById(R.id.wish_num);
	}

	private void refreshViews() {
		mTextView.setText(mWish.key_word);
		// A positive count shows the badge, e.g. 3 displays "3"; zero or below hides the badge and
		// blanks the number.
		if (mWish.count > 0){
			mFrameLayout.setVisibility(View.VISIBLE);
			mWishNumTextView.setText(String.valueOf(mWish.count));
		}else{
			mFrameLayout.setVisibility(View.GONE);
			mWishNumTextView.setText("");
		}
		// The checkbox is only shown when the wish can be selected.
		if (mWish.canSelected) {
			if (mWish.isSelected){
				mFrameRelativeLayout.setBackgroundResource(R.drawable.bg_wish_frame_selected);
				mSelectedImageView.setImageResource(R.drawable.ic_selltip_checkbox_check);
			}else{
				mFrameRelativeLayout.setBackgroundResource(R.drawable.bg_wish_frame_normal);
				mSelectedImageView.setImageResource(R.drawable.ic_selltip_checkbox_normal);
			}
		}else{
			mSelectedImageView.setVisibility(View.GONE);
			mFrameRelativeLayout.setBackgroundResource(R.drawable.bg_wish_frame_normal);
		}
	}

	/**
	 * Only the label changes; setSelected keeps it.
	 */
	public void setText(CharSequence text) {
		mTextView.setText(text);
	}

	public CharSequence getText() {
		return mTextView.getText();
	}

	@Override
	public void setSelected(boolean selected) {
		// refreshViews resets the label to key_word, so the current text is captured here and
		// restored after the redraw.
		CharSequence text = mTextView.getText();
		this.mWish.isSelected = selected;
		refreshViews();
		mTextView.setText(text);
	}
}
