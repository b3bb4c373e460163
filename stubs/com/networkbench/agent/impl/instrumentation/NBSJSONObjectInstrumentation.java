// Stand-in for the networkbench APM agent (com.networkbench), which no registry serves: JSONObject parsing, passed straight to org.json.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
