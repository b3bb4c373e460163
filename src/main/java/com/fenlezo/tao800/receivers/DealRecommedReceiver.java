/*
 * Schedules and shows a recommended-deal notification. On boot it re-registers both recommendation
 * schedules through Tao800Util. The load-data action prefetches today's deal list and stores one
 * random pick under a key for the current day. The notify action shows the stored pick, or fetches
 * one first when none is stored. DealRecommedTable is cleared before each fetch, and the
 * "app_recommend_flag" preference gates only the notify path.
 */
package com.fenlezo.tao800.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.fenlezo.framework.dataLoadView.DataRequest;
import com.fenlezo.framework.dataLoadView.IConsumer;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.beans.DealRecommedTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.notify.NotificationCompat2;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@Deprecated
public class DealRecommedReceiver extends BroadcastReceiver {
    private Context mContext;
    public static final String TAO800_ALARM_RECOMMED = "tao800_alarm_recommed";
    public static final String TAO800_ALARM_RECOMMED_LOAD_DATA = "tao800_alarm_recommed_load_data";

    /**
     * Day key for DealRecommedTable: the year followed by the day of the year, without padding.
     * For example, day 45 yields the year digits followed by "45". Deals are saved and loaded only
     * by this key.
     */
    private String getSaveDealTime() {
        Calendar ca = Calendar.getInstance();
        return String.valueOf(ca.get(Calendar.YEAR)).concat(String.valueOf(ca.get(Calendar.DAY_OF_YEAR)));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        LogUtil.d("--------DealRecommedReceiver-------- " + intent.getAction());
        // When boot completes, both the notify schedule and the load-data schedule are registered
        // again via Tao800Util.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AlarmSign mAlarmSign = new AlarmSign(mContext);
            Tao800Util.setRecommendNotify(mAlarmSign);
            Tao800Util.setRecommendDataNotify(mAlarmSign);
        }else if (TAO800_ALARM_RECOMMED.equals(intent.getAction())) {
            recommedNotify(null);
        } else if (TAO800_ALARM_RECOMMED_LOAD_DATA.equals(intent.getAction())) {
            // The prefetch path passes false, so the fetched deal is only stored and no
            // notification follows.
            preDealTadayData(false);
        }
    }

    /**
     * @param preDeal 推荐数据
     */
    private void recommedNotify(Deal preDeal) {
        // The flag defaults to "true". Boolean.valueOf turns any other stored text into false,
        // which suppresses the notification.
        if (Boolean.valueOf(Preferences.getInstance().getDefault("app_recommend_flag", "true"))) {
            Deal saveDeal = preDeal;
            if (preDeal == null) {
                saveDeal = DealRecommedTable.getInstance().getDeal(getSaveDealTime());
            }
            // When nothing is stored for today, a fetch runs with out set to true. Its callback
            // calls this method again with the fetched deal, so that call skips the table lookup.
            if (saveDeal == null) {
                preDealTadayData(true);
            } else {
                showRecommedNotify(saveDeal);
            }
        }
    }

    private void showRecommedNotify(Deal deal) {
        // The current time cut to int serves as both the PendingIntent request code and the
        // notification id, so successive notifications normally get distinct ids and distinct
        // PendingIntents instead of replacing each other.
        int requestCode = (int) System.currentTimeMillis();
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(mContext, DealTaoBaoWebViewActivity5_w2.class);
        intent.putExtra("deal", deal);
        intent.putExtra("from_splash", true);
        intent.putExtra("webview_title", mContext.getString(R.string.webview_tittle));
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat2.Builder builder = new NotificationCompat2.Builder(mContext);
        builder.setSmallIcon(R.drawable.zhe_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon));
        builder.setTicker(deal.title);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(mContext.getString(R.string.app_name));
        builder.setContentText(deal.title);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        Notification n;
        n = builder.build();
        nm.notify(requestCode, n);
    }

    private void preDealTadayData(final boolean out) {
        // A fetch happens only when no deal is stored under today's key; otherwise the call does
        // nothing, even when out is true.
        Deal exitsSDal = DealRecommedTable.getInstance().getDeal(getSaveDealTime());
        if (exitsSDal == null) {
            // Earlier days' entries are cleared before the new pick is saved.
            DealRecommedTable.getInstance().removeAll();
            ParamBuilder param = new ParamBuilder();
            param.append("url_name", "");
            param.append("image_type", "all");
            param.append("image_model", "webp");
            DataRequest.create().setParams(Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().TADAY_DEALS_URL)).setConsumer(new IConsumer() {

                @Override
                public void onDataResponse(String result) {
                    List<Deal> list = (List<Deal>) ModelParser.parseAsJSONArray(result, 106);
                    // An empty list leaves the table empty and shows nothing.
                    if (list.size() > 0) {
                        // Shuffling and then taking the first element picks one deal at random
                        // from today's list.
                        Collections.shuffle(list);
                        Deal preDeal = list.get(0);
                        DealRecommedTable.getInstance().save(getSaveDealTime(), preDeal);
                        // Only the notify path chains into recommedNotify here. The deal is
                        // already saved, so later calls today find it in the table.
                        if (out) {
                            recommedNotify(preDeal);
                        }
                    }
                }

                @Override
                public void onDataError(String error, Throwable throwable) {

                }
            }).submit();
        }
    }

}
