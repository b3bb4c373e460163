/*
 * Inserts a statistic model through StatisticHelper2, but only when the model is non-null and its
 * extinfo is non-empty.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

public class StatisticModelHelper {
    public static void sendExtInfo(StatisticModel statisticModel) {
        if(statisticModel == null) return;
        if(!TextUtils.isEmpty(statisticModel.extinfo)) {
            StatisticHelper2.insertModel(statisticModel);
        }
    }
}
