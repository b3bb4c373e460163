/*
 * RecyclerView that hides itself and shows a separate empty view while its adapter has no items,
 * and swaps back once items appear. setAdapter keeps one observer registered on the current
 * adapter and runs it at once; header and footer counts come from a HeaderFooterAdapter when one
 * is attached.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;

import com.fenlezo.zhe800.pintuan.view.HeaderFooterAdapter;

public class EmptySupportRecyclerView extends BaseRecyclerView {

    public View emptyView;

    public EmptySupportRecyclerView(Context context) {
        super(context);
    }
    public EmptySupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    /** 根据适配器是否为空切换空视图与列表的显示 */
    public AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        // Only whole-set notifications such as notifyDataSetChanged reach this; range callbacks
        // like onItemRangeInserted keep AdapterDataObserver's empty default bodies.
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = getAdapter();
            // Nothing happens if either is null, and setEmptyView does not re-run this, so an
            // empty view set after setAdapter waits for the next change notification.
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() ==  ( 0)) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public int getHeaderViewCount() {
        if (getAdapter() instanceof HeaderFooterAdapter)
            return ((HeaderFooterAdapter) getAdapter()).getHeaderSize();
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        if (getAdapter() instanceof HeaderFooterAdapter)
            return ((HeaderFooterAdapter) getAdapter()).getFooterSize();
        return 0;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer moves with the adapter: removing it from the old one first stops a replaced
        // adapter from changing visibility here.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }

        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        // Runs once right away so visibility matches the new adapter without waiting for a
        // notification.
        adapterObserver.onChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
