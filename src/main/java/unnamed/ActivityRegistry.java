/*
 * Holds weak references to registered activities, so the list does not keep them alive. Both
 * methods lock on the class.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open screens that registered themselves (from onCreate to onDestroy).
 */
public class ActivityRegistry {
    public static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    public static synchronized void register(Activity activity) {
        ACTIVITIES.add(new WeakReference<>(activity));
    }

    public static synchronized void unregister(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = ACTIVITIES.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            // This also drops entries whose activity was already collected, and removes every
            // entry for an activity registered twice.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }
}
