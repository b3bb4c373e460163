/*
 * A horizontally scrolling tab strip: the adapter's views are placed in the LinearLayout that must
 * be this view's first child, and a tap recolours the tabs and reports the tapped index to the
 * listener. Tab 0 starts highlighted; after a click the tapped tab takes the highlight colour and
 * every other tab turns black.
 */
package com.fenlezo.tao800.brand.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ScrollTabAdapter;

public class MyHorizontalScrollView extends HorizontalScrollView implements
		 View.OnClickListener {

	private LinearLayout container;
	/**
	 * Maps each tab view back to its index so onClick can find the tapped position; cleared and
	 * refilled together with the tabs in populateViews.
	 */
	private Map<View, Integer> viewPositions = new HashMap<View, Integer>();
	private OnItemClickListener itemClickListener;
	private OnImageChangeListener imageChangeListener;
	private ScrollTabAdapter adapter;
	private Context context;
	private int selectedIndex;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		container = (LinearLayout) getChildAt(0);
	}

	public void setAdapter(ScrollTabAdapter adapter) {
		this.adapter = adapter;

		populateViews(adapter.getCount());
	}
/**
 * 配置导航栏
 * @param count
 */
	public void populateViews(int count) {
        // The first child is read again here because onMeasure may not have run yet; the adapter
        // must already be set, since every tab view comes from it.
        container=(LinearLayout) getChildAt(0);

		container.removeAllViews();
		viewPositions.clear();
		View view;
		for(int i =0;i<count;i++){
			view=adapter.getView(i, null, container);
			view.setOnClickListener(this);
			container.addView(view);
			viewPositions.put(view, Integer.valueOf(i));
			selectedIndex= i;
			if(0 ==i){
				((TextView) container.getChildAt(i).findViewById(
						R.id.tv_category)).setTextColor(context.getResources().getColor(R.color.v_title_bg));
			}
		}
		
	}

	@Override
	public void onClick(View view) {
		// Without a listener a tap changes nothing, not even the colours; each tab's background is
		// reset to white before its text colour is chosen.
		if (itemClickListener != null) {
			for (int i = 0; i < container.getChildCount(); i++) {
				container.getChildAt(i).setBackgroundColor(Color.WHITE);
				if (viewPositions.get(view) == i) {
					
					((TextView) container.getChildAt(i).findViewById(
							R.id.tv_category)).setTextColor(context.getResources().getColor(R.color.v_title_bg));
				}else{
					((TextView) container.getChildAt(i).findViewById(
							R.id.tv_category)).setTextColor(context.getResources().getColor(R.color.black));
				}
			}
			itemClickListener.onItemClick(view, viewPositions.get(view));
		}
	}

	public void setOnItemClickListener(
			OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public static interface OnItemClickListener {
		/**
		 * 类目选项卡选择器
		 * @param view
		 * @param position
		 */
		void onItemClick(View view, int position);
	}



	public void setCurrentImageChangeListener(
			OnImageChangeListener imageChangeListener) {
		this.imageChangeListener = imageChangeListener;
	}


	public static interface OnImageChangeListener {
	}
}
