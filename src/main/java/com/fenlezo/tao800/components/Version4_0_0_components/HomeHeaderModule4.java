/*
 * Shows a single promotion image that opens its entry through a ModuleOnClickListener when tapped,
 * with a background color that can be set from hex text. init inflates the layout once from either
 * constructor. notifyList then fills the image and makes its container visible.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.listener.ModuleOnClickListener;
import com.fenlezo.tao800.models.PromoteBottomCategory;

import java.util.List;

public class HomeHeaderModule4 extends LinearLayout {

	private Context mContext;
	private LinearLayout mLinearLayout;
	private ImageView mImageView;
	private List<PromoteBottomCategory> mList;

	public HomeHeaderModule4(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HomeHeaderModule4(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.category_bottom_one, this);
		mLinearLayout = (LinearLayout) findViewById(R.id.category_bottom_one_alone);
		mImageView = (ImageView) findViewById(R.id.category_bottom);
	}

	/**
	 * Same rule as the three-image module: "#" is prepended, empty or null text keeps the current
	 * background, and rejected text uses app_internal_line.
	 */
	public void setBgColor(String color) {
		try {
			if (!TextUtils.isEmpty(color))
				mLinearLayout.setBackgroundColor(Color.parseColor("#" + color));
		} catch (IllegalArgumentException e) {
			mLinearLayout.setBackgroundColor(getResources().getColor(R.color.app_internal_line));
		}
	}

	public void notifyList(List<PromoteBottomCategory> list) {
		mList = list;
		// The first entry is read before the size check, so the list must hold at least one entry.
		// Only a list of exactly one entry changes the view.
		PromoteBottomCategory mPromoteBottomCategory = list.get(0);
		int size = mList.size();
		if (size == 1) {
			findViewById(R.id.category_bottom_one_alone).setVisibility(View.VISIBLE);
			Image13lLoader.getInstance().loadImagePromote(mPromoteBottomCategory.picUrl, mImageView, R.drawable.white_bg);
			mImageView.setOnClickListener(new ModuleOnClickListener(mContext, list.get(0), 1, 4));
		}
	}

}
