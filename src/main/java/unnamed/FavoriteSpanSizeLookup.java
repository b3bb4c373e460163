package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Shop rows (the shop title) span the whole grid; each deal of a shop takes one cell. */
public class FavoriteSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ShopFavoriteAdapter adapter;
    public final GridLayoutManager layoutManager;

    public FavoriteSpanSizeLookup(ShopFavoriteAdapter adapter, GridLayoutManager layoutManager, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == ShopFavoriteAdapter.TYPE_SHOP ? layoutManager.getSpanCount() : 1;
    }
}
