/*
 * Keeps sell-tip reminders for deals in SellTipTable, where several deals can share one begin_time
 * but only one AlService start request is made per begin_time. sign stores the first deal for a
 * time and, unless it has already expired, starts AlService with the start time minus five
 * minutes. Later deals for that time are only stored, and only if their id is new. remove deletes
 * by id and sends the cancel request only when no other deal remains at that time. Each operation
 * has an Activity overload and an Application-context overload that behave the same way.
 * getDealSellTipCount posts the deal id with today's date and only logs the reply.
 */
package com.fenlezo.tao800.utils;

import android.app.Activity;
import android.content.Intent;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.services.AlService;

import java.util.List;

public class SignSellTipUtil {
    /**
     * Sends AlService the trigger time as epoch milliseconds, 300000 ms before the parsed begin
     * time, with key 2. A parse failure removes the stored deals for that time, since none of them
     * would get a start request.
     */
    private static void signSellAlarmForTime(String time, Activity mActivity) {
        long start;
        try {
            start = DateUtil.simpleDateFormat.parse(time).getTime();
            start = start - 5 * 60 * 1000;
            Intent in = new Intent(mActivity, AlService.class);
            in.putExtra(AlService.startTime, start);
            in.putExtra("key", 2);
            mActivity.startService(in);

        } catch (Exception e) {
            // 注册闹钟失败,并且保留了启动表中的对象
            LogUtil.w(e);
            SellTipTable.getInstance().removeByTime(time);
        }

    }

    /**
     * Same as the Activity overload, but it starts the service from the Application instance, so
     * no Activity is needed.
     */
    private static void signSellAlarmForTime(String time) {
        long start;
        try {
            start = DateUtil.simpleDateFormat.parse(time).getTime();
            start = start - 5 * 60 * 1000;
            Intent in = new Intent(Application.getInstance(), AlService.class);
            in.putExtra(AlService.startTime, start);
            in.putExtra("key", 2);
            Application.getInstance().startService(in);

        } catch (Exception e) {
            // 注册闹钟失败,并且保留了启动表中的对象
            LogUtil.w(e);
            SellTipTable.getInstance().removeByTime(time);
        }

    }

    private static boolean saveDeal(Deal deal) {
        return SellTipTable.getInstance().save(deal);
    }

    /**
     * @param time begin time
     * @return true if no tip is stored for this time.
     */
    private static boolean checkNullTip(String time) {
        List<Deal> deals;
        // A lookup exception leaves this false, which sends sign into its already-has-tip branch.
        boolean results = false;
        try {
            deals = SellTipTable.getInstance().getDealListByTime(time);
            if (Tao800Util.isEmpty(deals)) {
                results = true;
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return results;
    }

    private static boolean checkNullDeal(String dealID) {
        Deal deal;
        boolean results = false;
        try {
            deal = SellTipTable.getInstance().getDealById(dealID);
            if (deal == null) {
                results = true;
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return results;
    }

    /**
     * @param deal
     * @param mActivity
     * @return false if alarm is not created or save to db is fail.
     */
    public static boolean sign(Deal deal, Activity mActivity) {
        // Example: the first deal at 10:00 is saved and starts AlService for 09:55; a second deal
        // at 10:00 with a new id takes the else branch and is only saved, sharing that request.
        if (checkNullTip(deal.begin_time)) {
            if (saveDeal(deal)) {
                // An expired deal is still saved and returns true, just without starting
                // AlService.
                if (!DateUtil.beforeNow(deal.expire_time))
                    signSellAlarmForTime(deal.begin_time, mActivity);
                return true;
            }
        } else {
            if (checkNullDeal(deal.id)) {
                return saveDeal(deal);
            }
        }
        return false;
    }

    /**
     * @param deal
     * @return false if alarm is not created or save to db is fail.
     */
    public static boolean sign(Deal deal) {
        if (checkNullTip(deal.begin_time)) {
            if (saveDeal(deal)) {
                if (!DateUtil.beforeNow(deal.expire_time))
                    signSellAlarmForTime(deal.begin_time);
                return true;
            }
        } else {
            if (checkNullDeal(deal.id)) {
                return saveDeal(deal);
            }
        }
        return false;
    }

    /**
     * 不监听查询结果，只进行一些去除请求操作
     */
    public static void unSign(Deal deal, Activity mAc) {
        Intent in = new Intent(mAc, AlService.class);
        // Unlike signing, the start-time extra here is the raw begin_time string rather than
        // milliseconds, and the key is -1.
        in.putExtra(AlService.startTime, deal.begin_time);
        in.putExtra("key", -1);
        mAc.startService(in);
    }

    /**
     * 不监听查询结果，只进行一些去除请求操作
     */
    public static void unSign(Deal deal) {
        Intent in = new Intent(Application.getInstance(), AlService.class);
        in.putExtra(AlService.startTime, deal.begin_time);
        in.putExtra("key", -1);
        Application.getInstance().startService(in);
    }

    public static boolean remove(Deal deal, Activity mActivity) {
        List<Deal> tips;
        boolean results = false;
        try {
            if (deal != null) {
                // If the lookup returns null, the size call throws and the catch returns false.
                tips = SellTipTable.getInstance().getDealListByTime(deal.begin_time);
                if (tips.size() > 1) {// 有除了已删除的，还有其他deal
                    results = SellTipTable.getInstance().removeById(deal.id);
                } else {// 只有已删除的deal
                    // The cancel request is sent before the row is deleted, and the result
                    // reflects only the delete.
                    unSign(deal, mActivity);
                    results = SellTipTable.getInstance().removeById(deal.id);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return results;
    }

    public static boolean remove(Deal deal) {
        List<Deal> tips;
        boolean results = false;
        try {
            if (deal != null) {
                tips = SellTipTable.getInstance().getDealListByTime(deal.begin_time);
                if (tips.size() > 1) {// 有除了已删除的，还有其他deal
                    results = SellTipTable.getInstance().removeById(deal.id);
                } else {// 只有已删除的deal
                    unSign(deal);
                    results = SellTipTable.getInstance().removeById(deal.id);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return results;
    }

    public static void getDealSellTipCount(String dealId) {
        ParamBuilder param = new ParamBuilder();
        param.append("deal_id", dealId);
        // The date comes from DateUtil.getYearConcatMonthDay, so the request carries today's date.
        String timeCurrent = DateUtil.getYearConcatMonthDay();
        param.append("date", timeCurrent);
        String url = Tao800API.parseGetUrl(param.getParamList(),
                Tao800API.getNetwork().SELL_DEAL_TIP_COUNT);
        NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int status, String result) {
                // The response is only logged, and callers get nothing back.
                LogUtil.d("-----status = " + status + "----result = " + result);
            }
        });
    }
}
