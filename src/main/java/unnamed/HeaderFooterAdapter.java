/*
 * Wraps a ListAdapter so that a list shows an optional header view before its rows and an optional
 * footer view after them. Each position is mapped by subtracting headerCount. A position below
 * headerCount is the header, a mapped index inside the wrapped adapter's count is delegated to it,
 * and anything past the end falls to the footer. View types are shifted so the header uses 0, the
 * footer uses 1 and wrapped types start at 2. Data-set observers are handed straight to the
 * wrapped adapter, so change notifications come from it alone.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class HeaderFooterAdapter implements WrapperListAdapter {
    /**
     * Fixed view-type slots: header 0 and footer 1. Wrapped types are offset by dataViewTypeBase
     * (2), so while these values hold they cannot collide with the header or footer.
     */
    public static int headerViewType = 0;
    public static int footerViewType = headerViewType + 1;

    public static int extraViewTypes = 2;
    public static int dataViewTypeBase = footerViewType + 1;

    /**
     * Each becomes 0 or 1 in the constructor, depending on whether a header or footer view was
     * given; the -1 start value does not survive construction.
     */
    public int headerCount = -1;
    public int footerCount = -1;
    /**
     * Combined with the wrapped adapter's own answer in areAllItemsEnabled; the constructor sets
     * it to true, and nothing in this class changes it afterwards.
     */
    public boolean allItemsEnabled;

    public ListAdapter wrappedAdapter;

    public View headerView;
    public View footerView;

    public HeaderFooterAdapter(final View header, final View footer, final ListAdapter wrapped) {
        this.wrappedAdapter = wrapped;

        if (header == null) {
            this.headerCount = 0;
        } else {
            this.headerCount = 1;
            this.headerView = header;
        }

        if (footer == null) {
            this.footerCount = 0;
        } else {
            this.footerCount = 1;
            this.footerView = footer;
        }

        this.allItemsEnabled = true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // With no wrapped adapter, every row counts as enabled; otherwise this flag and the
        // wrapped adapter must both agree.
        return this.wrappedAdapter == null || this.allItemsEnabled && this.wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public int getCount() {
        // Example: with a header, a footer and 5 wrapped rows, the count is 1 + 1 + 5 = 7
        // positions.
        return this.wrappedAdapter != null ? headerCount + footerCount + this.wrappedAdapter.getCount() : headerCount + footerCount;
    }

    @Override
    public Object getItem(int position) {
        // Example with a header and 5 wrapped rows: position 0 is the header, positions 1 to 5 map
        // to wrapped indices 0 to 4, and position 6 returns footerView, which is null when no
        // footer was given.
        if (position < this.headerCount) {
            return this.headerView;
        }

        final int adapterIndex = position - this.headerCount;
        if (this.wrappedAdapter != null && adapterIndex < this.wrappedAdapter.getCount()) {
            return this.wrappedAdapter.getItem(adapterIndex);
        }

        return this.footerView;
    }

    @Override
    public long getItemId(int position) {
        // Header and footer rows report -1 as their id, and so does every row when nothing is
        // wrapped.
        if (this.wrappedAdapter == null || position < this.headerCount) {
            return -1;
        }

        final int adapterIndex = position - this.headerCount;
        if (adapterIndex < this.wrappedAdapter.getCount()) {
            return this.wrappedAdapter.getItemId(adapterIndex);
        }

        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < this.headerCount) {
            return headerViewType;
        }

        if (this.wrappedAdapter != null && position >= this.headerCount) {
            final int adapterIndex = position - this.headerCount;
            if (adapterIndex < this.wrappedAdapter.getCount()) {
                // Example: a wrapped type 1 becomes 1 + 2 = 3, which keeps it clear of header 0
                // and footer 1.
                return this.wrappedAdapter.getItemViewType(adapterIndex) + dataViewTypeBase;
            }
        }

        return footerViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and footer are returned as the same fixed views and convertView is ignored for
        // them; only wrapped rows receive the recycled view.
        if (position < this.headerCount) {
            return this.headerView;
        }

        final int adapterIndex = position - this.headerCount;
        if (this.wrappedAdapter != null && adapterIndex < this.wrappedAdapter.getCount()) {
            return this.wrappedAdapter.getView(adapterIndex, convertView, parent);
        }

        return this.footerView;
    }

    @Override
    public int getViewTypeCount() {
        // Reserves two extra types for the header and footer on top of the wrapped adapter's type
        // count, matching the offset applied in getItemViewType; with no wrapped adapter it
        // reports a single type.
        int count = this.wrappedAdapter != null ? extraViewTypes + this.wrappedAdapter.getViewTypeCount() : 1;
        return count;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are stable exactly when the wrapped adapter's ids are; the -1 ids of the header and
        // footer never change.
        return this.wrappedAdapter != null && this.wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged from the wrapped data alone; the header and footer are not counted.
        return this.wrappedAdapter == null || this.wrappedAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        // The header row is reported clickable, while any position past the wrapped data (the
        // footer) is reported disabled.
        if (position < this.headerCount) {
            return true;
        }

        final int adapterIndex = position - this.headerCount;
        if (this.wrappedAdapter != null && adapterIndex < this.wrappedAdapter.getCount()) {
            return this.wrappedAdapter.isEnabled(adapterIndex);
        }

        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the wrapped adapter only; when nothing is wrapped they are
        // dropped, so no change notifications arrive.
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }
}
