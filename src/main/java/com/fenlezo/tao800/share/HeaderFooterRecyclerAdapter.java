/*
 * Presents a wrapped adapter's items with an optional header view at position 0 and an optional
 * footer view right after the last item. Each position query subtracts the header count before it
 * reaches the wrapped adapter. The header and footer get reserved view types and no stable id, and
 * they are never bound. Their single View instance is put into a new holder each time one is
 * created.
 */
package com.fenlezo.tao800.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a RecyclerView adapter and adds at most one header row before and one footer row after
 * its items. Changes of the wrapped adapter are passed on shifted by the header.
 */
public class HeaderFooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two lowest int values are reserved, so the wrapped adapter must not use them as view
     * types.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private View headerView;
    private View footerView;

    public HeaderFooterRecyclerAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> inner) {
        this.inner = inner;
        if (inner != null) {
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // For example, with a header, a change at inner position 0 for 2 items is
                    // reported at positions 1 to 2 here.
                    notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full refresh rather than a shifted move.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFooterCount() {
        return footerView == null ? 0 : 1;
    }

    /**
     * Calling this again replaces the current header, and passing null removes it, since the count
     * then drops to 0.
     */
    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFooterView() {
        return footerView;
    }

    private int innerCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    public boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    public boolean isFooter(int position) {
        // For example, with a header and 5 inner items, the footer sits at position 6.
        return footerView != null && position == getHeaderCount() + innerCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + innerCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // Only inner positions reach this line, and those exist only when inner is non-null,
        // because a null inner counts as 0 items.
        return inner.getItemViewType(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            return RecyclerView.NO_ID;
        }
        return inner.getItemId(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            View view = viewType == TYPE_HEADER ? headerView : footerView;
            // A view can have only one parent, so it is detached from a previous holder's parent
            // before it is wrapped again.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer content lives in the supplied views, so there is nothing to bind.
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        inner.onBindViewHolder(holder, position - getHeaderCount());
    }
}
