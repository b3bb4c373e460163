package unnamed;

import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;

/**
 * Hands click records to the analytics queue: the source is the event type, followed by page,
 * refer, id, the 1-based position and the type code.
 */
public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public void track(TrackEvent event) {
        if (event == null) {
            return;
        }
        Analytics.onEvent(Application.getInstance(), event.source, event.page, event.refer, event.itemId,
                event.position + 1, event.type);
    }

    public void add(TrackEvent event) {
        track(event);
    }

    public void addEvent(TrackEvent event) {
        track(event);
    }
}
