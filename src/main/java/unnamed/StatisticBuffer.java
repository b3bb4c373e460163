/*
 * Collects statistic events on a single background thread that serves as the process-wide buffer.
 * enqueue normalizes each model's fields against configuration, stamps it with the current time
 * and appends it to the shared pending list. The thread sleeps on that list until it holds min
 * events, or until forcePush is set and the list is not empty, and then removes a batch from the
 * front. The pending list is both the lock and the wait/notify monitor shared by both sides.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatisticBuffer extends Thread {


    /**
     * Batch size; stays 6 unless the configuration gives a positive count.
     */
    public int min = 6; // 缓存的条数

    /**
     * Guarded by its own monitor; enqueue adds at the end and run removes from the front.
     */
    public final ArrayList<StatisticModel> pending;
    /**
     * When set, lets run take a batch smaller than min; run clears it.
     */
    public volatile boolean forcePush;

    public static StatisticBuffer instance;


    /**
     * Lazily creates the instance; because the constructor starts the thread, the first call also
     * starts it.
     */
    public synchronized static StatisticBuffer getInstance() {
        if (instance == null) {
            instance = new StatisticBuffer();
        }
        return instance;
    }

    public StatisticBuffer() {

        this.pending = new ArrayList<>();
        int min_ = StatisticConfig.getRuleTypeCount(1);
        if (min_ > 0) {
            min = min_;
        }
        StatisticConfig.getUrl(1);
        this.setName("曝光线程");
        // The thread is started only after min and pending are set, so run never sees them
        // uninitialized.
        this.start();
    }


    /**
     * Null models are ignored.
     */
    public void enqueue(StatisticModel statisticModel) {
        if (statisticModel == null) {
            return;
        }

        // The modelName lookup uses the original posType, so it must run before the replacement
        // below.
        String modelName = StatisticConfig.getStaticKeyValue(statisticModel.posType, statisticModel.modelName);
        if (!TextUtils.isEmpty(modelName)) {
            statisticModel.modelName = modelName;
        }

        String posType = StatisticConfig.getRawValue(statisticModel.posType);
        if (!TextUtils.isEmpty(posType)) {
            String pos = statisticModel.posType;
            statisticModel.posType = posType;
        }

        String guessString = SettingsStore.getString(7, "is_transmission_source");
        // From here on, posType is the replaced value. n is copied into modelItemIndex before n
        // gets its "0" default, so an empty n stays empty there.
        if (!TextUtils.isEmpty(guessString) && guessString.contains(statisticModel.posType)) {
            statisticModel.modelItemIndex = statisticModel.n;
            statisticModel.iaid = StatisticConfig.buildQueryParams(statisticModel);
            statisticModel.extinfo = "client";
        }

        String key = StatisticUtils.getStaticKey(statisticModel.staticKey);
        if (!TextUtils.isEmpty(key)) {
            // posType "home" with key "k1" gives "home_k1"; with no key it gives "home_home".
            statisticModel.posValue = statisticModel.posType + "_" + key;
        } else {
            statisticModel.posValue = statisticModel.posType + "_" + statisticModel.posType;
        }

        if (TextUtils.isEmpty(statisticModel.n)) {
            statisticModel.n = "0";
        }

        // An existing sourceType is kept; otherwise the source_type parameter of staticKey is
        // tried first, then rs_sourcetype from the URL-decoded iaid.
        if (TextUtils.isEmpty(statisticModel.sourceType)) {
            String sourceType = StatisticUtils.getParamValue(statisticModel.staticKey, "source_type");
            if (!TextUtils.isEmpty(sourceType)) {
                statisticModel.sourceType = sourceType;
            } else if (!TextUtils.isEmpty(statisticModel.iaid)) {
                try {
                    String decode = URLDecoder.decode(statisticModel.iaid, "UTF-8");
                    String sourcetype = StatisticUtils.getParamValue(decode, "rs_sourcetype");
                    statisticModel.sourceType = sourcetype;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // Time is stamped at enqueue time in milliseconds.
        statisticModel.time = new Date().getTime();

        synchronized (pending) {
            pending.add(statisticModel);
            // The waiting thread is woken only when the batch threshold is reached; smaller lists
            // wait for later enqueues.
            if (pending.size() >= min) {
                pending.notify();
            }
        }
    }


    @Override
    public void run() {

        while (true) {
            try {
                synchronized (pending) {
                // The condition is checked again after every wake-up, so a wake-up that does not
                // meet it simply waits again on the next loop.
                if (pending.size() >= min || (forcePush && !pending.isEmpty())) {
                    forcePush = false;
                    // Takes at most min events: with min 6 and 8 pending, 6 are removed and 2
                    // remain.
                    int num = Math.min(pending.size(), min);
                    synchronized (pending) {
                        List<StatisticModel> processing = new ArrayList<>(
                                pending.subList(0, num));
                        // Clearing the subList view removes those entries from pending itself.
                        pending.subList(0, num).clear();
                    }

                } else {
                    synchronized (pending) {
                        // Releases the monitor while waiting, which lets enqueue add events and
                        // call notify.
                        pending.wait();
                    }

                }
                }
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop continues; the thread never exits.
                e.printStackTrace();
            }
        }

    }
}
