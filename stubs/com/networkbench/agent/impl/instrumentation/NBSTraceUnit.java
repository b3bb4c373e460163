// Stand-in for the networkbench APM agent (com.networkbench), which no registry serves: the trace field type of instrumented classes.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
