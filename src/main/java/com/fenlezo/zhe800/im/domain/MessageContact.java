package com.fenlezo.zhe800.im.domain;

import com.fenlezo.zhe800.im.model.resp.ServerResp;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.Presence;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import io.reactivex.schedulers.Schedulers;
import unnamed.FaceCallBack;
import unnamed.ImApiClient2;
import unnamed.XmppManager;

/**
 * One IM conversation partner (a seller, a pre-sale servicer or a customer-service agent): who it
 * is, what the chat is about, its presence and service state, and the messages received while its
 * chat screen is not on top.
 */
/** Handed to other screens in an intent ("seller"); the live chat is not carried along. */
public class MessageContact implements java.io.Serializable {
    public int type;
    public String jid;
    public String name;
    public String groupid;
    public String lastContactName;
    public String welcomeString;
    /** What the chat is about: 1 a deal, otherwise an order or nothing. */
    public int chatFor;
    public Object chatForObj;
    public ServerResp.DataBean data;
    public boolean isOnLine;
    public Presence.Mode mode;
    public long lastActionTime;
    public long lastMessageTimeLong;
    public String lastMessageConStr;
    public List<XMPPMessage> unReadMessageList = new ArrayList<>();
    public int hisUnReadNum;
    public transient Chat chat;

    private boolean onTop;
    private boolean servicer;
    private boolean saleBeforeServicer;
    private boolean keFuEnd;
    private boolean evaluated;
    private boolean userSpoken;
    private boolean exchange;
    private boolean receiveUserAccess;
    private IMSellerExchangeStatus sellerExchangeStatus;
    private String extraJid;
    private String dealid;

    public MessageContact(int type) {
        this.type = type;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    /**
     * Loads the contact's own info (its server settings: name, welcome, rating text) into data,
     * in the background; callBack, when given, hears the loaded info.
     */
    public void getSelfInfo(final FaceCallBack callBack) {
        ImApiClient2.getInstance().getServerInfo(jid, XmppManager.getInstance().getLoginName(), XmppManager.getInstance().getSessionId())
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> {
                    if (resp != null && resp.isSuccess() && resp.getData() != null) {
                        data = resp.getData();
                        if (callBack != null) {
                            callBack.callBack(data);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name shown for the contact: its nickname, else its jid's user part. */
    public String getShowName() {
        if (name != null && name.length() > 0) {
            return name;
        }
        if (jid == null) {
            return "";
        }
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    public Object getChatForObj() {
        return chatForObj;
    }

    public void setChatForObj(Object chatForObj) {
        this.chatForObj = chatForObj;
    }

    public String getDealid() {
        return dealid;
    }

    public void setDealid(String dealid) {
        this.dealid = dealid;
    }

    public String getExtraJid() {
        return extraJid;
    }

    public void setExtraJid(String extraJid) {
        this.extraJid = extraJid;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setIsOnline(boolean isOnLine) {
        this.isOnLine = isOnLine;
    }

    public Presence.Mode getMode() {
        return mode;
    }

    public void setMode(Presence.Mode mode) {
        this.mode = mode;
    }

    public String getUserOnlineStatus() {
        return isOnLine ? "(在线)" : "(离线)";
    }

    public boolean isServicer() {
        return servicer;
    }

    public void setServicer(boolean servicer) {
        this.servicer = servicer;
    }

    public boolean isSaleBeforeServicer() {
        return saleBeforeServicer;
    }

    public void setSaleBeforeServicer(boolean saleBeforeServicer) {
        this.saleBeforeServicer = saleBeforeServicer;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public void setEvaluated(boolean evaluated) {
        this.evaluated = evaluated;
    }

    public boolean isUserSpoken() {
        return userSpoken;
    }

    public void setUserSpoken(boolean userSpoken) {
        this.userSpoken = userSpoken;
    }

    public boolean isExchange() {
        return exchange;
    }

    public void setExchange(boolean exchange) {
        this.exchange = exchange;
    }

    public IMSellerExchangeStatus getSellerExchangeStatus() {
        return sellerExchangeStatus;
    }

    public void setSellerExchangeStatus(IMSellerExchangeStatus sellerExchangeStatus) {
        this.sellerExchangeStatus = sellerExchangeStatus;
    }

    public boolean getReceiveUserAccess() {
        return receiveUserAccess;
    }

    public void setReceiveUserAccess(boolean receiveUserAccess) {
        this.receiveUserAccess = receiveUserAccess;
    }

    /** A service session ends on the agent's end packet or when the user is transferred. */
    public void endKeFu() {
        keFuEnd = true;
    }

    public boolean isKeFuEnd() {
        return keFuEnd;
    }

    public String getLastMessageConStr() {
        return lastMessageConStr;
    }

    public void setLastMessageConStr(String lastMessageConStr) {
        this.lastMessageConStr = lastMessageConStr;
        lastMessageTimeLong = System.currentTimeMillis();
    }

    public int getUnReadNum() {
        return hisUnReadNum + unReadMessageList.size();
    }

    public void setHisUnReadNum(int hisUnReadNum) {
        this.hisUnReadNum = hisUnReadNum;
    }

    public boolean isOnTop() {
        return onTop;
    }

    /** While the chat screen is on top its listener takes the incoming messages; otherwise they collect here. */
    public void setOnTop(boolean onTop, IncomingChatMessageListener listener) {
        this.onTop = onTop;
        if (onTop) {
            XmppManager.getInstance().setChatListener(listener);
        } else {
            XmppManager.getInstance().removeChatListener(listener);
        }
    }

    public void addChat(Chat chat, boolean notify) {
        this.chat = chat;
    }

    /** A message received while the chat is not on top. */
    public void addMessage(XMPPMessage message, boolean postBroadcast) {
        synchronized (unReadMessageList) {
            unReadMessageList.add(message);
        }
        lastActionTime = System.currentTimeMillis();
        if (message.getGetMessage() != null && message.getGetMessage().getBody() != null) {
            setLastMessageConStr(message.getGetMessage().getBody());
        }
    }

    /** Drops the collected messages once shown; with all, the history count too. */
    public void clearMessageList(boolean all) {
        synchronized (unReadMessageList) {
            unReadMessageList.clear();
        }
        hisUnReadNum = 0;
    }

    public void clearChats() {
        chat = null;
    }

    public void clearAllInfo() {
        clearChats();
        clearMessageList(true);
        data = null;
        keFuEnd = false;
        onTop = false;
    }

    public void sendMessage(XMPPMessage message, boolean notify) {
        message.setMessageContact(this);
        lastActionTime = System.currentTimeMillis();
        message.send(notify);
    }

    /** An image message for file; the caller uploads and sends it (XMPPMessage.sendFile). */
    public XMPPMessage sendImage(File file, FaceCallBack viewCallBack, boolean max1080, ExecutorService executor) {
        XMPPMessage message = new XMPPMessage(XMPPMessage.ImageType);
        message.isSend = true;
        message.setViewCallBack(viewCallBack);
        message.setFileMessage(file);
        message.setMessageContact(this);
        lastActionTime = System.currentTimeMillis();
        return message;
    }

    /** Sends a failed message again: an image whose upload failed is uploaded again. */
    public void ReSendMessage(XMPPMessage message, ExecutorService executor) {
        message.setMessageContact(this);
        if (message.sendFile != null && (message.getSendMessage() == null
                || message.getSendMessage().getBody() == null
                || !message.getSendMessage().getBody().startsWith("[img:"))) {
            message.sendFile(true, executor);
        } else {
            sendMessage(message, true);
        }
    }
}
