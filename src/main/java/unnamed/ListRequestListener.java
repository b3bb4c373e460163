package unnamed;

import java.util.List;

/**
 * Callbacks of a paged list request. Subclasses take the events they need; the others do nothing.
 */
public abstract class ListRequestListener<T> {

    /** Set by the loader before a page is delivered: the first time the last accurate page came. */
    public boolean isFirstLastPage;

    /** Set by the loader before a page is delivered: the page holds recommended items. */
    public boolean mIsLoaddingRecomment;

    /** Called before a page is requested; returning false cancels the request. */
    public boolean onStartRequest(int page) {
        return true;
    }

    public void onNoNetwork() {
    }

    /** Called with a page kept from an earlier answer, before the network answers. */
    public void onCacheLoad(List<T> cached) {
    }

    public void onPageResponse(List<T> all, List<T> page, List<String> ids, int pageIndex, boolean hasNext, int total) {
    }

    public void onPageResponse(List<T> all, List<T> page, int pageIndex, boolean hasNext, int total) {
    }

    public void onTimeout(String url, Throwable t) {
    }

    public void onServiceError(String url, Throwable t) {
    }

    public void onUserLoginError(String url, Throwable t) {
    }

    public void onError(String url, Throwable t, int status) {
    }
}
