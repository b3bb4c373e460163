/*
 * Thin wrappers over jxmpp's JidCreate that turn stored strings into typed addresses.
 */
package unnamed;

import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * XMPP addresses from the jid strings the IM code keeps.
 */
public class JidUtil {

    public static Jid from(String jid) throws XmppStringprepException {
        // Same call as toJid.
        return JidCreate.from(jid);
    }

    public static Jid toJid(String jid) throws XmppStringprepException {
        return JidCreate.from(jid);
    }

    public static EntityBareJid toEntityBareJid(String jid) throws XmppStringprepException {
        // Needs a local part and a domain without a resource, else it throws
        // XmppStringprepException.
        return JidCreate.entityBareFrom(jid);
    }
}
