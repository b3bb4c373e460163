package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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

    /** Starts the service once at the given time. */
    /** Cancels the alarm that starts the service of this intent. */
    public void cancel(Intent serviceIntent) {
        PendingIntent pi = PendingIntent.getService(context, 0, serviceIntent, FLAGS);
        alarms().cancel(pi);
    }

    public void schedule(Class<? extends Service> service, long triggerAt) {
        // the started service reads the trigger time as its intent's action
        Intent intent = new Intent(context, service).setAction(String.valueOf(triggerAt));
        PendingIntent pi = PendingIntent.getService(context, 0, intent, FLAGS);
        alarms().set(AlarmManager.RTC_WAKEUP, triggerAt, pi);
    }
}
