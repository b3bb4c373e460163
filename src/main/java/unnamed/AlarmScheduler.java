package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlezo.tao800.share.receivers.SellTipReceiver;
import com.fenlezo.tao800.share.services.SellTipService;

/**
 * Schedules the app's alarms with AlarmManager: repeating broadcasts by action or to a receiver,
 * and one-shot service starts.
 */
public class AlarmScheduler {

    private final Context context;
    private AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void init() {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private AlarmManager alarms() {
        if (alarmManager == null) init();
        return alarmManager;
    }

    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    /** The pending broadcast for the intent when one is scheduled, else null. */
    public PendingIntent getPendingIntent(Intent intent) {
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Broadcasts the action at triggerAt and then every interval milliseconds. */
    public void setAlarm(String action, long triggerAt, long interval) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, FLAGS);
        alarms().setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pi);
    }

    public void setDailyAlarm(String action, long triggerAt, int interval) {
        setAlarm(action, triggerAt, interval);
    }

    public void setReceiverAlarm(Class<? extends BroadcastReceiver> receiver, long triggerAt, int interval) {
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver), FLAGS);
        alarms().setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pi);
    }

    /**
     * The one-shot alarm of a service, its intent's action the trigger time: a plain service is
     * started by it. SellTipService is a JobIntentService, which takes its work only through
     * enqueueWork, so its alarm broadcasts to SellTipReceiver, which hands the intent on to it,
     * with the time also as the "startTime" the service reads.
     */
    private PendingIntent serviceAlarm(Intent serviceIntent) {
        if (serviceIntent.getComponent() != null
                && SellTipService.class.getName().equals(serviceIntent.getComponent().getClassName())) {
            Intent intent = new Intent(context, SellTipReceiver.class).setAction(serviceIntent.getAction())
                    .putExtra("startTime", serviceIntent.getAction());
            return PendingIntent.getBroadcast(context, 0, intent, FLAGS);
        }
        return PendingIntent.getService(context, 0, serviceIntent, FLAGS);
    }

    /** Cancels the alarm that starts the service of this intent. */
    public void cancel(Intent serviceIntent) {
        alarms().cancel(serviceAlarm(serviceIntent));
    }

    /** Starts the service once at the given time. */
    public void schedule(Class<? extends Service> service, long triggerAt) {
        Intent intent = new Intent(context, service).setAction(String.valueOf(triggerAt));
        alarms().set(AlarmManager.RTC_WAKEUP, triggerAt, serviceAlarm(intent));
    }
}
