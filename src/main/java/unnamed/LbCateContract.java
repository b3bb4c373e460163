package unnamed;

/**
 * The deal list of one flash-sale tag: what its presenter tells the page.
 */
public interface LbCateContract {

    interface ViewCallback {
        void showLoading();

        void hideLoading();

        void showNetErrorView();

        void showDataErrorView();

        void showContentView();

        void hidePullRefresh();

        void hideLoadMore();

        /** count rows were loaded (the whole list on a first page). */
        void notifyAdapter(int count);

        void triggerFirstExpose();

        void enableLoadMore(boolean isEnable);

        void updateTotalItemCount(int totalItemCount);

        void showFooterLoadingView();

        void showFooterNoMoreView();

        void showFooterErrView();
    }
}
