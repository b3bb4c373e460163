// Stand-in for the albetor network SDK (com.albetor.sdk), whose classes the tree lacks: a proxy address.
package com.albetor.sdk.proxy;

import java.net.Proxy;

public class Address {
    private final Proxy httpProxy;

    public Address(Proxy httpProxy) {
        this.httpProxy = httpProxy;
    }

    public Proxy getHttpProxy() {
        return httpProxy;
    }
}
