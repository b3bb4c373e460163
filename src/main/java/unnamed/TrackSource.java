package unnamed;

import com.fenlezo.zhe800.framework.app.Application;

/**
 * The source tag of the page currently shown, reported with click records.
 */
public class TrackSource {
    public static String getCurrentSource() {
        return Application.getInstance().getSourceTag();
    }
}
