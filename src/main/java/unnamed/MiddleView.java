package unnamed;

/**
 * The flash-sale middle page as MiddlePresenter drives it: loading and error states, the top-deal
 * header, the recommendation list and its footer.
 */
public interface MiddleView {
    void showLoading();

    void hideLoading();

    void hidePullRefresh();

    void hideLoadMore();

    void showContentView();

    void showDataErrorView();

    void showNetErrorView();

    void showFooterErrView();

    void showFooterLoadingView();

    void showFooterNoMoreView();

    void updateHeaderView();

    void notifyAdapter(int updateCount);

    void updateTotalItemCount(int count);

    void enableLoadMore(boolean hasMore);

    void triggerFirstExpose();

    void exposeList();

    /** Type 1 ends a pull refresh, any other a load-more. */
    void finishRefresh(int type);

    void onScrollListener(int firstVisiblePosition, int dy, int dx);
}
