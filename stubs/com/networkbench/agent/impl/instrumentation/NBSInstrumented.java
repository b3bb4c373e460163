// Stand-in for the networkbench APM agent (com.networkbench), which no registry serves: marker annotation on instrumented classes.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
