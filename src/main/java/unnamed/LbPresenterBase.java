package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * What the flash-sale list presenters share: requests run on io and answer on the main thread,
 * the paging state, and the release that drops what is still to come.
 */
public abstract class LbPresenterBase {
    /** Takes an answer on the main thread. */
    interface Answer<T> {
        void on(T value);
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    final CompositeDisposable disposables = new CompositeDisposable();
    int nextPage = 1;
    boolean loading;
    boolean released;

    /** The answer goes to onAnswer, an error as null. */
    <T> void request(Observable<T> request, Answer<T> onAnswer) {
        request(request, onAnswer, error -> onAnswer.on(null));
    }

    <T> void request(Observable<T> request, Answer<T> onAnswer, Answer<Throwable> onError) {
        disposables.add(request.subscribeOn(Schedulers.io())
                .subscribe(response -> handler.post(() -> onAnswer.on(response)),
                        error -> handler.post(() -> onError.on(error))));
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
    }
}
