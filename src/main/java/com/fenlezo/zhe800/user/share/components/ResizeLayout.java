/*
 * A RelativeLayout that, after the superclass has handled each size change, passes the new and old
 * width and height to a single optional listener.
 */
package com.fenlezo.zhe800.user.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

	public static interface OnResizeListener {
		void onResize(int w, int h, int oldw, int oldh);
	}

	public OnResizeListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// With no listener set, a size change is simply ignored; setOnResizeListener replaces any
		// earlier listener rather than adding another.
		if (null != resizeListener) {
			resizeListener.onResize(w, h, oldw, oldh);
		}
	}

	public void setOnResizeListener(OnResizeListener l) {

		resizeListener = l;
	}
}
