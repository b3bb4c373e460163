/*
 * Parses a deal-list JSON answer into a paging meta record and a list of deals; parse reads the
 * optional meta object, then builds one SimpleDeal per element of the objects array through
 * parseDeal.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.tmail.model.TMailDealMeta;

import java.util.ArrayList;

public class DealListParser {
    public TMailDealMeta meta = new TMailDealMeta();
    /**
     * Calling parse again appends to this same list rather than replacing it.
     */
    public ArrayList<SimpleDeal> deals = new ArrayList<>();

    public void parseDeal(JsonObjectWrapper jp) throws Exception {
        SimpleDeal tmo = new SimpleDeal(jp);
        deals.add(tmo);
    }

    public void parse(String jsonString) {
        // An empty or null string leaves meta and deals as they were.
        if (TextUtils.isEmpty(jsonString)) return;

        JsonObjectWrapper jso = new JsonObjectWrapper(jsonString);
        JsonObjectWrapper rt = null;
        JsonObjectWrapper jp = null;
        JsonArrayWrapper ja = null;
        rt = jso.optJSONObject("meta");
        if (rt != null) {
            this.meta.has_next = rt.optBoolean("has_next");
            this.meta.count = rt.optInt("count");
        }
        ja = jso.optJSONArray("objects");
        if (ja != null && ja.length() > 0) {
            for (int i = 0; i < ja.length(); ++i) {
                jp = ja.getObjectOrEmpty(i);
                if (jp == null) continue;
                // A deal that throws while parsing is logged and skipped, so later elements still
                // load.
                try {
                    parseDeal(jp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
