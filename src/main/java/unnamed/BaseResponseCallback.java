package unnamed;

import java.util.List;

/**
 * The events of a BaseRequestParser's list load. The list fragments take the ones they need.
 */
public abstract class BaseResponseCallback {
    /** The first time the last page of an accurate list came. */
    public boolean firstOrLastPage;
    /** A recommend slot waits to be taken by the next custom-interface page. */
    public boolean recommendPending;

    /** Called before a page is requested; false drops the request. */
    public boolean onPageStart(int pageIndex) {
        return true;
    }

    public abstract void onLoadSuccess(List allData, List otherData, int pageIndex, boolean isLastPage, int dealCount);

    public void onPreDisplay(List allData) {
    }

    public void onTimeout(String url, Throwable error) {
    }

    public void onError(String url, Throwable error, int responseCode) {
    }

    public void onServerError(String url, Throwable error) {
    }

    public void onAuthFailed(String url, Throwable error) {
    }

    public void onNoNetwork() {
    }
}
