/*
 * Runs each delivered push through one path: send() hands the work to Application.execute, where
 * MessageStatusStore records the arrival, showNotification posts it when it is new and the notice
 * switch is on, and report() sends an arrival beacon. register() and its wrappers send this
 * device's token for a channel to that channel's device-info endpoint, with device and user
 * details and the notice switch. send() fills in PushInfo before report() reads it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

/**
 * The push pipeline shared by all channels: a delivered message is recorded, shown as a
 * notification unless it was already received or the user turned push notices off, and reported;
 * a channel's token or client id is registered with the server.
 */
public class PushConfig {

    /**
     * When true, the default register() callback logs the server's answer.
     */
    public static boolean debug = false;

    public static boolean debugEnabled = false;

    /**
     * Beacon address for arrival and click events; report() appends every value as a query
     * parameter.
     */
    private static final String REPORT_URL = "http://analytics.example/v1/global/img/b.gif";

    public static void handleMessage(PushMessage message, PushInfo info) {
        send(message, info);
    }

    public static void send(final PushMessage message, final PushInfo info) {
        Application.execute(new Runnable() {
            @Override
            public void run() {
                MessageStatusStore store = MessageStatusStore.getInstance();
                MessageStatusStore.Status status = store.getStatus(message.messageId);
                // Status -1 means this id has no record yet. The first arrival stores status 1
                // with the payload's flag as the count; a later one keeps status 1 and bumps the
                // stored count, for example from 2 to 3.
                if (status.status == -1) {
                    store.updateStatus(message.messageId, 1, message.flag);
                } else {
                    store.updateStatus(message.messageId, 1, status.count + 1);
                }
                info.pushId = message.pushType;
                info.status = 0;
                // On both branches the reported count is the stored count plus one.
                info.count = status.count + 1;
                // Only a message not yet recorded as received is shown, so a repeat delivery of
                // the same id (status 1 from an earlier call) is reported but not shown again. The
                // switch reads as on when the user never set it.
                if (status.status != 1 && PreferenceUtil.getBoolean("setting_pushnotify_switch_open_v2", true)) {
                    showNotification(message, info);
                }
                // Every delivery is reported, whether it was shown or not.
                report(info);
            }
        });
    }

    private static void showNotification(PushMessage message, PushInfo info) {
        Context context = Application.getAppContext();
        Intent intent = message.toIntent();
        // Carries the delivering channel and a push marker to the screen the message opens.
        intent.putExtra("push_event_channel", info.channel);
        intent.putExtra("push", true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; it is created with the first notice
            // and reused after that.
            if (manager.getNotificationChannel("push_channel") == null) {
                manager.createNotificationChannel(new NotificationChannel("push_channel", "push消息通知",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, "push_channel");
        } else {
            builder = new Notification.Builder(context);
        }
        // The request code is the current time cut to int, so each notice gets its own
        // PendingIntent and FLAG_UPDATE_CURRENT does not rewrite an earlier notice's extras.
        // FLAG_IMMUTABLE is the mutability flag newer Android requires.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = builder.setSmallIcon(R.drawable.mipush_small_notification)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // Notices are keyed by tag and id. With the message id as tag and the fixed id 1006, a new
        // message appears beside the others, while a repeat of the same message id replaces its
        // earlier notice.
        manager.notify(message.messageId, 1006, notification);
    }

    /** Reports an arrival or a click of a message. */
    public static void report(PushInfo info) {
        // Null ids go out as empty strings, so these parameters are always present. The event is
        // pushclick when info.click is set, else pusharrive.
        Uri.Builder b = Uri.parse(REPORT_URL).buildUpon()
                .appendQueryParameter("event", info.click ? "pushclick" : "pusharrive")
                .appendQueryParameter("source", "deals_app")
                .appendQueryParameter("platform", "android")
                .appendQueryParameter("deviceId", DeviceUtil.getDeviceId())
                .appendQueryParameter("sdk", info.channel)
                .appendQueryParameter("token", nullToEmpty(info.token))
                .appendQueryParameter("messageId", nullToEmpty(info.messageId))
                .appendQueryParameter("pushId", nullToEmpty(info.pushId))
                .appendQueryParameter("status", String.valueOf(info.status))
                .appendQueryParameter("count", String.valueOf(info.count));
        if (info.taskId != null) {
            b.appendQueryParameter("taskId", info.taskId);
        }
        if (info.clientId != null) {
            b.appendQueryParameter("clientId", info.clientId);
        }
        // Fire and forget: the answer is ignored.
        NetworkWorker.getInstance().get(b.build().toString(), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
            }
        });
    }

    public static void reportClientId(String clientId, String sdk, NetworkWorker.ICallback callback) {
        register(clientId, sdk, callback);
    }

    /**
     * Registers this device's token on a channel with the server ("xm" on the plain device-info
     * address, the others on their own).
     */
    public static void register(String token, String sdk, NetworkWorker.ICallback callback) {
        // Nothing is sent without both a token and a device id, and the callback is then never
        // called.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(DeviceUtil.getDeviceId())) {
            return;
        }
        String url;
        // Any sdk value other than gt, hw or xg, null included, goes to DEVICE_INFO.
        if ("gt".equals(sdk)) {
            url = NetworkUtils.getNetwork().DEVICE_INFO_GT;
        } else if ("hw".equals(sdk)) {
            url = NetworkUtils.getNetwork().DEVICE_INFO_HW;
        } else if ("xg".equals(sdk)) {
            url = NetworkUtils.getNetwork().DEVICE_INFO_XG;
        } else {
            url = NetworkUtils.getNetwork().DEVICE_INFO;
        }
        // recievemsg sends the notice switch's current state each time this is called.
        String full = Uri.parse(url).buildUpon()
                .appendQueryParameter("token", token)
                .appendQueryParameter("brand", Build.BRAND)
                .appendQueryParameter("model", Build.MODEL)
                .appendQueryParameter("user_type", ListUtil.isOldUser() ? "1" : "0")
                .appendQueryParameter("user_role", nullToEmpty(ListUtil.getUserRole()))
                .appendQueryParameter("recievemsg",
                        PreferenceUtil.getBoolean("setting_pushnotify_switch_open_v2", true) ? "1" : "0")
                .appendQueryParameter("sdk", sdk)
                .build().toString();
        // A caller's callback replaces the default one, which only logs when debug is set.
        NetworkWorker.getInstance().get(full, callback != null ? callback : new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String response) {
                if (debug) {
                    Logger.debug("push_spf", "register " + code + " " + response);
                }
            }
        });
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
