package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.util.List;

/**
 * A two-column grid's adapter over a list of items, after the header rows named in
 * headerViewTypes and those added as views. Rows tapped reach the listener set by
 * setProductListener or setListener.
 */
public abstract class BaseGridAdapter<T> extends PintuanListAdapter {
    public Context context;
    public List<T> list;
    public SparseArray<Integer> headerViewTypes;

    public BaseGridAdapter(Context context, List<T> list, SparseArray<Integer> headerViewTypes) {
        this.context = context;
        this.list = list;
        this.headerViewTypes = headerViewTypes == null ? new SparseArray<Integer>() : headerViewTypes;
    }

    public void setList(List list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void setProductListener(ListenerHolder.Listeners.ProductListener listener) {
        setListener(listener);
    }

    public int getHeaderSize() {
        return headerViewTypes.size() + headers.size();
    }

    @Override
    public int getHeaderCount() {
        return getHeaderSize();
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getDataCount() {
        return getCount();
    }

    public int getProductCount() {
        return getCount();
    }

    public boolean isFooter(int position) {
        return position >= getHeaderSize() + getCount();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }
}
