/*
 * Subclasses NotificationCompat.Builder through its single-argument constructor, which takes no
 * channel id.
 */
package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * The notification builder of push-style tips.
 */
public class PushNotification {

    public static class Builder extends NotificationCompat.Builder {

        /**
         * That constructor is deprecated, hence the suppression.
         */
        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            super(context);
        }
    }
}
