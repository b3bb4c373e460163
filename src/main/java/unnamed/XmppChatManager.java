package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.net.NetWorkUtil;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.resp.OfflineMsgCountResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XmppChatManager extends ImConnectionManager implements OfflineMessageListener {
    public ChatActionHandler imSender = new OfflineMsgPresenter(this);

    public static XmppInfo getXmppInfo() {
        return xmppInfo;
    }

    /**
     * Stores the argument before checking it, so null clears any previous info. An empty host or
     * service name falls back to a fixed default.
     */
    public static void applyXmppInfo(XmppInfo xmppInfo) {
        ImConnectionManager.xmppInfo = xmppInfo;
        // 没有登录信息时不配置，由调用方处理失败
        if (xmppInfo == null || xmppInfo.getLoginInfo() == null) {
            return;
        }
        XmppInfo.LoginInfoBean loginInfo = xmppInfo.getLoginInfo();
        // 登陆信息
        String userjid = loginInfo.getUserjid();
        String userpass = loginInfo.getUserpass();
        String tigasehost = loginInfo.getTigasehost();
        String token = loginInfo.getToken();
        String xmppHost = loginInfo.getXmppHost();
        if (StringUtil.isEmptyString(xmppHost)) {
            xmppHost = "tg.im.mall.example";
        }
        String xmppServiceName = loginInfo.getXmppServiceName();
        if (StringUtil.isEmptyString(xmppServiceName)) {
            xmppServiceName = "im.mall.example";
        }

        // Only shows a toast; XmppManager is configured either way.
        if (StringUtil.isEmptyString(userjid) || StringUtil.isEmptyString(userpass)) {
            Toast.makeText(Application.getAppContext(),"获取im账号失败",Toast.LENGTH_LONG).show();
        }
        XmppManager.getInstance().configure(userjid, userpass, token, tigasehost, xmppHost, xmppServiceName);

        XmppManager.getInstance().setSessionId(loginInfo.getIm_token());
        XmppManager.getInstance().setHeartbeatInterval(xmppInfo.getPingInterval());
    }

    /**
     * The three add methods write the same two keys; a null container is ignored.
     */
    public void addCommonHeaders(RequestParams2 params2) {
        if (params2 == null) return;
        params2.put("api-version", "4");
        params2.put("im_token", getSessionId());
    }

    public void addCommonParams(RequestParams4 params) {
        if (params == null) return;
        params.put("api-version", "4");
        params.put("im_token", getSessionId());
    }

    public void addCommonMapParams(Map params) {
        if (params == null) return;
        params.put("api-version", "4");
        params.put("im_token", getSessionId());
    }

    /**
     * msg must be non-null. containsContact and putContact take the lock separately, so the check
     * and the insert are not one atomic step.
     */
    public final void updateContact(String itemJid, String groupId, String name, MessageContact msg) {
        MessageContact contact = null;
        if (containsContact(itemJid)) {
            contact = XmppManager.getInstance().getContactById(itemJid);
            contact.name = name;
            contact.groupid = groupId;
            contact.lastContactName = msg.name;
        } else {
            // New contacts go through putContact so any stored unread count is applied.
            contact = new MessageContact(0);
            contact.name = name;
            contact.setJid(itemJid);
            contact.groupid = groupId;
            contact.lastContactName = msg.name;
            putContact(itemJid, contact);
        }
        // 更新我-客服的最后一条联系人的信息
        if (contact.isServicer()) {
            // 最后一个联系人
            this.lastContact = contact;
        }

    }

    public void addImTokenParam(Map params) {
        if(params ==null) return ;
        params.put("im_token",getSessionId());
    }

    public synchronized boolean containsContact(String jid) {
        return contacts.containsKey(jid);
    }

    public void refreshSession() {
        imSender.sendTextMessage(XmppManager.getInstance().getLoginName());
    }

    public List<XmppInfo.Server> getServerList() {
        // Returns a new empty list rather than null when info is absent.
        if (getXmppInfo() == null || getXmppInfo().getServers() == null) return new ArrayList<>();
        return getXmppInfo().getServers();
    }

    /**
     * 更新未在通知栏显示的消息
     */
    public void syncMessageControl() {
        if (getXmppInfo() == null || getXmppInfo().getMessageControlInfo() == null) return;
        List<XmppInfo.MessageControlInfoBean> messageControlInfo = getXmppInfo().getMessageControlInfo();

        // 检测更新时间太频繁
        long lastUpdateTime = PreferenceUtil.getLongFromFile("_im", "UnKnownMessageUpdated");
        long currentTime = System.currentTimeMillis();
        // 86400000 ms is 24 hours; the timestamp is written only after the loop, so this runs at
        // most once per day.
        if ((currentTime - lastUpdateTime) < 86400000L) return;
        //更新unknown数据到pref中
        for (XmppInfo.MessageControlInfoBean info : messageControlInfo) {
            String receive_msg_field = info.getSubject();
            String receive_show;
            String receive_show_message;
            // Entries without a subject or show flag are skipped.
            if (TextUtils.isEmpty(receive_msg_field)) continue;
            receive_show = String.valueOf(info.getReceive_show());
            if (TextUtils.isEmpty(receive_show)) continue;
            receive_show_message = info.getReceive_message();
            // Stored as plain concatenation, e.g. "1" and "hi" give "1hi"; a null message becomes
            // the text "null".
            String message = receive_show + receive_show_message;
            PreferenceUtil.putStringToFile("_im", receive_msg_field, message);
        }
        //更新成功
        PreferenceUtil.putLongToFile("_im", "UnKnownMessageUpdated", System.currentTimeMillis());
    }

    @Deprecated
    public void loginWithCallback(final ImMessageStatus callBack) {
        // Without login info the callback is handed to imSender.sendMessage instead of failing.
        if (getXmppInfo() == null || getXmppInfo().getLoginInfo() == null) {
            imSender.sendMessage(callBack);
            return;
        }

        XmppInfo.LoginInfoBean loginInfo = getXmppInfo().getLoginInfo();
        // 登陆信息
        String userjid = loginInfo.getUserjid();
        String userpass = loginInfo.getUserpass();
        String tigasehost = loginInfo.getTigasehost();
        String token = loginInfo.getToken();
        String xmppHost = loginInfo.getXmppHost();
        if (StringUtil.isEmptyString(xmppHost)) {
            xmppHost = "tg.im.mall.example";
        }
        String xmppServiceName = loginInfo.getXmppServiceName();
        if (StringUtil.isEmptyString(xmppServiceName)) {
            xmppServiceName = "im.mall.example";
        }

        // 配置login info
        if ((StringUtil.isEmptyString(userjid) || StringUtil.isEmptyString(userpass)) && callBack != null) {
            // Error code 12 marks missing account data.
            callBack.onCallBackErr(12, new Exception("没有获取到账号信息。"));
        }
        XmppManager.getInstance().configure(userjid, userpass, token, tigasehost, xmppHost, xmppServiceName);

        XmppManager.getInstance().setSessionId(loginInfo.getIm_token());
        XmppManager.getInstance().setHeartbeatInterval(getXmppInfo().getPingInterval());

        //开启连接
        if (callBack != null) {
            // Code 0 tells the caller to open the connection; without a callback the session is
            // refreshed directly.
            callBack.onCallBackData(0, null, null, null, 0L);
        } else
            XmppManager.getInstance().refreshSession();
    }

    public void sendChatMessage(String content, String quoteId, String userLevel, MessageContact mc) {
        // mc must be non-null; the message type is passed as "3".
        imSender.sendOrderInfoMessage(mc.getJid(), XmppManager.getInstance().getLoginName(), quoteId, content, String.valueOf(3), userLevel, mc);
    }

    public void failCallback(ImMessageStatus callBack) {
        if (callBack != null)
            callBack.onCallBackErr(0, null);

    }

    /**
     * 投递诊断报告
     *
     * @param loginSuccess 是否登录成功
     * @param errorMsg     如果失败的原因
     */
    public void reportLoginDiagnostic(boolean loginSuccess, String errorMsg) {
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper();
        jsonObjectWrapper.put("source", Tao800Application.statInfo.source);
        jsonObjectWrapper.put("platform", Tao800Application.statInfo.platform);
        jsonObjectWrapper.put("channel", ChannelManager.channel);
        jsonObjectWrapper.put("userId", Tao800Application.statInfo.userId);
        String nettype = NetWorkUtil.getCurrentNetworkType();
        // A blank type or "未知" is reported as "unknown".
        jsonObjectWrapper.put("networking", "未知".equals(nettype) || TextUtils.isEmpty(nettype) ? "unknown" : nettype);
        StringBuilder loginDiag = new StringBuilder();
        // Built by hand with keys and values unquoted and unescaped, e.g.
        // {loginSuccess:0,realip:...,failmessage:timeout}; a null errorMsg appears as null.
        loginDiag.append("{");
        loginDiag.append("loginSuccess:");
        if (loginSuccess) loginDiag.append(1);
        else loginDiag.append(0);
        loginDiag.append(",");
        loginDiag.append("realip:");
        loginDiag.append(NetWorkUtil.getIpAddress());
        loginDiag.append(",");
        loginDiag.append("failmessage:");
        loginDiag.append(errorMsg);
        loginDiag.append("}");
        //上报登录诊断日志
        imSender.sendOrderNotice("imdiag", jsonObjectWrapper.toString(), loginDiag.toString());
    }

    public void applyOfflineCount(OfflineMsgCountResp.DataBean data) {
        // Retry limits come from the offline count data before listeners are told to refresh.
        maxRetry = data.get_$2();
        retryCount = data.get_$3();
        // 刷新IM数据
        XmppManager.getInstance().broadcastMessageChanged();
    }

    public synchronized void putContact(String itemJid, MessageContact contact) {
        contacts.put(itemJid, contact);
        applyUnreadCount(contact);
    }

    public void onContactUpdate(String jid, String groupId, String name, MessageContact msg) {
        updateContact(jid, groupId, name, msg);
    }

    /**
     * Nothing changes when unreadCounts is null or has no entry for this jid.
     */
    public synchronized void applyUnreadCount(MessageContact contact) {
        if (unreadCounts == null) return;
        if (unreadCounts.containsKey(contact.getJid()))
            contact.setHisUnReadNum(unreadCounts.get(contact.getJid()));
    }

    public void connect(XmppInfo xmppInfo, ImMessageStatus callBack) {
        // applyXmppInfo configures XmppManager, and loginWithCallback configures it again with the
        // same values. The check below means the sendMessage branch there is not reached from
        // connect.
        applyXmppInfo(xmppInfo);
        if (getXmppInfo() == null || getXmppInfo().getLoginInfo() == null) {
            // Reports code 0 with a null exception.
            failCallback(callBack);
            return;
        }
        loginWithCallback(callBack);
    }

    public static final String API_VERSION = "4";

    /** The IM session token (im_token) sent with every IM HTTP request. */
    public String getToken() {
        return getSessionId();
    }

    /** The user's own bare jid; empty until configured. */
    public String getMyJid() {
        String jid = getLoginName();
        return jid == null ? "" : jid;
    }

    /** The smart-service conversation, named by the robot's auth answer. */
    public String conversationId;
    public boolean portraitTipShown;
    public ImMessageStatus loginCallBack;

    /** The user's own jid; empty until the IM login answer has named it. */
    public String getCurrentJid() {
        return getUserId() == null ? "" : getUserId();
    }

    /** The user's jid and IM token, which the IM HTTP API reads from every request. */
    public void appendCommonParams(RequestParams2 params) {
        appendCommonQueryParams(params);
    }

    public void appendCommonQueryParams(RequestParams4 params) {
        params.put("userjid", getCurrentJid());
        if (getUserToken() != null) {
            params.put("im_token", getUserToken());
        }
    }

    public boolean isPortraitTipShown() {
        return portraitTipShown;
    }

    public void setPortraitTipShown() {
        portraitTipShown = true;
    }

    /** Told once when the next login succeeds or fails. */
    public void registerLoginCallBack(ImMessageStatus callBack) {
        this.loginCallBack = callBack;
    }

    public final void updateContact(MessageContact contact) {
        putContact(contact.getJid(), contact);
    }

    /** The user's own jid as sent to the IM HTTP API (userjid). */
    public String getUserId() {
        return getLoginName();
    }

    /** The IM session token sent as im_token with the allocation requests. */
    public String getUserToken() {
        return getSessionId();
    }

    public synchronized MessageContact getContactById(String jid) {
        return contacts.get(jid);
    }

    @Override
    public void onOfflineMsgCount(OfflineMsgCountResp.DataBean data) {
        applyOfflineCount(data);
    }

    @Override
    public void onXmppInfoLoaded(XmppInfo info, ImMessageStatus callBack) {
        connect(info, callBack);
    }

    @Override
    public void onXmppInfoFailed(ImMessageStatus callBack) {
        failCallback(callBack);
    }

    @Override
    public void onShiftServerSuccess(String jid, String groupId, String name, MessageContact msg) {
        onContactUpdate(jid, groupId, name, msg);
    }

    /** A message for a contact arrived: keep the contact and tell the screens to refresh. */
    @Override
    public void onReceiveMessage(String to, String subject, String content, MessageContact messageContact) {
        if (messageContact == null || TextUtils.isEmpty(to)) return;
        if (!containsContact(to)) {
            putContact(to, messageContact);
        }
        broadcastMessageChanged();
    }

    /** The login state changed: fetch the XMPP info again and report to the given callback. */
    @Override
    public void onStatusChanged(ImMessageStatus imMessageStatus) {
        imSender.sendMessage(imMessageStatus);
    }

    /** Subject (topic) to send with the next service-chat info message; cleared once sent. */
    public String pendingSubject = "";

    /** A sent message still waiting for its delivery receipt, by stanza id; null if none. */
    public synchronized XMPPMessage findMessage(String stanzaId) {
        return pendingMessages.get(stanzaId);
    }

    /** Registers a contact under its jid (applies any stored unread count). */
    public void addContact(MessageContact contact) {
        putContact(contact.getJid(), contact);
    }

    /** Marks the chat with jid as read: clears its stored and shown unread count. */
    public void markRead(String jid) {
        updateUnreadCount(jid, 0);
        MessageContact contact = getContact(jid);
        if (contact != null) {
            contact.setHisUnReadNum(0);
        }
        broadcastMessageChanged();
    }
}
