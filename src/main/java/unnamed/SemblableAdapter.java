/*
 * Keeps its own copy of the presenter's product list, so the grid sees new products only after
 * rebuildItems or reset. Positions run headers, then products, then an optional footer, and view
 * types and click indices are found by subtracting the header count. With 2 headers, 5 products
 * and more pages, getItemCount is 8: positions 0–1 are headers, 2–6 products and 7 the footer.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.pintuan.adapter.holder.PinProductListHolder;
import com.fenlezo.zhe800.pintuan.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The similar-products grid: the header views first, then one cell per product, then a
 * "loading more" row while more pages remain. The rows are rebuilt from the presenter's list
 * when it changes; a tapped product goes to the PinListener.
 */
public class SemblableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_PRODUCT = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context context;
    /**
     * The presenter's live list; it is only read here, and copied into items.
     */
    private final List<Product> source;
    /**
     * What the grid actually shows; it can differ from source until rebuildItems runs.
     */
    private final List<Product> items = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    /**
     * Adds the trailing footer row; after changing it, refreshFooter or reset makes the grid
     * notice.
     */
    private boolean hasMore;
    private PinListener pinListener;

    public SemblableAdapter(Context context, List<Product> source) {
        this.context = context;
        this.source = source;
        items.addAll(source);
    }

    public void addHeaderView(View header) {
        headers.add(header);
    }

    public void setPinListener(PinListener pinListener) {
        this.pinListener = pinListener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getHeaderSize() {
        return headers.size();
    }

    public int getDataSize() {
        return items.size();
    }

    public boolean isFooterPosition(int position) {
        return hasMore && position == getItemCount() - 1;
    }

    public void rebuildItems() {
        items.clear();
        items.addAll(source);
    }

    /** The rows again from the presenter's list (a first page replaced the old one). */
    public void reset() {
        rebuildItems();
        notifyDataSetChanged();
    }

    public void refreshFooter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Each header gets its own view type, 1000 plus its position, so onCreateViewHolder can
        // tell which header view to wrap; product and footer types stay below 1000.
        return position < headers.size() ? TYPE_HEADER * 1000 + position
                : position < headers.size() + items.size() ? TYPE_PRODUCT : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER * 1000) {
            View header = headers.get(viewType - TYPE_HEADER * 1000);
            // A view can have only one parent, so a header still attached to an earlier holder is
            // detached before being added to the new wrapper.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            FrameLayout holder = new FrameLayout(context);
            holder.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder.addView(header);
            return new RecyclerView.ViewHolder(holder) {
            };
        }
        if (viewType == TYPE_PRODUCT) {
            View view = LayoutInflater.from(context).inflate(R.layout.pintuan_item_pintuan_product, parent, false);
            return new PinProductListHolder(view, new ProductClickListener() {
                @Override
                public void onProductClick(Product product, int position) {
                }

                @Override
                public void onProductClick(int adapterPosition, View view) {
                    // Adapter positions count the headers first, so they are subtracted; the
                    // bounds check drops clicks on positions that no longer map to a product after
                    // the list changed.
                    int index = adapterPosition - headers.size();
                    if (pinListener != null && index >= 0 && index < items.size()) {
                        pinListener.onProductClicked(items.get(index), index);
                    }
                }
            }, false);
        }
        // Any remaining type is the footer, a plain loading-more text row.
        TextView footer = new TextView(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        footer.setText(R.string.pintuan_loading_more);
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only product rows are bound; header and footer rows carry fixed content.
        if (holder instanceof PinProductListHolder) {
            ((PinProductListHolder) holder).bind(items.get(position - headers.size()));
        }
    }
}
