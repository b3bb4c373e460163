package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Lets accessibility services (screen readers) announce a toast's text when it is queued.
 */
public class AccessibilityUtils {

    /** Sends a notification-changed event for the view; false when accessibility is off. */
    public static boolean sendAccessibilityEvent(View view) {
        AccessibilityManager manager = (AccessibilityManager) view.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setClassName(view.getClass().getName());
        event.setPackageName(view.getContext().getPackageName());
        view.dispatchPopulateAccessibilityEvent(event);
        manager.sendAccessibilityEvent(event);
        return true;
    }
}
