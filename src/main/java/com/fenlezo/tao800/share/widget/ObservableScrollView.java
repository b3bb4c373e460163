/*
 * ScrollView that reports each change of scroll position to one optional listener, passing itself
 * along with the new and old offsets.
 */
package com.fenlezo.tao800.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	public ScrollViewListener listener = null;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, the change is not reported. The listener receives the same
		// horizontal and vertical values the framework passed in.
		if (listener != null)
			listener.onScrollChanged3(this, l, t, oldl, oldt);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		this.listener = listener;
	}

	public interface ScrollViewListener {
		void onScrollChanged3(ObservableScrollView ScrollView, int x, int y,
				int oldx, int oldy);
	}

}
