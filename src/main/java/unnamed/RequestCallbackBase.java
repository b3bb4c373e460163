package unnamed;

import java.util.List;

/**
 * Receives the events of a RequestLoaderBase. Every hook does nothing unless overridden.
 */
public abstract class RequestCallbackBase {

    /** Whether this callback wants events of the given parse type. */
    public boolean accept(int message) {
        return true;
    }

    public void onLoaded(List items, List extra, int count, boolean hasMore, int type) {
    }

    public void onListData(List items) {
    }

    public void onError(String url, Throwable throwable) {
    }

    public void onErrorWithCode(String url, Throwable throwable, int errorCode) {
    }

    public void onNetworkFailure(String url, Throwable throwable) {
    }

    public void onAbort(String url, Throwable throwable) {
    }

    public void onComplete() {
    }
}
