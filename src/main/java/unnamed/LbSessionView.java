package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.limitedbuy.model.LbBanner;

import java.util.List;

/**
 * The page of one flash-sale session, as its LbSessionPresenter drives it.
 */
public interface LbSessionView {

    void hideLoadingState();

    void showNoNetwork();

    void showNoData();

    void showContentView();

    void showError();

    /** Shows the session countdown with the time left, or hides it. */
    void updateCountDown(boolean show, long millis);

    void setTimeTip(String tip);

    void nudgeRecycler();

    void loadMoreSessions();

    String getObjectName();

    void setLoadMoreEnabled(boolean enabled);

    void stopRefresh();

    void stopRefreshDelayed(long delayMillis);

    void showBottomBanner(List<LbBanner> banners);

    void onAdapterRefresh(int position);

    /** This session has no more deals, the next session follows. */
    void setSessionNoMore();

    /** The last session has no more deals. */
    void setNoMore();

    void showLoadingFooter();

    void updateAvailableHeight();

    void onCouponResult(int result, String message);

    void updateTotalCount(int count);

    void onVisibleRangeChanged(RecyclerView recyclerView, int firstVisible, int visibleCount, int itemCount, int position);
}
