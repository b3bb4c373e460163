package unnamed;

import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;

/** What the chat-records screen hears from its presenters: the IM login, an allocated agent, the chat's state. */
public interface ChatServiceListener {
    void showNoAccountToast();

    void onServerAllocated(ServerAllocationResp.DataBean.ServedallocationInfoBean serverAllocation, MessageContact contact);

    void onChatReady();

    void onChatClosed();

    void onChatRefresh();

    void onXmppInfoReady(XmppInfo xmppInfo);
}
