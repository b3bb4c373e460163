package unnamed;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * The IM connection: an XMPP TCP connection whose loss can also be declared by the app (a failed
 * heartbeat), which shuts it down at once and tells its connection listeners, so they reconnect
 * as after any connection error.
 */
public class ImXmppConnection extends XMPPTCPConnection {

    public ImXmppConnection(XMPPTCPConnectionConfiguration config) {
        super(config);
    }

    public void notifyConnectionError(Exception e) {
        if (!isConnected()) {
            return;
        }
        instantShutdown();
        callConnectionClosedOnErrorListener(e);
    }
}
