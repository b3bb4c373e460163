/*
 * Tells whether a scrolling view is at its top. isAtTop handles RecyclerViews with linear or
 * staggered-grid layout managers, reading the first child's offset and, through reflection, its
 * decoration inset; isAtTopOfView checks a plain view's scroll offset.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

public class RecyclerViewScrollUtil {
    // Reads the top decoration inset kept in the LayoutParams field "b"
    public static int getDecorInsetTop(RecyclerView.LayoutParams lp) {
        try {
            Field mDecorInsetsTop = RecyclerView.LayoutParams.class.getDeclaredField("b");
            mDecorInsetsTop.setAccessible(true);
            return ((Rect) mDecorInsetsTop.get(lp)).top;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isAtTop(RecyclerView recyclerView) {
        // A null view is not at top, while a view with no layout manager or no items is.
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        if (layoutManager.getItemCount() == 0) {
            return true;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int itemTop = 0;
            if (recyclerView.getChildCount() > 0) {
                View v0 = recyclerView.getChildAt(0);
                // When the first child is at least as tall as the list, canScrollVertically decides instead of
                // the offset.
                if (v0 != null && v0.getMeasuredHeight() >= recyclerView.getMeasuredHeight()) {
                    return !ViewCompat.canScrollVertically(recyclerView, -1);
                } else {
                    View view = recyclerView.getChildAt(0);
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Distance of the first child's outer edge from the padded top: top 30, margin
                    // 10, inset 0 and padding 20 give 0, meaning flush with the top.
                    itemTop = view.getTop() - lp.topMargin - getDecorInsetTop(lp) - recyclerView.getPaddingTop();
                }
            }
            // A first fully visible position of 0 or -1 (none) counts, provided the offset is 0;
            // with no children the offset stays 0.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() < 1 && itemTop == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Only the first span's first fully visible position is checked, and no offset is
            // measured.
            int positionFirstCompleteVisible = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null)[0];
            if (positionFirstCompleteVisible < 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAtTopOfView(View scrollingUI) {
        return scrollingUI != null && scrollingUI.getScrollY() == 0;
    }
}
