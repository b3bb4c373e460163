/*
 * RecyclerView that switches between itself and an assigned empty view based on the adapter's item
 * count. When a scroll stops with the last item exactly flush at the bottom, it nudges the list
 * back by 3 dp. It reports header and footer counts from adapters that implement ContentCountable.
 * setAdapter moves one shared observer from the old adapter to the new one and runs it at once, so
 * visibility matches the initial data.
 */
package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ContentCountable;

public class EmptySupportRecyclerView extends BaseRecyclerView {

    public View emptyView;

    /**
     * Only onChanged is overridden, so only whole-data-set change notifications toggle visibility;
     * item-range notifications reach AdapterDataObserver's empty default methods.
     */
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter<?> adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                // An empty adapter hides this list and shows emptyView; any item, header or footer
                // included, does the reverse. Nothing happens until both the adapter and emptyView
                // are set.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    EmptySupportRecyclerView.this.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    EmptySupportRecyclerView.this.setVisibility(View.VISIBLE);
                }
            }
        }
    };


    public EmptySupportRecyclerView(Context context) {
        super(context);
        initScrollListener();
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    public EmptySupportRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    public final void initScrollListener(){
        this.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // The cast requires a LinearLayoutManager; any other layout manager throws
                    // here.
                    LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();

                    if (llm.findLastVisibleItemPosition() == (llm.getItemCount() - 1)) {

                        View view = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        // Only when the last child's bottom edge is exactly at the list's bottom
                        // does the list scroll back 3 dp toward the top.
                        if (null != view && view.getBottom() == recyclerView.getHeight()) {
                            smoothScrollBy(0, -ScreenUtil.dip2px(getContext(), 3.0F));
                        }
                    }
                }
            }


        });
    }

    @Override
    public int getHeaderViewCount() {
        if (getAdapter() instanceof ContentCountable)
            return ((ContentCountable) getAdapter()).getHeaderSize();
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        // Footer count is the total minus headers minus content; for example 25 items with 2
        // headers and 20 content items gives 3.
        if (getAdapter() instanceof ContentCountable)
            return getAdapter().getItemCount() - ((ContentCountable) getAdapter()).getHeaderSize()
                    - ((ContentCountable) getAdapter()).getContentCount();
        return 0;
    }

    /**
     * 设置当空白视图时显示的视图
     *
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        // Setting the view alone does not update visibility; that happens on the next onChanged or
        // setAdapter call.
        this.emptyView = emptyView;
    }

    /**
     * 获取空白视图
     *
     * @return
     */
    public View getEmptyView() {
        return this.emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first keeps the shared observer off the old adapter, so its later
            // changes cannot toggle this list.
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // Runs even when the new adapter is null, in which case the observer does nothing.
        dataObserver.onChanged();
    }


}
