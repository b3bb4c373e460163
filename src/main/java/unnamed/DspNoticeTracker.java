package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.common.dsp.model.DspInfo;
import com.fenlezo.zhe800.framework.analytics.Analytics;

/**
 * Reports how the notice urls of one DSP ad went: the ad, the source and notice type, the overall
 * status (0 no urls, 1 all sent, 2 some failed) and one record per url.
 */
public class DspNoticeTracker {

    public static void report(Context context, DspInfo dspInfo, int source, int type, int status, JsonArrayWrapper reqStatus) {
        if (dspInfo == null) {
            return;
        }
        Analytics.onEvent(context, "dspnotice",
                "s:" + source,
                "t:" + type,
                "st:" + status,
                "code:" + dspInfo.dspCode,
                "tag:" + dspInfo.dspAdTag,
                "req:" + (reqStatus == null ? "[]" : reqStatus.toString()));
    }
}
