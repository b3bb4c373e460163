/*
 * Maps each entry of productGroups to one row by its type, and adds one footer row while loadMore
 * is set; the setters only store values and never notify the adapter. Product rows are
 * PinProductListHolder instances whose raw clicks come back to this adapter, which looks up the
 * product and passes it to a listener. Group-title, footer and other rows share a plain full-width
 * TextView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.pintuan.adapter.holder.PinProductListHolder;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.view.HeaderFooterAdapter;

import java.util.List;

/**
 * Rows of a group-buy product list: type-1 entries as products (PinProductListHolder), type-2
 * entries as their group's title, and a "loading more" footer while more pages are to come.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderFooterAdapter {
    /**
     * Row view types. Entry types 1 and 2 from ProductGroup.getType map to the first two, and any
     * other entry type maps to TYPE_OTHER.
     */
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_FOOTER = 3;
    public static final int TYPE_OTHER = 4;

    public Context context;
    public List<ProductGroup> productGroups;
    public List<Object> items;
    public int displayType;
    public int staticType;
    public int groupId;
    public String posType;
    public String posValue;
    public ItemAttributeId itemAttributeId;
    public PinProductPresenter presenter;
    public PinProductPresenter.DataModel dataModel;
    public ProductClickListener clickListener;
    public ProductClickListener productListener;
    /**
     * When true, getFooterSize is 1, so one extra row past the last group is counted and drawn as
     * the loading footer.
     */
    public boolean loadMore;

    public ProductAdapter(Context context, List<ProductGroup> productGroups, List<Object> items, int displayType, int staticType, int groupId,
                          String posType, String posValue, ItemAttributeId itemAttributeId, PinProductPresenter presenter) {
        this.context = context;
        this.productGroups = productGroups;
        this.items = items;
        this.displayType = displayType;
        this.staticType = staticType;
        this.groupId = groupId;
        this.posType = posType;
        this.posValue = posValue;
        this.itemAttributeId = itemAttributeId;
        this.presenter = presenter;
    }

    public void setClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnProductClickListener(ProductClickListener productListener) {
        this.productListener = productListener;
    }

    public void setDataModel(PinProductPresenter.DataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * With getHeaderSize fixed at 0 this is false for every position.
     */
    public boolean isHeader(int position) {
        return position < getHeaderSize();
    }

    @Override
    public int getHeaderSize() {
        return 0;
    }

    @Override
    public int getFooterSize() {
        return loadMore ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The footer is counted last: with 5 groups and loadMore set the count is 6, and position
        // 5 is the footer.
        return productGroups.size() + getFooterSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or beyond the group count is the footer, the only row past the list.
        if (position >= productGroups.size()) return TYPE_FOOTER;
        int type = productGroups.get(position).getType();
        return type == 1 ? TYPE_PRODUCT : type == 2 ? TYPE_GROUP : TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Products get the inflated product layout; every other view type falls through to the
        // TextView below.
        if (viewType == TYPE_PRODUCT) {
            View view = LayoutInflater.from(context).inflate(R.layout.pintuan_item_pintuan_product, parent, false);
            return new PinProductListHolder(view, new ProductClickListener() {
                @Override
                public void onProductClick(Product product, int position) {
                }

                @Override
                public void onProductClick(int adapterPosition, View view) {
                    // The holder reports its adapter position at click time. That position can be
                    // -1 or out of date after the list shrinks, so out-of-range values are dropped
                    // instead of indexing the list.
                    if (adapterPosition < 0 || adapterPosition >= productGroups.size()) return;
                    Product product = productGroups.get(adapterPosition).getProduct();
                    // A listener set through setOnProductClickListener comes first; clickListener
                    // gets the product only when none was set.
                    ProductClickListener listener = productListener != null ? productListener : clickListener;
                    if (listener != null) listener.onProductClick(product, adapterPosition);
                }
            }, false);
        }
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty subclass. TYPE_OTHER rows keep this
        // TextView blank because onBindViewHolder sets nothing for them.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_PRODUCT) {
            ((PinProductListHolder) holder).bind(productGroups.get(position).getProduct());
        } else if (type == TYPE_GROUP) {
            final ProductGroup group = productGroups.get(position);
            ((TextView) holder.itemView).setText(group.getGroup() == null ? "" : group.getGroup().title);
            // Each bind replaces the row's previous listener. The group is captured at bind time,
            // but the position is read when tapped, so it follows later moves.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onGroupClick(group.getGroup(), holder.getAdapterPosition());
                }
            });
            // Reported on every bind, so a group title scrolled back into view is reported again.
            if (clickListener != null) clickListener.onGroupShow(group.getGroup());
        } else if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(R.string.pintuan_loading_more);
        }
    }
}
