/*
 * Callback contract for IM message events: messages received with their contact, an offline
 * message count, status changes, success or failure of loading XMPP info, and a successful move to
 * another server with jid, group and name.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.resp.OfflineMsgCountResp;

public interface OfflineMessageListener {

    void onReceiveMessage(String to, String subject, String content, MessageContact
            messageContact);

    void onOfflineMsgCount(OfflineMsgCountResp.DataBean data);

    void onStatusChanged(ImMessageStatus imMessageStatus);

    void onXmppInfoLoaded(XmppInfo info, ImMessageStatus imMessageStatus);

    void onXmppInfoFailed(ImMessageStatus imMessageStatus);

    void onShiftServerSuccess(String jid, String groupId, String name, MessageContact messageContact);
    
}
