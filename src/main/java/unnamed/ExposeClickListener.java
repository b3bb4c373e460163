package unnamed;

import android.view.View;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

/**
 * A click listener that also tells the click statistic which module, item and static key it
 * belongs to.
 */
public abstract class ExposeClickListener implements View.OnClickListener, StatisticInfo {
    @Override
    public void onClick(View v) {
        StatisticModel model = new StatisticModel();
        model.modelName = getModelName();
        model.modelIndex = getModelIndex();
        model.modelItemIndex = getModelItemIndex();
        // a listener that names no visit type counts as a plain click (as TrackedClickListener)
        model.visitType = getVisitType() == null ? "page_clicks" : getVisitType();
        model.staticKey = getStaticKey();
        PageStatistics.sendWithReferInfo(model, 3);
    }
}
