/*
 * Shows queued dialogs one at a time on the main thread. enqueue adds to the list, and show starts
 * the chain when nothing is showing. Each shown dialog's dismiss posts showNext for the one after
 * it. showNext skips dialogs whose shouldShow is false. While an update dialog at the head has not
 * finished its check, showNext retries every 200 ms. If the attached activity is gone or
 * finishing, the whole queue is discarded.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.tao800.home.components.dialogs.HomeUpdateDialog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Queue of the home's start-up dialogs (privacy update, version update), shown one after the other
 * on the attached activity. The update dialog waits until its version check is done and shows only
 * when the check asks for it. Also holds whether an update download is running.
 */
public class DownloadState {

    private static DownloadState instance;

    public boolean downloading = false;

    /**
     * A weak reference, so the singleton does not keep the activity alive. showNext treats a
     * cleared reference like a finishing activity.
     */
    private WeakReference<Activity> activityRef;

    private final LinkedList<BaseDialog> queue = new LinkedList<BaseDialog>();

    private BaseDialog current;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public static synchronized DownloadState getInstance() {
        if (instance == null) {
            instance = new DownloadState();
        }
        return instance;
    }

    public void attach(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public void reset() {
        // Removing the pending callback stops a 200 ms retry from firing into the cleared queue.
        handler.removeCallbacks(showNextRunnable);
        queue.clear();
        current = null;
    }

    public void enqueue(BaseDialog dialog) {
        queue.add(dialog);
    }

    public void show() {
        if (current == null) {
            // Drops a pending retry so showNext does not run twice.
            handler.removeCallbacks(showNextRunnable);
            showNext();
        }
    }

    private void showNext() {
        current = null;
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing()) {
            queue.clear();
            return;
        }
        BaseDialog dialog = queue.peek();
        if (dialog == null) {
            return;
        }
        // peek rather than poll keeps the update dialog at the head while its check runs, which
        // holds back every dialog queued behind it.
        if (dialog instanceof HomeUpdateDialog && !dialog.checkDone) {
            handler.postDelayed(showNextRunnable, 200);
            return;
        }
        queue.poll();
        if (!dialog.shouldShow) {
            showNext();
            return;
        }
        current = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Posted to the main handler so the next dialog opens after this dismiss callback
                // has returned.
                handler.post(showNextRunnable);
            }
        });
        dialog.show();
    }
}
