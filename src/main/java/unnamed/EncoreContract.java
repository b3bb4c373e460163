/*
 * Declares the callbacks EncorePresenter makes on the encore page: whole-page states, the list
 * footer's states, the time header and the loaded rows.
 */
package unnamed;

import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;

import java.util.List;

/** The encore page's view, as EncorePresenter drives it. */
public interface EncoreContract {

    interface View {
        void showContentView();

        void showDataErrorView();

        void showNetErrorView();

        /**
         * EncorePresenter only calls this with false and 0.
         */
        void showCountDown(boolean showCountDown, long resetTime);

        void setTimeTip(String tip);

        void triggerFirstExpose();

        /**
         * Gets just the page's newly fetched rows, which may be null; the full list is the
         * presenter's getDeals().
         */
        void onDealsLoaded(List<LbDealBanner> dealBanners);

        void notifyAdapter(int position);

        void showLoading();

        void hideLoading();

        void hidePullRefresh();

        void hideLoadMore();

        void fillShareDefaults();

        void stopRefreshDelayed(long delayMillis);

        void enableLoadMore(boolean hasMore);

        void showFooterLoadingView();

        void showFooterErrView();

        void showFooterNoMoreView();

        void updateTotalItemCount(int totalItemCount);
    }
}
