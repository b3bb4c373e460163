package unnamed;

import com.fenlezo.zhe800.framework.expose.ExposeBean;

/**
 * A slip-switch listener whose flips are reported as clicks with the statistic fields the
 * subclass names.
 */
public abstract class SlipChangeListener implements OnChangedListener, StatisticInfo {
    @Override
    public void onChanged(boolean checkState) {
        ExposeBean bean = new ExposeBean();
        bean.modelname = getModelName();
        bean.modelIndex = getModelIndex();
        bean.modelItemIndex = getModelItemIndex();
        bean.visit_type = getVisitType() == null ? "page_clicks" : getVisitType();
        bean.static_key_id = getStaticKey() == null ? "" : getStaticKey();
        ExposeManager.reportSafely(bean);
    }
}
