package unnamed;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Refresh work is delegated to the CompositeDisposable instance created per object.
 */
public class PageRefresher {
    public CompositeDisposable refresher = new CompositeDisposable();

    public void refresh() {
        refresher.clear();
    }
}
