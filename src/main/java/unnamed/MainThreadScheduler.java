package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava scheduler of the Android main thread: mainThread() runs the observer's callbacks on the
 * main looper.
 */
public final class MainThreadScheduler {

    private static final Scheduler MAIN = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    private MainThreadScheduler() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
