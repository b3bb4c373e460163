/*
 * Builds a statistics record from caller-supplied model fields plus values from StatisticContext,
 * and passes it to PageStatistics.sendWithReferInfo with 3. sendStatistic fills a StatisticBuilder
 * and sends it in one call. The builder's setters return the builder itself, and toStatisticModel
 * merges its fields with context fallbacks at send time.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticSender {
    /**
     * posType and posValue are never set here, so they always fall back to the context values.
     */
    public static void sendStatistic(String modelName, int modelIndex, int modelItemIndex, String modelId, String statickey, String visitType) {
        StatisticSender.StatisticBuilder modle = new StatisticSender.StatisticBuilder();
        modle.setModelName(modelName);
        modle.setIndex(modelIndex);
        modle.setItemIndex(modelItemIndex);
        modle.setModelId(modelId);
        modle.setStaticKey(statickey);
        modle.setVisitType(visitType);
        modle.send();
    }

    public static class StatisticBuilder {
        /**
         * Empty or null strings here make toStatisticModel fall back to StatisticContext;
         * visitType starts as "page_clicks".
         */
        public String modelName = "";
        public String posType;
        public String posValue;
        public String visitType = "page_clicks";
        public String staticKey = "";
        public int index;
        public int itemIndex;
        public String modelId = "";

        public void send() {
            PageStatistics.sendWithReferInfo(this.toStatisticModel(), 3);
        }

        /**
         * The "page_exchange" visit type is set only on the sent model, and the builder's own
         * visitType is left unchanged.
         */
        public void sendExchange() {
            StatisticModel statisticModel = this.toStatisticModel();
            statisticModel.visitType = "page_exchange";
            PageStatistics.sendWithReferInfo(statisticModel, 3);
        }

        public final StatisticModel toStatisticModel() {
            StatisticModel statisticModel = new StatisticModel();
            statisticModel.modelName = this.modelName;
            statisticModel.modelIndex = String.valueOf(this.index);
            // An itemIndex of 0 counts as absent and leaves modelItemIndex unset, while index is
            // always written, so 0 becomes "0".
            if (this.itemIndex != 0) {
                statisticModel.modelItemIndex = String.valueOf(this.itemIndex);
            }

            statisticModel.visitType = this.visitType;
            JSONObject json;
            // A model id is attached to the static key as "source_id"
            if (!TextUtils.isEmpty(this.modelId)) {
                // The builder's own key is parsed as a JSON object and gains source_id; e.g. key
                // {"a":1} with modelId "7" yields an object holding a=1 and source_id="7".
                if (!TextUtils.isEmpty(this.staticKey)) {
                    try {
                        json = new JSONObject(this.staticKey);
                        json.put("source_id", this.modelId);
                        statisticModel.staticKey = json.toString();
                    } catch (JSONException e) {
                        // A key that is not a JSON object is sent unchanged, without source_id.
                        statisticModel.staticKey = this.staticKey;
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Without its own key the builder uses the context key as the base, or an
                        // empty object, so modelId "7" alone gives {"source_id":"7"}; if the
                        // context key fails to parse, staticKey stays unset.
                        boolean hasStaticKey = !TextUtils.isEmpty(StatisticContext.getStaticKey());
                        if (hasStaticKey) {
                            json = new JSONObject(StatisticContext.getStaticKey());
                        } else {
                            json = new JSONObject();
                        }

                        json.put("source_id", this.modelId);
                        statisticModel.staticKey = json.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (!TextUtils.isEmpty(this.staticKey)) {
                // With no modelId, the builder's key is sent as is, else the context key.
                statisticModel.staticKey = this.staticKey;
            } else {
                statisticModel.staticKey = StatisticContext.getStaticKey();
            }

            statisticModel.posType = !TextUtils.isEmpty(this.posType) ? this.posType : StatisticContext.getPosType();
            statisticModel.posValue = !TextUtils.isEmpty(this.posValue) ? this.posValue : StatisticContext.getPosValue();
            // lastPosValue, skid and iaid always come from the context, with no builder override.
            statisticModel.lastPosValue = StatisticContext.getLastPosValue();
            statisticModel.skid = StatisticContext.getStatisticInfo().getSkid();
            statisticModel.iaid = StatisticContext.getStatisticInfo().getIaid();
            statisticModel.modelId = this.modelId;
            return statisticModel;
        }

        public StatisticSender.StatisticBuilder setModelId(String modelId) {
            this.modelId = modelId;
            return this;
        }

        public StatisticSender.StatisticBuilder setIndex(int modelIndex) {
            this.index = modelIndex;
            return this;
        }

        public StatisticSender.StatisticBuilder setItemIndex(int modelIndex) {
            this.itemIndex = modelIndex;
            return this;
        }

        public StatisticSender.StatisticBuilder setModelName(String modelName) {
            this.modelName = modelName;
            return this;
        }

        public StatisticSender.StatisticBuilder setStaticKey(String staticKey) {
            this.staticKey = staticKey;
            return this;
        }

        public StatisticSender.StatisticBuilder setVisitType(String visitType) {
            this.visitType = visitType;
            return this;
        }
    }
}
