/*
 * Keeps SuperToast objects in a PriorityQueue and moves them through Handler messages. enqueue
 * adds a toast and calls showNext, which posts SHOW_TOAST for the queue head unless it is already
 * showing. showToast adds the toast's view to the WindowManager and schedules HIDE_TOAST after its
 * duration plus 250; hideToast removes the view, notifies the listener, schedules SHOW_NEXT after
 * 250 and polls the queue head. getInstance lazily creates one shared instance.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import java.util.Comparator;
import java.util.PriorityQueue;

/**
 * Shows queued toasts one at a time, ordered by priority.
 */
public class ToastHandler extends Handler {

    public static ToastHandler instance;

    /**
     * 10 is only the initial capacity; the queue grows past it.
     */
    public final PriorityQueue<SuperToast> toastQueue = new PriorityQueue<SuperToast>(10, new PriorityComparator());

    private static final int SHOW_NEXT = 4281172;

    private static final int SHOW_TOAST = 4477780;

    private static final int HIDE_TOAST = 5395284;

    public ToastHandler() {
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized ToastHandler getInstance() {

        if (instance != null) {
            return instance;
        } else {
            instance = new ToastHandler();
            return instance;
        }

    }

    public void enqueue(SuperToast superToast) {
        toastQueue.add(superToast);
        // If the head toast is already visible, showNext posts nothing, so the new toast waits for
        // the SHOW_NEXT that hideToast schedules.
        showNext();
    }

    public void cancelAll() {
        // Pending show, hide and next messages are dropped first so none fire for toasts being
        // removed here.
        removeMessages(SHOW_NEXT);
        removeMessages(SHOW_TOAST);
        removeMessages(HIDE_TOAST);
        for (SuperToast toast : toastQueue) {
            WindowManager windozaManagaza = (WindowManager) toast.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (toast.isShowing()) {
                // A failing removeView is logged and the loop goes on with the next toast.
                try {
                    windozaManagaza.removeView(toast.getView());
                } catch (NullPointerException e) {
                    Log.e(ToastHandler.class.getName(), e.toString());
                } catch (IllegalArgumentException e) {
                    Log.e(ToastHandler.class.getName(), e.toString());
                }
            }
        }
        toastQueue.clear();
    }

    public final void showToast(SuperToast superToast) {

        // Skips a toast already on screen so its view is not added twice.
        if (superToast.isShowing()) {
            return;
        }

        WindowManager windozaManagaza = (WindowManager) superToast.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windozaManagaza != null) {
            windozaManagaza.addView(superToast.getView(), superToast.getLayoutParams());
        }

        // The hide is scheduled even when no WindowManager was found.
        sendDelayedMessage(superToast, HIDE_TOAST, superToast.getDuration() + 250L);
    }

    public void hideToast(SuperToast superToast) {

        WindowManager windozaManagaza = (WindowManager) superToast.getContext().getSystemService(Context.WINDOW_SERVICE);

        if (windozaManagaza == null) {
            throw new IllegalStateException("The SuperToast's WindowManager was null when trying to remove the SuperToast.");
        }

        try {
            windozaManagaza.removeView(superToast.getView());
        } catch (IllegalArgumentException e) {
            Log.e(ToastHandler.class.getName(), e.toString());
        }

        if (superToast.getListener() != null) {
            superToast.getListener().onDisplay(superToast.getView(), superToast.getStyle().token);
        }

        // The next toast is shown 250 after this one is removed.
        sendDelayedMessage(superToast, SHOW_NEXT, 250);
        toastQueue.poll();
    }

    public final void sendDelayedMessage(SuperToast superToast, int duration, long delay) {
        // The second parameter is used as the message's what code, not as a time.
        Message delayedMessage = obtainMessage(duration);
        delayedMessage.obj = superToast;
        sendMessageDelayed(delayedMessage, delay);
    }

    public final void showNext() {

        if (toastQueue.isEmpty()) {
            return;
        }

        SuperToast nextSuperToast = toastQueue.peek();

        if (!nextSuperToast.isShowing()) {
            Message showNext = obtainMessage(SHOW_TOAST);
            showNext.obj = nextSuperToast;
            sendMessage(showNext);
        }

    }

    @Override
    public void handleMessage(Message msg) {

        SuperToast superToast = (SuperToast) msg.obj;

        switch (msg.what) {

            case SHOW_TOAST:
                showToast(superToast);
                break;

            case HIDE_TOAST:
                hideToast(superToast);
                break;

            case SHOW_NEXT:
                showNext();
                break;

            default:
                super.handleMessage(msg);
                break;

        }

    }

    public class PriorityComparator implements Comparator<SuperToast> {

        /**
         * A showing first argument always sorts first; otherwise lower priorityLevel comes first,
         * then the earlier timestamp. Levels 1 and 2 put level 1 first; equal levels with
         * timestamps 100 and 200 put 100 first. Equal timestamps return -1, never 0.
         */
        @Override
        public int compare(SuperToast superToast1, SuperToast superToast2) {

            if (superToast1.isShowing()) {
                return -1;
            }

            if (superToast1.getStyle().priorityLevel < superToast2.getStyle().priorityLevel) {
                return -1;
            }

            if (superToast1.getStyle().priorityLevel > superToast2.getStyle().priorityLevel) {
                return 1;
            }

            return (superToast1.getStyle().timestamp > superToast2.getStyle().timestamp) ? 1 : -1;

        }

    }

}
