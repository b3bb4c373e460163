package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Adds the spacing decoration of a grid list. */
public class ItemDecorationHelper {

    /**
     * rowSpace under each row and columnSpace between columns (also at the outer edges with
     * includeEdge); rows spanning the full width get none.
     */
    public static void addGridSpacing(int rowSpace, int columnSpace, boolean includeEdge, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new GridSpaceDecoration(columnSpace, columnSpace, rowSpace, 0, 0, includeEdge));
    }

    public static void setGridSpacing(int rowSpace, int columnSpace, boolean includeEdge, RecyclerView recyclerView) {
        addGridSpacing(rowSpace, columnSpace, includeEdge, recyclerView);
    }

    public static void addSpacingDecoration(int rowSpace, int columnSpace, boolean includeEdge, RecyclerView recyclerView) {
        addGridSpacing(rowSpace, columnSpace, includeEdge, recyclerView);
    }
}
