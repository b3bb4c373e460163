package unnamed;

import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The deals a list has shown, by id; a deal the user removes is reported as a "dislike" click with
 * its 1-based position and dropped from the list.
 */
public class DealTracker {
    private final List<String> dealIds = new ArrayList<>();

    public void init() {
        dealIds.clear();
    }

    public void addDeals(List<? extends SimpleDeal> deals) {
        if (deals == null) {
            return;
        }
        for (SimpleDeal deal : deals) {
            if (deal != null && deal.id != null) {
                dealIds.add(deal.id);
            }
        }
    }

    public void onDealDeleted(Deal deal, int index) {
        if (deal == null || deal.id == null) {
            return;
        }
        dealIds.remove(deal.id);
        ExposeBean bean = new ExposeBean();
        bean.modelname = "dislike";
        bean.modelItemIndex = String.valueOf(index + 1);
        bean.modelId = deal.id;
        bean.visit_type = "page_clicks";
        ExposeManager.reportSafely(bean);
    }

    public int getDealCount() {
        return dealIds.size();
    }
}
