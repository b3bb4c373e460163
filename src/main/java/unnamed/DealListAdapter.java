package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.tmail.view.viewholder.TaoDealItem;

/**
 * Deal list of the customised baby category page. needsReload is set when the page asks for the
 * list of the chosen babies again. The Taobao tag list (TaoSortActivity) hands it Deal items:
 * those show as the Taobao deal cells (TaoDealItem).
 */
public class DealListAdapter extends DealAdapterApi {
    public static final int TYPE_TAO_DEAL = 2;

    public boolean needsReload;

    public DealListAdapter(Context context) {
        super(context);
    }

    /** Whether the list shows its header and banner rows; a plain deal grid shows neither. */
    public boolean showHeader = true;
    public boolean showBanner = true;

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Deal) {
            return TYPE_TAO_DEAL;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TAO_DEAL) {
            return new RecyclerView.ViewHolder(new TaoDealItem(context)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(items.get(position) instanceof Deal)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        TaoDealItem item = (TaoDealItem) holder.itemView;
        item.deal = (Deal) items.get(position);
        item.position = position;
        item.bindDeal(item.deal);
    }
}
