/*
 * Fills a RecyclerView from a list whose category models each carry a view_type that picks one of
 * three custom views. getItemViewType reads that type. onCreateViewHolder builds the matching view
 * and wraps it in a holder that keeps it in one of three fields. onBindViewHolder then gives the
 * model to the view in that field. setItems only swaps the list reference and sends no change
 * notice, so the caller decides when the list redraws.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.category.components.CategoryItemBannerView;
import com.fenlezo.tao800.category.components.CategoryItemCategoryView;
import com.fenlezo.tao800.category.components.CategoryItemTitleView;
import com.fenlezo.tao800.category.models.SecondCategoryIconListModel;

import java.util.List;

/**
 * View type 1 shows a title view, type 2 a banner view and type 3 a row of categories. All are taken from the model's
 * view_type.
 */
public class CategoryIconAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference, not copied, so later edits to the caller's list show up here directly.
     */
    public List items;

    public CategoryIconAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Guards against a null list and positions past the end; every other case falls back to
        // the RecyclerView default type.
        if (items != null && position < items.size() && items.get(position) instanceof SecondCategoryIconListModel) {
            return ((SecondCategoryIconListModel) items.get(position)).view_type;
        }
        return super.getItemViewType(position);
    }

    public void setItems(List items) {
        this.items = items;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public CategoryItemTitleView titleView;

        public CategoryItemBannerView bannerView;

        public CategoryItemCategoryView categoryView;

        /**
         * type is the same view type the item view was created for, so only the matching field is
         * set and the other two stay null.
         */
        public CategoryViewHolder(View itemView, int type) {
            super(itemView);
            switch (type) {
                case 1:
                    titleView = (CategoryItemTitleView) itemView;
                    break;
                case 2:
                    bannerView = (CategoryItemBannerView) itemView;
                    break;
                case 3:
                    categoryView = (CategoryItemCategoryView) itemView;
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Entries that are not category models stay unbound; items is non-null here, since a
        // positive count came from getItemCount.
        if (!(items.get(position) instanceof SecondCategoryIconListModel)) {
            return;
        }
        SecondCategoryIconListModel model = (SecondCategoryIconListModel) items.get(position);
        // The holder was built for this same view_type, so the field used here is the one its
        // constructor filled.
        switch (model.view_type) {
            case 1:
                ((CategoryViewHolder) holder).titleView.setModel(model);
                break;
            case 2:
                ((CategoryViewHolder) holder).bannerView.setModel(model);
                break;
            case 3:
                ((CategoryViewHolder) holder).categoryView.setModel(model);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new CategoryViewHolder(new CategoryItemTitleView(context), viewType);
            case 2:
                return new CategoryViewHolder(new CategoryItemBannerView(context), viewType);
            case 3:
                return new CategoryViewHolder(new CategoryItemCategoryView(context), viewType);
        }
        // Every type other than 1, 2 or 3 lands here, including the fallback type 0.
        throw new RuntimeException("please check your adapter,holder is null!");
    }
}
