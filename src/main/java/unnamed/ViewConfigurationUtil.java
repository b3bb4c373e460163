package unnamed;

import android.view.ViewConfiguration;

/**
 * The distance a touch must move before an indicator treats it as a drag between pages.
 */
public class ViewConfigurationUtil {

    public static int getTouchSlop(ViewConfiguration configuration) {
        return configuration.getScaledPagingTouchSlop();
    }
}
