package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh container of the legacy screens: the common pull-to-refresh
 * (com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase) with its OnRefreshListener.
 */
public abstract class PullToRefreshBase<T extends View> extends com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase<T> {

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
