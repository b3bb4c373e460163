/*
 * Reports user-center click statistics. Each method fills a new StatisticModel with posType and
 * posValue "user", a fixed modelName, modelIndex and visitType, then passes it to
 * StatisticReporter.report with 3 as the second argument. The methods share no state and can be
 * called in any order. Most leave modelId, modelItemIndex and staticKey empty and use
 * "page_exchange". logNoticeItem and logOpModule use "page_clicks", and only logOpModule fills the
 * item index, the static key and the track ids.
 */
package unnamed;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

public class UserCenterTracker {
    /**
     * modelIndex "1". Every modelIndex in this class is distinct, and no method uses "12" or "24".
     */
    public static void logSetting() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "setting";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "1";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "2". Only modelName and modelIndex differ from logSetting, so those two fields
     * tell the events apart.
     */
    public static void logMyMessage() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "mymessage";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "2";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "3", sent as "page_exchange" like every entry except logNoticeItem and
     * logOpModule.
     */
    public static void logMembers() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "members";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "3";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "4". A fresh model is built on each call, so no field carries over from one
     * report to the next.
     */
    public static void logScan() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "scan";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "4";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "5". modelItemIndex is empty here, unlike logOpModule, which reports a position
     * given by the caller.
     */
    public static void logMyInfo() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "myinfo";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "5";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "6". staticKey is set to an empty string rather than left at the model's default.
     */
    public static void logBaby() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "baby";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "6";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "7". This is one of the two entries reported with visitType "page_clicks" instead
     * of "page_exchange".
     */
    public static void logNoticeItem() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "notice_item";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "7";
        model.staticKey = "";
        model.visitType = "page_clicks";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "8" starts the run of order entries, which continues through "14".
     */
    public static void logMyOrder() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "myorder";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "8";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "9". Each modelIndex is written as a decimal string literal, not computed from a
     * counter.
     */
    public static void logMyOrderUnpay() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "myorderunpay";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "9";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "10", the first two-digit value; it stays a string like all the others.
     */
    public static void logMyOrderUndelivery() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "myorderundelivery";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "10";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "11", the last order entry before the gap, since no method reports "12".
     */
    public static void logMyOrderUntake() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "myorderuntake";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "11";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "13" directly follows "11" in this class, skipping "12".
     */
    public static void logMyOrderRefund() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "myorderrefund";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "13";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "14" closes the order entries that began at "8".
     */
    public static void logMyOrderTb() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "myordertb";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "14";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "15". The values from "15" to "23" follow one another with no gap.
     */
    public static void logMyFavor() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "myfavor";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "15";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "16". The second argument to report is 3 here, as in every method of this class.
     */
    public static void logFootprint() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "footprint";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "16";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "17". modelId is set explicitly to an empty string, not left at the model's
     * default.
     */
    public static void logCoupon() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "coupon";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "17";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "18". This event differs from its neighbours only in modelName and modelIndex.
     */
    public static void logWallet() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "wallet";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "18";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "19", reported as "page_exchange".
     */
    public static void logRecommend() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "recommend";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "19";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "20". posType and posValue are both "user", as for every entry.
     */
    public static void logHelpCenter() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "helpcenter";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "20";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "21". Changing this value affects only this method's report.
     */
    public static void logAboutUs() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "aboutus";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "21";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "22", the last fixed entry before logOpModule's "23".
     */
    public static void logBall() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "ball";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "22";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "23". index is reported unchanged as a string, so 0 gives "0", and key passes
     * through BrandStatistics.staticKey. modelId is never assigned, so it keeps whatever
     * StatisticModel starts with. getTrackInfo() is called twice, once for skid and once for iaid.
     */
    public static void logOpModule(String key, int index) {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "opmodule";
        model.modelItemIndex = "" + index;
        model.modelIndex = "23";
        model.staticKey = BrandStatistics.staticKey(key);
        model.skid = BrandStatistics.getTrackInfo().getSkid();
        model.iaid = BrandStatistics.getTrackInfo().getIaid();
        model.visitType = "page_clicks";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "25" comes right after "23", because no method uses "24".
     */
    public static void logComplaint() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "complaint";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "25";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }

    /**
     * modelIndex "26", the highest value in this class.
     */
    public static void logDianxin() {
        StatisticModel model = new StatisticModel();
        model.posType = "user";
        model.posValue = "user";
        model.modelName = "dianxin";
        model.modelId = "";
        model.modelItemIndex = "";
        model.modelIndex = "26";
        model.staticKey = "";
        model.visitType = "page_exchange";
        StatisticReporter.report(model, 3);
    }
}
