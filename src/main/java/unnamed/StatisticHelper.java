package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

public class StatisticHelper {
    public static MobileLogUploader recorder = new MobileLogUploader();

    public static void recordStatistic(StatisticModel m) {
        if(m == null)return;
        // The modelName lookup uses the original posType, so it must stay before posType is
        // replaced.
        String sdkType = StatisticParams.getStaticKeyValue(m.posType, m.modelName);
        if(!TextUtils.isEmpty(sdkType))m.modelName = sdkType;
        String raw = StatisticParams.getRawValue(m.posType);
        if(!TextUtils.isEmpty(raw)) m.posType = raw;
        recorder.enqueue(m);
    }
}
