package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;

/**
 * Click statistics of a flash-sale tag page: a click without a static key of its own is reported
 * with the page's statistics key, set when the page opens.
 */
public class LbTrackUtil {
    private static LbStatisticKey pageKey;

    public static void setStaticKey(LbStatisticKey key) {
        pageKey = key;
    }

    public static void trackClick(String modelName, int modelIndex, int modelItemIndex, String staticKey, String visitType) {
        if (TextUtils.isEmpty(staticKey)) {
            LbTracker.trackModuleClick(modelName, modelIndex, modelItemIndex, pageKey, visitType);
        } else {
            LbTracker.trackClick(modelName, modelIndex, modelItemIndex, staticKey, visitType);
        }
    }
}
