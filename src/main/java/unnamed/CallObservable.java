/*
 * Turns a Retrofit Call into a single-emission source. Each subscription clones the call, runs it
 * synchronously on the subscribing thread, and delivers the Response and then completion, each
 * only if the observer has not disposed. Disposing cancels the cloned call. An error thrown after
 * completion goes to the RxJava global handler, and an error thrown by onError is combined with
 * the first one there.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Response;

public final class CallObservable<T> extends ApiCall<Response<T>> {
  public final Call<T> call;

  public CallObservable(Call<T> originalCall) {
    this.call = originalCall;
  }

  @Override public void subscribeActual(ResponseObserver<? super Response<T>> observer) {
    // A Call runs only once, so cloning lets this source be subscribed repeatedly.
    Call<T> call = this.call.clone();
    CallDisposable disposable = new CallDisposable(call);
    observer.onSubscribe(disposable);
    if (disposable.isDisposed()) {
      return;
    }

    // Set just before onComplete, so an exception thrown from onComplete is not passed to onError.
    boolean terminated = false;
    try {
      Response<T> response = call.execute();
      if (!disposable.isDisposed()) {
        observer.onNext(response);
      }
      if (!disposable.isDisposed()) {
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      Exceptions.throwIfFatal(t);
      if (terminated) {
        RxJavaPlugins.onError(t);
      } else if (!disposable.isDisposed()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError(new CompositeException(t, inner));
        }
      }
    }
  }

  public static final class CallDisposable implements Disposable {
    public final Call<?> call;
    public volatile boolean disposed;

    public CallDisposable(Call<?> call) {
      this.call = call;
    }

    @Override public void dispose() {
      disposed = true;
      call.cancel();
    }

    @Override public boolean isDisposed() {
      return disposed;
    }
  }
}
