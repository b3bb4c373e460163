package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * Utility class to help create disposables.
 */
public final class Disposables {

    /**
     * Returns the shared empty {@link Disposable} instance.
     *
     * @return the empty {@link Disposable} instance
     */
    public static Disposable empty() {
        // Returns the same shared instance every time.
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Constructs a {@link Disposable} that runs the given
     * {@link Runnable} when disposed.
     *
     * @param run the runnable that will be executed on dispose
     * @return the new Disposable instance
     */
    public static Disposable fromRunnable(Runnable run) {
        // A null runnable is rejected here, when the disposable is created, not later on dispose.
        ObjectHelper.requireNonNull(run, "run is null");
        return io.reactivex.disposables.Disposables.fromRunnable(run);
    }

}
