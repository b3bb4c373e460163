package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items: header rows first, then the items, then footer
 * rows. Rows are made from layoutId unless a subclass makes its own; each item row is bound
 * through bindViewHolder, which hands the item to convert.
 */
public abstract class BaseRecyclerAdapter2<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public Context context;
    public int layoutId;
    public List<T> items;

    public BaseRecyclerAdapter2(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        int index = position - getHeaderCount();
        T item = items != null && index >= 0 && index < items.size() ? items.get(index) : null;
        bindViewHolder(holder, item, position);
    }

    public void bindViewHolder(CommonViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    public void convert(CommonViewHolder holder, T item, int position) {
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + (items == null ? 0 : items.size()) + getFooterCount();
    }
}
