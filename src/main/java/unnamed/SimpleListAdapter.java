/*
 * Base RecyclerView adapter that keeps its own copy of the item list and leaves binding to
 * subclasses through onItemAction. The view type of each position is the layout id from
 * getItemLayoutResId. onCreateViewHolder passes that id to a ViewHolder helper, whose item view
 * becomes the RecyclerView holder. Each holder calls the click and long-click listeners set on the
 * adapter, giving its current adapter position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter<T> extends RecyclerView.Adapter implements ItemActionListener<T> {
    /**
     * Always a fresh ArrayList, so later changes to the list passed in don't reach the adapter;
     * getList hands out this copy itself.
     */
    public final List<T> items;
    public final int layoutResId;
    public final Context context;
    public SimpleListAdapter.OnItemClickListener itemClickListener;
    public SimpleListAdapter.OnItemLongClickListener itemLongClickListener;

    public SimpleListAdapter(Context context, int layoutResId, List<T> items) {
        this.items = (items == null ? new ArrayList<T>() : new ArrayList<T>(items));
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Refills in place so the final field keeps its identity; a null argument makes addAll throw
     * NullPointerException after the list is already cleared.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Subclasses override getItemLayoutResId to use several layouts; the returned id serves as the
     * view type passed to onCreateViewHolder.
     */
    public int getItemViewType(int position) {
        return this.getItemLayoutResId(this.getItem(position), position);
    }

    public List<T> getList() {
        return this.items;
    }

    /**
     * Returns null rather than throwing for positions outside the list, so subclasses may get a
     * null item.
     */
    public T getItem(int position) {
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    public int getItemLayoutResId(T item, int position) {
        return this.layoutResId;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder ViewHolder, int position) {
        SimpleListAdapter.ItemViewHolder holder = (SimpleListAdapter.ItemViewHolder) ViewHolder;
        this.onItemAction(holder.viewHelper, this.getItem(position), position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(this.context, parent, viewType, -1);
        return new SimpleListAdapter.ItemViewHolder(vh.getItemView(), vh);
    }

    public void setItemClickListener(SimpleListAdapter.OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setItemLongClickListener(SimpleListAdapter.OnItemLongClickListener l) {
        this.itemLongClickListener = l;
    }

    /**
     * An invalid position throws IndexOutOfBoundsException before any notification is sent.
     */
    public void removeAt(int position) {
        this.items.remove(position);
        this.notifyItemRemoved(position);
    }

    public void removeItem(T item) {
        // The position is taken before removal, so the notice names the slot of the first equal
        // item, which is also the one remove(Object) drops.
        int position = this.items.indexOf(item);
        if (position < 0) {
            return;
        }
        this.items.remove(item);
        this.notifyItemRemoved(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ViewHolder viewHelper;

        /**
         * The holder listens to its own item view, so each click reads the adapter's listener
         * fields at click time.
         */
        public ItemViewHolder(View itemView, ViewHolder vh) {
            super(itemView);
            this.viewHelper = vh;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (SimpleListAdapter.this.itemClickListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while an update is pending; it is
                // passed on as is.
                SimpleListAdapter.this.itemClickListener.onItemClick(this, v, this.getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (SimpleListAdapter.this.itemLongClickListener != null) {
                SimpleListAdapter.this.itemLongClickListener.onItemLongClick(this, v, this.getAdapterPosition());
                // The long press is consumed only when a listener exists; otherwise the view's
                // default handling goes on.
                return true;
            } else {
                return false;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, View view, int position);
    }


}
