/*
 * Enriches statistic models and queues them on a shared ExposeTracker. Static state is kept across
 * calls: the current and previous page keys, the last queued model and a running count of
 * page_exchange events. For most events, insertModel fills fields from lookups keyed by position
 * type and resource entry name. It then derives posValue from the page id in staticKey, stamps the
 * click sequence, last position value and refer, and enqueues the model. page_out events take a
 * shorter path that only rewrites posType and posValue before queueing.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class StatisticHelper2 {
    public static ExposeTracker sender = new ExposeTracker();
    public static StatisticModel pageModel = new StatisticModel();
    public static StatisticModel previousModel = new StatisticModel();
    public static StatisticModel lastModel = new StatisticModel();
    public static String currentPosKey = "";
    public static String previousPosKey = "";
    /**
     * Counts the page_exchange models that reach the main path of insertModel.
     */
    public static long exchageCount = 0;

    public static StatisticModel getPageModel() {
        return pageModel;
    }

    public static StatisticModel getLastModel() {
        return lastModel;
    }

    public static String getCurrentPosKey() {
        return currentPosKey;
    }

    public static String getPreviousPosKey() {
        return previousPosKey;
    }

    /**
     * Changes the passed model in place, and null is ignored. visitType must be non-null because
     * equals is called on it.
     */
    public static void insertModel(StatisticModel statisticModel) {
        if (null == statisticModel)
            return;

        String posType = statisticModel.posType;
        // lowerPos is the raw value mapped from the incoming posType. When it is non-empty it
        // replaces posType, and the resource entry lookups below are keyed by it.
        String lowerPos = StatisticParams.getRawValue(posType);
        if (statisticModel.visitType.equals("page_out")) {
            if (!TextUtils.isEmpty(lowerPos)) {
                statisticModel.posType = lowerPos;
            }

            // posValue is posType, "_" and the page id parsed from staticKey. When no page id is
            // found, posType is used twice, for example "home_home".
            String pageid = UrlParamUtils.parsePageId(statisticModel.staticKey);
            if (!TextUtils.isEmpty(pageid))
                statisticModel.posValue = statisticModel.posType + '_' + pageid;
            else
                statisticModel.posValue = statisticModel.posType + '_' + statisticModel.posType;
            sender.enqueue(statisticModel);
            return;
        }
        // Each lookup overrides its field only when it returns a non-empty value, so caller-set
        // fields stay when no mapping exists. visitType and staticKey can change here, which
        // affects the page_exchange checks and the page id parsing below.
        if (!TextUtils.isEmpty(statisticModel.resourceEntryName)) {
            String modelName = StatisticParams.getExposeTotal(lowerPos, statisticModel.resourceEntryName);
            if (!TextUtils.isEmpty(modelName)) {
                statisticModel.modelName = modelName; // modelName
            }

            String modle_index = StatisticParams.getClickTotal(lowerPos, statisticModel.resourceEntryName);
            if (!TextUtils.isEmpty(modle_index)) {
                statisticModel.modelIndex = modle_index; // modelIndex
            }

            String modelItemIndex = StatisticParams.getClickTimes(lowerPos, statisticModel.resourceEntryName);
            if (!TextUtils.isEmpty(modelItemIndex)) {
                statisticModel.modelItemIndex = modelItemIndex; // modelItemIndex
            }

            String visitType2 = StatisticParams.getPageClicks(lowerPos, statisticModel.resourceEntryName);
            if (!TextUtils.isEmpty(visitType2)) {
                statisticModel.visitType = visitType2; // visitType
            }

            String clickTimes = StatisticParams.getExposeTimes(lowerPos, statisticModel.resourceEntryName);
            if (!TextUtils.isEmpty(clickTimes)) {
                statisticModel.staticKey = clickTimes; // staticKey
            }
        }

        // This lookup still uses the original posType, together with any modelName set just above.
        String modelDisplay = StatisticParams.getStaticKeyValue(statisticModel.posType, statisticModel.modelName);
        if (!TextUtils.isEmpty(modelDisplay)) {
            statisticModel.modelName = modelDisplay; // modelName
        }
        // posTypeMe keeps the original posType once lowerPos replaces it, for the
        // BrandCateFragment check near the end.
        String posTypeMe = "";
        if (!TextUtils.isEmpty(lowerPos)) {
            posTypeMe = statisticModel.posType;
            statisticModel.posType = lowerPos;
        }

        if (!TextUtils.isEmpty(statisticModel.visitType) && statisticModel.visitType.equals("page_exchange")) {
            // For page_exchange here, and for page_clicks below, iaid is built from the model and
            // extinfo is set to "client". This happens only when the configured
            // is_transmission_source value contains the current posType.
            String handlePos = StatisticsConfig.getConfig(7,"is_transmission_source");
            if(!TextUtils.isEmpty(handlePos) && handlePos.contains(statisticModel.posType)){
                statisticModel.iaid = StatisticParams.buildQueryParams(statisticModel);
                statisticModel.extinfo = "client";
            }
        }

        String pageName = UrlParamUtils.parsePageId(statisticModel.staticKey);
        if (!TextUtils.isEmpty(pageName))
            statisticModel.posValue = statisticModel.posType + '_' + pageName;
        else
            statisticModel.posValue = statisticModel.posType + '_' + statisticModel.posType;

        if (!TextUtils.isEmpty(statisticModel.visitType) && statisticModel.visitType.equals("page_clicks")) {
            String handlePos = StatisticsConfig.getConfig(7,"is_transmission_source");
            if(!TextUtils.isEmpty(handlePos) && handlePos.contains(statisticModel.posType)){
                statisticModel.iaid = StatisticParams.buildQueryParams(statisticModel);
                statisticModel.extinfo = "client";
            }
        }

        if (!TextUtils.isEmpty(previousModel.posValue)) {
            statisticModel.lastPosValue = previousModel.posValue;
        }

        if (!StringUtil.isEmpty(statisticModel.visitType) && statisticModel.visitType.equals("page_exchange"))
            exchageCount++;
        // The sequence is taken after the increment. For example, the third page_exchange gets
        // "3", and a click event that follows it also gets "3".
        statisticModel.clickseq = "" + exchageCount;

        /**
         * 避免NULL 应该转为 0
         */
        if (TextUtils.isEmpty(statisticModel.modelIndex))
            statisticModel.modelIndex = "0";
        if (TextUtils.isEmpty(statisticModel.modelItemIndex))
            statisticModel.modelItemIndex = "0";

        sender.enqueue(statisticModel);

        // The page keys shift only when staticKey yields a page id, so events without one leave
        // both keys unchanged.
        if (!TextUtils.isEmpty(pageName)) {
            previousPosKey = currentPosKey;
            currentPosKey = pageName;
        }

        // Because && binds tighter than ||, the BrandCateFragment condition applies only to
        // "brand". Each of the other listed positions clears refer on any page_exchange.
        if ("page_exchange".equals(statisticModel.visitType) && (
                "home".equals(statisticModel.posType) || "jutag".equals(statisticModel.posType)
                        || "chome".equals(statisticModel.posType) || "cjutag".equals(statisticModel.posType)
                        || "hdjx".equals(statisticModel.posType) || "cpsHome".equals(statisticModel.posType)
                        || "shopc".equals(statisticModel.posType) || "user".equals(statisticModel.posType)
                        || "brand".equals(statisticModel.posType) && !TextUtils.isEmpty(posTypeMe) && posTypeMe.contains("BrandCateFragment"))) {

            statisticModel.refer = "";
        } else
            statisticModel.refer = StatisticContext.getRefer();

        LogUtil.d("Statistic", "Refer insertModel ----: model refer is " + statisticModel.refer);

        // A source_type parsed from staticKey fills sourceType only when the caller left it empty.
        if (TextUtils.isEmpty(statisticModel.sourceType)) {
            String sourceType = UrlParamUtils.parseParamValue(statisticModel.staticKey, "source_type");
            if (!TextUtils.isEmpty(sourceType))
                statisticModel.sourceType = sourceType;
        }

        // lastModel is replaced with a clone only when posType is non-empty, and only after the
        // model has been queued.
        if (!TextUtils.isEmpty(statisticModel.posType))
            lastModel = (StatisticModel) statisticModel.clone();
    }
}
