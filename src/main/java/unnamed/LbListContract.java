/*
 * Declares the calls a flash-sale deal list page takes from its presenter: loading, error and
 * content states, pull-refresh and load-more control, adapter notifies, first exposure and the
 * total item count.
 */
package unnamed;

/**
 * A flash-sale deal list page as its presenter drives it.
 */
public interface LbListContract {

    interface View {
        void showLoading();

        void hideLoading();

        void showNetErrorView();

        void showDataErrorView();

        void showContentView();

        void showNoMoreView(boolean show);

        void hidePullRefresh();

        void hideLoadMore();

        void notifyAdapter(int moreListCount);

        void triggerFirstExpose();

        void enableLoadMore(boolean enable);

        void updateTotalItemCount(int count);
    }
}
