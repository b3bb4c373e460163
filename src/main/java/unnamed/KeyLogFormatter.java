/*
 * Serializes one key log model into a compact JSON object under six fixed field names.
 */
package unnamed;

import com.fenlezo.zhe800.common.statistic.model.KeyLogModel;

/**
 * A key log entry as one JSON object line.
 */
public class KeyLogFormatter {

    public static String format(KeyLogModel m) {
        JsonObjectWrapper json = new JsonObjectWrapper();
        json.put("type", m.logType);
        json.put("title", m.logTitle);
        json.put("url", m.logUrl);
        json.put("errorcode", m.logErrorcode);
        json.put("time", m.logTime);
        json.put("detail", m.logDetail);
        // The trailing newline keeps one entry per line when entries are appended.
        return json.toString() + "\n";
    }
}
