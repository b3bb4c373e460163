/*
 * A row view for the share panel. Both constructors inflate layer_share_item into this layout and
 * keep its image and text views. setImageAndText fills those views, and the getters expose them
 * for further styling.
 */
package com.fenlezo.tao800.share.operations.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class ShareDialogItemLayout extends LinearLayout {

	private ImageView imageView;
	private TextView textView;

	public ShareDialogItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ShareDialogItemLayout(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layer_share_item,
				this);
		imageView = (ImageView) findViewById(R.id.type_img);
		textView = (TextView) findViewById(R.id.type_tv);
	}

	public void setImageAndText(int normalImg, String name) {
		
		// The icon is set as the background rather than the image source, so it is drawn to the
		// view's bounds.
		imageView.setBackgroundResource(normalImg);
		textView.setText(name);
	}
	
	public TextView getShareTextView() {
		return textView;
	}

	public ImageView getShareImageView() {
		return imageView;
	}
}
