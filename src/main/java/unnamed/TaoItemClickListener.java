package unnamed;

import android.view.View;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.tmail.view.viewholder.TaoItem;

/**
 * Opens a Taobao deal cell's deal by the link the deal carries (its detail_url), through the router,
 * as the Tmall cells' listeners open theirs.
 */
public class TaoItemClickListener extends TrackedClickListener {
    public TaoItem item;

    public TaoItemClickListener(TaoItem item) {
        this.item = item;
    }

    @Override
    public String getStaticKey() {
        return item.deal == null ? "" : StatisticContext.buildStaticKey(item.deal.id);
    }

    @Override
    public String getVisitType() {
        return "page_exchange";
    }

    @Override
    public String getModelName() {
        return "deallist";
    }

    @Override
    public String getModelIndex() {
        return "1";
    }

    @Override
    public String getModelItemIndex() {
        return item.deal == null ? "" : String.valueOf(item.position + 1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Deal deal = item.deal;
        if (deal == null) {
            return;
        }
        SchemeHelper.startFromAllScheme(item.context, deal.nativeDealUrl);
    }
}
