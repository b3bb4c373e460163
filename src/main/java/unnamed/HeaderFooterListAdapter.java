/*
 * Wraps a ListAdapter so a list shows an optional header view before the wrapped rows and an
 * optional footer view after them. Every position-based method uses the same layout: positions
 * below headerCount are the header, the next wrappedAdapter.getCount() positions map to the
 * wrapped adapter shifted by headerCount, and anything beyond that is the footer. Data-set
 * observers go straight to the wrapped adapter, so its change notifications reach the list
 * unchanged.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class HeaderFooterListAdapter implements WrapperListAdapter {
    public boolean allItemsEnabled;
    public View footerView;
    /**
     * The constructor sets headerCount and footerCount each to 0 or 1, so the -1 initial values
     * are never observed.
     */
    public int footerCount=-1;
    public View headerView;
    public int headerCount=-1;
    public ListAdapter wrappedAdapter;

    public HeaderFooterListAdapter(View headerView,View footerView,ListAdapter wrappedAdapter){
        this.wrappedAdapter=wrappedAdapter;
        if(headerView==null){
            this.headerCount=0;
        }else {
            this.headerCount=1;
            this.headerView=headerView;
        }
        if(footerView==null){
            this.footerCount=0;
        }else{
            this.footerCount=1;
            this.footerView=footerView;
        }
        // No shown code sets this to false, so areAllItemsEnabled follows the wrapped adapter
        // alone.
        this.allItemsEnabled=true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return (this.wrappedAdapter == null || (this.allItemsEnabled && this.wrappedAdapter.areAllItemsEnabled()));
    }

    @Override
    public int getCount() {
        if(this.wrappedAdapter!=null){
            // Example: a header, three wrapped rows and a footer give a count of 5.
            return this.headerCount+this.footerCount+this.wrappedAdapter.getCount();
        }
        return this.headerCount+this.footerCount;
    }

    @Override
    public Object getItem(int position) {
        if(position<this.headerCount){
            return this.headerView;
        }
        // In that example, position 0 is the header and positions 1 to 3 map to wrapped rows 0 to
        // 2. Position 4 gives headerLeftPosition 3, which is not below 3, so the footer is
        // returned.
        int headerLeftPosition=position-this.headerCount;
        if(this.wrappedAdapter!=null&&headerLeftPosition<this.wrappedAdapter.getCount()){
            return this.wrappedAdapter.getItem(headerLeftPosition);
        }
        return this.footerView;
    }

    @Override
    public long getItemId(int position) {
        // Header and footer rows, and every row when there is no wrapped adapter, report id -1.
        if (this.wrappedAdapter == null || position < this.headerCount) {
            return -1;
        }
        int headerLeftPosition = position - this.headerCount;
        if (headerLeftPosition < this.wrappedAdapter.getCount()) {
            return this.wrappedAdapter.getItemId(headerLeftPosition);
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and 1 the footer; wrapped types are shifted by 2 so they cannot
        // collide, and getViewTypeCount adds the same 2.
        if (position < this.headerCount) {
            return 0;
        }
        if (this.wrappedAdapter == null || position < this.headerCount) {
            return 1;
        }
        int headerLeftPosition = position - this.headerCount;
        if (headerLeftPosition < this.wrappedAdapter.getCount()) {
            return this.wrappedAdapter.getItemViewType(headerLeftPosition) + 2;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and footer views are returned as they are and never built from convertView; only
        // wrapped rows receive convertView.
        if (position < this.headerCount) {
            return this.headerView;
        }
        int headerLeftPosition = position - this.headerCount;
        if (this.wrappedAdapter == null || headerLeftPosition >= this.wrappedAdapter.getCount()) {
            return this.footerView;
        }
        return this.wrappedAdapter.getView(headerLeftPosition, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        if (this.wrappedAdapter != null) {
            return this.wrappedAdapter.getViewTypeCount() + 2;
        }
        return 1;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return this.wrappedAdapter;
    }

    @Override
    public boolean hasStableIds() {
        return this.wrappedAdapter != null && this.wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Header and footer are ignored here: the adapter counts as empty whenever the wrapped
        // adapter is absent or empty.
        return this.wrappedAdapter == null || this.wrappedAdapter.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        // The header is always enabled and the footer never is; wrapped rows follow the wrapped
        // adapter.
        if (position < this.headerCount) {
            return true;
        }
        int headerLeftPosition = position - this.headerCount;
        if (this.wrappedAdapter != null && headerLeftPosition < this.wrappedAdapter.getCount()) {
            return this.wrappedAdapter.isEnabled(headerLeftPosition);
        }
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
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
