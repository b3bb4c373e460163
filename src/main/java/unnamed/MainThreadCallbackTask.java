/*
 * Runs loadData on whichever thread calls run, then posts its result or failure to the callback
 * through a Handler bound to the main looper. Because the Handler is built from
 * Looper.getMainLooper, the task can be constructed on any thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadCallbackTask<T> implements ContentTask<T>, Runnable {
    public String errorMessage;
    public Handler mainThreadHandler;
    public ResultCallback4<T> callback;

    public MainThreadCallbackTask(ResultCallback4<T> callback) {
        this.errorMessage = "Something wrong happened";
        this.mainThreadHandler = new Handler(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * The posted Runnable reads errorMessage when it executes, not when it is posted.
     */
    public void notifyError() {
        this.mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                MainThreadCallbackTask.this.callback.onError(MainThreadCallbackTask.this.errorMessage);
            }
        });
    }

    @Override
    public void run() {
        try {
            // The result is captured in a final local so the posted Runnable delivers exactly this
            // run's value.
            final T carrier = loadData();
            this.mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadCallbackTask.this.callback.onSuccess(carrier);
                }
            });
        } catch (Exception e) {
            // getMessage may return null, in which case the default message is passed to
            // onError.
            if (e.getMessage() != null) {
                this.errorMessage = e.getMessage();
            }
            notifyError();
        }
    }
}
