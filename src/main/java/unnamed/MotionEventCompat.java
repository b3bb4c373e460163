/*
 * Static helpers over MotionEvent: the deprecated ones each forward to the matching MotionEvent
 * method, and isFromSource tests an event's input source flags.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEventCompat {
    @Deprecated
    public static int pointerIndexOf(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    @Deprecated
    public static int getActionIndex(MotionEvent event) {
        return event.getActionIndex();
    }

    @Deprecated
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }

    @Deprecated
    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    @Deprecated
    public static float getX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    @Deprecated
    public static float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }

    public static boolean isFromSource(MotionEvent event, int source) {
        // True only when every bit of source is set in the event's source, so a multi-bit source
        // matches an event carrying all of those bits and not one sharing just some.
        return (event.getSource() & source) == source;
    }
}
