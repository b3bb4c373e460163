package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The data-face screens that are open, registered on create and removed on destroy. */
public class FaceRegistry {

    private static final List<Activity> OPEN = new ArrayList<Activity>();

    public static synchronized void register(Activity activity) {
        if (!OPEN.contains(activity)) {
            OPEN.add(activity);
        }
    }

    public static synchronized void unregister(Activity activity) {
        OPEN.remove(activity);
    }
}
