package unnamed;

import android.view.MotionEvent;

/**
 * Pointer lookups on a MotionEvent, for indicators that track one active pointer while dragging.
 */
public class MotionEventUtil {

    public static int actionIndex(MotionEvent event) {
        return event.getActionIndex();
    }

    public static int pointerIdAt(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    public static int pointerIndexOf(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    public static float xAt(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }
}
