package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Where a list is scrolled to, and scrolling it back there. */
public class RecyclerViewUtils {

    /** The first visible row (0 without a linear layout). */
    public static int getOffset(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : 0;
    }

    /** Shows the row at position, offset pixels from the top. */
    public static void scrollTo(RecyclerView recyclerView, int position, int offset) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        } else if (lm != null) {
            lm.scrollToPosition(position);
        }
    }
}
