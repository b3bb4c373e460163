/*
 * Forwards every event to a downstream observer and stores each upstream Disposable in a shared
 * reference supplied by the caller.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ReplacingObserver<T> extends ResponseObserver<T> {
  public final ResponseObserver<? super T> downstream;
  public final AtomicReference<Disposable> upstream;

  public ReplacingObserver(ResponseObserver<? super T> downstream, AtomicReference<Disposable> upstream) {
    this.downstream = downstream;
    this.upstream = upstream;
  }

  @Override public void onSubscribe(Disposable disposable) {
    // replace swaps in the new Disposable without disposing the old one; if the shared reference
    // is already disposed, the new one is disposed at once.
    DisposableHelper.replace(upstream, disposable);
  }

  @Override public void onNext(T response) {
    downstream.onNext(response);
  }

  @Override public void onError(Throwable t) {
    downstream.onError(t);
  }

  @Override public void onComplete() {
    downstream.onComplete();
  }
}
