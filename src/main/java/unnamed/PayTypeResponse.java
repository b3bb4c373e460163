package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay sheet's pay types: {ret, msg, data{payTypes[], morePayTypes[]}}, each type with its
 * server code, name, note and icon. A list absent from the answer stays null.
 */
public class PayTypeResponse {
    public List<PayType> payTypes;
    public List<PayType> morePayTypes;

    public static class PayType {
        public String payType;
        public String name;
        public String desc;
        public String icon;

        PayType(JSONObject o) {
            payType = o.optString("pay_type");
            name = o.optString("name");
            desc = o.optString("desc");
            icon = o.optString("icon");
        }
    }

    /** Null when the text is not such an answer or its ret is not 0. */
    public static PayTypeResponse parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            if (root.optInt("ret", -1) != 0) {
                return null;
            }
            JSONObject data = root.optJSONObject("data");
            PayTypeResponse r = new PayTypeResponse();
            if (data != null) {
                r.payTypes = list(data.optJSONArray("payTypes"));
                r.morePayTypes = list(data.optJSONArray("morePayTypes"));
            }
            return r;
        } catch (Exception e) {
            return null;
        }
    }

    static List<PayType> list(JSONArray a) {
        if (a == null) {
            return null;
        }
        List<PayType> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null) {
                out.add(new PayType(o));
            }
        }
        return out;
    }
}
