/*
 * Lays out one list from two sources. Positions below favorSize map to the items inherited from
 * BaseListAdapter, the next position is the title row, and the rest map to recommendDeals shifted
 * by favorSize + 1. In edit mode, a tap on a favourite row toggles its isDeleteFavoredDeal flag,
 * and the selection helpers read, set or remove by that same flag. setEditMode,
 * clearRecommendDeals and removeSelectedDeals do not redraw, so callers notify after them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.user.components.FavorDealItem;
import com.fenlezo.tao800.user.components.FavorNoData;
import com.fenlezo.zhe800.common.models.FavorSimpleDeal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.list.items.ListDealItemV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The favourite deals (FavorDealItem rows, selectable in edit mode through isDeleteFavoredDeal),
 * followed by the recommended deals under their title row (为你推荐, with the tab's no-favourite
 * tip when no favourite is listed).
 */
public class FavorDealAdapter extends BaseListAdapter {
    public static final int TYPE_FAVOR = 0;
    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_RECOMMEND_TITLE = 2;

    public interface SelectionListener {
        void onSelectionChanged(SimpleDeal deal, int position);
    }

    /**
     * A raw list, cast to SimpleDeal when each row is bound.
     */
    public List recommendDeals = new ArrayList();
    public int favorCount = -1;
    public boolean editMode;
    public String favorType = "";
    public int categoryTag = -1;
    public SelectionListener selectionListener;

    public FavorDealAdapter(Context context) {
        super(context);
    }

    public int favorSize() {
        // A null items list counts as no favourites.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        // The title row exists only when there is at least one recommendation: 3 favourites and 4
        // recommendations give 8 rows, while 3 and 0 give 3.
        return favorSize() + (recommendDeals.isEmpty() ? 0 : 1 + recommendDeals.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 favourites, positions 0–2 are favourites, 3 is the title and 4 onward are
        // recommendations; position favorSize is never reached when there are no recommendations.
        return position < favorSize() ? TYPE_FAVOR : position == favorSize() ? TYPE_RECOMMEND_TITLE : TYPE_RECOMMEND;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type builds its own view in code instead of inflating a layout; the anonymous
        // holder adds nothing to ViewHolder.
        View view = viewType == TYPE_FAVOR ? new FavorDealItem(context)
                : viewType == TYPE_RECOMMEND_TITLE ? new FavorNoData(context) : new ListDealItemV2(context);
        // The view is not inflated into the parent, so it gets RecyclerView params here: full
        // width, its own height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_RECOMMEND_TITLE) {
            FavorNoData title = (FavorNoData) holder.itemView;
            title.setNoData(favorType);
            // The no-favourite tip shows only when no favourite is listed.
            title.noDataLayout.setVisibility(favorSize() == 0 ? View.VISIBLE : View.GONE);
            title.dividerLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (getItemViewType(position) == TYPE_RECOMMEND) {
            ListDealItemV2 recommend = (ListDealItemV2) holder.itemView;
            // The index skips the favourites and the title row: position 4 with 3 favourites reads
            // recommendation 0.
            recommend.setSimpleDeal((SimpleDeal) recommendDeals.get(position - favorSize() - 1));
            recommend.setIsGrid(false);
            recommend.bindClickListener();
            recommend.setView(position - favorSize() - 1);
            return;
        }
        // Only favourite rows reach this point, and their entries must be FavorSimpleDeal or the
        // cast fails.
        final FavorSimpleDeal deal = (FavorSimpleDeal) items.get(position);
        FavorDealItem item = (FavorDealItem) holder.itemView;
        item.setmExposePageInfo(exposePageInfo);
        item.setType(favorType);
        item.setIsEditModel(editMode);
        item.setSimpleDeal(deal);
        item.setView(position);
        // Outside edit mode the inner deal cell opens the deal; in edit mode it lets the tap through to the row, which only selects it.
        item.dealItemView.bindClickListener();
        item.dealItemView.setClickable(!editMode);
        // Outside edit mode the listener is cleared, so a reused holder keeps no toggle from an
        // earlier binding.
        item.setOnClickListener(editMode ? v -> {
            deal.isDeleteFavoredDeal = !deal.isDeleteFavoredDeal;
            // Rebinds just this row so it redraws with the new flag before the listener hears of
            // the change.
            notifyItemChanged(position);
            if (selectionListener != null) selectionListener.onSelectionChanged(deal, position);
        } : null);
    }

    public void setOnSelectionListener(SelectionListener l) { selectionListener = l; }
    public void setFavorCount(int count) { favorCount = count; }
    /** The recommendations the fragment set arrive after the favourites were drawn: p is the favourites' count, where their title row then stands; redraws. */
    public void setRecommendStartPosition(int p) { notifyDataSetChanged(); }
    public void setFavorType(String type) { favorType = type; }
    public void setCategoryTag(int tag) { categoryTag = tag; }
    /**
     * Does not redraw; rows switch mode only after the caller notifies.
     */
    public void setEditMode(boolean editMode) { this.editMode = editMode; }
    public boolean isEditMode() { return editMode; }

    public void clearRecommendDeals() {
        // A fresh list replaces the old one without notifying, so the old rows stay until the next
        // redraw.
        recommendDeals = new ArrayList();
    }

    public void setAllSelected(boolean selected) {
        // Only favourites are touched, because recommendation rows have no selection flag.
        for (int i = 0; i < favorSize(); i++) {
            ((FavorSimpleDeal) items.get(i)).isDeleteFavoredDeal = selected;
        }
        notifyDataSetChanged();
    }

    public void selectAll() { setAllSelected(true); }
    public void unselectAll() { setAllSelected(false); }
    /**
     * Same effect as unselectAll: every flag is cleared and the list redraws.
     */
    public void resetSelection() { setAllSelected(false); }

    /**
     * The selected favourites in list order; the result is empty when none is selected or items is
     * null.
     */
    public List<SimpleDeal> getSelectedDeals() {
        List<SimpleDeal> out = new ArrayList<>();
        for (int i = 0; i < favorSize(); i++) {
            if (((FavorSimpleDeal) items.get(i)).isDeleteFavoredDeal) out.add((SimpleDeal) items.get(i));
        }
        return out;
    }

    public boolean hasSelectedDeal() {
        // Builds the whole selection list just to test whether it is empty.
        return !getSelectedDeals().isEmpty();
    }

    public void removeSelectedDeals() {
        if (items == null) return;
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            // Removes through the iterator so the list can shrink while it is walked; no redraw
            // follows, so the caller notifies.
            if (((FavorSimpleDeal) it.next()).isDeleteFavoredDeal) it.remove();
        }
    }
}
