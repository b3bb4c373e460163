/*
 * Collects event fields through chainable setters and turns them into a StatisticModel, which
 * report sends through PageStatistics.
 */
package unnamed;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

public class StatisticEvent {
    /**
     * Fields default to empty strings, so unset values reach the model as "" rather than null.
     */
    public String modelName = "";
    public String staticKey = "";
    public String modelId = "";
    public String zid = "";
    public String id = "";
    public String extra = "";

    public final StatisticModel toStatisticModel() {
        StatisticModel model = new StatisticModel();
        model.modelName = modelName;
        model.staticKey = staticKey;
        model.modelId = modelId;
        model.n = extra;
        model.id = id;
        model.zid = zid;
        // Page context is read from StatisticContext on each call, so the model reflects the
        // context at report time, not when the setters ran.
        model.posType = StatisticContext.getPosType();
        model.lastPosValue = StatisticContext.getLastPosValue();
        model.skid = StatisticContext.getTraceInfo().getSkid();
        model.iaid = StatisticContext.getTraceInfo().getIaid();
        model.sourceType = StatisticContext.getSourceType();
        model.refer = StatisticContext.getRefer();
        return model;
    }

    /**
     * Builds a fresh model on every call, so one event can be reported more than once.
     */
    public void report() {
        PageStatistics.sendWithReferInfo(toStatisticModel(), 1);
    }

    public StatisticEvent setId(String id) {
        this.id = id;
        return this;
    }

    public StatisticEvent setModelName(String modelName) {
        this.modelName = modelName;
        return this;
    }

    public StatisticEvent setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public StatisticEvent setStaticKey(String staticKey) {
        this.staticKey = staticKey;
        return this;
    }
}
