package unnamed;

/**
 * Version-independent scroller contract; each implementation forwards to the platform scroller of
 * its API level.
 */
public abstract class ScrollerApi {

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
                               int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finish);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();
}
