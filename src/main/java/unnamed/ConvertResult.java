package unnamed;

import org.json.JSONObject;

/** The server's answer to a link conversion: {"code": 200, "data": {"url": "..."}}. */
public class ConvertResult {

    public static class Data {
        public String url;
        /** Link that opens the target app directly, when the server has one. */
        public String appUrl;
    }

    public int code;
    public Data data;

    public ConvertResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            code = json.optInt("code");
            JSONObject d = json.optJSONObject("data");
            if (d != null) {
                data = new Data();
                data.url = d.optString("url");
                data.appUrl = d.optString("appUrl");
            }
        } catch (Exception e) {
            code = -1;
        }
    }
}
