package unnamed;

import android.net.Uri;

/**
 * A page link carrying the tracking of the click: pos type/value of the page in front, the
 * model (deal) id and zid.
 */
public class PosUrlBuilder {

    private static final PosUrlBuilder INSTANCE = new PosUrlBuilder();

    public static PosUrlBuilder getInstance() {
        return INSTANCE;
    }

    public String buildUrl(String url, String modelId, String zid) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        b.appendQueryParameter("pos_type", StatisticContext.getPosType());
        b.appendQueryParameter("pos_value", StatisticContext.getPosValue());
        b.appendQueryParameter("model_id", modelId == null ? "" : modelId);
        b.appendQueryParameter("zid", zid == null ? "" : zid);
        return b.build().toString();
    }
}
