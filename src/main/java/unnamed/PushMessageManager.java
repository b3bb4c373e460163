/*
 * Records in the SharedPreferences file push_shown, under each message id, the millisecond time
 * that message was last shown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.models.PushMessage;

/**
 * Keeps which push messages were shown, with the time they were shown.
 */
public class PushMessageManager {

    private static final PushMessageManager INSTANCE = new PushMessageManager();

    public static PushMessageManager getInstance() {
        return INSTANCE;
    }

    public void onMessageShown(PushMessage message) {
        // Without an id there is no key, so nothing is stored.
        if (message == null || message.getId() == null) {
            return;
        }
        SharedPreferences prefs = Application.getAppContext().getSharedPreferences("push_shown", Context.MODE_PRIVATE);
        // A repeat show overwrites the time; apply() writes in the background without blocking.
        prefs.edit().putLong(message.getId(), System.currentTimeMillis()).apply();
    }
}
