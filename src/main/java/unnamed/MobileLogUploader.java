/*
 * Batches statistic events in a thread-safe queue and uploads them together: enqueue flushes once
 * the queue reaches batchSize, and a timer flushes every FLUSH_INTERVAL_MS starting at once. flush
 * drains the queue into one semicolon-joined string and sends it with a header as query parameters
 * to uploadUrl. Both the batch size and the URL come from StatisticParams, loaded in the
 * constructor before the timer starts.
 */
package unnamed;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class MobileLogUploader {


    /**
     * 300000 ms is five minutes; the value is read only when the constructor schedules the timer.
     */
    public static int FLUSH_INTERVAL_MS =300000;
    public int batchSize = 12;
    public String uploadUrl= "";
    public final LinkedBlockingQueue<StatisticModel> queue = new LinkedBlockingQueue<>();

    public MobileLogUploader() {
        new SmallArrayMap<>();
        refreshConfig();

        // The timer thread calls flush alongside callers of enqueue; poll hands each event to one
        // flush only.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                flush();
            }
        }, 0L, FLUSH_INTERVAL_MS);
    }

    public void refreshConfig(){
        batchSize = StatisticParams.getRuleTypeCount(4);
        uploadUrl = StatisticParams.getUrl(4);
    }

    public void enqueue(StatisticModel event) {
        queue.offer(event);

        if (queue.size() >= batchSize) {
            flush();
        }
    }

    public void flush() {
        if (queue.size() == 0) {
            return;
        }

        try {

            StringBuilder bodyBuilder = new StringBuilder();
            StatisticModel event;
            while ((event = queue.poll()) != null) {
                bodyBuilder.append(event.toMobileLogString());
                bodyBuilder.append(";");
            }
            if (bodyBuilder.length() == 0) {
                return;
            }
            // Example: events a and b build a;b; which becomes a;b.
            if (bodyBuilder.length() > 1) {
                bodyBuilder.deleteCharAt(bodyBuilder.length() - 1);//删除末尾的分号
            }

            String header = RequestInfoBuilder.buildInfoString();
            String body = bodyBuilder.toString();
            RequestParams requestParams = new RequestParams();
            LogUtil.d("Statistic", "mobilelog send server header" + header);
            LogUtil.d("Statistic", "mobilelog send server body" + body);

            requestParams.put("header",header);
            requestParams.put("data",body);

            NetworkWorker.getInstance().getSlow(NetworkUtils.appendQueryParams(requestParams.build(),uploadUrl));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
