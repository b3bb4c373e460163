package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;

/**
 * Arrival state of push messages by message id: a status (-1 = never seen, 1 = received) and how
 * often the message arrived. Kept in the app's preferences.
 */
public class MessageStatusStore {

    private static MessageStatusStore instance;

    private final SharedPreferences prefs;

    public static class Status {
        public final int status;

        public final int count;

        Status(int status, int count) {
            this.status = status;
            this.count = count;
        }
    }

    private MessageStatusStore() {
        prefs = Application.getAppContext().getSharedPreferences("push_message_status", Context.MODE_PRIVATE);
    }

    public static synchronized MessageStatusStore getInstance() {
        if (instance == null) {
            instance = new MessageStatusStore();
        }
        return instance;
    }

    public synchronized Status getStatus(String messageId) {
        String value = TextUtils.isEmpty(messageId) ? null : prefs.getString(messageId, null);
        if (value == null) {
            return new Status(-1, 0);
        }
        String[] parts = value.split(",");
        return new Status(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    /** False when the id is empty or the write fails. */
    public synchronized boolean updateStatus(String messageId, int status, int count) {
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        return prefs.edit().putString(messageId, status + "," + count).commit();
    }
}
