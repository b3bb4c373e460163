/*
 * Smooth-scrolls a WindMillLayoutManager list until the target's centre meets the list's centre,
 * reporting seek steps to an optional listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.fenlezo.zhe800.distribution.windmilllayoutmanager.WindMillLayoutManager;

/** Scrolls the windmill until the target card sits in the middle; tells its listener of each step. */
public class PositionScroller extends LinearSmoothScroller {
    public ScrollListener scrollListener;

    public PositionScroller(Context context) {
        super(context);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // A target before the centre item gives (-1, 0), any other gives (1, 0), so the scroll is
        // horizontal only.
        int center = ((WindMillLayoutManager) getLayoutManager()).getCenterPosition();
        return new PointF(targetPosition < center ? -1 : 1, 0);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Centres instead of aligning edges, and ignores snapPreference: box 0..1000 and view
        // 700..900 give 500 - 800 = -300.
        return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
    }

    @Override
    protected void onSeekTargetStep(int dx, int dy, androidx.recyclerview.widget.RecyclerView.State state, Action action) {
        super.onSeekTargetStep(dx, dy, state, action);
        // With no listener set, steps pass silently; the step's dx is reported as the offset.
        if (scrollListener != null) {
            scrollListener.onComputingScroll(getTargetPosition(), dx);
        }
    }

    public interface ScrollListener {
        void onComputingScroll(int position, int offset);
    }
}
