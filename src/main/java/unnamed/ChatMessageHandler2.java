/*
 * Declares the callbacks an IM handler must supply for each kind of incoming traffic: a single
 * chat message, a delivery acknowledgement, a pushed notification, a system notice, and batches of
 * chat or group history. A concrete subclass of BaseImHandler implements all six, and the history
 * callbacks also receive a HistoryCallback and the current MessageContact.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.XMPPMessage;

import java.util.List;

public abstract class ChatMessageHandler2 extends BaseImHandler {

    public abstract void onMessageReceived(BrandChildViews session, XMPPMessage message,
            String url, String date);

    public abstract void onMessageAck(String id, String state);

    public abstract void onNotification(String bizType, String patternId, String pushUrl,
            String templateValues, String timer, String from, String eaType);

    public abstract void onSystemNotice(String uid, String title,
            String description, String url, String create_at, String msg_user);

    /**
     * A single-chat batch comes with minTimeStamp, while a group batch is keyed by the group id
     * gid as well as uid.
     */
    public abstract void onChatMessages(String uid,final List<XMPPMessage> messages,
            final String minTimeStamp,final HistoryCallback callback, final MessageContact currentContact);

    public abstract void onGroupMessages(final String gid,final String uid,final List<XMPPMessage> grpMessages,
            final HistoryCallback callback, final MessageContact currentContact);

}
