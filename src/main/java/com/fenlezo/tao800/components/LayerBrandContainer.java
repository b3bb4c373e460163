/*
 * Vertical container of brand-search children that reports which of them fall inside a scrolling
 * window. It can also return the deal attached to a child header item. childInScreen reads the
 * grandparent's top offset, so the view must be attached under two levels of parents.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.SearchResultActivity;
import com.fenlezo.tao800.models.Deal;

public class LayerBrandContainer extends LinearLayout {

	public LayerBrandContainer(Context context) {
		super(context);
	}
	public LayerBrandContainer(Context context, AttributeSet atts) {
		super(context, atts);
	}
	public LayerBrandContainer(Context context, AttributeSet atts, int style) {
		super(context, atts, style);
	}
	
	
	/**
	 * 
	 * @return 包括两个int，第一个是第一个在屏幕中的child的索引，第二个是在屏幕中的child的个数
	 */
	 public int[] childInScreen() {
		 // The first slot holds the first on-screen child index, or -1 if there is none, and the
		 // second holds how many children are on screen.
		 int[] result = {-1, 0};
		 ViewGroup grandContainer = ((ViewGroup)getParent().getParent());
		int top = grandContainer.getTop();
		// The grandparent's negative top is taken as the scroll offset. For example, a top of -300
		// and a height of 800 give a window from 300 to 1100.
		int windowTop = -(top);
		int windowBottom = windowTop +  getHeight();
		
		Log.d("qz", "top=" + top);
		int top1=0;
		// Children are stacked from 0 by their heights, and GONE children add no height. In the
		// 300 to 1100 window, 200-pixel children place child 1 at 200 to 400, so its bottom of 400
		// counts it as the first hit.
		for(int i=0; i<getChildCount(); i++) {
			View v = getChildAt(i);
			if (v.getVisibility() == View.GONE) {
				continue;
			}
			int bottom1 = top1 + v.getHeight();
			// The brand text header still takes up space but is never counted.
			if (v.getId() != R.id.layer_search_pinpai_text) {
				if(top1>=windowTop && top1<windowBottom || bottom1>windowTop && bottom1 < windowBottom) {
					if (result[0] == -1) {
						result[0] = i;
					}
					result[1]++;
				}
			}
			top1 = bottom1;
		}
		return result;
	}
	
	public Deal getChildDeal(int index) {
		View v =getChildAt(index);
		if (v instanceof SearchResultActivity.PinPaiHeadViewItem)
			return ((SearchResultActivity.PinPaiHeadViewItem)v).notDeal;
		return null;
	}
	
}
