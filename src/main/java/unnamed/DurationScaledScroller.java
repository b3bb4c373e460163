/*
 * Scroller that scales every startScroll duration by scaleFactor.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaledScroller extends Scroller {

    public double scaleFactor = 1.0;

    public DurationScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration times the factor, truncated: 250 ms at 1.5 gives 375 ms, and the default
        // 1.0 leaves it unchanged.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }
}
