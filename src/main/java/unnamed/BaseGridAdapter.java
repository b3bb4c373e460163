package unnamed;

import android.content.Context;
import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A two-column grid's adapter over a list of items, after the header rows named in
 * headerViewTypes. Rows tapped reach the listener set by setProductListener.
 */
public abstract class BaseGridAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<T> list;
    public SparseArray<Integer> headerViewTypes;
    public ListenerHolder.ListenerHolderInner.ProductListener listener;
    /** The list has no further page (showNoMore). */
    public boolean noMore;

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

    public void setProductListener(ListenerHolder.ListenerHolderInner.ProductListener listener) {
        this.listener = listener;
    }

    public int getHeaderSize() {
        return headerViewTypes.size();
    }

    public int getHeaderCount() {
        return getHeaderSize();
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public int getProductCount() {
        return getCount();
    }

    public boolean isFooter(int position) {
        return position >= getHeaderSize() + getCount();
    }

    public void showNoMore() {
        noMore = true;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }
}
