/*
 * Shows a list of items in a RecyclerView, delegating view types, layouts and binding to the
 * ItemBinders added to a MultiTypeDelegateManager. When no binder is added, every item reports the
 * default view type. Each new holder gets its layout from the delegate for its view type. It then
 * passes through the onViewHolderCreated hook and receives click and long-click listeners unless
 * isItemClickable rejects its type.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Recycler View list item adapter.
 */

public class ListItemAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    public Context context;
    public List<T> items;
    /**
     * Created in the constructor and filled by addItemBinder; binders should be added before the
     * list is shown, since view types and layouts come from it.
     */
    public MultiTypeDelegateManager<T> typeManager;
    /**
     * Read at click time, so it may be set or replaced after holders are created; while it is
     * null, clicks do nothing and long clicks return false.
     */
    public ItemClickListener clickListener;

    public ListItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        typeManager = new MultiTypeDelegateManager<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!hasItemTypes()) {
            // With no binders, the base adapter's default type is used for every position.
            return super.getItemViewType(position);
        } else {
            return typeManager.getItemViewType(items.get(position), position);
        }
    }

    /**
     * Returns this so several binders can be added in one chained expression.
     */
    public ListItemAdapter addItemBinder(ItemBinder<T> itemBinder) {
        typeManager.addDelegate(itemBinder);
        return this;
    }

    public void bindItem(CommonViewHolder holder, T item) {
        // Passes the holder's current adapter position rather than the position given to
        // onBindViewHolder.
        typeManager.convert(holder, item, holder.getAdapterPosition());
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindItem(holder, items.get(position));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The value returned by the delegate's getItemCount() is used as the layout resource for
        // this view type.
        int itemLayoutId = typeManager.getDelegate(viewType).getItemCount();
        final CommonViewHolder holder = CommonViewHolder.create(context, parent, itemLayoutId);
        onViewHolderCreated(holder, holder.getItemView());
        setItemClickListeners(parent, holder, viewType);
        return holder;
    }

    public void onViewHolderCreated(CommonViewHolder holder, View itemParentView) {}

    public void setItemClickListeners(ViewGroup parent, final CommonViewHolder holder, int viewType) {
        // Listeners are attached once per holder here, not on every bind.
        if (!isItemClickable(viewType)) return;

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Read at click time because a recycled holder is rebound to other items;
                    // RecyclerView reports NO_POSITION for a holder that is being removed.
                    int position = holder.getAdapterPosition();
                    clickListener.onItemClick(v, holder, position);
                }
            }
        });

        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickListener != null) {
                    int position = holder.getAdapterPosition();
                    // Returns the listener's verdict on consuming the long press.
                    return clickListener.onItemLongClick(v, holder, position);
                }
                return false;
            }
        });
    }

    public boolean hasItemTypes() {
        return typeManager.getDelegateCount() > 0;
    }

    /**
     * Subclasses return false for a view type to leave its holders without click listeners.
     */
    public boolean isItemClickable(int viewType) {
        // this can be overridden to decide whether a particular item type should be clickable or not.
        return true;
    }

    public interface ItemClickListener {

        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
