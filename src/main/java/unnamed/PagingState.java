/*
 * Tracks a pager's position and drag: current and previous page, drag offsets, and a scaled count
 * derived from the item count and a scale factor. setCurrentPage records the previous page, then
 * calls the onPageChanged hook. startDrag, dragTo and endDrag feed touch movement into applyDrag,
 * which divides the Y delta by dragRatio. The predicates compare pages with count, scaledCount,
 * limit, the page at drag start, or the page stored by saveSettledPage.
 */
package unnamed;

import android.graphics.PointF;

/**
 * 分页状态：记录当前页、前一页、拖拽偏移等信息。<br>
 * 该类不具备内容管理能力的。 管理的内容由使用方进行增删管理即可
 *
 */
public class PagingState {

    /**
     * 当前页索引
     */
    public int currentPage;
    /**
     * 前一页索引，用于处理分页事件的一些判断
     */
    public int previousPage;

    /**
     * Set only by saveSettledPage and read by isAtOrPastSettled.
     */
    public int settledPage;
    /**
     * Set by startDrag and compared in isPageChanged.
     */
    public int dragStartPage;

    /**
     * 内容总数按缩放倍数换算出来的结果
     */
    public int scaledCount = 0;

    /**
     * 策略缩放倍数
     */
    public float scaleFactor = 1.2f;
    /**
     * 内容总数，即所有分页支持的内容的总数
     */
    public int count;
    public boolean dragging;
    public PointF lastTouch = new PointF();
    /**
     * 分页X轴的偏移量
     */
    public float offsetX;
    /**
     * 分页Y轴的偏移量
     */
    public float offsetY;
    /**
     * Y轴拖拽距离的缩放刻度
     */
    public float dragRatio = 1.7f;

    /**
     * A negative limit means none, and getEffectiveLimit then returns count.
     */
    public int limit = -1;

    public boolean isInvalidIndex(int index) {
        return index < 0;
    }

    public void onPageChanged(int currentPage, int previousPage) {
    }

    /**
     * setOffset replaces the offsets rather than adding to them, so they hold only the latest
     * move. Example: dragRatio 1.7 and a Y delta of 17 store offsetY 10.
     */
    public void applyDrag(float startX, float startY, float offsetX, float offsetY) {
        setOffset(offsetX, offsetY / dragRatio);
    }

    /**
     * 设置当前页索引
     *
     * @param currentPage 被设置的 index
     */
    public final void setCurrentPage(int currentPage) {
        this.previousPage = this.currentPage;
        this.currentPage = currentPage;
        // The hook runs after both fields are updated, so it sees the new page and the one before
        // it.
        onPageChanged(this.currentPage, this.previousPage);
    }

    /**
     * 设置总共的item，这里设置后，会自动设置scaleCount的值。
     * 注意，如果想设置PageSize，需要再放到这个方法之后。
     *
     * @param count 被设置的 item 总数
     */
    public void setCount(int count) {
        this.count = count;
        // With the default factor 1.2, count 10 gives scaledCount 12.
        updateScaledCount();
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 以分页大小作为缩放后的总数，并据此反算缩放倍数
     *
     * @param pageSize 分页大小
     */
    public void setPageSize(int pageSize) {
        // For count 10 and pageSize 5 this gives factor 0.5 with scaledCount 5. A count of 0
        // gives an infinite or NaN factor.
        this.scaleFactor = pageSize * 1.0f / count;
        scaledCount = pageSize;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        // The cast truncates: count 7 with factor 1.5 gives 10, not 10.5.
        scaledCount = (int) (count * scaleFactor);
    }

    /**
     * 设置Y轴拖拽距离的缩放刻度
     *
     * @param dragRatio 拖拽的实际刻度系数
     */
    public void setDragRatio(float dragRatio) {
        this.dragRatio = dragRatio;
    }

    /**
     * 按缩放倍数重新计算缩放后的总数
     */
    public void updateScaledCount() {
        scaledCount = (int) (scaleFactor * count);
    }

    /**
     * Copies only the page indices and count; scaledCount, scaleFactor, offsets and limit keep
     * this object's values.
     */
    public void copyFrom(PagingState pagingPointer) {
        this.currentPage = pagingPointer.currentPage;
        this.previousPage = pagingPointer.previousPage;
        this.count = pagingPointer.count;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPreviousPage() {
        return previousPage;
    }

    public int getEffectiveLimit() {
        // Example: limit -1 with count 8 gives 8, while limit 3 gives 3.
        return limit < 0 ? count : limit;
    }

    public int getScaledCount() {
        return scaledCount;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getDragRatio() {
        return dragRatio;
    }

    public boolean isCurrentPage(int pageIndex) {
        return currentPage == pageIndex;
    }

    public boolean isBeyondLimit() {
        return currentPage > getEffectiveLimit();
    }

    public boolean isCrossingCount() {
        // True only for a move that crosses count, e.g. previous 4 and current 5 with count 5.
        return previousPage < count && currentPage >= count;
    }

    public boolean isStartingForward() {
        return previousPage == 0 && isPastStart();
    }

    public boolean isCrossingBoundary() {
        return previousPage < getScaledCount() && currentPage >= getScaledCount();
    }

    public boolean isMovingFromStart() {
        return previousPage != 0 && isAtStart();
    }

    public boolean isPageChanged() {
        // Compares against the page stored at the last startDrag.
        return currentPage != dragStartPage;
    }

    public boolean isPastStart() {
        return currentPage > 0;
    }

    public boolean isAtStart() {
        return currentPage == 0;
    }

    public boolean isAtEnd() {
        return currentPage >= getScaledCount();
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isAtOrPastSettled() {
        return currentPage >= settledPage;
    }

    public final void dragTo(float x, float y) {
        applyDrag(x, y, x - lastTouch.x, y - lastTouch.y);
        // lastTouch is updated after the call, so the next delta is measured from this point.
        // startDrag sets the starting point.
        lastTouch.set(x, y);
    }

    public void startDrag(float x, float y) {
        this.dragging = true;
        dragStartPage = currentPage;
        lastTouch.set(x, y);
    }

    public void endDrag() {
        this.dragging = false;
    }

    public void saveSettledPage() {
        settledPage = currentPage;
    }
}
