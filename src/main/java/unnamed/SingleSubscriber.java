/*
 * Turns a stream of Retrofit responses into a stream of Result values: each Response becomes a
 * successful Result, and an upstream error becomes one Result.error item followed by completion.
 * ResultObserver passes subscription and completion straight through.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

/**
 * Wraps every response, and a failure of the call, in a Result, so the stream itself only ends by
 * completing.
 */
public final class SingleSubscriber<T> extends Observable<Result<T>> {
    public final Observable<Response<T>> upstream;

    public SingleSubscriber(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super Result<T>> observer) {
        upstream.subscribe(new ResultObserver<T>(observer));
    }

    public static final class ResultObserver<R> implements Observer<Response<R>> {
        public final Observer<? super Result<R>> observer;

        public ResultObserver(Observer<? super Result<R>> observer) {
            this.observer = observer;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            observer.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            observer.onNext(Result.response(response));
        }

        @Override
        public void onError(Throwable throwable) {
            // If the downstream onNext throws, that throwable goes to onError instead, and the
            // return skips onComplete so the observer never gets both terminal events.
            try {
                observer.onNext(Result.<R>error(throwable));
            } catch (Throwable t) {
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    // Fatal errors are rethrown; others are combined with the first failure and
                    // sent to the global RxJava error handler, since the observer can no longer
                    // take them.
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
                return;
            }
            observer.onComplete();
        }

        @Override
        public void onComplete() {
            observer.onComplete();
        }
    }
}
