package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbShowCase;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;

import java.util.List;

/**
 * The hot-ranking page's list: the flash-sale rows (deals, banners, coupons, show cases) of the
 * session list, a footer whose retry asks the page to load again, and a filler row that keeps the
 * list as tall as the page.
 */
public class LbHotRankingAdapter extends LbSessionAdapter {

    /** Told of a tap on any row (deal, banner or coupon) with its adapter position. */
    public interface BannerClickListener {
        void onBannerClicked(LbDealBanner banner, int position);
    }

    private boolean scrolling;

    public LbHotRankingAdapter(Context context, List<LbDealBanner> list, final BaseLoadMoreFooterView.OnReLoadListener reloadListener) {
        super(context, list, new BaseLoadMoreFooterView.OnErrClickListener() {
            @Override
            public void onErrClick() {
                if (reloadListener != null) {
                    reloadListener.onReLoad();
                }
            }
        });
    }

    public void setBannerClickListener(final BannerClickListener listener) {
        setClickListener(new OnDealClickListener() {
            @Override
            public void onDealClick(LbDealBanner deal, int position) {
                listener.onBannerClicked(deal, position);
            }
        });
    }

    public void setDealClickListener(final DealItemBinder.DealClickListener listener) {
        setShowcaseCallback(new LimitedBuyShowcaseAdapter.OnDealActionListener() {
            @Override
            public void onShowCaseSelected(LbShowCase showCase) {
                listener.onShowCaseClicked(showCase);
            }

            @Override
            public void onDealClicked(int position, LbDeal deal) {
                listener.onDealClicked(position, deal);
            }
        });
    }

    public int getHeaderCount() {
        return getHeaderSize();
    }

    public boolean hasFooter() {
        return getFooterView() != null;
    }

    public int getLoadMorePosition() {
        return getItemCount() - 1;
    }

    public void resetLoadMore() {
        resetFooter();
    }

    public void setListHeight(int height) {
        setContentHeight(height);
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public boolean isBannerAt(int position) {
        return rowType(position) == LbDealBanner.TYPE_BANNER;
    }

    public boolean isCouponAt(int position) {
        return rowType(position) == LbDealBanner.TYPE_COUPON;
    }

    public boolean isShowCaseAt(int position) {
        return rowType(position) == LbDealBanner.TYPE_SHOW_CASE;
    }

    private int rowType(int position) {
        LbDealBanner row = isDealItemPosition(position) ? getItem(position) : null;
        return row == null ? 0 : row.getType();
    }

    /** Stops the coupon countdown the rows run. */
    public void releaseBanners() {
        cancelCountdown();
    }
}
