package unnamed;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the IM presenters and handlers: holds their request subscriptions; detach drops the
 * running ones (the handler can be used again), destroy ends them for good.
 */
public abstract class BaseImHandler {
    public CompositeDisposable disposables = new CompositeDisposable();

    public void detach() {
        disposables.clear();
    }

    public void destroy() {
        disposables.dispose();
    }
}
