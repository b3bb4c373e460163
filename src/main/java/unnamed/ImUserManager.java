package unnamed;

import com.fenlezo.zhe800.im.model.XmppInfo;

/**
 * The IM account of the current user: the XMPP info (login data and config) last loaded from the
 * IM server, kept where the chat connection reads it (XmppChatManager.getXmppInfo).
 */
public class ImUserManager {

    /** The loaded XMPP info, or null before any load. */
    public static XmppInfo getCurrentUser() {
        return XmppChatManager.getXmppInfo();
    }

    public static synchronized void saveXmppData(XmppInfo xmppInfo) {
        if (xmppInfo != null) {
            ImConnectionManager.xmppInfo = xmppInfo;
        }
    }
}
