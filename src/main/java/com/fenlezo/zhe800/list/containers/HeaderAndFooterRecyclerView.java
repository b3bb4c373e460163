package com.fenlezo.zhe800.list.containers;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header and footer views around its adapter's items. The adapter given to
 * setAdapter is wrapped (getOuterAdapter / getAdapter return the wrapper, getInnerAdapter the
 * original). Headers and footers take a whole row in grid layouts.
 */
public class HeaderAndFooterRecyclerView extends BaseRecyclerView {

    private Adapter innerAdapter;
    private final WrapperAdapter outerAdapter = new WrapperAdapter();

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
        outerAdapter.setInner(adapter);
        innerAdapter = adapter;
        super.setAdapter(outerAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup original = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderPosition(position) || isFooterPosition(position)) {
                        return grid.getSpanCount();
                    }
                    return original.getSpanSize(position);
                }
            });
        }
    }

    public Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public Adapter getOuterAdapter() {
        return outerAdapter;
    }

    @Override
    public int getHeaderViewCount() {
        return outerAdapter.headers.size();
    }

    @Override
    public int getFooterViewCount() {
        return outerAdapter.footers.size();
    }

    public void addHeaderView(View view) {
        if (view == null) {
            throw new RuntimeException("header is null");
        }
        // A view stands in one place only: a header added again stays where it is, with its new params.
        if (outerAdapter.headers.contains(view)) {
            view.setLayoutParams(boxed(view));
            return;
        }
        outerAdapter.headers.add(view);
        outerAdapter.notifyDataSetChanged();
    }

    public void addHeader(View view) {
        addHeaderView(view);
    }

    public void addFooterView(View view) {
        if (view == null) {
            throw new RuntimeException("footer is null");
        }
        outerAdapter.footers.add(view);
        outerAdapter.notifyDataSetChanged();
    }

    public void removeHeaderViews() {
        outerAdapter.headers.clear();
        outerAdapter.notifyDataSetChanged();
    }

    public void clearFooterViews() {
        outerAdapter.footers.clear();
        outerAdapter.notifyDataSetChanged();
    }

    /** Removes all footer views. */
    public void removeFooterView() {
        clearFooterViews();
    }

    public View getHeaderView() {
        return outerAdapter.headers.isEmpty() ? null : outerAdapter.headers.get(0);
    }

    public View getFooterView() {
        return outerAdapter.footers.isEmpty() ? null : outerAdapter.footers.get(0);
    }

    public boolean isHeaderPosition(int position) {
        return position < getHeaderViewCount();
    }

    public boolean isFooterPosition(int position) {
        return position >= outerAdapter.getItemCount() - getFooterViewCount();
    }

    /**
     * Shows the state in the loading footer, adding one if there is no footer yet. The listener
     * is set only for the Wish state.
     */
    public void setFooterViewState(Activity activity, LoadingFooter.State state, OnClickListener listener) {
        LoadingFooter footer;
        if (getFooterViewCount() > 0 && getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) getFooterView();
        } else {
            footer = new LoadingFooter(activity);
            addFooterView(footer);
        }
        footer.setState(state);
        if (state == LoadingFooter.State.Wish) {
            footer.setOnClickListener(listener);
        }
    }

    public LoadingFooter.State getFooterViewState() {
        return getFooterView() instanceof LoadingFooter ? ((LoadingFooter) getFooterView()).getState()
                : LoadingFooter.State.Normal;
    }

    /** The view's own params as its box's: a whole row wide, its height and margins kept. */
    private static FrameLayout.LayoutParams boxed(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        FrameLayout.LayoutParams flp = lp instanceof ViewGroup.MarginLayoutParams
                ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp == null
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
        flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return flp;
    }

    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapperAdapter extends Adapter<ViewHolder> {

        final List<View> headers = new ArrayList<View>();
        final List<View> footers = new ArrayList<View>();
        private Adapter inner;

        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        void setInner(Adapter adapter) {
            if (inner != null) {
                inner.unregisterAdapterDataObserver(observer);
            }
            inner = adapter;
            if (inner != null) {
                inner.registerAdapterDataObserver(observer);
            }
            notifyDataSetChanged();
        }

        private int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headers.size() + innerCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return TYPE_HEADER_BASE + position;
            }
            int innerPosition = position - headers.size();
            if (innerPosition < innerCount()) {
                return inner.getItemViewType(innerPosition);
            }
            return TYPE_FOOTER_BASE + innerPosition - innerCount();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
                return fixed(headers.get(viewType - TYPE_HEADER_BASE));
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
                return fixed(footers.get(viewType - TYPE_FOOTER_BASE));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        /**
         * The list may ask for a header's or footer's row again while an older row of it is still
         * scrapped or cached: each row is a new box, and the one view moves into the newest box, so no
         * two rows of the list share a view.
         */
        private ViewHolder fixed(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout box = new FrameLayout(view.getContext());
            box.addView(view, boxed(view));
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams slp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                slp.setFullSpan(true);
                box.setLayoutParams(slp);
            } else {
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new FixedViewHolder(box);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int innerPosition = position - headers.size();
            if (holder instanceof FixedViewHolder) {
                View view = position < headers.size() ? headers.get(position)
                        : footers.get(innerPosition - innerCount());
                FrameLayout box = (FrameLayout) holder.itemView;
                if (box.getChildCount() == 0 || box.getChildAt(0) != view) {
                    box.removeAllViews();
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    box.addView(view, boxed(view));
                }
            } else if (innerPosition >= 0 && innerPosition < innerCount()) {
                inner.onBindViewHolder(holder, innerPosition);
            }
        }
    }
}
