/*
 * Observer callbacks for subscription with a Disposable, for completion and for error.
 */
package unnamed;


import io.reactivex.disposables.Disposable;
public interface RxObserver {
     void onSubscribe(Disposable d);
     void onComplete();
     void onError(Throwable e);
}
