/*
 * Sends key log records to a monitoring endpoint as GET requests. reportKeyLog moves the work to a
 * background task. postKeyLog formats the record through KeyLogFormatter, URL-encodes it as UTF-8,
 * puts it under the logData query parameter appended to serverUrl, and sends it with
 * NetworkWorker's slow GET. serverUrl is filled by initServerUrl during construction. Any
 * exception while formatting, encoding or sending is printed and dropped, with no retry.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.collection.ArrayMap;

import com.fenlezo.zhe800.common.statistic.model.KeyLogModel;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.net.URLEncoder;
import java.util.concurrent.LinkedBlockingQueue;

public class KeyLogReporter {
    public String serverUrl = "";

    public KeyLogReporter() {
        new LinkedBlockingQueue<KeyLogModel>();
        new ArrayMap<>();
        initServerUrl();
        HandlerThread thread = new HandlerThread("_keylog_analyticexpose");
        thread.start();
        new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        };
        thread.quit();
    }

    public void initServerUrl() {
        serverUrl = "http://analysis.example/app_record/monitor.gif";
    }

    public void reportKeyLog(final KeyLogModel keyLogModel) {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                postKeyLog(keyLogModel);
            }
        });
    }


    public final void postKeyLog(final KeyLogModel data) {
        String postData;
        try {
            postData = buildLogData(data);
            LogUtil.d("KeyLog", "keylog send server" + postData);
            String logData = URLEncoder.encode(postData, "UTF-8");
            RequestParams4 params = new RequestParams4();
            params.put("logData", logData);
            String url = NetworkUtils.appendQueryParams(params.build(), serverUrl);
            NetworkWorker.getInstance().getSlow(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String buildLogData(final KeyLogModel data) {
        // Appending to an empty string means a null from the formatter becomes the text "null"
        // rather than an exception.
        String sendData = "";
        sendData = sendData + KeyLogFormatter.format(data);
        return sendData;
    }
}
