/*
 * Runs a one-shot wish check each time the service is started: it gives up and stops unless the
 * network is up, a user is logged in and the local hour is 9 through 12. Otherwise it sends the
 * login cookie to the wish-tip endpoint. When the JSON reply has code 0 and a response.key_word,
 * it posts one notification that opens WishListActivity and sets the HAS_WISH_TIP preference.
 * Every path ends in stopSelf, so the service never stays running between starts.
 */
package com.fenlezo.tao800.share.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.userCenter.activities.WishListActivity;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.Calendar;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.HttpClient;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtil;
import unnamed.PreferenceUtil;
import unnamed.PrefKeys;
import unnamed.PushNotification;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.UserSession;

public class WishTipService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Not sticky, so a killed service is not recreated just to repeat a check that no start asked
     * for.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkWish();
        return START_NOT_STICKY;
    }

    /**
     * 获取是否有心愿变化
     */
    private void checkWish() {

        LogUtil.d("WishTipService, checkWish");
        // The cached network state is refreshed before it is read, so the availability test
        // reflects the current connection.
        NetworkUtil.refresh();
        if (!NetworkUtil.isNetworkAvailable()) {
            stopSelf();
            return;
        }

        if (!UserSession.isLogin()) {
            stopSelf();
            return;
        }

        //只在9点到12点之间请求，有结果则发送一条通知。
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Only the hour field is compared, so 12:59 still passes and 13:00 is rejected; for
        // example, hour 12 passes and hour 8 stops the service.
        if (hour < 9 || hour > 12) {
            stopSelf();
            return;
        }

        RequestParams params = new RequestParams();
        if (UserSession.isLogin()) {
            params.addParams(AppSettings.getInstance().<org.apache.http.cookie.Cookie>getValue(RequestParams2.LOGIN_PARAM));
        }
        HttpClient.getInstance().request(ApiUrls.getInstance().wishTipUrl, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String responseString) {

                LogUtil.d("WishTipService, onResponse, status = " + statusCode + ", result = " + responseString);
                // A non-200 status, an empty body, or any parse error skips the notification, and
                // the service still stops below.
                if (statusCode == 200 && !TextUtils.isEmpty(responseString)) {
                    try {
                        JsonObjectWrapper response = new JsonObjectWrapper(responseString);
                        if (response.has("code") && response.getInt("code") == 0) {
                            if (response.has("response")) {
                                JsonObjectWrapper responseData = response.getJsonObject("response");
                                if (responseData.has("key_word")) {
                                    String keyWord = responseData.getString("key_word");
                                    showWishNotification(keyWord);
                                    // The flag is set only after a notification was actually built
                                    // and posted for a keyword.
                                    PreferenceUtil.putBoolean(PrefKeys.HAS_WISH_TIP, true);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after both success and failure, so the service always stops once the reply
                // arrives.
                stopSelf();
            }
        }, params);
    }

    /**
     * 发送通知
     */
    private void showWishNotification(String keyWord) {
        // The truncated millisecond clock serves as both the PendingIntent request code and the
        // notification id, so a later tip gets its own entry instead of replacing an earlier one.
        int requestCode = (int) System.currentTimeMillis();
        String appname = getString(R.string.app_name);
        StringBuilder contentTitle = new StringBuilder(appname);
        String contentText = "你想要的" + keyWord + "已经有相关商品了哦，快来看看";

        Intent intent = new Intent(this, WishListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isFromPush", true);
        // FLAG_UPDATE_CURRENT makes a PendingIntent with a matching request code take this
        // intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new PushNotification.Builder(this)
                .setSmallIcon(R.drawable.mipush_small_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                        .setTicker(contentText)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(contentTitle.toString())
                        .setContentText(contentText)
                        .setContentIntent(pendingIntent).setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL).build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(requestCode, notification);
    }
}
