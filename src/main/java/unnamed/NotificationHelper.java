package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * The notification builder the reminders use (with or without a channel).
 */
public class NotificationHelper {

    public static class Builder extends NotificationCompat.Builder {

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
