/*
 * Rows are built directly from a BaseAdapter: setMyAdapter swaps the registered observer and fills
 * at once, and any data change or invalidation rebuilds every row from scratch.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of its adapter (for short lists inside a scrolling
 * page), rebuilding its children when the adapter's data changes.
 */
public class LinearListView extends LinearLayout {
    private BaseAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public LinearListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Unregisters from the old adapter before switching, so that adapter's later changes no longer
     * rebuild this view; passing null just clears all rows.
     */
    public void setMyAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRows();
    }

    private void fillRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convert view is passed, so each refill asks the adapter for fresh rows: an
            // adapter of 5 items yields 5 new children on every change.
            addView(adapter.getView(i, null, this));
        }
    }
}
