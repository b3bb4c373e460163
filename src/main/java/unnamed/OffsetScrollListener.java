/*
 * Extends PageScrollListener so that, after each scroll, it also reports the vertical scroll
 * offset and dy to the fragment's scrollCallback when one is set.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class OffsetScrollListener extends LbCateFragment.PageScrollListener {
    private final LbCateFragment fragment;
    public OffsetScrollListener(LbCateFragment fragment) {
        // Binds this inner-class instance to the given fragment, whose floatTools and adapter it
        // reads.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        if (fragment.scrollCallback != null) {
            int currentY = rv.computeVerticalScrollOffset();
            fragment.scrollCallback.onScrollListener(currentY, dy);
        }
    }
}
