/*
 * Flattens a list of favourite shops into rows, each shop followed by its deals if it has any, and
 * shows every row as a bare TextView. The shops are held in shops and the flat rows in rows;
 * setData and removeSelectedItems rebuild rows from shops. Each shop's isSelected flag carries the
 * edit-mode selection. A tap on a shop row toggles its selection in edit mode and tells the
 * listener; outside edit mode it asks the listener to open the shop by seller id.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.user.modles.ShopFavorite;
import com.fenlezo.zhe800.common.models.SimpleDeal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The favourite shops: each shop's title row (spanning the grid; tapped in edit mode it toggles the
 * shop's selection, else it opens the shop) followed by its deals.
 */
public class ShopFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_SHOP = 0;
    public static final int TYPE_DEAL = 1;

    public interface ShopTitleClickListener {
        void clickShopTitle();

        void openShopClicked(String shopId);
    }

    public final Context context;
    public ArrayList<ShopFavorite> shops = new ArrayList<>();
    /** Flat rows: a ShopFavorite or a SimpleDeal. */
    public List<Object> rows = new ArrayList<>();
    public boolean editMode;
    public ShopTitleClickListener listener;

    public ShopFavoriteAdapter(Context context) {
        this.context = context;
    }

    public void setShopTitleClickListener(ShopTitleClickListener l) { listener = l; }

    public void setData(ArrayList<ShopFavorite> data) {
        shops = data == null ? new ArrayList<>() : data;
        rebuild();
    }

    /**
     * rebuild does not notify, so callers must call notifyDataSetChanged after setData or
     * removeSelectedItems. For example, shop A with deals d1 and d2 plus shop B with none gives
     * rows A, d1, d2, B.
     */
    public void rebuild() {
        rows.clear();
        for (ShopFavorite s : shops) {
            rows.add(s);
            if (s.deals != null) rows.addAll(s.deals);
        }
    }

    /**
     * Counts shops only, while getItemCount counts rows, deals included.
     */
    public int getDataSize() { return shops.size(); }

    @Override
    public int getItemCount() { return rows.size(); }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ShopFavorite ? TYPE_SHOP : TYPE_DEAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        Object row = rows.get(position);
        if (row instanceof SimpleDeal) {
            tv.setText(((SimpleDeal) row).title);
            // Clears any shop listener left on a recycled view, so a deal row does not act as a
            // shop title.
            tv.setOnClickListener(null);
            return;
        }
        final ShopFavorite shop = (ShopFavorite) row;
        // In edit mode the name gets a "[x] " or "[ ] " prefix that shows the shop's selection.
        tv.setText((editMode ? (shop.isSelected ? "[x] " : "[ ] ") : "") + shop.name);
        tv.setOnClickListener(v -> {
            if (editMode) {
                shop.isSelected = !shop.isSelected;
                // Every row is redrawn before the listener is told, so the listener already sees
                // the new flag through isAllSelected or getSelectedIds.
                notifyDataSetChanged();
                if (listener != null) listener.clickShopTitle();
            } else if (listener != null) {
                listener.openShopClicked(String.valueOf(shop.seller_id));
            }
        });
    }

    /**
     * Does not redraw; the caller has to notify so the selection prefixes appear or disappear.
     */
    public void setEditMode(boolean editMode) { this.editMode = editMode; }

    public void resetSelection() {
        for (ShopFavorite s : shops) s.isSelected = false;
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        for (ShopFavorite s : shops) if (!s.isSelected) return false;
        // An empty shop list counts as not all selected.
        return !shops.isEmpty();
    }

    /** The selected shops' seller ids, comma separated. */
    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        // Selected seller ids 12 and 40 give "12,40"; no selection gives an empty string.
        for (ShopFavorite s : shops) if (s.isSelected) sb.append(sb.length() > 0 ? "," : "").append(s.seller_id);
        return sb.toString();
    }

    public void removeSelectedItems() {
        // Removal goes through the iterator so the list can shrink while it is being walked.
        for (Iterator<ShopFavorite> it = shops.iterator(); it.hasNext(); ) if (it.next().isSelected) it.remove();
        rebuild();
    }
}
