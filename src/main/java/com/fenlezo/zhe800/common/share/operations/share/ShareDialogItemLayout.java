/*
 * A LinearLayout that inflates an icon-and-label item into itself and keeps its ImageView and
 * TextView for callers to fill through setImageAndText or the getters.
 */
package com.fenlezo.zhe800.common.share.operations.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ViewIdResources2;
import unnamed.LayoutRes9;

/**
 * 图片和文字的组合布局
 * 
 */
public class ShareDialogItemLayout extends LinearLayout {

	public ImageView imageView;
	public TextView textView;

	public ShareDialogItemLayout(Context context) {
		super(context);
		initViews();
	}

	public ShareDialogItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Both constructors call this, so the child views exist as soon as construction returns;
	 * inflating with this as root attaches the item's views directly to this layout.
	 */
	public final void initViews() {
		LayoutInflater.from(getContext()).inflate(LayoutRes9.layer_share_item, this);
		imageView = (ImageView) findViewById(ViewIdResources2.type_img);
		textView = (TextView) findViewById(ViewIdResources2.type_tv);
	}

	/**
	 * @return the image
	 */
	public ImageView getShareImageView() {
		return imageView;
	}

	/**
	 * @return the textView
	 */
	public TextView getShareTextView() {
		return textView;
	}

	public void setImageAndText(int imageBG, String text) {
		// The drawable is set as the view's background, not as its image content.
		imageView.setBackgroundResource(imageBG);
		textView.setText(text);
	}
}
