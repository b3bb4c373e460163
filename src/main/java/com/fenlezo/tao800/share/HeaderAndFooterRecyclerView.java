/*
 * A RecyclerView that displays a wrapping HeaderFooterRecyclerAdapter, while getAdapter returns
 * the caller's own adapter. A header or footer may be added before setAdapter. A wrapper is then
 * created around the not-yet-set adapter to hold it, and setAdapter later moves both views into
 * the real wrapper. The footer slot also serves as a LoadingFooter whose state the list sets and
 * reads.
 */
package com.fenlezo.tao800.share;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.share.components.LoadingFooter;


/**
 * A RecyclerView that wraps its adapter in a HeaderFooterRecyclerAdapter. It holds at most one header and
 * one footer.
 */
public class HeaderAndFooterRecyclerView extends RecyclerView {

    /**
     * What the caller passed to setAdapter; returned by getAdapter.
     */
    private Adapter<ViewHolder> originalAdapter;
    /**
     * The adapter RecyclerView actually displays. It stays null until a header, footer or adapter
     * is first given.
     */
    private HeaderFooterRecyclerAdapter headerFooterAdapter;

    public HeaderAndFooterRecyclerView(Context context) {
        super(context);
    }

    public HeaderAndFooterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderAndFooterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new wrapper is created when a different adapter is passed; an existing header and footer move to it.
        HeaderFooterRecyclerAdapter oldWrapper = headerFooterAdapter;
        // Reference comparison: passing the same adapter again keeps the current wrapper and only
        // sets it on the RecyclerView again.
        boolean changed = adapter != originalAdapter;
        this.originalAdapter = adapter;
        // A wrapper passed in directly is used as is, and views from an earlier wrapper are not
        // copied into it.
        if (originalAdapter instanceof HeaderFooterRecyclerAdapter) {
            headerFooterAdapter = (HeaderFooterRecyclerAdapter) originalAdapter;
        } else if (headerFooterAdapter == null || changed) {
            headerFooterAdapter = new HeaderFooterRecyclerAdapter(originalAdapter);
            if (oldWrapper != null) {
                if (oldWrapper.getHeaderCount() > 0)
                    headerFooterAdapter.addHeaderView(oldWrapper.getHeaderView());
                if (oldWrapper.getFooterCount() > 0)
                    headerFooterAdapter.addFooterView(oldWrapper.getFooterView());
            }
        }
        super.setAdapter(headerFooterAdapter);
    }

    public Adapter<ViewHolder> getAdapter() {
        return originalAdapter;
    }

    public int getHeaderViewCount() {
        // These queries return 0, false or null while no wrapper exists.
        return headerFooterAdapter != null ? headerFooterAdapter.getHeaderCount() : 0;
    }

    public int getFooterViewCount() {
        return headerFooterAdapter != null ? headerFooterAdapter.getFooterCount() : 0;
    }


    public void addHeaderView(View view) {
        if (view == null) {
            throw new RuntimeException("header is null");
        }

        // Before setAdapter a wrapper with no adapter holds the header; setAdapter moves it over.
        if (headerFooterAdapter == null && !(originalAdapter instanceof HeaderFooterRecyclerAdapter)) {
            headerFooterAdapter = new HeaderFooterRecyclerAdapter(originalAdapter);
        }
        // Only one header is kept. A later call is ignored while one is present, with no error.
        if (headerFooterAdapter.getHeaderCount() == 0)
            headerFooterAdapter.addHeaderView(view);
    }

    public void addFooterView(View view) {
        if (view == null) {
            throw new RuntimeException("footer is null");
        }

        if (headerFooterAdapter == null && !(originalAdapter instanceof HeaderFooterRecyclerAdapter)) {
            headerFooterAdapter = new HeaderFooterRecyclerAdapter(originalAdapter);
        }
        // The footer follows the same one-slot rule.
        if (headerFooterAdapter.getFooterCount() == 0)
            headerFooterAdapter.addFooterView(view);
    }

    /**
     *
     * @param state
     * @param onClickListener notice this event when state is Wish
     */
    public void setFooterViewState(Activity activity, LoadingFooter.State state, OnClickListener onClickListener) {
        // The existing footer is cast to LoadingFooter, so a footer of any other type makes this
        // throw ClassCastException.
        if (getFooterViewCount() > 0) {
            LoadingFooter footer = (LoadingFooter) getFooterView();
            footer.setState(state);
            // The listener is set only for Wish. Other states leave any earlier listener on the
            // footer.
            if (state == LoadingFooter.State.Wish)
                footer.setOnClickListener(onClickListener);
        } else {
            LoadingFooter footer = new LoadingFooter(activity);
            footer.setState(state);
            if (state == LoadingFooter.State.Wish)
                footer.setOnClickListener(onClickListener);
            // The footer count is zero here, so addFooterView adds it.
            addFooterView(footer);
        }
    }

    /**
     * @return 如果没有footerview，返回Normal
     */
    public LoadingFooter.State getFooterViewState() {
        return getFooterViewCount() > 0 ? ((LoadingFooter) getFooterView()).getState() : LoadingFooter.State.Normal;
    }

    public boolean isHeaderPosition(int position) {
        return headerFooterAdapter != null ? headerFooterAdapter.isHeader(position) : false;
    }

    public boolean isFooterPosition(int position) {
        return headerFooterAdapter != null ? headerFooterAdapter.isFooter(position) : false;
    }

    public View getFooterView() {
        return headerFooterAdapter == null ? null : headerFooterAdapter.getFooterView();
    }

    public View getHeaderView() {
        return headerFooterAdapter == null ? null : headerFooterAdapter.getHeaderView();
    }
}
