package unnamed;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

/** Builds a deal's out-link statistics URL that carries the current page's pos key (pos type and value). */
public class PosKeyHelper {

    private static final PosKeyHelper INSTANCE = new PosKeyHelper();

    public static PosKeyHelper getInstance() {
        return INSTANCE;
    }

    public String buildPosKey(String dealId, String zid, String extra) {
        StatisticModel page = StatisticHelper2.getPageModel();
        return CommonUtils2.buildWebUrl(OutUrlPrefix.prefix + zid, dealId, zid)
                + "&pos_type=" + page.posType + "&pos_value=" + page.posValue + extra;
    }
}
