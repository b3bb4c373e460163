package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of spacingDp around the cells of a grid: half of it on each inner side, so two cells are
 * spacingDp apart; the first skipRows rows (a header) get none. withEdges also pads the grid's
 * outer sides.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int skipRows;
    private final boolean withEdges;

    public SpacingItemDecoration(Context context, int spacingDp, int skipRows, boolean withEdges) {
        this.spacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density + 0.5f);
        this.skipRows = skipRows;
        this.withEdges = withEdges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        if (parent.getChildAdapterPosition(view) < skipRows || lp.getSpanSize() == spans) {
            return;
        }
        int half = spacing / 2;
        boolean first = lp.getSpanIndex() == 0;
        boolean last = lp.getSpanIndex() + lp.getSpanSize() == spans;
        outRect.set(first && !withEdges ? 0 : half, 0, last && !withEdges ? 0 : half, spacing);
    }
}
