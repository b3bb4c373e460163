/*
 * Pull-to-refresh wrapper whose refreshable content is a CityHeaderListView, built in
 * createRefreshableView with no divider, a fully transparent selector and the gridview id.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.R;

public class PullStickyGridView extends PullToRefreshAdapterViewBase<CityHeaderListView> implements
		EmptyViewMethodAccessor {

	public PullStickyGridView(Context context) {
		super(context);
	}

	public PullStickyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullStickyGridView(Context context, int mode) {
		super(context, mode);
	}

	@Override
    protected final CityHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
		CityHeaderListView gridView = new CityHeaderListView(context, attrs);
		gridView.setDivider(null);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setId(R.id.gridview);
		return gridView;
	}

	/**
	 * Sends the empty view straight to the base class's setEmptyView.
	 */
	@Override
	public void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}

}
