/*
 * Tracks the position of a drag or pull gesture and answers questions about it. beginTouch records
 * the start position and touch point; onTouchMove turns each pointer delta into an offset,
 * dividing the vertical part by dampFactor. setCurrentPos keeps the previous position in lastPos
 * so that crossing tests such as crossedThreshold and reachedEnd can compare the two. threshold is
 * kept in step with size through scaleRatio: setSize and setScaleRatio recompute threshold, while
 * setThreshold recomputes scaleRatio.
 */
package unnamed;

import android.graphics.PointF;

public class PagingState2 {
    public int threshold = 0;
    public PointF lastTouch = new PointF();
    public int currentPos = 0, lastPos = 0;
    public int size;
    public int touchStartPos = 0;
    public float offsetX;
    public float offsetY;
    /**
     * With the default 1.2, a size of 100 gives a threshold of 120 once setSize runs.
     */
    public float scaleRatio = 1.2f;
    public float dampFactor = 1.7f;
    public boolean touching = false;
    /**
     * Negative means no explicit limit; getEffectiveLimit then falls back to size.
     */
    public int limit = -1;
    public int settledPos = 0;


    /**
     * Must follow beginTouch, which seeds lastTouch; otherwise the first delta is measured from
     * the origin or from the previous gesture's last point.
     */
    public final void onTouchMove(float x, float y) {
        float dx = x - lastTouch.x;
        float dy = y - lastTouch.y;
        applyDrag(x, y, dx, dy);
        lastTouch.set(x, y);
    }

    /**
     * Offsets are replaced, not accumulated, so each move stores only its own delta; a dy of 34
     * with dampFactor 1.7 gives an offsetY of 20.
     */
    public void applyDrag(float x, float y, float dx, float dy) {
        setOffset(dx, dy / dampFactor);
    }

    /**
     * lastPos is saved before currentPos is overwritten, so the hook and the crossing checks see
     * both values.
     */
    public final void setCurrentPos(int currentPos) {
        lastPos = this.currentPos;
        this.currentPos = currentPos;
        onPositionChanged(currentPos, lastPos);
    }

    public void onPositionChanged(int currentPos, int lastPos) {

    }

    public void setSize(int size) {
        this.size = size;
        updateThreshold();
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setThreshold(int threshold) {
        // A size of 0 gives an infinite ratio, or NaN when threshold is also 0.
        this.scaleRatio = 1f * threshold / size;
        this.threshold = threshold;
    }

    public void setScaleRatio(float ratio) {
        scaleRatio = ratio;
        threshold = (int) (size * ratio);
    }

    public void setDampFactor(float dampFactor) {
        this.dampFactor = dampFactor;
    }

    public void updateThreshold() {
        // The cast truncates toward zero: scaleRatio 1.2 and size 7 give 8.4, stored as 8.
        this.threshold = (int) (scaleRatio * size);
    }

    /**
     * Copies only the positions and size; threshold, ratios, offsets and touch state are kept, so
     * threshold may no longer match the copied size.
     */
    public void copyFrom(PagingState2 pagingHelper) {
        currentPos = pagingHelper.currentPos;
        lastPos = pagingHelper.lastPos;
        size = pagingHelper.size;
    }

    /**
     * True only on the update that moves from below the threshold to at or above it, for example
     * threshold 120, lastPos 110 and currentPos 125.
     */
    public boolean crossedThreshold() {
        return lastPos < getThreshold() && currentPos >= getThreshold();
    }

    /**
     * Returns 0 for size 0 instead of dividing by zero; the result goes above 1 when currentPos
     * exceeds size.
     */
    public float getProgress() {
        if (size == 0) return 0;
        return 1f * currentPos / size;
    }

    public int getCurrentPos() {
        return this.currentPos;
    }

    public int getLastPos() {
        return this.lastPos;
    }

    public int getEffectiveLimit() {
        return limit < 0 ? size : limit;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public float getDampFactor() {
        return dampFactor;
    }

    public boolean hasReachedSettled() {
        return currentPos >= settledPos;
    }

    public boolean isReturningToStart() {
        return lastPos != 0 && isAtStart();
    }

    public boolean isLeavingStart() {
        return lastPos == 0 && isAfterStart();
    }

    public boolean reachedEnd() {
        return lastPos < size && currentPos >= size;
    }

    public boolean isAfterStart() {
        return currentPos > 0;
    }

    public boolean hasMoved() {
        return currentPos != touchStartPos;
    }

    public boolean isAt(int pos) {
        return currentPos == pos;
    }

    public boolean isAtStart() {
        return currentPos == 0;
    }

    public boolean isBeyondLimit() {
        return currentPos > getEffectiveLimit();
    }

    public boolean isNegative(int pos) {
        return pos < 0;
    }

    public boolean isPastThreshold() {
        return currentPos >= getThreshold();
    }

    public boolean isTouching() {
        return touching;
    }

    public void beginTouch(float x, float y) {
        touching = true;
        touchStartPos = currentPos;
        lastTouch.set(x, y);
    }

    public void endTouch() {
        touching = false;
    }

    public void markSettled() {
        settledPos = currentPos;
    }
}
