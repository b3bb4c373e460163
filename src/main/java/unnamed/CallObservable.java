package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class CallObservable<T> extends ApiCall<ApiResponse<T>> {
  public final CallBack<T> call;

  public CallObservable(CallBack<T> originalCall) {
    this.call = originalCall;
  }

  @Override public void subscribeActual(ResponseObserver<? super ApiResponse<T>> observer) {
    // Each subscription clones the call, so every subscriber executes its own copy.
    CallBack<T> call = this.call.clone();
    CallDisposable disposable = new CallDisposable(call);
    observer.onSubscribe(disposable);
    // The observer may dispose inside onSubscribe. In that case the call is never executed.
    if (disposable.isDisposed()) {
      return;
    }

    boolean terminated = false;
    try {
      ApiResponse<T> response = call.execute();
      if (!disposable.isDisposed()) {
        observer.onNext(response);
      }
      if (!disposable.isDisposed()) {
        // Set before onComplete so that a throw from onComplete goes to the global hook, not into
        // a second terminal event.
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      FatalErrors.throwIfFatal(t);
      if (terminated) {
        ErrorHooks.onError(t);
      } else if (!disposable.isDisposed()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          FatalErrors.throwIfFatal(inner);
          // A failure inside onError is combined with the original error and reported globally.
          ErrorHooks.onError(new CompositeException(t, inner));
        }
      }
    }
  }

  public static final class CallDisposable implements Disposable2 {
    public final CallBack<?> call;
    public volatile boolean disposed;

    public CallDisposable(CallBack<?> call) {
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
