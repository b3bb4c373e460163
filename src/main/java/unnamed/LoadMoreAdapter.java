/*
 * Lays positions out as headers, then items, then the footer when one is set. getItemViewType
 * encodes each position as a type, onCreateViewHolder turns header and footer types back into
 * their stored views, and only item positions reach the subclass's create and bind methods.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with header views above its items and an optional footer (the load-more view)
 * below them. Subclasses create and bind the item rows; positions passed to them and to getItem
 * are adapter positions, headers included.
 */
public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = -1;
    /**
     * Each header gets its own type, TYPE_HEADER minus its index. Header 0 is -1000 and header 2
     * is -1002, so one header's holder is never reused for another. onCreateViewHolder subtracts
     * the other way to find the view.
     */
    private static final int TYPE_HEADER = -1000;

    private final List<View> headers = new ArrayList<>();
    private List<T> list = new ArrayList<>();
    private View footerView;

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    /**
     * The given list itself is kept, so clear() empties the caller's list. Nothing is notified
     * here, so the caller must notify after replacing the list.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int position) {
        return list.get(position - headers.size());
    }

    public int getHeaderSize() {
        return headers.size();
    }

    public void addHeader(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * No change is notified, so a footer set after rows are shown appears only with the next
     * notification.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public int getItemCount() {
        return headers.size() + list.size() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        // Only reached when a footer is set, since getItemCount adds that extra position only
        // then.
        if (position >= headers.size() + list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerView) { };
        }
        if (viewType <= TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headers.get(TYPE_HEADER - viewType)) { };
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders already carry their views, so only item positions are bound.
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindItemViewHolder((VH) holder, position);
        }
    }
}
