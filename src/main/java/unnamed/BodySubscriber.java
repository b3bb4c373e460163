/*
 * Turns a stream of Retrofit responses into a stream of bodies. subscribeActual subscribes a
 * BodyObserver to upstream, which forwards onSubscribe and passes on each successful response's
 * body. It turns the first unsuccessful response into an HttpException. After that, terminated
 * keeps a later onComplete from reaching the observer and sends a later error to RxJavaPlugins.
 * The downstream therefore never gets a second terminal event.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Emits the body of each successful response; an unsuccessful response ends the stream with an
 * HttpException carrying it.
 */
public final class BodySubscriber<T> extends Observable<T> {
    public final Observable<Response<T>> upstream;

    public BodySubscriber(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new BodyObserver<T>(observer));
    }

    public static final class BodyObserver<R> implements Observer<Response<R>> {
        public final Observer<? super R> observer;
        /**
         * Set once an HttpException has been delivered; onComplete and onError read it.
         */
        public boolean terminated;

        public BodyObserver(Observer<? super R> observer) {
            this.observer = observer;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            observer.onSubscribe(disposable);
        }

        @Override
        public void onNext(Response<R> response) {
            // isSuccessful means a 2xx status, so a 404 response takes the else branch.
            if (response.isSuccessful()) {
                observer.onNext(response.body());
            } else {
                terminated = true;
                Throwable t = new HttpException(response);
                // If the downstream's own onError throws, throwIfFatal rethrows fatal errors. Any
                // other error is combined with the HttpException and sent to the global handler,
                // so it does not travel back into upstream.
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }

        @Override
        public void onComplete() {
            if (!terminated) {
                observer.onComplete();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (!terminated) {
                observer.onError(throwable);
            } else {
                // An error after the HttpException was already delivered goes to the global hook.
                Throwable broken = new AssertionError(
                        "This should never happen! Report as a bug with the full stacktrace.");
                broken.initCause(throwable);
                RxJavaPlugins.onError(broken);
            }
        }
    }
}
