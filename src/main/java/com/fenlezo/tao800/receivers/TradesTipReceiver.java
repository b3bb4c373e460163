package com.fenlezo.tao800.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.fenlezo.appSetting.AppSetting;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Trades;
import com.fenlezo.tao800.notify.NotificationCompat2;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

/**
 * Handles the trades alarm broadcast. For a logged-in user it fetches unread trades, posts one
 * notification for them, and then reports those trades as read to the server.
 */
public class TradesTipReceiver extends BroadcastReceiver {
    public static final String TAO800_ALARM_TRADES_TIP = "tao800_alarm_trades";
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        LogUtil.d("--------TradesTipReceiver-------- " + intent.getAction());
        //网络定位关闭，才启用
        if (AppSetting.SHOW_NET_LOC_SWITCH == 1) {
            return;
        }

        String action = intent.getAction();
        // Boot completion is ignored. Only the trades alarm action, and only with a logged-in
        // user, leads to a request.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            return;
        }

        //获取订单
        if (TAO800_ALARM_TRADES_TIP.equals(action) && Session2.isLogin()) {
            loadOrdersForUnread();
        }
    }

    private void showTradesNotify(List<Trades> mTrades) {
        // The current millis cast to int serves as both the PendingIntent request code and the
        // notification id. Calls made at different milliseconds therefore get separate
        // notifications rather than replacing an earlier one.
        int requestCode = (int) System.currentTimeMillis();
        Intent toIntent = new Intent().setClassName(mContext, "com.fenlezo.tao800.activities.UserTradeListActivity");
        toIntent.putExtra("isFromNotify", true);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, requestCode, toIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification mNotification = new NotificationCompat2.Builder(mContext)
                .setSmallIcon(R.drawable.zhe_icon)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon))
                .setTicker(mContext.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText("您有1条返积分信息，点击查看！")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(requestCode, mNotification);

        //设置已读
        setOrdersReaded(mTrades);
    }

    /**
     * Sends all trade ids as one comma-joined "id" parameter; for example, ids 5 and 9 become
     * "5,9". The list must not be empty, because deleteCharAt(0) strips the leading comma. The
     * only caller checks for emptiness first.
     */
    private void setOrdersReaded(List<Trades> mTrades) {
        StringBuilder idsSb = new StringBuilder();
        for (Trades m : mTrades) {
            idsSb.append(",").append(m.id);
        }

        ParamBuilder params = new ParamBuilder();
        params.append("id", idsSb.deleteCharAt(0).toString());
        NetworkWorker.getInstance().post(
                Tao800API.parseGetUrl(params.getParamList(),
                        Tao800API.getNetwork().TRADE_CHANGE_STATUS));
    }

    /**
     * Requests at most 10 trades with read_status 0, starting at offset 0. Only this first page is
     * notified and marked read.
     */
    private void loadOrdersForUnread() {
        ParamBuilder params = new ParamBuilder();
        params.append("read_status", "0");
        params.append("limit", 10);
        params.append("offset", 0);
        LogUtil.d("---------------------- " + Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().GET_TRADE_LIST));
        NetworkWorker.getInstance().get(
                Tao800API.parseGetUrl(params.getParamList(),
                        Tao800API.getNetwork().GET_TRADE_LIST),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int httpCode, String responsePayload) {
                        // A non-200 status or an empty body ends quietly: there is no notification
                        // and nothing is marked read.
                        if (httpCode != 200 || TextUtils.isEmpty(responsePayload)) {
                            return;
                        }

                        List<Trades> mTrades = (List<Trades>) ModelParser.parseAsJSONObject(
                                responsePayload, 119, "trades");
                        if (Tao800Util.isEmpty(mTrades)) {
                            return;
                        }

                        showTradesNotify(mTrades);
                    }
                }, new Object[0]);
    }
}
