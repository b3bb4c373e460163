package unnamed;

import org.json.JSONObject;

/** The server's answer to a link conversion: {"code": 200, "data": {"url": "..."}}. */
public class ConvertResult {

    public static class Data {
        public String url;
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
            }
        } catch (Exception e) {
            code = -1;
        }
    }
}
