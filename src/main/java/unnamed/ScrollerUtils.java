package unnamed;

import android.widget.Scroller;

/**
 * 类 {@link Scroller} 的工具类。
 */
public class ScrollerUtils {
    /**
     * 返回当前速度。
     * <p>
     *     'Returns the current velocity.'
     * </p>
     * @param scroller 类 {@link Scroller} 的实例。
     * @return 当前速度。
     */
    public static float getCurrentVelocity(Scroller scroller) {
        // Returns the scroller's combined X/Y speed at its current point in the animation.
        return scroller.getCurrVelocity();
    }
}
