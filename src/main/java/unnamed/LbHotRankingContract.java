package unnamed;

/**
 * The flash sale's hot-ranking page as its presenter drives it.
 */
public interface LbHotRankingContract {

    interface ViewCallback {
        void showLoading();

        void hideLoading();

        void showNetErrorView();

        void showDataErrorView();

        void showContentView();

        void hidePullRefresh();

        void hideLoadMore();

        void notifyAdapter(int type);

        void triggerFirstExpose();

        void enableLoadMore(boolean enable);

        void updateTotalItemCount(int totalCount);

        void showFooterLoadingView();

        void showFooterNoMoreView();

        void showFooterErrView();

        void finishRefreshDelayed(long delayMillis);

        String getObjectName();

        /** Sizes the list's filler row after the rows have changed. */
        void fillShareDefaults();
    }
}
