/*
 * Collects page-click statistic fields through chained setters and turns them into a
 * StatisticModel, filling empty fields from the shared StatisticContext. The static key is JSON: a
 * set source id is merged into the builder's own key, or into the context's key when the builder
 * has none. send dispatches the model as built, while sendExchange overrides the visit type to
 * page_exchange; both pass 3 to PageStatistics.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticBuilder {
    public String pageName = "";
    public int pageIndex;
    public int itemIndex;
    public String visitType = "page_clicks";
    public String staticKey = "";
    public String sourceId = "";
    public String posType;
    public String posValue;

    public final StatisticModel toStatisticModel() {
        StatisticModel model = new StatisticModel();
        model.modelName = pageName;
        model.modelIndex = String.valueOf(pageIndex);
        // Item index 0 is treated as unset and leaves modelItemIndex unassigned.
        if (itemIndex != 0) {
            model.modelItemIndex = String.valueOf(itemIndex);
        }
        model.visitType = visitType;
        if (!TextUtils.isEmpty(sourceId)) {
            if (!TextUtils.isEmpty(staticKey)) {
                try {
                    JSONObject jsonObject = new JSONObject(staticKey);
                    jsonObject.put("source_id", sourceId);
                    model.staticKey = jsonObject.toString();
                } catch (JSONException e) {
                    // A builder key that is not valid JSON is sent unchanged, without the source
                    // id.
                    model.staticKey = staticKey;
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jsonObject;
                    if (!TextUtils.isEmpty(StatisticContext.getStaticKey())) {
                        jsonObject = new JSONObject(StatisticContext.getStaticKey());
                    } else {
                        jsonObject = new JSONObject();
                    }
                    jsonObject.put("source_id", sourceId);
                    model.staticKey = jsonObject.toString();
                } catch (JSONException e) {
                    // If the context key is not valid JSON, the model's staticKey is not assigned.
                    e.printStackTrace();
                }
            }
        } else {
            if (!TextUtils.isEmpty(staticKey)) {
                model.staticKey = staticKey;
            } else {
                model.staticKey = StatisticContext.getStaticKey();
            }
        }
        // Pos type and value fall back to the context when empty or null.
        model.posType = TextUtils.isEmpty(posType) ? StatisticContext.getPosType() : posType;
        model.posValue = TextUtils.isEmpty(posValue) ? StatisticContext.getPosValue() : posValue;
        model.lastPosValue = StatisticContext.getLastPosValue();
        model.skid = StatisticContext.getTrackInfo().getSkid();
        model.iaid = StatisticContext.getTrackInfo().getIaid();
        // The source id also becomes the model id, even when empty.
        model.modelId = sourceId;
        return model;
    }

    public void send() {
        PageStatistics.sendWithReferInfo(toStatisticModel(), 3);
    }

    public void sendExchange() {
        StatisticModel model = toStatisticModel();
        model.visitType = "page_exchange";
        PageStatistics.sendWithReferInfo(model, 3);
    }

    public StatisticBuilder setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public StatisticBuilder setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public StatisticBuilder setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
        return this;
    }

    public StatisticBuilder setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }
}
