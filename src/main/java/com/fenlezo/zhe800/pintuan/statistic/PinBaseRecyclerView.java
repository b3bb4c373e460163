/*
 * BaseRecyclerView subclass whose header and footer counts come from a HeaderFooterAdapter when
 * one is attached, and are zero for any other adapter or none.
 */
package com.fenlezo.zhe800.pintuan.statistic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;

import com.fenlezo.zhe800.pintuan.view.HeaderFooterAdapter;

public class PinBaseRecyclerView extends BaseRecyclerView {
    public PinBaseRecyclerView(Context context) {
        super(context);
    }

    public PinBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinBaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getHeaderViewCount() {
        // instanceof is false for a null adapter, so having no adapter also yields 0 without a
        // separate null check.
        return getAdapter() instanceof HeaderFooterAdapter ? ((HeaderFooterAdapter) getAdapter()).getHeaderSize() : 0;
    }

    @Override
    public int getFooterViewCount() {
        return getAdapter() instanceof HeaderFooterAdapter ? ((HeaderFooterAdapter) getAdapter()).getFooterSize() : 0;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Only delegates; all adapter handling is left to BaseRecyclerView.
        super.setAdapter(adapter);
    }
}
