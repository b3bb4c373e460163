package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;

import java.util.List;

/**
 * The encore page's rows: the session rows of LbSessionAdapter, with a tap on a row handed to the
 * page and a tap on the footer's error state asking the page to load again.
 */
public class EncoreAdapter extends LbSessionAdapter {

    public interface Callback {
        void onDealBannerClick(LbDealBanner bannerBean, int position);
    }

    private Callback callback;
    private boolean scrolling;

    public EncoreAdapter(Context context, List<LbDealBanner> list, final Callback callback) {
        super(context, list, () -> {
            if (callback instanceof BaseLoadMoreFooterView.OnReLoadListener) {
                ((BaseLoadMoreFooterView.OnReLoadListener) callback).onReLoad();
            }
        });
        this.clickListener = (deal, position) -> {
            if (this.callback != null) {
                this.callback.onDealBannerClick(deal, position);
            }
        };
        setCallback(callback);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void clearData() {
        getList().clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return getHeaderSize();
    }

    private int rowType(int position) {
        LbDealBanner row = isDealItemPosition(position) ? getItem(position) : null;
        return row == null ? 0 : row.getType();
    }

    public boolean isDealItem(int position) {
        return rowType(position) == 1;
    }

    public boolean isBannerItem(int position) {
        return rowType(position) == 2;
    }

    public boolean isFooterItem(int position) {
        return isFooterPosition(position);
    }

    /** Whether the list is moving; images of rows bound while it moves still load. */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
