// Stand-in for the albetor network SDK (com.albetor.sdk), whose classes the tree lacks: no SDK proxy is ever set up here, so there is neither a last address nor an HTTP proxy.
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.proxy.Address;
import java.net.Proxy;

public class InstrumentationUtils {
    public static Address getLastAddress() {
        return null;
    }

    public static Proxy getHttpProxy() {
        return null;
    }
}
