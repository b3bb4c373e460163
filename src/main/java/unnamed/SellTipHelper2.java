package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.tao800.share.services.AlService;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.app.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sale reminders ("开卖提醒") kept in the reminder table: set, cancel, check, and the answers
 * the web pages' bridge expects.
 */
public class SellTipHelper2 {

    public static final String ACTION_SELL_TIP = "action.broadcast.sell.tip";

    /** Loads the reminder table once so later checks find it open. */
    public static void preload() {
        try {
            SellTipTable.getInstance().getAllDeal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the reminder and hands it on to AlService, which sets the alarm five minutes before
     * the sale begins.
     */
    public static boolean addSellTip(Deal deal) {
        if (deal == null || !SellTipTable.getInstance().save(deal)) {
            return false;
        }
        try {
            long alarmAt = DateUtil.DATE_FORMAT.parse(deal.begin_time).getTime() - 5 * 60 * 1000;
            Intent intent = new Intent(Application.getAppContext(), AlService.class);
            intent.putExtra("key", 2);
            intent.putExtra(AlService.p2Key, alarmAt);
            Application.getAppContext().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean addAlarm(Deal deal) { return addSellTip(deal); }

    public static boolean removeDeal(Deal deal) {
        return deal != null && SellTipTable.getInstance().removeById(deal.id);
    }

    public static boolean cancelAlarm(Deal deal) { return removeDeal(deal); }

    /**
     * True when no reminder is stored for this id with this begin time (none set, or the sale
     * was moved since).
     */
    public static boolean isBeginTimeChanged(String id, String beginTime) {
        try {
            Deal stored = SellTipTable.getInstance().getDealById(id);
            return stored == null || !TextUtils.equals(stored.begin_time, beginTime);
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean checkAlarm(String id, String beginTime) {
        return !isBeginTimeChanged(id, beginTime);
    }

    /** Tells the message centre and lists that the reminders changed. */
    public static void notifySellTipChanged(String id) {
        Intent intent = new Intent(ACTION_SELL_TIP);
        intent.putExtra("dealId", id);
        Application.getAppContext().sendBroadcast(intent);
    }

    /** A single deal's sale begins: its reminder is kept and the reminder screens are told. */
    public static void sendSellTipIntent(Deal deal) {
        if (deal != null) {
            SellTipTable.getInstance().save(deal);
        }
        notifySellTipChanged(deal == null ? null : deal.id);
    }

    public static void showAlarmToast(String id) {
        ToastUtil.show("设置成功，开卖前5分钟会提醒您", false);
    }

    /** {"status":code,"msg":message} for the page's callback. */
    public static String buildResultJson(int status, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("msg", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String buildResult(int status, String message) { return buildResultJson(status, message); }
}
