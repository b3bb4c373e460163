/*
 * Returns the current velocity of an Android Scroller as a float.
 */
package unnamed;

import android.widget.Scroller;

public class ScrollerUtils2 {

    public static float getScrollVelocity(Scroller scroller) {
        return scroller.getCurrVelocity();
    }
}
