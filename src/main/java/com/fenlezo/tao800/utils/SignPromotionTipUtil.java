/*
 * Records promotion tips in PromotionTipTable, keyed by start time, and pairs each one with a
 * one-shot AlarmSign alarm for PromotionTipService set five minutes before that start. sign saves
 * the row first and only then schedules the alarm. If scheduling throws, the row is deleted again,
 * so the table does not keep a tip without an alarm. isSetTip reads the same table, and remove
 * deletes the row and cancels the alarm through unSign, which rebuilds the trigger time from the
 * same start string.
 */
package com.fenlezo.tao800.utils;

import android.content.Intent;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.beans.PromotionTipTable;
import com.fenlezo.tao800.models.PromotionTip;
import com.fenlezo.tao800.services.PromotionTipService;

import java.text.ParseException;

public class SignPromotionTipUtil {

    /**
     * startTime must match DateUtil.simpleDateFormat, and a null or unparsable value ends in the
     * catch. Example: a start parsed to T gives a trigger at T minus 300000 ms, five minutes
     * earlier.
     */
    private static void signPromotionAlarmForTime(String startTime) {
        long time;
        try {
            time = DateUtil.simpleDateFormat.parse(startTime).getTime();
            time -= 5 * 60 * 1000;
            AlarmSign alarmSign = new AlarmSign(Tao800Application.getInstance());
            alarmSign.setAlarmTimeForServiceOnce(PromotionTipService.class, time);
        } catch (Exception e) {
            LogUtil.w(e);
            //注册闹钟失败,并且保留了启动表中的对象
            PromotionTipTable.getInstance().removeByStartTime(startTime);
        }

    }


    private static boolean savePromotionTip(PromotionTip promotionTip) {
        return PromotionTipTable.getInstance().savePromotionTip(promotionTip.mStartTime, promotionTip.mValueTime);
    }


    public static boolean sign(PromotionTip promotionTip) {
        boolean results = false;
        // When StringUtil.isNull reports the start time, false is returned and neither the table
        // nor the alarms are touched.
        if (!com.fenlezo.framework.util.StringUtil.isNull(promotionTip.mStartTime)) {
            // The alarm is scheduled only after a successful save, and the returned value reflects
            // only the save.
            if (savePromotionTip(promotionTip)) {
                results = true;
                signPromotionAlarmForTime(promotionTip.mStartTime);
            }
        }
        return results;
    }


    public static void unSign(PromotionTip promotionTip) {
        Intent intent = new Intent(Tao800Application.getInstance(), PromotionTipService.class);
        try {
            // The action string is the same start-minus-five-minutes millisecond value that
            // signPromotionAlarmForTime computes; if parsing fails the intent has no action and
            // cancelAlarmTime still runs.
            intent.setAction(String.valueOf(DateUtil.simpleDateFormat.parse(promotionTip.mStartTime).getTime() - 5 * 60 * 1000));
        } catch (ParseException e) {
            LogUtil.w(e);
        }
        AlarmSign alarmSign = new AlarmSign(Tao800Application.getInstance());
        alarmSign.cancelAlarmTime(intent);
    }

    //用于判断，是否设定过提醒了
    public static boolean isSetTip(PromotionTip promotionTip) {
        PromotionTip mPromotionTip;
        boolean results = false;
        try {
            // Any exception from the lookup is logged and reported as not set.
            mPromotionTip = PromotionTipTable.getInstance().getPromotionFromStartTime(promotionTip.mStartTime);
            if (mPromotionTip != null) {
                results = true;
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return results;
    }


    /**
     * Null input returns false. With a stored row, the row is deleted and the alarm cancelled. With none, the alarm
     * is cancelled and true is returned.
     */
    public static boolean remove(PromotionTip promotionTip) {
        PromotionTip mPromotionTip;
        boolean results = false;
        try {
            if (promotionTip != null) {
                mPromotionTip = PromotionTipTable.getInstance().getPromotionFromStartTime(promotionTip.mStartTime);
                if (mPromotionTip != null) {
                    results = PromotionTipTable.getInstance().removeByStartTime(promotionTip.mStartTime);
                    unSign(promotionTip);
                } else {
                    unSign(promotionTip);
                    results = true;
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return results;
    }
}
