/*
 * Item-click listener that builds a StatisticModel from the subclass's StatisticInfo getters plus
 * the shared StatisticContext and dispatches it with 3 on every click, so subclasses supply only
 * the statistic values.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

public abstract class StatisticItemClickListener implements AdapterView.OnItemClickListener, StatisticInfo {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticModel model = new StatisticModel();
        model.posType = StatisticContext.getPosType();
        model.modelName = getModelName();
        model.modelItemIndex = getModelItemIndex() + "";
        model.modelIndex = getModelIndex();
        // A null visit type falls back to page_clicks, the same default StatisticBuilder uses.
        model.visitType = getVisitType() == null ? "page_clicks" : getVisitType();
        model.lastPosValue = StatisticContext.getLastPosValue();
        model.staticKey = getStaticKey();
        model.skid = StatisticContext.getTrackInfo().getSkid();
        model.iaid = StatisticContext.getTrackInfo().getIaid();
        StatisticHelper3.dispatchStatistic(model, 3);
    }
}
