/*
 * Puts an Android Scroller behind a small fling API: callers start a fling, then poll
 * computeScrollOffset and read getCurrentY each frame until isFinished, or stop it with abort.
 * create always returns the default subclass, whose fling distance is the value
 * ScrollerUtils.getCurrentVelocity reports for the scroller.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

/**
 * Wraps a Scroller.
 */
public abstract class FlingScroller2 {
    public Scroller scroller;

    public FlingScroller2(Context context) {
        scroller = new Scroller(context);
    }

    public abstract float getFlingDistance();

    public static FlingScroller2 create(Context context) {
        return new DefaultFlingScroller(context);
    }

    public void abort() {
        scroller.abortAnimation();
    }

    /**
     * Moves the position to the current time and returns false once the animation has ended, so
     * read getCurrentY after calling it.
     */
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    public int getCurrentY() {
        return scroller.getCurrY();
    }

    public boolean isFinished() {
        return scroller.isFinished();
    }

    public static class DefaultFlingScroller extends FlingScroller2 {
        public DefaultFlingScroller(Context context) {
            super(context);
        }

        @Override
        public float getFlingDistance() {
            return ScrollerUtils.getCurrentVelocity(scroller);
        }
    }
}
