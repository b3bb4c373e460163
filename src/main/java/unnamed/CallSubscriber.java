/*
 * Wraps a Retrofit call as an RxJava Observable of its Response. Each subscription clones the call
 * and enqueues the clone, so one CallSubscriber can be subscribed many times. CallCallback serves
 * as both the subscriber's Disposable and the call's callback: a response is emitted then
 * completed, a failure goes to onError, and dispose cancels the clone. Errors that can no longer
 * go to the observer are handed to RxJavaPlugins.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a clone of the call asynchronously (enqueue) per subscriber and emits its response, then
 * completes; a failure of the call goes to onError. Disposing cancels the call.
 */
public final class CallSubscriber<T> extends Observable<Response<T>> {
    public final Call<T> originalCall;

    public CallSubscriber(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        // A Call runs only once, so every subscriber needs its own clone.
        Call<T> call = originalCall.clone();
        CallCallback<T> callback = new CallCallback<>(call, observer);
        // onSubscribe comes before enqueue so an observer that disposes at once prevents the
        // request.
        observer.onSubscribe(callback);
        if (!callback.isDisposed()) {
            call.enqueue(callback);
        }
    }

    public static final class CallCallback<T> implements Disposable, Callback<T> {
        public final Call<?> call;
        public final Observer<? super Response<T>> observer;
        public volatile boolean disposed;
        /**
         * Set just before onComplete, so an exception thrown after completion is not sent as a
         * second terminal event.
         */
        public boolean terminated = false;

        public CallCallback(Call<?> call, Observer<? super Response<T>> observer) {
            this.call = call;
            this.observer = observer;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (disposed) {
                return;
            }
            try {
                observer.onNext(response);
                // The observer may dispose inside onNext; then no completion is sent.
                if (!disposed) {
                    terminated = true;
                    observer.onComplete();
                }
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                // After onComplete the observer cannot receive onError, so the failure goes to the
                // global handler.
                if (terminated) {
                    RxJavaPlugins.onError(t);
                } else if (!disposed) {
                    try {
                        observer.onError(t);
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A cancelled call means the subscriber disposed, so no error is delivered.
            if (call.isCanceled()) {
                return;
            }
            try {
                observer.onError(t);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(new CompositeException(t, inner));
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
