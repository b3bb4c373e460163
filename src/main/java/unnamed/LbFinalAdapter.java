package unnamed;

import android.content.Context;
import android.view.View;

import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;

import java.util.List;

/**
 * The flash sale's final page list: a header view, the deal rows of the flash-sale lists, and a
 * footer that shows "no more" once the last page is in.
 */
public class LbFinalAdapter extends LbDealAdapter {

    public LbFinalAdapter(Context context, List<LbDeal> deals) {
        super(context, deals, null);
        setFooterVisible(false);
    }

    public void setHeaderView(View header) {
        addHeaderView(header);
    }

    public void showNoMore() {
        setFooterState(BaseLoadMoreFooterView.STATE.NO_MORE);
        setFooterVisible(true);
    }

    public void hideNoMore() {
        setFooterVisible(false);
    }

    public int getHeaderCount() {
        return getHeaderSize();
    }

    public boolean isBottomItem(int position) {
        return isBottomPosition(position);
    }

    public boolean isExtraItem(int position) {
        return isExtraPosition(position);
    }

    public boolean isFooterItem(int position) {
        return isFooterPosition(position);
    }
}
