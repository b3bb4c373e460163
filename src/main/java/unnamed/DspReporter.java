package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.common.dsp.model.DspInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects DSP ad reports (impression, click, deep link, failures) and hands them to the event
 * tracker on flush(). Each report carries the ad's tag and codes, the log and action types, the
 * overall status (0 direct, 1 all notice urls reached, 2 some failed) and the per-url results.
 */
public class DspReporter {
    private static final List<String[]> pending = new ArrayList<>();

    public static void report(Context context, DspInfo info, int logType, int actionType, int status, JsonArrayWrapper callbacks) {
        if (info == null) {
            return;
        }
        JsonObjectWrapper record = new JsonObjectWrapper();
        record.put("ad_tag", info.adTag);
        record.put("ad_type", info.adType);
        record.put("dsp_code", info.dspCode);
        record.put("app_dsp_code", info.appDspCode);
        record.put("dsp_ad_tag", info.dspAdTag);
        record.put("log_type", logType);
        record.put("action_type", actionType);
        record.put("status", status);
        record.put("callbacks", callbacks == null ? new JsonArrayWrapper() : callbacks);
        synchronized (pending) {
            pending.add(new String[]{"dsp", info.adTag, String.valueOf(logType), record.toString()});
        }
    }

    /** Sends every pending report, in the order they were made. */
    public static void flush() {
        List<String[]> batch;
        synchronized (pending) {
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        for (String[] r : batch) {
            EventTracker.track(r[0], r[1], r[2], r[3]);
        }
    }
}
