/*
 * Watches touches on a source view and, once a long press fires or a drag leaves the view, hands
 * the rest of the gesture to a popup's list view if the subclass agrees to start. While not
 * forwarding, onTouch screens events through onTouchDown. While forwarding, it passes them through
 * forwardEvent, which moves coordinates from the source into the list view by way of screen
 * positions. Starting sends the source a synthetic cancel. Ending the stream, or the list view
 * declining an event, dismisses the popup and clears isForwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ForwardingTouchListener
        implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View view;

    public final float touchSlop;

    public final int tapTimeout;

    public final int longPressTimeout;

    public final int[] locationOnScreen = new int[2];

    /**
     * Pointer whose moves are tracked and forwarded. It is set on each down and reset to the
     * invalid id on detach.
     */
    public int activePointerId;

    public boolean isForwarding;

    public Runnable disallowParentRunnable;

    public Runnable longPressRunnable;

    public ForwardingTouchListener(View view) {
        this.view = view;

        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);

        final ViewConfiguration viewConfig = ViewConfiguration.get(view.getContext());

        touchSlop = viewConfig.getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // Midway between the tap and long-press timeouts: 100 and 500 ms give 300 ms, so
        // forwarding can start before a normal long press.
        longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    public abstract FloatingPanel getPopup();

    /**
     * Called when forwarding is about to begin. Returning false leaves the events with the source
     * view.
     */
    public abstract boolean onForwardStarted();

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Make sure we cancel any ongoing forwarded or pending events.
        isForwarding = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;

        if (disallowParentRunnable != null) {
            view.removeCallbacks(disallowParentRunnable);
        }
    }

    public void forceCancel() {
        // Make sure we cancel any ongoing forwarded or pending events.
        cancelPendingCallbacks();

        final View view = this.view;
        if (!view.isEnabled() || view.isLongClickable()) {
            // Ignore if not enabled or if the view alone is long clickable.
            return;
        }

        if (!onForwardStarted()) {
            return;
        }

        // Don't let the parent intercept our events.
        view.getParent().requestDisallowInterceptTouchEvent(true);

        // Make sure we cancel any ongoing source event stream.
        final long now = SystemClock.uptimeMillis();
        // The cancel at (0, 0) makes the source treat its current gesture as ended, so it does not
        // act on the later up event.
        final MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL,
                0, 0, 0);
        view.onTouchEvent(event);
        event.recycle();

        isForwarding = true;
    }

    public final boolean onTouchDown(MotionEvent event) {
        final View src = view;
        if (!src.isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);

                if (disallowParentRunnable == null) {
                    disallowParentRunnable = new ParentInterceptRunnable();
                }
                // After the tap timeout, the parent is asked not to intercept, so a held finger
                // keeps its events even inside a scrolling parent.
                src.postDelayed(disallowParentRunnable, tapTimeout);

                if (longPressRunnable == null) {
                    longPressRunnable = new LongPressRunnable();
                }

                src.postDelayed(longPressRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = event.findPointerIndex(activePointerId);
                if (index >= 0) {
                    final float x = event.getX(index);
                    final float y = event.getY(index);
                    // Only a move beyond the slop margin returns true, and that is what lets
                    // onTouch try to start forwarding on a drag.
                    if (!isPointInView(src, x, y, touchSlop)) {
                        // The pointer has strayed outside of the slop area.
                        cancelPendingCallbacks();
                        src.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPendingCallbacks();
                break;
        }

        return false;
    }

    /**
     * Bounds are in the view's own coordinates, widened by slop on every side: width 100 and slop
     * 8 accept x from -8 up to, but not including, 108.
     */
    public static boolean isPointInView(View view, float localX, float localY, float slop) {
        return localX >= -slop && localY >= -slop
                && localX < ((view.getRight() - view.getLeft()) + slop)
                && localY < ((view.getBottom() - view.getTop()) + slop);
    }

    public final void cancelPendingCallbacks() {
        if (longPressRunnable != null) {
            view.removeCallbacks(longPressRunnable);
        }
        if (disallowParentRunnable != null) {
            view.removeCallbacks(disallowParentRunnable);
        }
    }

    public boolean dismissPopup() {
        // Dismisses the popup if it is showing; always reports true.
        final FloatingPanel popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        return true;
    }

    public final boolean forwardEvent(MotionEvent event) {
        final View src = view;

        final FloatingPanel popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            return false;
        }

        // The list must be a visible ForwardingAnchorView. A hidden or missing list makes this
        // return false, which ends forwarding.
        final ForwardingAnchorView dst = (ForwardingAnchorView) popup.getListView();
        if (dst == null || !dst.isShown()) {
            return false;
        }

        // A history-free copy is shifted to screen coordinates and then into the list's frame. A
        // touch at y 50 in a source at screen y 200, with the list at screen y 400, arrives at y
        // -150.
        final MotionEvent dstEvent = MotionEvent.obtainNoHistory(event);
        offsetToScreen(src, dstEvent);
        offsetFromScreen(dst, dstEvent);

        final boolean handled = dst.onForwardedEvent(dstEvent, activePointerId);
        dstEvent.recycle();

        final int action = event.getActionMasked();
        final boolean keepForwarding =
                action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;

        // An up or cancel, or an event the list rejects, returns false, so onTouch stops
        // forwarding.
        return handled && keepForwarding;
    }

    public final boolean offsetToScreen(View view, MotionEvent event) {
        // Both offset helpers share one array, so each call overwrites the previous location.
        final int[] location = locationOnScreen;
        view.getLocationOnScreen(location);
        event.offsetLocation(location[0], location[1]);
        return true;
    }

    public final boolean offsetFromScreen(View view, MotionEvent event) {
        final int[] location = locationOnScreen;
        view.getLocationOnScreen(location);
        event.offsetLocation(-location[0], -location[1]);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean forwarding = isForwarding;
        final boolean wasForwarding = forwarding;
        if (forwarding) {
            // When forwarding ends, dismissPopup closes the popup and returns true, so the
            // negation is false and isForwarding is cleared.
            forwarding = forwardEvent(event) || !dismissPopup();
        } else {
            forwarding = onTouchDown(event) && onForwardStarted();
            if (forwarding) {
                // Make sure we cancel any ongoing source event stream.
                final long now = SystemClock.uptimeMillis();
                final MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                view.onTouchEvent(e);
                e.recycle();
            }
        }

        isForwarding = forwarding;
        // Also returns true for the event that ends forwarding, so the source never receives the
        // tail of a forwarded gesture.
        return forwarding || wasForwarding;
    }

    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            forceCancel();
        }
    }

    public class ParentInterceptRunnable implements Runnable {
        @Override
        public void run() {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
