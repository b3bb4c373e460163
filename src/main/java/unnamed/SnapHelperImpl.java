/*
 * Snaps a RecyclerView so the child nearest the centre lines up with the centre of the list area,
 * favouring the vertical axis when the layout scrolls both ways. findSnapView picks the child
 * whose centre is closest to the container centre, calculateDistanceToFinalSnap gives the offset
 * still needed to centre it, and findTargetSnapPosition turns a fling velocity into a number of
 * items to jump from that child. The jump uses the average item size measured by
 * computeDistancePerChild and is clamped to 0..itemCount-1. The OrientationHelper fields are
 * caches, rebuilt whenever a different LayoutManager is passed in.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SnapHelperImpl extends SnapHelper {
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // A positive value means the child's centre lies past the container centre on that axis;
        // an axis the layout cannot scroll gets 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    /**
     * Example: a child starting at 300 with size 200 has its centre at 400; a container with start
     * padding 0 and space 600 has its centre at 300, so the result is 100.
     */
    public final int distanceToCenter(View targetView, OrientationHelper helper) {
        final int childCenter = helper.getDecoratedStart(targetView)
                + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter = helper.getStartAfterPadding() +
                helper.getTotalSpace() / 2;
        return childCenter - containerCenter;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Without a scroll vector, the fling direction relative to item order cannot be known, so
        // no target is chosen.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from the LayoutManager to
        // get the direction.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }
        // The horizontal jump is worked out first, then replaced below when the layout also
        // scrolls vertically.
        int deltaJump;

        if (layoutManager.canScrollHorizontally()) {
            deltaJump = estimateSnapDistance(layoutManager,
                    getHorizontalHelper(layoutManager), velocityX, 0);
            // A negative end vector means higher positions lie toward negative coordinates, so the
            // jump's sign is flipped to follow item order.
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        } else {
            deltaJump = 0;
        }

        int deltaJumpY = 0;
        if (layoutManager.canScrollVertically()) {
            deltaJumpY = estimateSnapDistance(layoutManager,
                    getVerticalHelper(layoutManager), 0, velocityY);
            if (vectorForEnd.y < 0) {
                deltaJumpY = -deltaJumpY;
            }
        }
        if (layoutManager.canScrollVertically()) { // 垂直优先
            deltaJump = deltaJumpY;
        }

        // A fling too short to cover half an item rounds to zero jumps and yields no position.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // Example: with current position 5 and 20 items, a jump of -8 gives -3, clamped to 0; a
        // jump of 30 gives 35, clamped to 19.
        int targetPos = currentPosition + deltaJump;

        if (targetPos < 0) {
            targetPos = 0;
        }

        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }

        return targetPos;
    }

    /**
     * Averages pixels per item over the attached children: the span from the earliest start to the
     * latest end of the lowest- and highest-position children is divided by the count of positions
     * between them, inclusive. Children at positions 3 to 6 spanning 0 to 800 give 800 / 4 = 200.
     * Returns 1 when no child has a position or the span is zero, so callers never divide by zero.
     */
    public final float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                               OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1f;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            final int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }
        if (minPosView == null || maxPosView == null) {
            return 1f;
        }
        int start = Math.min(helper.getDecoratedStart(minPosView),
                helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return 1f;
        }
        return 1f * distance / ((maxPos - minPos) + 1);
    }

    /**
     * Projects the fling with SnapHelper.calculateScrollDistance, takes whichever distance has the
     * larger magnitude and rounds it to whole items; 1,000 px at 200 px per child gives 5. Callers
     * pass one axis's velocity and 0 for the other.
     */
    public final int estimateSnapDistance(RecyclerView.LayoutManager layoutManager,
                                          OrientationHelper helper, int velocityX, int velocityY) {
        final int[] distances = calculateScrollDistance(velocityX,
                velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance =
                Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
        return Math.round(distance / distancePerChild);
    }

    /**
     * Ties keep the earlier child, because only a strictly smaller distance replaces the current
     * best.
     */
    public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child)
                    + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - center);

            /** if child center is closer than previous closest, set it as closest  **/
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * The cached helper is recreated when the LayoutManager changes, since a helper measures only
     * the manager it was created for.
     */
    public final OrientationHelper getHorizontalHelper(
            RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager)
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        return horizontalHelper;
    }

    public final OrientationHelper getVerticalHelper(
            RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager)
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        return verticalHelper;
    }
}
