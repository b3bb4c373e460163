/*
 * Static entry points for statistics: fetching an outbound link and routing statistic models to a
 * handler chosen by type. requestOutUrl builds the link through JumpHelper and issues a GET only
 * when the result is non-empty. dispatchStatistic picks among four handlers by a numeric type.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;

/**
 * 统计模块入口类 Facade
 */
public class StatisticHelper3 {
    private static final String TAG = "Statistic";

    static {
        new ArrayList<>();
    }

    public static void requestOutUrl(String url, String sId, String other_args, NetworkWorker.ICallback callback) {
        // Stays empty if building throws, so the check below returns early without sending a
        // request.
        String specialUrl = "";
        try {
            specialUrl = JumpHelper.getInstance().buildOutUrl(url, sId, other_args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "getOutUrl " + specialUrl);
        if (TextUtils.isEmpty(specialUrl)) {
            return;
        }
        NetworkWorker.getInstance().get(specialUrl, callback);
    }

    public static String buildUrl(String url, int type_, String other_args) {
        // Delegates entirely to StatisticUrlBuilder.
        return StatisticUrlBuilder.build(url, type_, other_args);
    }


    /**
     * 分发统计事件
     */
    public static void dispatchStatistic(StatisticModel model, int type) {

        // Types 1, 3, 7 and 4 each go to a different handler; any other type is dropped silently.
        switch (type) {
            case 1:
                LogUtil.d(TAG, "insert EXP " + model.toLogString());
                StatisticBuffer.getInstance().enqueue(model);
                LogUtil.d(TAG, "Real EXP Info ----: " + model.toString());
                break;
            case 3:
                StatisticHelper2.insertModel(model);
                LogUtil.d(TAG, "Real Click Info ----: " + model.toString());
                break;
            case 7:
                StatisticModelHelper.sendExtInfo(model);
                LogUtil.d(TAG, "Real Page Out Info ----: " + model.toString());
                break;
            case 4:
                StatisticHelper.recordStatistic(model);
                break;
        }
    }

}
