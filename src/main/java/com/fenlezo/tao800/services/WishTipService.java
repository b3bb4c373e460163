/*
 * Checks whether the server reports a keyword from the logged-in user's wish list as now having
 * products. If so, it posts a notification that opens the wish list. checkWish stops the service
 * early when there is no network, no login, or the hour is outside 9 to 12. Otherwise it sends a
 * GET with the session cookie. The callback posts the notification, records HAS_WISH_REACHED and
 * stops the service.
 */
package com.fenlezo.tao800.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.userCenter.activities.WishListActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.notify.NotificationCompat2;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;

import java.net.HttpURLConnection;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查心愿单上是否有商品已引进
 */
public class WishTipService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkWish();
        // Not sticky: if the process is killed, the service is not recreated until something
        // starts it again.
        return Service.START_NOT_STICKY;
    }

    private void checkWish() {
        LogUtil.d("WishTipService, checkWish");
        if (!SuNetEvn.getInstance().isHasNet()) {
            stopSelf();
            return;
        }
        if (!Session2.isLogin()) {
            stopSelf();
            return;
        }
        // HOUR_OF_DAY runs from 0 to 23, so hours 9 through 12 pass. At 8:59 the service stops, at
        // 12:59 it still checks, and at 13:00 it stops.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 9 || hour > 12) {
            //只有上午9点到12点启动才有效
            stopSelf();
            return;
        }
        HttpRequester req = new HttpRequester();
        // The cookie stored for ParamBuilder.DOMAIN carries the login session to the wish-list
        // endpoint.
        if (Session2.isLogin()) {
            CookieTable cookieTable = CookieTable.getInstance();
            req.setCookie(cookieTable.getCookieByDomain(ParamBuilder.DOMAIN));
        }
        NetworkWorker.getInstance().get(Tao800API.getNetwork().WISH_LISTS_PUSH_ANDROID, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String json) {
                LogUtil.d("WishTipService, onResponse, status = " + status + ", result = " + json);
                // A notification needs an HTTP 200, a non-empty body, "code" equal to 0, and a
                // "response" object holding "key_word". Any other shape falls through to stopSelf.
                if (status == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject.has("code")) {
                            int code = jsonObject.getInt("code");
                            if (code == 0 && jsonObject.has("response")) {
                                JSONObject recentWishObject = jsonObject.optJSONObject("response");
                                if (recentWishObject != null && recentWishObject.has("key_word")) {
                                    String wishStr = recentWishObject.getString("key_word");

                                    showWishNotify(wishStr);
                                    // The stored flag is set to true only after posting; nothing
                                    // in this service resets it.
                                    PreferencesUtils.putBoolean(IntentBundleFlag.HAS_WISH_REACHED, true);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs for every response, including failures and JSON errors, so each started
                // check ends the service.
                stopSelf();
            }
        }, req);

    }

    private void showWishNotify(String wishStr) {
        // The id is the current time cut to int and doubles as the request code, so each
        // notification keeps its own PendingIntent.
        int notifyId = (int) System.currentTimeMillis();
        StringBuilder title = new StringBuilder(getString(R.string.app_name));
        // For example, key_word "耳机" gives "你想要的耳机已经有相关商品了哦，快来看看".
        String tip = "你想要的" + wishStr + "已经有相关商品了哦，快来看看";
        Intent intent = new Intent(this, WishListActivity.class);
        // 目标Activity已在栈中时，清除其上的Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isFromPush", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification mNotification = new NotificationCompat2.Builder(this).setSmallIcon(R.drawable.zhe_icon).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon))
            .setTicker(tip).setWhen(System.currentTimeMillis()).setContentTitle(title.toString()).setContentText(tip).setContentIntent(pendingIntent).setAutoCancel(true).setDefaults(
            Notification.DEFAULT_ALL).build();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notifyId, mNotification);
    }
}
