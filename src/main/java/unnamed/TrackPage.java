package unnamed;

import com.fenlezo.zhe800.framework.app.Application;

/**
 * The key of the page currently shown, reported with click records.
 */
public class TrackPage {
    public static String current() {
        return Application.getInstance().getCurrentPageKey();
    }
}
