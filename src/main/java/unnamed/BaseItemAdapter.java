package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items that all use one row layout. Subclasses fill a row in
 * bindItem (or convert); clicks on a row go to the OnItemClickListener, and loadPage asks the
 * OnLoadMoreListener for the next page.
 */
public abstract class BaseItemAdapter<T, VH extends BaseViewHolder2> extends RecyclerView.Adapter<BaseViewHolder2> {

    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public int layoutResId;
    public List<T> data;
    public Context mContext;
    public OnItemClickListener onItemClickListener;
    public OnLoadMoreListener onLoadMoreListener;

    public BaseItemAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row; the default hands over to convert. */
    public void bindItem(VH helper, T item) {
        convert(helper, item);
    }

    public void convert(VH helper, T item) {
    }

    public List<T> getData() {
        return data;
    }

    /** The item at position, or null outside the list. */
    public T getItem(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    /** Replaces the items and redraws. */
    public void updateData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        noMorePages = false;
        notifyDataSetChanged();
    }

    public void setData(List<T> newData) {
        updateData(newData);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** No page follows: scrolling to the end no longer asks for one. */
    public boolean noMorePages;

    /** Asks for the next page whenever recyclerView is scrolled to its last row. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
    }

    public void loadMoreEnd() {
        noMorePages = true;
    }

    /** Asks for the next page. */
    public void loadPage() {
        if (onLoadMoreListener != null && !noMorePages) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Redraws the rows of the current page. */
    public void refreshPage() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        return createHolder(view);
    }

    public BaseViewHolder2 createHolder(View view) {
        return new BaseViewHolder2(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final BaseViewHolder2 holder, int position) {
        holder.setItemListener(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseItemAdapter.this, v, pos);
                }
            }
        });
        bindItem((VH) holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
