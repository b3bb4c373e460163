/*
 * Builds and dispatches analytics records for page views, page leaves and clicks, reading shared
 * state such as the current page type, refer info and last position from StatisticContext. The
 * static lastPvTime marks when the last page-out record was sent; buildTimerExtInfo turns the time
 * since then into the page-out record's timer. schedulePageView is the main path: after a
 * one-second delay it may send the new page's view record, then sends a page-out record for the
 * previous page and restarts the timer. The view and click records built here are dispatched with
 * type 3 and page-out records with type 7.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class PageStatistics {
    /**
     * Starts at class load, so the first page-out timer counts from then until schedulePageView
     * first resets it.
     */
    public static long lastPvTime = SystemClock.uptimeMillis();

    public static void onPageStart(ModelPositionInfo info) {

    }

    public static StatisticModel getPageOutModel(ModelPositionInfo info) {
        StatisticModel model = buildPageOutModel(info);
        return model;
    }

    public static long setLastPvTime(long lastPvTime) {
        PageStatistics.lastPvTime = lastPvTime;
        return lastPvTime;
    }


    /**
     * Returns null for a null page, which schedulePageView treats as nothing to report.
     */
    public static StatisticModel buildPageOutModel(ModelPositionInfo info) {
        if (info == null) return null;
        StatisticModel model = new StatisticModel();
        model.posType = info.getPosType();
        model.visitType = "page_out";
        model.extinfo = buildTimerExtInfo();
        model.staticKey = StatisticContext.getPageOutStaticKey();
        return model;
    }


    public static StatisticModel buildPageViewModel(ModelPositionInfo info) {
        StatisticModel model = new StatisticModel();
        model.posType = info.getPosType();
        model.modelName = info.getModelName();
        model.lastPosValue = StatisticContext.getLastPosValue();
        model.visitType = "page_view";
        model.staticKey = StatisticContext.getPageViewStaticKey();
        return model;
    }

    /**
     * Integer division truncates: 2,999 ms since lastPvTime gives a timer of 2.
     */
    public static String buildTimerExtInfo() {
        // seconds since the last page view
        long time = (SystemClock.uptimeMillis() - lastPvTime) / 1000;
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper();
        jsonObjectWrapper.put("timer", time);
        return jsonObjectWrapper.toString();
    }

    /**
     * @param visit visit type, "page_clicks" when null
     */
    public static void sendClickStatistic(String pageAddr, String content, String position, String visit, String statickey) {
        // Concatenating onto an empty string turns a null content into the text "null" rather than
        // a null field.
        StatisticModel model = new StatisticModel();
        model.posType = StatisticContext.getCurrentPosType();
        model.modelName = pageAddr;
        model.modelItemIndex = "" + content;
        model.modelIndex = position;
        model.visitType = visit == null ? "page_clicks" : visit;
        model.lastPosValue = StatisticContext.getLastPosValue();
        model.staticKey = statickey;

        model.skid = StatisticContext.getReferInfo().getSkid();
        // Only page-exchange clicks carry the iaid; other visit types, including the null default,
        // leave it unset on the new model.
        if ("page_exchange".equals(visit))
            model.iaid = StatisticContext.getReferInfo().getIaid();
        StatisticHelper3.dispatchStatistic(model, 3);
    }

    public static void sendPageViewStatistic(String pageTypeAddr, String staticKey_) {
        StatisticModel model = new StatisticModel();
        model.posType = pageTypeAddr;
        model.visitType = "page_view";
        model.staticKey = staticKey_;
        StatisticHelper3.dispatchStatistic(model, 3);
    }

    public static void sendPageLeave(ModelPositionInfo model) {
        StatisticContext.onPageLeave(model);
    }

    /**
     * Overwrites skid and iaid whenever refer info exists, unlike sendFillingMissingIds, which
     * keeps values the caller already set.
     */
    public static void sendWithReferInfo(StatisticModel model, int stype) {
        model.refer = StatisticContext.getRefer();
        if (StatisticContext.getReferInfo() != null) {
            model.skid = StatisticContext.getReferInfo().getSkid();
            model.iaid = StatisticContext.getReferInfo().getIaid();
        }
        StatisticHelper3.dispatchStatistic(model, stype);
    }

    /**
     * Fills skid and iaid only where they are null or empty, so caller-supplied IDs win; refer is
     * always replaced.
     */
    public static void sendFillingMissingIds(StatisticModel model, int stype) {
        model.refer = StatisticContext.getRefer();
        if (StatisticContext.getReferInfo() != null) {
            if (TextUtils.isEmpty(model.skid)) {
                model.skid = StatisticContext.getReferInfo().getSkid();
            }
            if (TextUtils.isEmpty(model.iaid)) {
                model.iaid = StatisticContext.getReferInfo().getIaid();
            }
        }
        StatisticHelper3.dispatchStatistic(model, stype);
    }

    /**
     * If StatisticContext says this page needs no view record, nothing is scheduled and the
     * page-out timer keeps running.
     */
    public static void sendPageViewIfNeeded(ModelPositionInfo info) {
        if (StatisticContext.shouldSendPageView(info)) {
            schedulePageView(info);
        }
    }

    public static void schedulePageView(final ModelPositionInfo info) {
        LogUtil.d("pageView", "pv for :" + info.getPosType());
        // the page view is sent one second later, after the page lifecycle has run
        Handler handler = new Handler();

        // The no-argument Handler binds to the calling thread's Looper, so calling this from a
        // thread without one throws.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A page that delays its view record still triggers the previous page's page-out
                // record below.
                if (!info.delayPV())
                    StatisticHelper3.dispatchStatistic(buildPageViewModel(info), 3);
                // page out of the previous page
                StatisticModel pageOutModel = PageStatistics.getPageOutModel(StatisticContext.getLastPage());
                // With no previous page there is no page-out record, and lastPvTime is left
                // unchanged.
                if (pageOutModel == null) return;
                StatisticHelper3.dispatchStatistic(pageOutModel, 7);
                PageStatistics.setLastPvTime(SystemClock.uptimeMillis());
            }
        }, 1000);
    }

}
