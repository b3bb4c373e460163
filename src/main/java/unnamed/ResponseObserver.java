package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of one response: subclasses take onNext and may take the other events.
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
