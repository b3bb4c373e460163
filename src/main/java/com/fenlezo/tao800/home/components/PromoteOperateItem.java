/*
 * Lays out one horizontal row of two Fresco images and binds a pair of promotion entries to it.
 * Each image loads its entry's picture and gets a PromoteItemClickListener that carries the entry,
 * a position and the value 2. PromoteOperateLayout creates these rows and passes each row's
 * running entry count. setBgColor can tint the row from a hex string.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.models.PromoteBottomCategory;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

import java.util.List;

import unnamed.PromoteItemClickListener;

public class PromoteOperateItem extends LinearLayout {

	private Context context;
	private FrescoDraweeView leftImage;
	private FrescoDraweeView rightImage;


	public PromoteOperateItem(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	public PromoteOperateItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.item_promote_operate_item, this);
		this.setOrientation(LinearLayout.HORIZONTAL);

		leftImage = (FrescoDraweeView) findViewById(R.id.promote_operate_item_left);
		rightImage = (FrescoDraweeView) findViewById(R.id.promote_operate_item_right);
	}

	/**
	 * bgColor is hex without the leading '#', so "ff6600" is parsed as "#ff6600". A null or empty
	 * value keeps the current background. A value that Color.parseColor rejects falls back to the
	 * app_internal_line color.
	 */
	public void setBgColor(String bgColor) {
		try {
			if (!TextUtils.isEmpty(bgColor)) {
				this.setBackgroundColor(Color.parseColor("#" + bgColor));
			}
		} catch (IllegalArgumentException e) {
			this.setBackgroundColor(getResources().getColor(R.color.app_internal_line));
		}
	}

	/**
	 * Binds only when exactly two entries are given; any other size leaves both images unchanged.
	 */
	public void setData(List<PromoteBottomCategory> data, int position) {
		if (data.size() == 2) {
			PromoteBottomCategory leftData = data.get(0);
			PromoteBottomCategory rightData = data.get(1);

			leftImage.loadImage(leftData.picUrl);
			// position counts the entries up to and including this row, so the left entry gets
			// position - 1 and the right gets position. For the second row, where position is 4,
			// that gives 3 and 4.
			leftImage.setOnClickListener(new PromoteItemClickListener(context, leftData, position - 1, 2));

			rightImage.loadImage(rightData.picUrl);
			rightImage.setOnClickListener(new PromoteItemClickListener(context, rightData, position, 2));
		}
	}

}
