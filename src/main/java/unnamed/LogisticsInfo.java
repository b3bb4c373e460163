package unnamed;

/**
 * Logistics of one parcel. TraceItem is one step of its route: where it was and when.
 */
public class LogisticsInfo {

    public static class TraceItem {
        public String location;
        public String time;

        /**
         * The step's text is read from "location", or from "context" when that key is absent.
         */
        public TraceItem(JsonObjectWrapper json) {
            if (json == null) {
                return;
            }
            try {
                if (json.has("location")) {
                    location = json.optString("location");
                } else if (json.has("context")) {
                    location = json.optString("context");
                }
                if (json.has("time")) {
                    time = json.optString("time");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getLocation() {
            return location;
        }

        public String getTime() {
            return time;
        }

        @Override
        public String toString() {
            return "TraceItem{location='" + location + "', time='" + time + "'}";
        }
    }
}
