package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the logistics detail response: {"data": {"logistics": [step, ...]}}, newest step first.
 */
public class LogisticsParser {

    /** One step of the route as the order detail header shows it. */
    public static class LogisticsInfo extends unnamed.LogisticsInfo.TraceItem {
        public LogisticsInfo(JsonObjectWrapper json) {
            super(json);
        }
    }

    public final JsonObjectWrapper json;

    public LogisticsParser(JsonObjectWrapper json) {
        this.json = json;
    }

    /**
     * Returns the steps in response order, or null when the response holds no step list. The list
     * may be empty.
     */
    public List<LogisticsInfo> parse() {
        if (json == null) {
            return null;
        }
        JsonObjectWrapper data = json.has("data") ? json.optJSONObject("data") : json;
        if (data == null || !data.has("logistics")) {
            return null;
        }
        JsonArrayWrapper steps = data.optJSONArray("logistics");
        if (steps == null) {
            return null;
        }
        List<LogisticsInfo> list = new ArrayList<>();
        for (int i = 0; i < steps.length(); i++) {
            list.add(new LogisticsInfo(steps.optJSONObject(i)));
        }
        return list;
    }
}
