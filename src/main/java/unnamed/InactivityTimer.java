/*
 * Schedules an ActivityFinisher for the activity five minutes after the last reported activity, on
 * one daemon thread. Construction starts the countdown, and each onActivity call cancels the
 * pending task and schedules a fresh one. shutdown cancels it and stops the executor, after which
 * further scheduling is rejected.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Finishes an activity after a period of inactivity.
 */
public final class InactivityTimer {

    public static final class InactivityThreadFactory implements ThreadFactory {
        public int threadCount = 0;

        @Override
        public Thread newThread(Runnable r) {
            // Daemon threads do not keep the JVM alive; the counter numbers threads from 0 in
            // creation order.
            Thread thread = new Thread(r, "InactivityTimer " + threadCount++);
            thread.setDaemon(true);
            return thread;
        }
    }

    private static final long INACTIVITY_DELAY_SECONDS = 5 * 60;

    public final Activity activity;

    public final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor(new InactivityThreadFactory());

    public ScheduledFuture<?> inactivityFuture = null;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        cancel();
        inactivityFuture = executor.schedule(new ActivityFinisher(activity),
                INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    public final void cancel() {
        if (inactivityFuture != null) {
            // Passing true interrupts the task if it is already running.
            inactivityFuture.cancel(true);
            inactivityFuture = null;
        }
    }

    public void shutdown() {
        cancel();
        executor.shutdown();
    }
}
