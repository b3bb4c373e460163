package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava scheduler that runs work on Android's main thread.
 */
public class AndroidSchedulers {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(command -> MAIN.post(command));

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
