/*
 * Builds the tap intent with PushIntentFactory and wraps it in a PendingIntent keyed by the
 * notification id. It fills the text with fallbacks and posts the notice under that same id.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.models.PushMessage;

/**
 * Shows a push message as a notification (with its picture when one was loaded) that opens the
 * message's screen.
 */
public class PushNotifier {

    public static void showNotification(int id, String alert, PushMessage message, Bitmap bitmap) {
        Context context = Application.getAppContext();
        Intent intent = PushIntentFactory.createIntent(message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code equals the notice id, so a later notice with the same id reuses this
        // PendingIntent and FLAG_UPDATE_CURRENT swaps in the new extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The body falls back to the title when the message text is empty, and the title falls
        // back to alert. For text "" and title "Sale", both lines show "Sale".
        String text = TextUtils.isEmpty(message.message) ? message.title : message.message;
        NotificationHelper.Builder builder = new NotificationHelper.Builder(context);
        builder.setSmallIcon(R.drawable.mipush_small_notification)
                .setTicker(text)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(TextUtils.isEmpty(message.title) ? alert : message.title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        // A loaded picture serves as both the large icon and the expanded big picture.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notice with the same id replaces the earlier one.
        nm.notify(id, builder.build());
    }
}
