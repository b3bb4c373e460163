/*
 * ScrollView subclass whose only override returns ScrollView's own interception decision
 * unchanged, so touches are intercepted exactly as in a plain ScrollView.
 */
package com.fenlezo.tao800.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewContainListView extends ScrollView {

	public ScrollViewContainListView(Context context) {
		super(context);
	}

	public ScrollViewContainListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
}
