package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helper class for LayoutManagers to abstract measurements depending on the View's orientation.
 */
public abstract class OrientationHelper {
    /**
     * Shared rect: every getTransformed call overwrites it, so read each result before the next
     * call.
     */
    public final RecyclerView.LayoutManager layoutManager;
    public final Rect tmpRect = new Rect();
    /**
     * The total space recorded at the last call to {@link #recordSpaceChange()}.
     */
    public int lastStartOffset = INVALID_SIZE;
    /**
     * Taken from RecyclerView so that callers can pass RecyclerView orientations straight in.
     */
    static final int VERTICAL = RecyclerView.VERTICAL;
    static final int HORIZONTAL = RecyclerView.HORIZONTAL;

    /**
     * Marks "nothing recorded yet". While it is set, getTotalSpaceChange returns 0.
     */
    private static final int INVALID_SIZE = Integer.MIN_VALUE;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Horizontal helper: start and end are left and right, and measurements are widths. RTL is not
     * taken into account.
     */
    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                // For example, width 400 and right padding 16 give 384.
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }

            @Override
            public int getEnd() {
                return layoutManager.getWidth();
            }

            @Override
            public void offsetChildren(int amount) {
                layoutManager.offsetChildrenHorizontal(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Margins are added on top of the decorated width. For example, 100 + 8 + 8 = 116.
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return layoutManager.getDecoratedRight(view) + params.rightMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Decorated left minus the left margin gives the outermost start edge.
                return layoutManager.getDecoratedLeft(view) - params.leftMargin;
            }

            @Override
            public int getTransformedEndWithDecoration(View view) {
                // Passing true includes decorations in the bounding box. The box also reflects any
                // transform on the view.
                layoutManager.getTransformedBoundingBox(view, true, tmpRect);
                return tmpRect.right;
            }

            @Override
            public int getTransformedStartWithDecoration(View view) {
                layoutManager.getTransformedBoundingBox(view, true, tmpRect);
                return tmpRect.left;
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingRight();
            }

            @Override
            public int getTotalSpace() {
                // For example, width 400 with 16 padding on each side gives 368.
                return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
            }

            @Override
            public int getMode() {
                return layoutManager.getWidthMode();
            }

            @Override
            public int getOtherMode() {
                return layoutManager.getHeightMode();
            }
        };
    }

    /**
     * Vertical helper: the same as the horizontal one, with top and bottom in place of left and
     * right and heights in place of widths.
     */
    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int getEndAfterPadding() {
                // For example, height 800 and bottom padding 24 give 776.
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }

            @Override
            public int getEnd() {
                return layoutManager.getHeight();
            }

            @Override
            public void offsetChildren(int amount) {
                layoutManager.offsetChildrenVertical(amount);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            public int getDecoratedMeasurement(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Margins are added on top of the decorated height. For example, 50 + 4 + 4 = 58.
                return layoutManager.getDecoratedMeasuredHeight(view) + params.topMargin
                        + params.bottomMargin;
            }

            @Override
            public int getDecoratedMeasurementInOther(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return layoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin
                        + params.rightMargin;
            }

            @Override
            public int getDecoratedEnd(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                return layoutManager.getDecoratedBottom(view) + params.bottomMargin;
            }

            @Override
            public int getDecoratedStart(View view) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        view.getLayoutParams();
                // Decorated top minus the top margin gives the outermost start edge.
                return layoutManager.getDecoratedTop(view) - params.topMargin;
            }

            @Override
            public int getTransformedEndWithDecoration(View view) {
                layoutManager.getTransformedBoundingBox(view, true, tmpRect);
                return tmpRect.bottom;
            }

            @Override
            public int getTransformedStartWithDecoration(View view) {
                layoutManager.getTransformedBoundingBox(view, true, tmpRect);
                return tmpRect.top;
            }

            @Override
            public int getEndPadding() {
                return layoutManager.getPaddingBottom();
            }

            @Override
            public int getTotalSpace() {
                // For example, height 800 with 24 padding top and bottom gives 752.
                return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
            }

            @Override
            public int getMode() {
                return layoutManager.getHeightMode();
            }

            @Override
            public int getOtherMode() {
                return layoutManager.getWidthMode();
            }
        };
    }

    /**
     * Returns an OrientationHelper for the provided LayoutManager and orientation.
     *
     * @param layoutManager The LayoutManager for which the Helper will be created
     * @param orientation   One of {@link #HORIZONTAL} or {@link #VERTICAL}
     * @return OrientationHelper instance
     */
    public static OrientationHelper createOrientationHelper(
            RecyclerView.LayoutManager layoutManager, int orientation) {
        // Only HORIZONTAL or VERTICAL is accepted; any other value throws.
        switch (orientation) {
            case HORIZONTAL:
                return createHorizontalHelper(layoutManager);
            case VERTICAL:
                return createVerticalHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    /**
     * Returns the change between the current total space and the total space at the
     * last call to {@link OrientationHelper#recordSpaceChange()}, or 0 if nothing was recorded yet.
     *
     * @return Difference between the current total space and the recorded total space.
     * @see #getTotalSpace()
     * @see #recordSpaceChange()
     */
    public int getTotalSpaceChange() {
        // For example, if 368 was recorded and the total space is now 300, the change is -68.
        return INVALID_SIZE == lastStartOffset ? 0 : getTotalSpace() - lastStartOffset;
    }

    /**
     * Records the current total space so that {@link #getTotalSpaceChange()} can compare against it.
     *
     * @see #getTotalSpaceChange()
     */
    public void recordSpaceChange() {
        // Overwrites the previous record, so the next change is measured against this call.
        lastStartOffset = getTotalSpace();
    }

    /**
     * Returns the start of the view including its decoration and margin.
     * <p>
     * For example, for the horizontal helper, if a View's left is at pixel 20, has 2px left
     * decoration and 3px left margin, returned value will be 15px.
     *
     * @param view The view element to check
     * @return The first pixel of the element
     * @see #getDecoratedEnd(View)
     */
    public abstract int getDecoratedStart(View view);

    /**
     * Returns the end of the view including its decoration and margin.
     * <p>
     * For example, for the horizontal helper, if a View's right is at pixel 200, has 2px right
     * decoration and 3px right margin, returned value will be 205.
     *
     * @param view The view element to check
     * @return The last pixel of the element
     * @see #getDecoratedStart(View)
     */
    public abstract int getDecoratedEnd(View view);

    /**
     * Offset child views by {@code amount} pixels.
     *
     * @param amount pixels to offset children
     */
    public abstract void offsetChildren(int amount);

    /**
     * Returns the start of the LayoutManager after padding is applied.
     * For horizontal helper, this is the padding left.
     * For vertical helper, this is the padding top.
     *
     * @return The first pixel that a child view can be layout.
     * @see #getEndAfterPadding()
     */
    public abstract int getStartAfterPadding();

    /**
     * Returns the end of the LayoutManager after padding is applied.
     *
     * @return The last pixel that a child view can be laid out with padding applied.
     * @see #getStartAfterPadding()
     */
    public abstract int getEndAfterPadding();

    /**
     * Returns the end of the LayoutManager.
     *
     * @return The pixel that is farthest from the beginning of the layout that a child view
     * can be laid out.
     * @see #getStartAfterPadding()
     */
    public abstract int getEnd();

    /**
     * Returns the total space to layout children, considering padding.
     *
     * @return The total space to layout children, considering padding.
     */
    public abstract int getTotalSpace();

    /**
     * Returns the padding at the end of the layout. For horizontal helper, this is the right
     * padding and for vertical helper, this is the bottom padding. This method does not check
     * whether the layout is RTL or not.
     *
     * @return The padding at the end of the layout.
     */
    public abstract int getEndPadding();

    /**
     * Returns the MeasureSpec mode for the current orientation from the LayoutManager.
     *
     * @return The current measure spec mode.
     * @see View.MeasureSpec
     * @see RecyclerView.LayoutManager#getWidthMode()
     * @see RecyclerView.LayoutManager#getHeightMode()
     */
    public abstract int getMode();

    /**
     * Returns the MeasureSpec mode for the complementary orientation from the LayoutManager.
     * If the current Helper is horizontal, then this is vertical and vice versa.
     *
     * @return The current measure spec mode for the complementary orientation
     * @see View.MeasureSpec
     * @see RecyclerView.LayoutManager#getWidthMode()
     * @see RecyclerView.LayoutManager#getHeightMode()
     */
    public abstract int getOtherMode();

    /**
     * Returns the measured size of the given child, including its decorations and margins,
     * in the current orientation.
     *
     * @param child The child whose size we will return
     * @return The measured size of the given child plus decorations and margins, in pixels.
     */
    public abstract int getDecoratedMeasurement(View child);

    /**
     * Returns the measured size of the given child in the other orientation, including its
     * decorations and margins.
     *
     * @param child The child whose size we will return
     * @return The measured size of the given child in the complementary orientation.
     * @see #getDecoratedMeasurement(View)
     */
    public abstract int getDecoratedMeasurementInOther(View child);

    /**
     * Returns the end edge of the child's transformed bounding box, including decorations.
     */
    public abstract int getTransformedEndWithDecoration(View view);

    /**
     * Returns the start edge of the child's transformed bounding box, including decorations.
     */
    public abstract int getTransformedStartWithDecoration(View view);
}
