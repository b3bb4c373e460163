package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;

import java.util.List;

/**
 * The deal rows of a flash-sale tag page (as LbDealAdapter), with a footer whose error state asks
 * to reload, and the scroll state of the list.
 */
public class LbCateAdapter extends LbDealAdapter {

    public interface OnDealClickListener extends LbDealAdapter.OnDealClickListener {
    }

    private boolean scrolling;

    public LbCateAdapter(Context context, List<LbDeal> deals, OnDealClickListener listener) {
        super(context, deals, null);
        setOnDealClickListener(listener);
    }

    public void setOnReLoadListener(final BaseLoadMoreFooterView.OnReLoadListener listener) {
        BaseLoadMoreFooterView footer = getFooterView();
        if (footer != null) {
            footer.setOnErrListener(new BaseLoadMoreFooterView.OnErrClickListener() {
                @Override
                public void onErrClick() {
                    listener.onReLoad();
                }
            });
        }
    }

    /** The list is being dragged or settling. */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public int getRealItemCount() {
        return getDataCount();
    }

    public int getHeadCount() {
        return getHeaderSize();
    }

    public boolean isHeadPosition(int position) {
        return position >= 0 && position < getHeaderSize();
    }
}
