/*
 * Builds a RecyclerView list from three parts in positional order: header views the caller adds,
 * the deal list passed in, and one footer view the adapter owns. Positions map by offset: headers
 * come first, a deal's data index is its position minus the header count, and the footer follows
 * the data only while shown. Header and footer views already exist and are just wrapped in
 * holders, while deal rows are inflated and bound per row, and taps go to the listener with the
 * data index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.limitedbuy.model.MiddleItemBean;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.DefaultLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * The middle page's list: its header views, then the recommended deals (two to a row), then the
 * load-more footer, whose retry asks the page to load again.
 */
public class MiddleDealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called on a tap on a deal row; position is the index into the data list, not the adapter
     * position.
     */
    public interface AdapterItemClickListener {
        void onItemClickListener(MiddleItemBean itemBean, int position);
    }

    /**
     * Each header's view type is TYPE_HEADER plus its slot in typedHeaders, so header types run
     * 1000, 1001 and so on; footer and deal rows each have a single type.
     */
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;
    private static final int TYPE_DEAL = 1;

    private final Context context;
    /**
     * The list is held by reference, not copied, so the owner changes it and then notifies the
     * adapter.
     */
    private final List<MiddleItemBean> list;
    private final List<View> headers = new ArrayList<View>();
    /**
     * Every header ever asked for its type, in first-seen order; entries are never removed, so a
     * header keeps its view type after other headers go, and onCreateViewHolder can find the view
     * from the type alone.
     */
    private final List<View> typedHeaders = new ArrayList<View>();
    private final DefaultLoadMoreFooterView footerView;
    /**
     * Whether the footer takes the last position; it starts hidden and is shown by the first
     * setFooterState call.
     */
    private boolean footerShown;
    private AdapterItemClickListener itemClickListener;

    public MiddleDealAdapter(Context context, List<MiddleItemBean> list, final BaseLoadMoreFooterView.OnReLoadListener reloadListener) {
        this.context = context;
        this.list = list;
        // One footer view is created here and reused; every footer holder wraps this same
        // instance.
        footerView = new DefaultLoadMoreFooterView(context);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap on the footer's error state runs the page's reload callback, if one was given.
        footerView.setOnErrListener(new BaseLoadMoreFooterView.OnErrClickListener() {
            @Override
            public void onErrClick() {
                if (reloadListener != null) {
                    reloadListener.onReLoad();
                }
            }
        });
    }

    public void setItemClickListener(AdapterItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public int getHeaderSize() {
        return headers.size();
    }

    public int getFooterSize() {
        return footerShown ? 1 : 0;
    }

    public int getDataSize() {
        return list == null ? 0 : list.size();
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View header) {
        headers.remove(header);
        notifyDataSetChanged();
    }

    /**
     * The full notify is needed only the first time, when the item count grows by one; later calls
     * just change what the footer shows.
     */
    public void setFooterState(BaseLoadMoreFooterView.STATE state) {
        footerView.showState(state);
        if (!footerShown) {
            footerShown = true;
            notifyDataSetChanged();
        }
    }

    public void hideFooter() {
        if (footerShown) {
            footerShown = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderSize() + getDataSize() + getFooterSize();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers and 10 deals, positions 0 and 1 are headers, 2 to 11 deals, and 12 is the
        // footer when shown.
        if (position < getHeaderSize()) {
            View header = headers.get(position);
            int type = typedHeaders.indexOf(header);
            // A header seen for the first time is appended to typedHeaders and takes the next free
            // slot.
            if (type < 0) {
                typedHeaders.add(header);
                type = typedHeaders.size() - 1;
            }
            return TYPE_HEADER + type;
        }
        // Any position past headers and data can only be the footer, since getFooterSize adds at
        // most one.
        if (position >= getHeaderSize() + getDataSize()) {
            return TYPE_FOOTER;
        }
        return TYPE_DEAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        // The header view is found by subtracting TYPE_HEADER, which relies on getItemViewType
        // having registered it first.
        if (viewType >= TYPE_HEADER) {
            View header = typedHeaders.get(viewType - TYPE_HEADER);
            // A header without layout params gets full width and wrap height; params the caller
            // set are kept.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new DealHolder(LayoutInflater.from(context).inflate(com.fenlezo.tao800.R.layout.lb_middle_deal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap views that are already filled, so nothing is bound for
        // them.
        if (!(holder instanceof DealHolder)) {
            return;
        }
        // For example, position 3 with 2 headers binds list item 1.
        final int index = position - getHeaderSize();
        final MiddleItemBean item = list.get(index);
        DealHolder h = (DealHolder) holder;
        h.title.setText(item.getTitle());
        h.price.setText(context.getString(StringRes.lb_unit_RMB, item.getPrice()));
        h.oldPrice.setText(context.getString(StringRes.lb_unit_RMB, item.getList_price()));
        ImageLoader.load(h.image, item.getImage());
        // index and item are captured at bind time, so a tap reports the values from the row's
        // last bind.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(item, index);
                }
            }
        });
    }

    static class DealHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;
        final TextView oldPrice;
        final ImageView image;

        DealHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(IdRes2.tv_title);
            price = itemView.findViewById(IdRes2.tv_price);
            oldPrice = itemView.findViewById(IdRes2.tv_oldPrice);
            image = itemView.findViewById(ViewIds4.icon_img);
        }
    }
}
