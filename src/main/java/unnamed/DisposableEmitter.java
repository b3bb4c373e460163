/*
 * Extends an RxJava Emitter so that a resource or cancel action can be attached to it, and its
 * disposed state can be queried.
 */
package unnamed;




import io.reactivex.functions.Cancellable;
import io.reactivex.Emitter;
import io.reactivex.disposables.Disposable;
public interface DisposableEmitter<T> extends Emitter<T> {

    void setDisposable(Disposable d);

    void setCancellable(Cancellable c);

    boolean isDisposed();
}
