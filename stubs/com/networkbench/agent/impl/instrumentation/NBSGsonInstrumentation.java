// Stand-in for the networkbench APM agent (com.networkbench), which no registry serves: Gson serialisation, passed straight to Gson.
package com.networkbench.agent.impl.instrumentation;

import com.google.gson.Gson;

public class NBSGsonInstrumentation {
    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
