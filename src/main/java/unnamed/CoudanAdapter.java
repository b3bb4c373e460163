/*
 * Feeds a RecyclerView one blank header view, one GoodsGridItemView per deal and one blank footer
 * view, so adapter positions run one ahead of list indexes. Each bound deal view gets this adapter
 * as its listener. Its plus callback arrives as onDataLoaded and adds the deal through the
 * presenter. Its tap arrives as onItemAction and goes to the hosting activity. Binding reads
 * items, order and urlName, so setItems and setExposeParams belong before binding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bun.miitmdid.identity.model.ResultData;
import com.fenlezo.zhe800.cart.coudan.mvp.CBaseActivity;
import com.fenlezo.zhe800.cart.coudan.views.GoodsGridItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-on list: a header row (type 1), the deals two to a row (type 2) and a footer row
 * (type 3). A deal's plus adds it to the cart; a tap on the deal opens it.
 */
public class CoudanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ResultCallback<BrandItem> {
    public Context context;
    public boolean editMode;
    public CoudanPresenter presenter;
    public boolean hasPromo;
    public RecyclerView recyclerView;
    /**
     * Starts empty so getItemCount works before setItems; setItems swaps in the caller's list
     * itself and does not notify the RecyclerView.
     */
    public List<DealListResult.DealItem> items = new ArrayList<>();
    public String order = "";
    public String urlName = "";

    public CoudanAdapter(Context context, boolean editMode, CoudanPresenter presenter) {
        this.context = context;
        this.editMode = editMode;
        this.presenter = presenter;
    }

    public void setHasPromo(boolean hasPromo) {
        this.hasPromo = hasPromo;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(List<DealListResult.DealItem> items) {
        this.items = items;
    }

    /** The sort and the category the items' click reports name. */
    public void setExposeParams(String order, String a, String b, String urlName, String c) {
        this.order = order;
        this.urlName = urlName;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    public boolean isFooter(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        // Two extra rows hold the header and footer; e.g. 4 deals give 6 rows, with deals at
        // positions 1 to 4 and the footer at 5.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 1 : isFooter(position) ? 3 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 2 ? new GoodsGridItemView(context, null) : new View(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof GoodsGridItemView) {
            GoodsGridItemView view = (GoodsGridItemView) holder.itemView;
            view.listener = this;
            view.setCategoryId(urlName);
            // position - 1 turns the adapter position into a list index; e.g. position 1 binds
            // items[0] and passes index 0 to the view.
            view.setData(items.get(position - 1), position - 1, hasPromo, order);
        }
    }

    /** The plus of the deal at responseCode (1-based): one piece into the cart. */
    @Override
    public void onDataLoaded(String dealId, int responseCode, String id, int message, String lastCacheTime,
                             String newCacheTime, TrackingInfo trackingInfo) {
        // responseCode is read as 1-based, so 1 reads items[0]; a value outside 1 to items.size()
        // throws IndexOutOfBoundsException.
        DealListResult.DealItem item = items.get(responseCode - 1);
        presenter.addToCart(item.zid, "", item.zid, String.valueOf(item.price), "", 1, 34);
    }

    @Override
    public void onError(String type, String error) {
    }

    @Override
    public void onResult(ResultData result, int code) {
    }

    /**
     * The context must be a CBaseActivity and the item a DealListResult.DealItem, or the casts
     * throw ClassCastException.
     */
    @Override
    public void onItemAction(BrandItem item, int position) {
        ((CBaseActivity) context).onItemClick((DealListResult.DealItem) item, position);
    }
}
