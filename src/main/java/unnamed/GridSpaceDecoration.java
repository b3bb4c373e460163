package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a deal grid below its header rows: edgeSpace at the left and right of the grid,
 * middleSpace between two columns and rowSpace under each row. The first headerCount and the last
 * footerCount adapter positions, and items that span the full width, get no space.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpace;
    private final int middleSpace;
    private final int rowSpace;
    private final int headerCount;
    private final int footerCount;
    private final boolean includeEdge;

    public GridSpaceDecoration(int edgeSpace, int middleSpace, int rowSpace, int headerCount, int footerCount, boolean includeEdge) {
        this.edgeSpace = edgeSpace;
        this.middleSpace = middleSpace;
        this.rowSpace = rowSpace;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position < headerCount || position >= count - footerCount) return;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (!(lm instanceof GridLayoutManager)) return;
        GridLayoutManager glm = (GridLayoutManager) lm;
        int spanCount = glm.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
        if (lookup.getSpanSize(position) >= spanCount) return;
        int column = lookup.getSpanIndex(position, spanCount);
        int outer = includeEdge ? edgeSpace : 0;
        // every column gives up the same width, so the outer edges and the gaps are shared evenly
        float total = 2f * outer + (spanCount - 1) * middleSpace;
        float perItem = total / spanCount;
        outRect.left = Math.round(outer + column * (middleSpace - perItem));
        outRect.right = Math.round(perItem - outRect.left);
        outRect.bottom = rowSpace;
    }
}
