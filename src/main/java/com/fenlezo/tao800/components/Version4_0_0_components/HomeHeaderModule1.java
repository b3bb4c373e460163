/*
 * A three-image promotion block: one large image on the left and two stacked on the right. init
 * inflates the layout and looks up the images and the two background areas. setBgColor colours
 * both areas from a hex string. notifyList loads the three pictures and attaches click handlers,
 * but only when it gets exactly three entries.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.listener.ModuleOnClickListener;
import com.fenlezo.tao800.models.PromoteBottomCategory;

import java.util.List;

public class HomeHeaderModule1 extends LinearLayout {

	private Context mContext;
	private ImageView mImageViewLeft, mImageViewRightTop,
			mImageViewRightBottom;
	private LinearLayout mLinearLayout;
	private LinearLayout mRightTwoPic;

	public HomeHeaderModule1(Context context) {
		super(context);
		init(context);
	}

	public HomeHeaderModule1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.category_three_v5, this);
		mLinearLayout = (LinearLayout) findViewById(R.id.category_three);
		mRightTwoPic = (LinearLayout) findViewById(R.id.right_two_pic);
		mImageViewLeft = (ImageView) findViewById(R.id.category_left);
		mImageViewRightTop = (ImageView) findViewById(R.id.category_right_top);
		mImageViewRightBottom = (ImageView) findViewById(R.id.category_right_buttom);
	}

	/**
	 * The colour comes without the leading '#', e.g. "FF0000" becomes "#FF0000". A null or empty
	 * value leaves the background as it is. parseColor throws IllegalArgumentException on a bad
	 * value, which the catch below handles.
	 */
	public void setBgColor(String color) {
		try {
			if (!TextUtils.isEmpty(color)) {
				mLinearLayout.setBackgroundColor(Color.parseColor("#" + color));
				mRightTwoPic.setBackgroundColor(Color.parseColor("#" + color));
			}
		} catch (IllegalArgumentException nfe) {
			// On a malformed colour both areas fall back to the app_internal_line colour.
			mLinearLayout.setBackgroundColor(this.getResources().getColor(
					R.color.app_internal_line));
			mRightTwoPic.setBackgroundColor(this.getResources().getColor(
					R.color.app_internal_line));
		}
	}

	public void notifyList(List<PromoteBottomCategory> list) {
		// The list must not be null, or size() throws NullPointerException.
		int size = list.size();
		// Any count other than three leaves the earlier images, listeners and visibility
		// untouched.
		if (size == 3) {
			findViewById(R.id.category_three).setVisibility(VISIBLE);

			Image13lLoader.getInstance().loadImagePromote(list.get(0).picUrl,
					mImageViewLeft, R.drawable.white_bg);
			// Each listener gets its entry and the slot's 1-based position (1 left, 2 right top, 3
			// right bottom), plus a constant 1.
			mImageViewLeft.setOnClickListener(new ModuleOnClickListener(
					mContext, list.get(0), 1, 1));
			Image13lLoader.getInstance().loadImagePromote(list.get(1).picUrl,
					mImageViewRightTop, R.drawable.white_bg);
			mImageViewRightTop.setOnClickListener(new ModuleOnClickListener(
					mContext, list.get(1), 2, 1));

			Image13lLoader.getInstance().loadImagePromote(list.get(2).picUrl,
					mImageViewRightBottom, R.drawable.white_bg);
			mImageViewRightBottom.setOnClickListener(new ModuleOnClickListener(
					mContext, list.get(2), 3, 1));
		}
	}
}
