/*
 * Sends a 晒单 post with its photos in one POST and reports progress through a single status
 * notification. Callers set the static subject, image text, upload URL and order id, then start
 * the service with the images under "mImage". onStartCommand hands the images to preUplode, which
 * fills the parameter map and shows the start notification. doUpload then sends the map with the
 * stored cookie. The response callback turns the result into a success or failure notification and
 * toast, then stops the service.
 */
package com.fenlezo.tao800.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.PostNoteActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.models.UploadImg;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadQueueService extends Service {

    private Queue<UploadImg> queue = new LinkedList<UploadImg>();
    /**
     * These static values outlive any service instance and are read by preUplode when a start
     * command arrives, so the setters must be called before starting the service.
     */
    private static String mThemeContent;//晒单主题
    private static String mImgContent;//图片内容
    private HttpRequester mHttpRequester;
    private Map<String, Object> mParams;
    private NotifyAction mNotifyAction;
    private static String mUploadUrl;
    private ArrayList<UploadImg> mList;
    private static int index = 0;
    private static String mOrderId;

    @Override
    public void onCreate() {
        super.onCreate();
        mHttpRequester = new HttpRequester();
        mParams = new HashMap<String, Object>();
        mNotifyAction = new NotifyAction(this, new Intent(this, PostNoteActivity.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or missing extra yields a null list, and a null or empty list skips the
        // upload entirely.
        mList = intent == null ? null : intent.<UploadImg>getParcelableArrayListExtra("mImage");
        if (!Tao800Util.isEmpty(mList)) {
            preUplode();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static void setThemeContent(String theme) {
        mThemeContent = theme;
    }

    public static void setImgContent(String imgContent) {
        mImgContent = imgContent;
    }

    public static void setUrl(String url) {
        mUploadUrl = url;
    }

    public static void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    /**
     * 开始上传
     */
    private void preUplode() {
        // Without a network nothing is sent; the service stops and a network-error toast is shown.
        if (SuNetEvn.getInstance().isHasNet()) {
            // The map is reused across start commands. Clearing it drops attachments left over
            // from an earlier, longer image list.
            mParams.clear();
            mParams.put("subject", mThemeContent);
            mParams.put("content", mImgContent);
            mParams.put("order_id", mOrderId);
            for (int i = 0; i < mList.size(); i++) {
                // Files are numbered from 1 in list order. Three images become attachment_1,
                // attachment_2 and attachment_3, each a File at that image's mImgUrl path.
                mParams.put("attachment_" + (i + 1), new File(mList.get(i).mImgUrl));
            }
            mNotifyAction.preUpload();
            doUpload();
        } else {
            stopSelf();
            Tao800Util.showToast(this, getString(R.string.label_net_error));
        }
    }

    private void doUpload() {
        // The parameters and the cookie stored for ParamBuilder.DOMAIN go onto the requester,
        // which is passed with the POST to mUploadUrl.
        mHttpRequester.setParams(mParams);
        //设置cookie
        CookieTable cookieTable = CookieTable.getInstance();
        mHttpRequester.setCookie(cookieTable.getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(mUploadUrl, new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int status, String json) {
                LogUtil.d("-------result------" + json);
                // Success needs both an HTTP 200 and a body "status" of 200. optInt returns 0 when
                // status is absent, which counts as failure.
                if (status == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject object = new JSONObject(json);
                        JSONArray objError = object.optJSONArray("errors");
                        int mStatus = object.optInt("status");
                        if (mStatus == HttpURLConnection.HTTP_OK) {
                            mNotifyAction.finishUpLoad();
                            Tao800Util.showToast(Tao800Application.getInstance(), "晒单成功");
                            // The analytics event tags the upload with "d:" followed by the order
                            // id.
                            Analytics.onEvent(Tao800Application.getInstance(), "shai", "d:" + mOrderId);
                            Analytics.flush();
                        } else {
                            mNotifyAction.upLoadFailed();
                            // The first entry of "errors" is shown when present; otherwise a
                            // generic failure toast appears.
                            if (objError != null && objError.length() > 0) {
                                Tao800Util.showToast(Tao800Application.getInstance(), objError.optString(0));
                            } else {
                                Tao800Util.showToast(Tao800Application.getInstance(), "晒单失败");
                            }
                        }
                    } catch (JSONException e3) {
                        // A body that is not valid JSON is reported as a failure like any other.
                        e3.printStackTrace();
                        mNotifyAction.upLoadFailed();
                        Tao800Util.showToast(Tao800Application.getInstance(), "晒单失败");
                    }
                    // Every response path, success or failure, ends by stopping the service.
                    stopSelf();
                } else {
                    mNotifyAction.upLoadFailed();
                    Tao800Util.showToast(Tao800Application.getInstance(), "晒单失败");
                    stopSelf();
                }

            }
        }, mHttpRequester);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Drives one notification posted with tag "uploadMsg" and id 0, so each state replaces the
     * previous one. One Notification object is created up front and mutated by every state method.
     */
    class NotifyAction {
        private Context mContext;
        private NotificationManager notificationManager;
        private Notification notification;
        private PendingIntent pendingIntent;
        private Intent mIntent;

        public NotifyAction(Context context, Intent intent) {
            this.mContext = context;
            this.notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification();
            mIntent = intent;
        }

        /**
         * When clickable is false, the PendingIntent wraps an empty Intent instead of mIntent.
         * Both cases use request code 0 with FLAG_UPDATE_CURRENT.
         */
        private void setContent(String tittle, String content, boolean clickable) {
            if (clickable)
                pendingIntent = PendingIntent.getActivity(mContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            else
                pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(mContext, tittle, content, pendingIntent);
        }

        /**
         * FLAG_NO_CLEAR keeps the in-progress notification from being swiped away while the upload
         * runs.
         */
        public void preUpload() {
            notification.icon = R.drawable.icon;
            notification.flags = Notification.FLAG_NO_CLEAR;
            notification.tickerText = "开始上传图片";
            setContent(mContext.getString(R.string.app_name), "开始上传", false);
            noticeMyMsg();
        }

        public void uploading() {
            notification.icon = R.drawable.icon;
            notification.flags = Notification.FLAG_NO_CLEAR;
            setContent(mContext.getString(R.string.app_name), "正在上传", false);
            noticeMyMsg();
        }

        /**
         * Assigning flags replaces rather than adds. FLAG_NO_CLEAR from the start state is
         * dropped, and the result notification disappears when tapped.
         */
        public void finishUpLoad() {
            notification.icon = R.drawable.icon;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.tickerText = "图片上传成功";
            setContent(mContext.getString(R.string.app_name), "晒单成功", false);
            noticeMyMsg();
        }

        public void upLoadFailed() {
            notification.icon = R.drawable.icon;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.tickerText = "图片上传失败";
            setContent(mContext.getString(R.string.app_name), "晒单失败", false);
            noticeMyMsg();
        }

        private void noticeMyMsg() {
            if (notification != null)
                notificationManager.notify("uploadMsg", 0, notification);
        }
    }
}
