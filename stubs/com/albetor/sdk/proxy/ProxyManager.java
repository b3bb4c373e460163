// Stand-in for the albetor network SDK (com.albetor.sdk), whose classes the tree lacks: no SDK proxy is ever set up here, so there is no current address.
package com.albetor.sdk.proxy;

public class ProxyManager {
    private static final ProxyManager INSTANCE = new ProxyManager();

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    public Address getAddress() {
        return null;
    }
}
