/*
 * Tracks the online status and presence mode of chat contacts from XMPP presence stanzas.
 * addPresenceListener registers a listener on a connection, and that listener passes each presence
 * stanza to updatePresence. updatePresence finds or creates the sender's MessageContact in the
 * XmppManager contact cache and updates it. One shared instance is exposed through getInstance.
 */
package unnamed;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.im.domain.MessageContact;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;

public class PresenceManager extends BaseManager {
    public static PresenceManager INSTANCE = new PresenceManager();

    public static PresenceManager getInstance() {

        return INSTANCE;
    }

    /**
     * presence 状态变化
     *
     * @param conn connection
     */
    public void addPresenceListener(final XMPPConnection conn) {

        // The AndFilter wraps only the type filter, so just presence stanzas reach the listener.
        StanzaTypeFilter typeFilter = new StanzaTypeFilter(Presence.class);
        AndFilter andIIQFilter = new AndFilter();
        andIIQFilter.addFilter(typeFilter);
        StanzaListener myListener = new StanzaListener() {

            @Override
            public void processStanza(
                    Stanza stanza) throws SmackException.NotConnectedException, InterruptedException {
                // Since the filter already restricts stanzas to presence, the logging branch
                // handles only anything else that arrives.
                if (stanza instanceof Presence) {
                    PresenceManager.this.updatePresence(stanza);
                } else {
                    LogUtil.d("IMPresenceManager", "监听到" + stanza.toXML());
                }
            }
        };
        // A null connection is ignored, and then no listener is registered.
        if (conn != null) {
            conn.addPacketListener(myListener, andIIQFilter);
        }
    }

    public final void updatePresence(Stanza stanza) {

        Presence presence = (Presence) stanza;
        String from = StringUtil.splitFirst(presence.getFrom().toString(), "/");
        // Skips an empty sender and a sender equal to the user's own jid.
        if (!StringUtil.isEmptyString(from) && !from.equals(XmppManager.getInstance().getMyJid())) { //自己发的不用属性通知
            // On first sight the sender is added to the contact cache, so later lookups by the
            // same key return this object.
            MessageContact temp = XmppManager.getInstance().getContact(from);
            if (temp == null) {
                temp = new MessageContact(0);
                temp.setJid(from);
                XmppManager.getInstance().putContact(from, temp);
            }

            // Only the unavailable and available types change the online flag; subscription types,
            // error and a null type leave it unchanged.
            if (presence.getType() != null) {
                Presence.Type fromType = presence.getType();
                if (fromType.equals(Presence.Type.subscribe)) {

                } else if (fromType.equals(Presence.Type.subscribed)) {

                } else if (fromType.equals(Presence.Type.unsubscribe)) {

                } else if (fromType.equals(Presence.Type.unsubscribed)) {

                } else if (fromType.equals(Presence.Type.unavailable)) {
                    // 用户断开连接...
                    Logger.e("下线" + presence.getFrom());
                    temp.setIsOnline(false);
                } else if (fromType.equals(Presence.Type.available)) {
                    // 用户上线
                    Logger.e("上线" + presence.getFrom());
                    temp.setIsOnline(true);
                } else if (fromType.equals(Presence.Type.error)) {
                }
            }
            // 用户状态
            if (presence.getMode() != null) {
                Logger.e("状态" + presence.getFrom() + presence.getMode());
                // The mode is set on every presence handled: one without a mode resets the contact
                // to Mode.available, even when its type is unavailable.
                temp.setMode(presence.getMode());
            } else {
                temp.setMode(Presence.Mode.available);
            }
        }
    }

    /**
     * Nothing is released here; the listener added to the connection stays registered.
     */
    @Override
    public void onRelease() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object o) {
    }

}
