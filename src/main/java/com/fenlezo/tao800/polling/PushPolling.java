/*
 * Polls a push endpoint and turns the messages it returns into system notifications, but only when
 * the "app_push_flag" preference is "true". doPolling starts PollingTask on the thread pool. Its
 * doInBackground runs requestServer, which sends a GET with device and user parameters and reads
 * the body, un-gzipping it when the response is marked gzip. onPostExecute parses the JSON with
 * PushParser and passes a non-empty list to sendToNotification. That method updates
 * PushMessageTable, notifies and saves each message the table does not already hold, then calls
 * PushAlarmUtils.setAlarm.
 */
package com.fenlezo.tao800.polling;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.polling.AbstractPolling;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.beans.PushMessageTable;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.PushMessage;
import com.fenlezo.tao800.parser.PushParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.LowerAsyncTask;
import com.fenlezo.tao800.utils.PushAlarmUtils;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PushPolling extends AbstractPolling {
    /**
     * Comma-separated list of push message types, sent under the IntentBundleFlag.PUSHTYPE
     * parameter. It is public and non-final, so callers can change which types the next request
     * asks for.
     */
    public String PUSH_TYPE = "url,tao800class,banner-topic,deal,sign-in,guang-class,brands-list,dailyten,market-order-detail,zero-lottery,banner-unlock-topic";

    /**
     * Always returns null, because the work runs asynchronously. When the flag preference is
     * missing it defaults to "true", so polling runs unless some other value was stored.
     */
    public Object doPolling() {
        LogUtil.d("push 启动");
        if (Preferences.getInstance().getDefault("app_push_flag", "true").equals("true"))
            new PollingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return null;
    }

    /**
     * Always returns null, so this poller supplies no data through this method.
     */
    public Object getData(Object... params) {
        return null;
    }

    @Override
    protected boolean checkAndInitialize() {
        return true;
    }

    private class PollingTask extends LowerAsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
        	// Stays null when requestServer throws or the server answers with a status other than
        	// 200, and that null is what onPostExecute receives.
        	String json = null;
            try {
                json = requestServer();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(String json) {
            try {
                // Exceptions from parsing or notifying are caught below and only logged, so a bad
                // response is dropped without reaching the notification step.
                List<PushMessage> result = PushParser.parserPushMessage(json);
                if (!Tao800Util.isEmpty(result)) {
                    sendToNotification(result);
                }
            } catch (Exception e) {
                LogUtil.w(e);
            }
        }
    }

    /**
     * Builds the query, sends a GET through the shared HttpClient from NetworkWorker and returns
     * the body text, or null for any status other than 200. Network exceptions propagate to
     * doInBackground.
     */
    private String requestServer() throws Exception {
    	String json = null;
    	ParamBuilder pb = new ParamBuilder();
		pb.append("platform", "android");
		pb.append("product", "tao800");
		pb.append("channelid", AppConfig.PARTNER_ID);
		pb.append("imei", DeviceInfo.getDeviceId());
		pb.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
		pb.append("user_role", Tao800Util.getUserRole());
		// Screen size as width "x" height, e.g. 720 and 1280 become "720x1280".
		pb.append("resolution", ScreenUtil.WIDTH + "x" + ScreenUtil.HEIGHT);
		pb.append(IntentBundleFlag.PUSHTYPE, PUSH_TYPE);
		DefaultHttpClient httpclient = NetworkWorker.getInstance().getHttpClient();
		HttpGet httpget = new HttpGet(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().PUSH_URL));
		HttpRequester requester = NetworkWorker.getInstance().generalRequester(null);
		requester.handlerHttpHeader(httpclient, httpget);
		HttpResponse response = httpclient.execute(httpget);
    	if(response.getStatusLine().getStatusCode()==200) {
	    	HttpEntity entity = response.getEntity();
			Header typeHead = response.getFirstHeader("Content-Encoding");
			// A body marked gzip is unpacked from the raw entity stream, while any other encoding
			// is read as-is with EntityUtils.
			if (typeHead != null && "gzip".equalsIgnoreCase(typeHead.getValue())) {
				GZIPInputStream in = new GZIPInputStream(entity.getContent());
				json = StringUtil.getFromStream(in);
			} else {
				json = EntityUtils.toString(entity);
			}
		} else if (response.getEntity() != null) {
			// The entity is drained even though its content is discarded, so the shared client's
			// connection is released for reuse.
			response.getEntity().consumeContent();
		}
        return json;
    }

    private void sendToNotification(List<PushMessage> list) {
        if (!Tao800Util.isEmpty(list)) {
            Tao800Util.initAnalytics();
            // removeOffMsg runs with the fresh list before the hasPushMsg checks below, so those
            // checks see the updated table.
            PushMessageTable.getInstance().removeOffMsg(list);
            for (int i = 0; i < list.size(); i++) {
                // Messages already in PushMessageTable are skipped, so a message returned by
                // several polls is notified once. A message is saved only after its notification
                // is shown.
                if (!PushMessageTable.getInstance().hasPushMsg(list.get(i))) {
                    // The list position becomes the notification id, e.g. the third new message
                    // gets id 2. index and msg are final copies so the image callbacks can use
                    // them.
                    final int index=i;
                    final PushMessage msg = list.get(i);
                    // With an image URL, showing and saving wait for the asynchronous load.
                    // Failure or cancel still notifies, just without a large image.
                    if (msg.pushImage != null && !"".equals(msg.pushImage)) {
                        Image13lLoader.getInstance().loadImage(msg.pushImage, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {}

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                PushAlarmUtils.showNotification(index, Tao800Application.getInstance().getString(R.string.app_name) , msg, null);
                                PushMessageTable.getInstance().save(msg);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                PushAlarmUtils.showNotification(index, Tao800Application.getInstance().getString(R.string.app_name) ,msg, loadedImage);
                                PushMessageTable.getInstance().save(msg);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                PushAlarmUtils.showNotification(index, Tao800Application.getInstance().getString(R.string.app_name) , msg, null);
                                PushMessageTable.getInstance().save(msg);
                            }
                        });
                    } else {
                        PushAlarmUtils.showNotification(index, Tao800Application.getInstance().getString(R.string.app_name) , msg, null);
                        PushMessageTable.getInstance().save(msg);
                    }
                }
            }
            // Runs once per non-empty batch, right after the loop, so it can run before pending
            // image callbacks have shown their notifications.
            PushAlarmUtils.setAlarm();
        }
    }
}
