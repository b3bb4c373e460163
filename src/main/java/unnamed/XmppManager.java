/*
 * Runs the app's single XMPP chat client on Smack: it connects, logs in, keeps the session alive
 * and turns incoming stanzas into updates on cached MessageContact objects. The connection, chat
 * manager, roster, contact map, unread map and the autoLogin, connected and loggingIn flags all
 * come from XmppChatManager and are shared by every method here. A session starts when configure
 * or setConnectionEnabled(true) registers networkCallback; that callback or reconnect() then runs
 * login on a background thread. login tears down the old session and tries each server through
 * loginWithServers and connectToServer, which registers the listeners, connects, logs in, starts
 * pings and enables fixed-delay reconnection. Incoming chat messages pass through chatListener,
 * presence stanzas through handlePresence, and setConnectionEnabled(false) tears everything down
 * and drops the singleton.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.zhe800.db.dao.DBInterface;
import com.fenlezo.zhe800.db.entity.MsgStatus;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.framework.im.ProductInfo;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.resp.OrderInfoResp;
import com.fenlezo.zhe800.im.services.IMService;

import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.android.AndroidSmackInitializer;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Ack;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.provider.RosterPacketProvider;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.stringprep.XmppStringprepException;

public class XmppManager extends XmppChatManager implements ChatActionListener {

    /**
     * Holds the MsgAckManager singleton; connectToServer registers its ack listener on every new
     * connection before connecting.
     */
    public MsgAckManager contactSyncer = MsgAckManager.getInstance();
    /**
     * Holds the PresenceManager singleton; connectToServer attaches its presence listener to every
     * new connection.
     */
    public PresenceManager messageSyncer = PresenceManager.getInstance();

    /**
     * Lazily filled by getInstance and set back to null by setConnectionEnabled(false), so the
     * next getInstance call builds a fresh manager and reruns the constructor.
     */
    public static XmppManager instance;

    /**
     * Built in the constructor with this manager passed in; dispatchMessage uses it to look up
     * order details for order-number messages.
     */
    public ChatMessageHandler chatHandler;

    /**
     * Registered with NetworkMonitor while the connection is enabled; it always returns false.
     */
    public ResultCallback6 networkCallback;

    /**
     * Built only through getInstance. Setup order: IM init, unread counts loaded from storage,
     * database opened once, IM service started, then the order handler.
     */
    public XmppManager() {
        ImInitializer.init();
        networkCallback = new ResultCallback6() {
            @Override
            public boolean callBack(Object... arg0) {
                // Connection disabled by setConnectionEnabled(false): network changes are ignored.
                if (!autoLogin) {
                    return false;
                }
                // Network up and no live session: reconnection is re-armed as a fixed 5-second
                // delay, and login runs off the callback thread because it blocks
                // (disconnectSession alone sleeps 2 seconds).
                if (NetworkMonitor.isConnectedCached()) {
                    if (!connected) {
                        if (connection != null) {
                            // 设置自动登陆
                            ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(connection);
                            reconnectionManager
                                    .setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY);
                            reconnectionManager.setFixedDelay(5);
                            reconnectionManager.enableAutomaticReconnection();
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                login();
                            }
                        }).start();
                    }
                } else {
                    // Network down: automatic reconnection is switched off so Smack stops retrying
                    // with no network; the network-up branch turns it on again.
                    if (connection != null) {
                        ReconnectionManager.getInstanceFor(connection).disableAutomaticReconnection();
                    }
                }
                return false;
            }
        };
        // Fills the unread map before anything can count or change it.
        loadUnreadCounts();

        // 当app初始化时，初触发数据库的创建
        if (dbInterface == null) {
            // dbInterface is only created when it is still null, so the database helper is set up
            // once even when setConnectionEnabled(false) clears the singleton and a new manager is
            // built later.
            dbInterface = DBInterface.instance();
            dbInterface.initDbHelp();
        }
        // startImService swallows every exception, so a failed service start never stops the
        // constructor.
        startImService();

        chatHandler = new ChatOrderPresenter(this);

    }

    /**
     * Static forwarders like this one let the anonymous listeners reach instance methods through
     * an explicit XmppManager reference.
     */
    public static void saveMessageStatus(XmppManager xmppManager, Message message) {
        xmppManager.saveMsgStatus(message);
    }


    public static ChatMessageHandler getChatHandler(XmppManager xmppManager) {
        return xmppManager.chatHandler;
    }

    /**
     * Called from the presence listener in registerPacketListener; handlePresence casts the stanza
     * to Presence.
     */
    public static void dispatchPresence(XmppManager xmppManager, Stanza packet) {
        xmppManager.handlePresence(packet);
    }


    /**
     * Runs once per new connection from connectToServer. It does nothing if no connection exists
     * yet.
     */
    public final void registerPacketListener() {
        // The AndFilter wraps only this type filter, so only Presence stanzas reach the listener.
        StanzaTypeFilter packetTypeFilter = new StanzaTypeFilter(Presence.class);

        AndFilter andFilter = new AndFilter();// 并列关系拦截器
        andFilter.addFilter(packetTypeFilter);


        StanzaListener packetListener = new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                if (packet instanceof Presence) {
                    dispatchPresence(XmppManager.this, packet);
                } else {
                    Logger.e("监听到" + packet.toXML());
                }
            }
        };
        // addPacketListener is Smack's older name for an asynchronous stanza listener; the
        // callback runs on a Smack thread, not the caller's.
        if (connection != null) {
            // Registers a packet listener with this connection. A packet filter
            // determines which packets will be delivered to the listener.
            connection.addPacketListener(packetListener, andFilter);
        }

    }


    /**
     * Synchronized, so concurrent first calls cannot build two managers; the constructor starts
     * the IM service and opens the database.
     */
    public static synchronized XmppManager getInstance() {

        if (instance == null) {
            instance = new XmppManager();
        }
        return instance;
    }

    /**
     * Logs in again on a background thread unless a session is up or a login is running.
     */
    public void reconnect() {
        if (this.connected || this.loggingIn) {
            return;
        }
        // login blocks for at least the 2-second sleep in disconnectSession plus up to the
        // 10-second connect timeout, so it runs on a new thread here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                login();
            }
        }).start();
    }

    /**
     * Tells the message-centre cards that the customer-service state changed, so they reload
     * their unread counts.
     */
    public void reportChatCard() {
        broadcastMessageChanged();
    }

    /**
     * Per-user flag stored under the "_im" group and keyed by the current login name; it is false
     * until markImEnabled has run for that name.
     */
    public boolean isImEnabled() {
        return PreferenceUtil.getBoolean("_im", getLoginName(), false);
    }

    /**
     * Any failure ends in onLoginFailed and success ends in onLoginSucceeded, so a waiting
     * loginCallBack is answered once per attempt. An already-logged-in error skips onLoginError
     * but still reports failure.
     */
    public void login() {
        if (this.connected || this.loggingIn) {
            return;
        }
        // Set before the old session is torn down, so a second login or reconnect arriving during
        // the blocking steps below returns at the guard.
        this.loggingIn = true;
        // Drops any previous connection and its listeners first, so loginWithServers always sees a
        // null connection and builds a new one.
        disconnectSession();
        try {
            // This value is passed as loginWithServers' second argument, which connectToServer
            // receives as loginPassword and gives to setUsernameAndPassword; getCurrentUser
            // supplies the username.
            String server = getServerAddress();
            String clientResource = getNickname() + "_android";
            String loginName = getLoginName();
            String presence = loginName + "/" + clientResource;
            String currentUser = getCurrentUser();
            // With no stored current user there is nothing to log in as: failure is reported
            // straight away with a null exception, which onLoginFailed logs as an empty reason.
            if (!StringUtil.isEmptyString(currentUser)) {
                loginWithServers(currentUser, server, clientResource);
            } else {
                onLoginError();
                onLoginFailed(null);
                return;
            }
            if (connection != null) {
                // Right after login a jabber:iq:version stanza is sent on its own, not as a reply,
                // carrying name "ackflag", the app version and os "android".
                IQ iq = new IQ("query", "jabber:iq:version") {
                    @Override
                    public IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
                        xml.rightAngleBracket();
                        xml.optElement("name", "ackflag");
                        xml.optElement("version", Application.getInstance().getAppVersion());
                        xml.optElement("os", "android");
                        return xml;
                    }
                };
                // Sent with type result, so the server does not have to answer it and the client
                // waits for no reply.
                iq.setType(IQ.Type.result);
                connection.sendStanza(iq);
            }
            // Runs only after a connection attempt returned without throwing.
            syncMessageControl();
            onLoginSucceeded();
        } catch (SmackException e) {
            e.printStackTrace();
            // Smack throws AlreadyLoggedInException when login() is called on an authenticated
            // connection; onLoginError is skipped for it, but the callback still gets the error.
            if (e instanceof SmackException.AlreadyLoggedInException) {
                Logger.info("has AlreadyLoggedInException");
            } else {
                // 登录失败
                onLoginError();
            }
            onLoginFailed(e);
        } catch (IOException e) {
            e.printStackTrace();
            // 登录失败
            onLoginError();
            onLoginFailed(e);
        } catch (XMPPException e) {
            e.printStackTrace();
            // 登录失败
            onLoginError();
            onLoginFailed(e);
        } catch (Exception e) {
            e.printStackTrace();
            onLoginError();
            onLoginFailed(e);
        }
    }

    /**
     * The callback is copied to a local and the field cleared before it is called, so it fires at
     * most once and a callback set during the call is kept for the next attempt.
     */
    public final void onLoginFailed(Exception e) {
        reportLoginDiagnostic(false, e == null ? "" : (e.getClass().getSimpleName() + " " + e.getMessage()));
        ImMessageStatus callBack = loginCallBack;
        loginCallBack = null;
        if (callBack != null) {
            callBack.onCallBackErr(0, e);
        }
    }

    /**
     * Same hand-off as onLoginFailed: the pending callback is cleared first, then called with code
     * 0, no payload and the current time.
     */
    public final void onLoginSucceeded() {
        reportLoginDiagnostic(true, "");
        ImMessageStatus callBack = loginCallBack;
        loginCallBack = null;
        if (callBack != null) {
            callBack.onCallBackData(0, null, null, (JsonObjectWrapper) null, System.currentTimeMillis());
        }
    }

    /**
     * Runs after connection.login() in connectToServer. pingMyServer(true) sends one ping at once,
     * then the interval ping follows every heartbeatInterval seconds.
     */
    public void startPing() throws SmackException.NotConnectedException, InterruptedException {

        pingManager = PingManager.getInstanceFor(connection);
        pingManager.pingMyServer(true);
        pingManager.setPingInterval(heartbeatInterval);
        // 注册ping失败监听
        pingManager.registerPingFailedListener(new PingFailedListener() {
            @Override
            public void pingFailed() {
                // 心跳失效
                if (pingManager != null) {
                    pingManager.setPingInterval(heartbeatInterval);
                }
                if (connection != null) {
                    // Reporting a connection error on ping failure makes Smack close the
                    // connection, which reaches connectionClosedOnError below; there, a non-stream
                    // error broadcasts the link error and logs in again if the network is up.
                    connection.notifyConnectionError(new IOException());
                }
            }
        });
    }

    /**
     * Records the ack id, the sender's bare JID (the text before the first "/") and the stanza ID
     * in a status object, then acknowledges the stanza ID to the server.
     */
    public final void saveMsgStatus(Message message) {
        MsgStatus msgStatus = new MsgStatus();
        msgStatus.setAckId(Ack.getAckId(message));
        msgStatus.setUserJid(StringUtil.splitFirst(message.getFrom().toString(), "/"));
        msgStatus.setPacketId(message.getStanzaId());
        sendAck(message.getStanzaId());
    }



    /**
     * messageListener is cleared whatever listener is passed, so registerChatListener will not add
     * a screen listener again after the next login.
     */
    public void removeChatListener(IncomingChatMessageListener listener) {
        if (chatManager != null)
            chatManager.removeListener(listener);
        messageListener = null;
    }

    // clear the unread counts of version-three contacts
    public synchronized void clearUnread() {
        // The map is checked for null and size before its lock is taken; entries are removed
        // through the iterator so the loop does not throw ConcurrentModificationException.
        if (unreadCounts != null && unreadCounts.size() > 0) {
            synchronized (unreadCounts) {
                Iterator<Map.Entry<String, Integer>> iter = unreadCounts.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Integer> next = iter.next();
                    String jid = next.getKey();
                    if (StringUtil.isVersionThree(jid)) {
                        iter.remove();
                    }
                }

            }
        }
        // Contacts are kept but their unread count is set to zero, only for version-three JIDs;
        // other contacts keep their counts.
        synchronized (contacts) {
            if (contacts.size() > 0) {
                Collection<MessageContact> values = contacts.values();
                for (MessageContact messageContact : values) {
                    String jid = messageContact.getJid();
                    if (StringUtil.isVersionThree(jid)) {
                        messageContact.setHisUnReadNum(0);
                    }
                }
            }

        }
        // Reads the singleton rather than this object; the two are the same as long as getInstance
        // created this manager and it has not been torn down.
        XmppManager.getInstance().retryCount = 0;

    }

    /**
     * Returns false when there is no connection or sending reports not connected. The ack is a
     * bare custom stanza that is not checked by the server or answered.
     */
    public boolean sendAck(String packetID) {
        try {
            if (connection == null) {
                return false;
            }
            Stanza stanza = new Stanza() {
                @Override
                public CharSequence toXML() {
                    // The ID is XML-escaped so quotes or angle brackets in a stanza ID cannot
                    // break the element; for ID a"b the output is <ack id="a&quot;b"></ack>.
                    return "<ack id=\"" + StringUtils.escapeForXml(packetID) + "\"></ack>";
                }

                @Override
                public String toString() {
                    return "";
                }
            };
            connection.sendStanza(stanza);

        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Added to the ChatManager by registerChatListener on every connection. It handles incoming
     * chat messages for contacts that are not on top; messages for a contact that is on top are
     * left to messageListener.
     */
    public IncomingChatMessageListener chatListener = new IncomingChatMessageListener() {

        @Override
        public void newIncomingMessage(EntityBareJid from,
                                       Message message,
                                       Chat chat) {
            Logger.e("背景消息 chat " + chat + "  " + message);
            String body = message.getBody();
            // A message without a body is treated as a delivery receipt: the pending outgoing
            // message with the receipt's id is removed and marked with sending status 2; nothing
            // else is done.
            if (body == null) {
                Logger.e("背景回执 " + chat + "  " + message);
                DeliveryReceipt deliveryReceipt = DeliveryReceipt.from(message);
                if (deliveryReceipt != null) {
                    String id = deliveryReceipt.getId();
                    XMPPMessage xmppMessage = getInstance().removePendingMessage(id);
                    if (xmppMessage != null) {
                        xmppMessage.setSendingStatus(2, false);
                    }
                }
                return;
            }
            Logger.e("背景聊天 " + chat + "  " + message);
            // Every message with a body is acknowledged to the server before any filtering,
            // including ones dropped below.
            saveMessageStatus(XmppManager.this, message);
            String jid = XmppManager.this.getChatPartnerAddress(chat);
            // Messages from JIDs with no cached contact are acknowledged but discarded;
            // handlePresence and addToRoster are what fill the contact cache.
            MessageContact messageContact = getContact(jid);

            LogUtil.d("spf",messageContact == null ? "contack is null" : messageContact.getJid());

            if(messageContact == null) {
                return;
            }
            LogUtil.d("spf", messageContact.isOnTop()?"mMessageContact is onTop":"mMessageContact is back");
            // When isOnTop() is true the message is not added here, so it is not added twice while
            // messageListener is attached.
            if (messageContact != null && !messageContact.isOnTop()) {
                XMPPMessage xmppMessage = new XMPPMessage(0);
                xmppMessage.isSend=false;
                xmppMessage.setGetMessage(message);
                // The type number decides the branch: 19 ends the session, 20 transfers it, 50
                // goes through order lookup, 37 goes through the stored subject flag, 32 resets
                // the evaluated flag, and 17 triggers a broadcast when stored.
                int messageType = xmppMessage.checkMessageType();
                if (messageContact != null) {
                    // An end packet only calls endKeFu; the message itself is not stored.
                    if (messageType == 19) { // 结束包
                        messageContact.endKeFu();
                        return;
                    }
                    // 有转交行为
                    if (messageType == 20) {

                        // A transfer is acted on only when the contact isServicer and the message
                        // carries the "extension" element in the IM namespace; each of the three
                        // new values stays null if its child element is missing.
                        if (messageContact.isServicer()) {
                            StandardExtensionElement packetExtensionByNamespace = (StandardExtensionElement) message
                                    .getExtension("extension", "http://im.zhe800.com");
                            String newJid = null;
                            String newGroupId = null;
                            String newNickName = null;
                            if (packetExtensionByNamespace != null) {

                                if (packetExtensionByNamespace.getFirstElement("newjid") != null) {
                                    newJid = packetExtensionByNamespace.getFirstElement("newjid").getText();
                                }
                                if (packetExtensionByNamespace.getFirstElement("newgroupid") != null) {
                                    newGroupId = packetExtensionByNamespace.getFirstElement("newgroupid").getText();
                                }
                                if (packetExtensionByNamespace.getFirstElement("newnickname") != null) {
                                    newNickName = packetExtensionByNamespace.getFirstElement("newnickname").getText();
                                }
                                XmppManager.this.sendChatMessage(newJid, newGroupId, newNickName, messageContact);
                            }
                        }
                        return;
                    }
                    // Type 32 clears the evaluated flag and is then stored like a normal message;
                    // type 50 leaves this path and is stored later by dispatchMessage or the order
                    // handler.
                    if (messageType == 32) {
                        messageContact.setEvaluated(false);
                    } else if (messageType == 50) {
                        //过滤订单卡片
                        dispatchMessage(message.getBody(), message.getStanzaId(), messageContact, messageType);
                        return;
                    } else if (messageType == 37) {
                        // parseSubjectFlag may rewrite the body in place before it is stored; when
                        // it returns false the message is dropped.
                        boolean status = XmppManager.this.parseSubjectFlag(
                                xmppMessage.getGetMessage());
                        if (!status) {
                            return;
                        }
                    }
                    xmppMessage.setMessageContact(messageContact);
                    boolean postBroadcastFlag = false; // 是否需要广播
                    // Only type 17 is stored with a broadcast; every other stored type is added
                    // quietly.
                    if (messageType == 17) {
                        postBroadcastFlag = true;
                    }
                    messageContact.addMessage(xmppMessage, postBroadcastFlag);
                } else {
                    Logger.e("出现不该出现的问题201504102114");
                }
            }
        }


        // A body like "订单号：12345" (order-number prefix) gives orderNo "12345" and starts an order
        // lookup through chatHandler. A body of only the prefix, or any other text, is stored at
        // once as plain text.
        private void dispatchMessage(String message, String messageId, MessageContact messageContact, int messageType) {
            if (!TextUtils.isEmpty(message) && message.startsWith("订单号：")) {
                String orderNo = message.substring("订单号：".length());
                if (!TextUtils.isEmpty(orderNo)) {
                    getChatHandler(XmppManager.this).requestOrderInfo(orderNo, messageId,messageContact,messageType);
                } else {
                    onSendMessage(message, messageId, messageContact, messageType);
                }
            } else {
                onSendMessage(message, messageId, messageContact, messageType);
            }
        }
    };


    /**
     * The previous screen listener is removed before the new one is stored. If no ChatManager
     * exists yet, the listener is only kept, and registerChatListener adds it after the next
     * connect.
     */
    public void setChatListener(IncomingChatMessageListener listener) {
        if (messageListener != null && chatManager != null) {
            chatManager.removeListener(messageListener);
        }

        messageListener = listener;
        if (chatManager != null) {
            chatManager.addIncomingListener(listener);
        }
    }

    /**
     * Sets the same per-login-name "_im" flag that isImEnabled reads.
     */
    public void markImEnabled() {
        PreferenceUtil.putBoolean("_im", getLoginName(), true);
    }

    /**
     * Runs once per new connection in connectToServer, before connect and login.
     */
    public final void initRoster() {
        roster = Roster.getInstanceFor(connection);
        if (roster != null) {
            // accept_all makes Smack approve every incoming subscription request without asking.
            roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        }
    }

    /**
     * With excludeVersionThree true, only the version-three JIDs in the list are removed; with
     * false, only the others. The map is then saved under the unread key even if nothing was
     * removed.
     */
    public synchronized void removeContactsByFilter(List<String> filterList, boolean excludeVersionThree) {
        if (filterList != null && unreadCounts != null) {
            for (String jid : filterList) {
                if (excludeVersionThree && StringUtil.isVersionThree(jid)) {
                    unreadCounts.remove(jid);
                }
                if (!excludeVersionThree && !StringUtil.isVersionThree(jid)) {
                    unreadCounts.remove(jid);
                }
            }
            PreferenceUtil.saveMap(unreadCounts, getUnreadKey());
        }
    }

    public void addToRoster(MessageContact messageContact) {
        try {
            if (roster != null && !StringUtil.isEmptyString(messageContact.getJid())) {
                // The roster IQ provider is registered again on each call before the entry is
                // created.
                ProviderManager.addIQProvider("query", "jabber:iq:roster", new RosterPacketProvider());
                // The entry uses the contact's bare JID, the current login name as its name, and
                // the group "最近联系人" (recent contacts); createEntry waits for the server's reply.
                roster.createEntry(JidUtil.toJid(messageContact.getJid()).asBareJid(),
                        getLoginName(), new String[]{"最近联系人"});
            } else {
                Logger.e("roster ==null ");
            }
        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (SmackException.NotLoggedInException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        } finally {
            // Runs even when the roster is missing or the server call failed, so the contact is
            // still cached locally; an existing cached contact for the JID is not replaced.
            if (messageContact != null && !TextUtils.isEmpty(messageContact.getJid())) {
                if (!containsContact(messageContact.getJid())) {
                    putContact(messageContact.getJid(), messageContact);
                }
            }
        }

    }

    /**
     * connectToServer calls this after creating chatManager; chatManager must be non-null here.
     */
    public final void registerChatListener() {
        chatManager.addIncomingListener(this.chatListener);
        // a chat screen that came on top before this login takes its messages from now on
        if (messageListener != null) {
            chatManager.addIncomingListener(messageListener);
        }
    }

    /**
     * Wraps a plain body in a new incoming Message so it is stored like a received one; type 17 is
     * stored with a broadcast, any other type without.
     */
    public final void appendMessageToContact(String message, String messageId, MessageContact messageContact, int messageType) {
        boolean postBroadcastFlag = false;
        XMPPMessage xmppMessage = null;
        if (messageType != 17) {
            postBroadcastFlag = false;
        } else {
            postBroadcastFlag = true;
        }
        xmppMessage = new XMPPMessage(0);

        // The packet ID is set only when given, otherwise the new Message keeps the ID Smack gives
        // it.
        Message m = new Message();
        m.setBody(message);
        if (!TextUtils.isEmpty(messageId)) {
            m.setPacketID(messageId);
        }
        xmppMessage.setMessageContact(messageContact);
        xmppMessage.setGetMessage(m);
        xmppMessage.isSend =false;
        xmppMessage.setMessageContact(messageContact);
        messageContact.addMessage(xmppMessage, postBroadcastFlag);
    }

    /**
     * Looks up a stored string for the message subject in the "_im" group; its first character is
     * an action code and the rest is replacement text.
     */
    public boolean parseSubjectFlag(Message message) {
        if (message == null || "".equals(message.getSubject())) {
            return false;
        }
        String subjectFlagJson = PreferenceUtil.getString("_im", message.getSubject());
        if (TextUtils.isEmpty(subjectFlagJson)) {
            return false;
        }
        // For a stored value "2Hello" the action is "2" and the body becomes "Hello" (true);
        // "1..." keeps the message (true); any other first character drops it (false). A
        // one-character value gives empty content.
        String actionFlag = subjectFlagJson.substring(0, 1);
        String content = subjectFlagJson.substring(1);
        if ("1".equals(actionFlag)) {
            return true;
        } else if ("2".equals(actionFlag)) { // 用保存的内容替换消息内容
            message.setBody(content);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The exception is swallowed without logging, so a failed service start only leaves the
     * service not running.
     */
    public final void startImService() {
        try {
            Intent service = new Intent();
            service.setClass(Application.getInstance(), IMService.class);
            Application.getInstance().startService(service);
        } catch (Exception e) {
        }
    }

    /**
     * ChatActionListener callback; the message is stored as plain text exactly as
     * appendMessageToContact does.
     */
    @Override
    public void onSendMessage(String message,String messageId,  MessageContact messageContact, int messageType) {
        appendMessageToContact(message,messageId,messageContact,messageType);
    }

    /**
     * ChatActionListener callback that stores an order card: the body is rebuilt as the
     * order-number prefix plus the order ID, and the subject is set to "OrderInfo".
     */
    @Override
    public void onSendOrderCard(OrderInfoResp.DataBean message, String messageId, MessageContact messageContact, int messageType) {
        boolean postBroadcastFlag = false;
        XMPPMessage xmppMessage = null;
        if (messageType != 17) {
            postBroadcastFlag = false;
        } else {
            postBroadcastFlag = true;
        }
        xmppMessage = new XMPPMessage(0);
        Message m = new Message();
        xmppMessage.setMessageContact(messageContact);
        m.setSubject("OrderInfo");
        m.setBody("订单号：" + message.getOrderId());
        if (!TextUtils.isEmpty(messageId)) {
            m.setPacketID(messageId);
        }
        xmppMessage.setGetMessage(m);
        xmppMessage.isSend =false;
        // The product count comes from the order's product list; for two products the card gets
        // count 2 and two ProductInfo entries with name, image URL and current price.
        OrderInfo orderInfo =new OrderInfo(message.getOrderId());
        orderInfo.setCount(message.getOrderProducts().size());
        List<ProductInfo> productInfos = new ArrayList<ProductInfo>();
        for (int i = 0; i < message.getOrderProducts().size(); i++) {
            OrderInfoResp.DataBean.OrderProductsBean product = message.getOrderProducts().get(i);
            productInfos.add(new ProductInfo(product.getProductName(), product.getProductImageUrl(),
                    product.getProductCurPrice()));
        }
        orderInfo.setProducts(productInfos);
        xmppMessage.setOrderInfo(orderInfo);
        xmppMessage.setMessageContact(messageContact);
        messageContact.addMessage(xmppMessage, postBroadcastFlag);
    }

    /**
     * Resets all per-session state. Called at the start of every login and when the connection is
     * disabled.
     */
    public final void disconnectSession() {
        if (connection != null) {
            // 删掉连接监听，释放无用资源
            if (connectionListener != null) {
                // The listener is removed before the disconnect, so its callbacks do not react to
                // this deliberate close.
                connection.removeConnectionListener(connectionListener);
            }
            // Reconnection is disabled before the disconnect so the ReconnectionManager does not
            // bring the old connection back after it is dropped.
            ReconnectionManager.getInstanceFor(connection).disableAutomaticReconnection();
            connection.disconnect();
        }
        // These fields are cleared even when no connection existed, so connectToServer and
        // registerConnectionListener always start fresh.
        connection = null;
        roster = null;
        chatManager = null;
        connected = false;

        connectionListener = null;
        pingManager = null;
        try {
            // Blocks the calling thread for 2 seconds; login and setConnectionEnabled(false) both
            // wait through this, and an interrupt only cuts the wait short.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null without opening anything when there is no chat manager. The JID must have a
     * cached contact, because the chat is added to it.
     */
    public Chat openChat(String jid) throws Exception {
        Chat chat = null;
        if (chatManager != null) {
            chat = chatManager.chatWith(JidUtil.toEntityBareJid(jid));
            setChat(chat);
            getContact(jid).addChat(chat, false);
        }
        return chat;
    }

    /**
     * Does nothing if a live connection already exists. Otherwise the servers are tried in list
     * order and the first one that connects and logs in ends the method.
     */
    public void loginWithServers(String userName, String server, String clientResource) throws XMPPException, IOException, SmackException {
        if (connection == null || !connection.isConnected()) {
            List<XmppInfo.Server> serverList = getServerList();
            Exception e = null;
            int count = serverList.size();
            // Initializes Smack's Android support on every attempt, before any connection is
            // built.
            new AndroidSmackInitializer().initialize();
            // Example with three servers: if the first two fail and the third works, two failure
            // reports are sent and the method returns. If all three fail, the third exception is
            // thrown. An empty list runs no attempt and returns normally.
            for (int i = 0; i < count; i++) {
                XmppInfo.Server srv = serverList.get(i);
                if (srv != null && !TextUtils.isEmpty(srv.getServer())) {
                    LogUtil.d("XmppTool",
                            "try login with server=" + srv.getServer() + "port: " + srv.getPort());
                }
                try {
                    connectToServer(srv, userName, server, clientResource);
                    return;
                } catch (Exception ex) {
                    e = ex;
                    if (srv != null && !TextUtils.isEmpty(srv.getServer())) {
                        LogUtil.e("XmppTool",
                                "try login failed ex= " + ex + " server=" + srv.getServer() + "port: " + srv.getPort());
                    }
                    e.printStackTrace();
                    /* 记录登录日志 */
                    reportLoginDiagnostic(false, ex.getClass().getSimpleName() + " " + ex.getMessage());
                    // The catch-all variable is never reassigned, so Java's precise rethrow lets
                    // it be thrown under the method's declared checked exceptions.
                    if (i == count - 1) {
                        throw ex;
                    }
                    continue;
                }
            }
        }
    }

    public int getUnreadCount() {
        return countUnread(3)
                + maxRetry
                + retryCount;
    }

    /**
     * The partner address is the chat's bare entity JID, so it matches the keys used in the
     * contact cache.
     */
    public String getChatPartnerAddress(Chat chat) {
        return chat.getXmppAddressOfChatPartner().toString();
    }

    /**
     * Returns null, not an exception, when there is no connection or it is not connected.
     */
    public XMPPConnection getConnection() throws XMPPException, IOException, SmackException {
        if (connection != null && connection.isConnected()) {
            return connection;
        }
        return null;
    }

    /**
     * Totals unread counts per JID, split into version-three and other JIDs. Type 1 gives
     * version-three, type 2 the others, type 3 the others in the foreground and both in the
     * background; any other type gives 0.
     */
    public final synchronized int countUnread(int unreadType) {
        int unreadCountV3 = 0;
        int unReadCountV1 = 0;
        if (unreadCounts != null && unreadCounts.size() > 0) {
            for (String key : unreadCounts.keySet()) {
                if (StringUtil.isVersionThree(key)) {
                    unreadCountV3 += unreadCounts.get(key);
                } else {
                    unReadCountV1 += unreadCounts.get(key);
                }
            }
        }
        int count = 0;
        // Example: counts {v3 JID: 2, other JID: 3} give 2 for type 1, 3 for type 2, and 3 or 5
        // for type 3 in the foreground or background.
        if (unreadType == 1) {
            count = unreadCountV3;
        } else if (unreadType == 2) {
            count = unReadCountV1;
        } else if (unreadType == 3) {
            if (Tao800Application.isBackground) {
                count = unReadCountV1 + unreadCountV3;
            } else {
                count = unReadCountV1;
            }
        }
        return count;
    }

    /**
     * The stanza must be a Presence; registerPacketListener's filter makes sure of that.
     */
    public final void handlePresence(Stanza packet) {
        Presence presence = (Presence) packet;
        // The resource is stripped, so presence from every device of a user updates the same
        // bare-JID contact.
        String jid = StringUtil.splitFirst(presence.getFrom().toString(), "/");

        if (!StringUtil.isEmptyString(jid)) {
            // Presence whose bare JID ends with the login name is ignored, which skips the user's
            // own presence.
            if (jid.endsWith(getLoginName())) {
                return;
            }
            // An unknown sender gets a new cached contact here, which also lets chatListener
            // accept later messages from that JID.
            MessageContact contactinfo = getContact(jid);
            if (contactinfo == null) {
                contactinfo = new MessageContact(0);
                contactinfo.setJid(jid);
                putContact(jid, contactinfo);
            }
            // Only available and unavailable change the online flag; the other presence types
            // leave the contact as it is.
            if (presence.getType() != null) {
                Presence.Type type = presence.getType();
                if (type.equals(Presence.Type.subscribe)) {

                } else if (type.equals(Presence.Type.subscribed)) {

                } else if (type.equals(Presence.Type.unsubscribe)) {

                } else if (type.equals(Presence.Type.unsubscribed)) {

                } else if (type.equals(Presence.Type.unavailable)) {
                    Logger.e("下线" + presence.getFrom());
                    contactinfo.setIsOnline(false);
                } else if (type.equals(Presence.Type.available)) {
                    Logger.e("上线" + presence.getFrom());
                    contactinfo.setIsOnline(true);
                } else if (type.equals(Presence.Type.error)) {

                } else {

                }
            }
            // A presence with no mode is recorded as mode available.
            if (presence.getMode() != null) {
                Logger.e("状态" + presence.getFrom() + presence.getMode());
                contactinfo.setMode(presence.getMode());
            } else {
                contactinfo.setMode(Presence.Mode.available);
            }
        }
    }

    /**
     * Builds the default trust managers; a null KeyStore makes the factory load the platform's
     * installed CA certificates. Returns null if the factory cannot be built.
     */
    public final TrustManager[] createTrustManagers() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // A null array makes SSLContext.init in connectToServer fall back to the installed default
        // trust managers.
        return null;
    }

    public int getUnreadDirectCount() {
        return countUnread(1) + retryCount;
    }


    /**
     * Stores identity and host settings and enables the connection; it does not log in itself,
     * that happens through the network callback or reconnect().
     */
    public void configure(String loginName, String serverAddress, String nickname, String HostUrl, String HostPort, String serverHost) {
        setLoginName(loginName);
        setServerAddress(serverAddress);
        setNickname(nickname);
        // The host URL is written into the shared network settings.
        NetworkUtils.getNetwork().IM_Host = HostUrl;
        // reseting is false, and with enabled true it does not matter: the callback is registered
        // and the foreground watcher started.
        setConnectionEnabled(true, false);
        // Used as the XMPP domain by connectToServer, separate from the socket host address given
        // per server.
        this.serverHost = serverHost;
    }

    /**
     * Builds and logs in one connection. Listeners are attached before connect so nothing sent
     * during login is missed, and reconnection is enabled only after connect, login and ping setup
     * succeed.
     */
    public final void connectToServer(XmppInfo.Server server, String loginName, String loginPassword, String clientResource)
            throws IOException, XMPPException, SmackException {
        if (server != null && !TextUtils.isEmpty(server.getServer())) {
            LogUtil.d("XmppTool",
                    "xmpp login host:" + server.getServer() + "port: " + server.getPort());
        }
        // The server name is resolved to an address here, which can block. Connect times out after
        // 10 seconds, presence is sent on login, and stream compression is requested.
        XMPPTCPConnectionConfiguration.Builder config = XMPPTCPConnectionConfiguration.builder()
                .setUsernameAndPassword(loginName, loginPassword)
                .setResource(clientResource)
                .setHostAddress(InetAddress.getByName(server.getServer()))
                .setPort(server.getPort())
                .setXmppDomain(serverHost)
                .setConnectTimeout(10000)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setSendPresence(true)
                .setDebuggerEnabled(false)
                .setCompressionEnabled(true);
        // For encrypt servers a TLS context with the default trust managers is used both as the
        // custom SSL context and as the socket factory; a failure building it only logs and keeps
        // the plain settings.
        if (server.isEncrypt()) {
            TrustManager[] certs = createTrustManagers();
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, certs, new SecureRandom());
                config.setCustomSSLContext(context);
                config.setSocketFactory(context.getSocketFactory());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }
        ProviderManager providerManager = new ProviderManager();

        // Receipt providers are registered so "received" and "request" elements are parsed;
        // chatListener relies on DeliveryReceipt.from finding them.
        ProviderManager.addExtensionProvider("received", "urn:xmpp:receipts",
                new DeliveryReceipt.Provider());
        ProviderManager.addExtensionProvider("request", "urn:xmpp:receipts",
                new DeliveryReceiptRequest.Provider());
        XMPPTCPConnectionConfiguration xmppConf = config.build();

        // Replaces the connection field, so every later registration in this method targets the
        // new connection.
        connection = new ImXmppConnection(xmppConf);
        if (connection == null) {
            throw new IOException();
        }
        // Synchronous requests on this connection, such as roster createEntry, fail after 5
        // seconds without an answer.
        connection.setReplyTimeout(5000);
        // Every incoming receipt request is answered automatically with a delivery receipt.
        DeliveryReceiptManager.getInstanceFor(connection).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);

        if (connection != null) {
            chatManager = ChatManager.getInstanceFor(connection);
        }
        if (chatManager == null) {
            throw new IOException();
        }

        initRoster();

        // The order below matters: presence, chat and connection listeners plus the ack and
        // presence syncers are all attached before connect and login.
        registerPacketListener();// 添加在线状态监听
        registerChatListener();// 添加聊天消息监听

        registerConnectionListener();
        contactSyncer.registerAckListener(connection);
        messageSyncer.addPresenceListener(connection);

        // An InterruptedException here is only logged; reconnection is still enabled below and the
        // method returns normally.
        try {
            connection.connect();
            connection.login();
            startPing();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 在握手完成后立即设置自动重连
        ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(connection);
        reconnectionManager.setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY);
        reconnectionManager.setFixedDelay(5);
        reconnectionManager.enableAutomaticReconnection();

    }

    /**
     * Reflects the autoLogin flag that the network callback checks.
     */
    public boolean isConnectionEnabled() {
        return autoLogin;
    }

    /**
     * Enabling only hooks into network changes and the foreground watcher. Disabling stops them,
     * ends the session, clears the identity and counters, clears contact data and drops the
     * singleton.
     */
    public void setConnectionEnabled(boolean isEnabled, boolean reseting) {
        this.autoLogin = isEnabled;
        if (isEnabled) {
            NetworkMonitor.getInstance().addListener(networkCallback);
            ForegroundWatcher.getInstance().start();
            return;
        } else {
            // The callback is removed first, so a network change during teardown cannot start a
            // new login.
            NetworkMonitor.getInstance().removeListener(networkCallback);
            // Blocks for about 2 seconds inside disconnectSession.
            disconnectSession();

            setCurrentUser(null);
            setLoginName(null);
            setServerAddress(null);
            setNickname(null);

            retryCount = 0;
            maxRetry = 0;
            // Every cached contact loses its chats; with reseting true it loses all its info
            // instead.
            synchronized (contacts) {
                for (MessageContact contact : contacts.values()) {
                    if (contact == null) {
                        continue;
                    }
                    if (reseting) {
                        contact.clearAllInfo();
                    } else {
                        contact.clearChats();
                    }
                }
            }
            // A reset also empties the contact cache and saves the unread map before clearing it
            // in memory, so the stored counts stay as they were.
            if (reseting) {
                synchronized (contacts) {
                    contacts.clear();
                }
                synchronized (this.unreadCounts) {
                    if (this.unreadCounts != null) {
                        PreferenceUtil.saveMap(this.unreadCounts, getUnreadKey());
                        this.unreadCounts.clear();
                    }
                }

            }
            if (lastContact != null) {
                lastContact = null;
            }

            // Broadcast after the state is cleared so the message-centre views reload the emptied
            // counts.
            broadcastMessageChanged();

            // After this, getInstance builds a new manager, while this object keeps its fields
            // until it is collected.
            instance = null;
            return;
        }

    }


    /**
     * The listener is created once per session (disconnectSession clears it) and attached to the
     * current connection.
     */
    public final void registerConnectionListener() {
        if (connectionListener == null) {
            connectionListener = new ConnectionListener() {
                // Runs after each successful authentication, including ones done by the
                // ReconnectionManager; both retry counters go back to zero.
                @Override
                public void authenticated(XMPPConnection arg0, boolean resume) {
                    Logger.e("addReConnectionListener authenticated");
                    retryCount = 0;
                    maxRetry = 0;

                    onLoginSuccess();
                }

                @Override
                public void connected(XMPPConnection connection) {
                    Logger.e("addReConnectionListener connected");
                }

                @Override
                public void connectionClosed() {
                    Logger.e("addReConnectionListener connectionClosed");

                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    Logger.e("connectionClosedOnError ");

                    // A stream error with condition conflict means another login took over this
                    // session; no error is broadcast and no login is tried.
                    if (e instanceof XMPPException.StreamErrorException) {
                        XMPPException.StreamErrorException xmppException = (XMPPException.StreamErrorException) e;
                        StreamError error = xmppException.getStreamError();
                        StreamError.Condition errorCondtion = error.getCondition();
                        if (StreamError.Condition.conflict.equals(errorCondtion)) {
                            // 用户被挤号了
                            return;
                        }
                        // Any other close on error broadcasts the link error and, if the network
                        // is up, logs in again on this Smack callback thread, which blocks it
                        // through disconnectSession's 2-second sleep.
                        broadcastLinkError();
                        if (NetworkMonitor.isConnectedCached()) {
                            login();
                        }
                    } else {
                        broadcastLinkError();
                        if (NetworkMonitor.isConnectedCached()) {
                            login();
                        }
                    }
                }

                @Override
                public void reconnectingIn(int arg0) {
                    Logger.e("addReConnectionListener reconnectingIn");
                    // Only logs; the ReconnectionManager itself retries after its fixed delay.
                    if (autoLogin && NetworkMonitor.isConnectedCached()) {
                        if (isConnected()) {
                            Logger.e("已经登陆完成");
                            return;
                        }
                        return;
                    }
                    Logger.e("不需要连接或者没有网络");
                }

                @Override
                public void reconnectionFailed(Exception e) {
                    Logger.e("addReConnectionListener reconnectionFailed");
                    // When Smack gives up reconnecting, the error is broadcast and a full new
                    // login is tried if the network is up.
                    broadcastLinkError();
                    if (NetworkMonitor.isConnectedCached()) {
                        login();
                    }
                }

                @Override
                public void reconnectionSuccessful() {
                    Logger.e("现在这个应该是没有 addReConnectionListener ");
                }
            };
        }

        // With no connection the listener is only created, not attached.
        if (connection != null) {
            connection.addConnectionListener(connectionListener);
        }
    }
}
