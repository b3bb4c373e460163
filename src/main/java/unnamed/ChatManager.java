package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The chat-records screen's name for the IM chat manager: its contacts, own jid, unread counts and the entry the
 * screen was opened from, all kept by XmppManager.
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();

    public String source;
    public int unreadCount;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public String getUserJid() {
        return XmppManager.getInstance().getLoginName();
    }

    public boolean containsServer(String jid) {
        return XmppManager.getInstance().containsContact(jid);
    }

    public MessageContact getContact(String jid) {
        return XmppManager.getInstance().getContact(jid);
    }

    public void saveContact(MessageContact contact) {
        XmppManager.getInstance().putContact(contact.getJid(), contact);
    }

    /** Puts the contacts back into the manager, replacing those it holds when replace is set. */
    public void saveContacts(List<MessageContact> list, boolean replace) {
        if (replace) {
            clearContacts();
        }
        for (MessageContact contact : list) {
            saveContact(contact);
        }
    }

    public Collection<MessageContact> getContacts() {
        synchronized (XmppManager.getInstance()) {
            return new ArrayList<>(XmppManager.getInstance().contacts.values());
        }
    }

    public void clearContacts() {
        synchronized (XmppManager.getInstance()) {
            XmppManager.getInstance().contacts.clear();
        }
    }

    public MessageContact getCurrentContact() {
        return XmppManager.getInstance().getCurrentContact();
    }

    public void resetUnread() {
        XmppManager.getInstance().clearUnread();
    }

    /** Adds the IM API's common parameters (api-version, im_token) to a request. */
    public void sendRequest(RequestParams params) {
        XmppManager.getInstance().addCommonMapParams(params.getParams());
    }
}
