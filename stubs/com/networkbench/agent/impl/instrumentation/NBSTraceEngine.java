// Stand-in for the networkbench APM agent (com.networkbench), which no registry serves: trace hooks, no-ops.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
