/*
 * Collects statistic models in a queue and triggers a flush on a dedicated handler thread. The
 * flush comes as soon as the queue reaches batchSize, or after flushDelayMs if no newer model is
 * enqueued first. The constructor loads both limits from StatisticParams before it creates the
 * thread. The static bean methods do not use the queue: each of them ends in track, which passes
 * the bean to ExposeManager.reportSafely.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import java.util.concurrent.LinkedBlockingQueue;

public class ExposeTracker {
    /**
     * Static, so each new tracker's loadConfig overwrites the delay for every instance.
     */
    public static int flushDelayMs = 300000;

    public int batchSize = 1;

    public LinkedBlockingQueue<StatisticModel> pendingModels = new LinkedBlockingQueue<>();

    public Handler flushHandler = null;




    public ExposeTracker() {
        new KeyValueMap();
        loadConfig();
        HandlerThread handlerThread = new HandlerThread("_shopapp_analyticexpose");
        handlerThread.start();
        flushHandler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {

                // 0: batch size reached, 1: delay elapsed
                switch (msg.what) {
                    case 0:
                        // Message 0 first drops any delayed message 1, so a batch flushed for size
                        // does not trigger a second flush when the timer runs out.
                        removeMessages(1);
                        // falls through
                    case 1:
                        flush();
                        break;
                    default:
                        break;
                }
            }

        };
    }

    public void loadConfig() {
        batchSize = StatisticParams.getRuleTypeCount(3);
        flushDelayMs = StatisticParams.getRuleTypeTime(3);
        StatisticParams.getUrl(3);
    }


    public void enqueue(final StatisticModel model) {
        // Runs on the caller's thread before the model is queued, so each call restarts the delay.
        // For example, with batchSize 3 the first two calls each schedule message 1 for
        // flushDelayMs later, and the third sends message 0 at once.
        flushHandler.removeMessages(1);
        Application.execute( new Runnable() {
            @Override
            public void run() {
                synchronized (pendingModels) {
                    pendingModels.add(model);
                }
                // With a batchSize of 1 or less, every enqueue triggers an immediate flush.
                if (pendingModels.size() >= batchSize) {
                    flushHandler.sendEmptyMessage(0);
                } else {
                    flushHandler.sendEmptyMessageDelayed(1, flushDelayMs);
                }
            }
        });
    }


    /** Reports a ready exposure bean through the page-flow log; failures are swallowed there. */
    /** The page or click reported last. */
    public static ExposeBean getCurrent() {
        return ExposeManager.getCurrentBean();
    }

    /** A page is shown: its view is reported, and it becomes the current bean. */
    public static void startPage(ExposeBean bean) {
        track(bean);
    }

    public static void track(ExposeBean bean) {
        ExposeManager.reportSafely(bean);
    }

    public static void trackExpose(ExposeBean bean) {
        track(bean);
    }

    public static void trackClick(ExposeBean bean) {
        track(bean);
    }

    public static void postExpose(ExposeBean bean) {
        trackExpose(bean);
    }

    public static void postClick(ExposeBean bean) {
        trackClick(bean);
    }

    public static void exposeClick(ExposeBean bean) {
        trackClick(bean);
    }

    public static void send(ExposeBean bean) {
        track(bean);
    }

    public static void expose(ExposeBean bean) {
        track(bean);
    }

    public static void report(ExposeBean bean) {
        track(bean);
    }

    public final void flush() {
    }
}
