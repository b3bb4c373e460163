package unnamed;

import android.app.Activity;

/** The message adapter of a chat panel made for a screen (the smart-service chat). */
public class SessionHost extends MessageListAdapter {
    public SessionHost(Activity activity) {
        super(activity);
    }
}
