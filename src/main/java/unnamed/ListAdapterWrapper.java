/*
 * Wraps a ListAdapter as a BaseAdapter that reports no sections. Its observer forwards each change
 * or invalidation from the wrapped adapter to this adapter's own observers.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class ListAdapterWrapper extends BaseAdapter implements ListAdapterContract {
    //数据源
    public ListAdapter adapter;

    /**
     * Field initializers run before this body, so dataSetObserver is already built when it is
     * registered here.
     */
    public ListAdapterWrapper(ListAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
    }
    /**
     * Relays the wrapped adapter's notifications so views attached to this wrapper refresh too.
     */
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };
    @Override
    public int getCount() {
        // Only getCount and getItem guard against a null adapter; the methods below call it
        // directly.
        if (adapter == null) {
            return 0;
        }
        return adapter.getCount();
    }
    @Override
    public Object getItem(int position) {
        if (adapter == null) {
            return null;
        }
        return adapter.getItem(position);
    }
    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }
    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }
    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }
    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }
    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent) {
        // Section support is stubbed: no section views, a count of 0 and offset 0 for every
        // section.
        return null;
    }
    @Override
    public int getSectionCount() {
        return 0;
    }
    @Override
    public int getSectionOffset(int section) {
        return 0;
    }
}
