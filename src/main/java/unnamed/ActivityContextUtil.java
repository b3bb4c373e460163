package unnamed;

import android.app.Activity;

/**
 * Whether an activity can still show something (not finishing, not destroyed).
 */
public class ActivityContextUtil {

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
