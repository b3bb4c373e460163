package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The requests a group-buy fragment started; cancelAll (from the fragment's onDestroy) drops the
 * ones still running.
 */
public class RequestManager {
    public final CompositeDisposable requests = new CompositeDisposable();

    public void add(Disposable request) {
        requests.add(request);
    }

    public void cancelAll() {
        requests.clear();
    }
}
