package unnamed;

import android.content.Context;

/**
 * The similar-products grid's spacing, under the name its fragment uses: GridSpaceDecoration with
 * spacingDp between two cells and under each row, half of it at the grid's outer sides withEdges,
 * and none for the first skipRows positions (a header) or full-width items.
 */
public class SpacingItemDecoration extends GridSpaceDecoration {

    public SpacingItemDecoration(Context context, int spacingDp, int skipRows, boolean withEdges) {
        this((int) (spacingDp * context.getResources().getDisplayMetrics().density + 0.5f), skipRows, withEdges);
    }

    private SpacingItemDecoration(int spacing, int skipRows, boolean withEdges) {
        super(spacing / 2, spacing, spacing, skipRows, 0, withEdges);
    }
}
