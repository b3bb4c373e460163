/*
 * Contract that a list screen implements so callers can switch it between refresh, load-more,
 * failure, retry, empty, loading, content and numbered page states.
 */
package unnamed;

/**
 * 列表状态切换所有接口
 */
public interface LoadingView3 {

    void onRefreshComplete();

    void onLoadComplete();

    void setLoadingMore(boolean isLoad);

    void onLoadFailed2();

    void onRetry();

    void onEmpty();

    public void hideEmpty();

    void showEmpty();

    void showPage(int pageState);

    void showLoading();

    void hideLoading();

    void showContentView();

    void setPageState(int pageState);
}
