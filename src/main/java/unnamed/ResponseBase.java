package unnamed;

import java.util.List;

/**
 * Callbacks of a paged list request (RequestBase) in the form the deal list fragments take:
 * handleData gets each page with all items so far, and the error callbacks are told apart by
 * cause. hasNextPage tells whether the last page answered had a next one.
 */
public abstract class ResponseBase extends ListRequestListener<Object> {

    public boolean hasNextPage;

    /** Whether an answer with this HTTP status holds list data. */
    public boolean isSuccess(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }

    /** One page: its items, all items so far, its index, whether it is the last, the total. */
    public void handleData(List dataList, List allData, int index, boolean lastPage, int dealCount) {
    }

    /** Items kept from an earlier answer, shown before the network answers. */
    public void preDisplay(List nextdata) {
    }

    public void onTimeOut(String url, Throwable t) {
    }

    public void onServerError(String url, Throwable t) {
    }

    public void onLoginRequired(String url, Throwable t) {
    }

    public void onNoNet() {
    }

    @Override
    public void onPageResponse(List<Object> all, List<Object> page, int pageIndex, boolean lastPage, int total) {
        hasNextPage = !lastPage;
        handleData(page, all, pageIndex, lastPage, total);
    }

    @Override
    public void onPageResponse(List<Object> all, List<Object> page, List<String> ids, int pageIndex, boolean lastPage, int total) {
        onPageResponse(all, page, pageIndex, lastPage, total);
    }

    @Override
    public void onCacheLoad(List<Object> cached) {
        preDisplay(cached);
    }

    @Override
    public void onNoNetwork() {
        onNoNet();
    }

    @Override
    public void onTimeout(String url, Throwable t) {
        onTimeOut(url, t);
    }

    @Override
    public void onServiceError(String url, Throwable t) {
        onServerError(url, t);
    }

    @Override
    public void onUserLoginError(String url, Throwable t) {
        onLoginRequired(url, t);
    }
}
