package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observable whose subclasses deliver to a {@link ResponseObserver}. A plain Observer that
 * subscribes is wrapped in one that forwards every event to it.
 */
public abstract class ApiCall<T> extends Observable<T> {

    public abstract void subscribeActual(ResponseObserver<? super T> observer);

    @SuppressWarnings("unchecked")
    @Override
    protected final void subscribeActual(final Observer<? super T> observer) {
        if (observer instanceof ResponseObserver) {
            subscribeActual((ResponseObserver<? super T>) observer);
            return;
        }
        subscribeActual(new ResponseObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
