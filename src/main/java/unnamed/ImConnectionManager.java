package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.fenlezo.zhe800.db.dao.DBInterface;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.XMPPMessage;
import com.fenlezo.zhe800.im.model.XmppInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.ping.PingManager;

public class ImConnectionManager {
    public transient volatile MessageContact lastContact;
    public transient volatile MessageContact currentContact;
    public boolean connected;
    public transient Map<String, XMPPMessage> pendingMessages = new HashMap<>();
    public ImXmppConnection connection;
    public String username;
    public String password;
    public String deviceId;
    public String serverHost = "im.mall.example";
    public int heartbeatInterval = 30;
    public Roster roster;
    public ChatManager chatManager;
    public ConnectionListener connectionListener;
    public IncomingChatMessageListener messageListener;
    public PingManager pingManager;
    public Chat chat;
    public Map<String, MessageContact> contacts = new HashMap<>();
    public volatile HashMap<String, Integer> unreadCounts;
    public boolean autoLogin = true;
    public boolean loggingIn;
    public int retryCount;
    public int maxRetry;
    public long lastActiveTime;

    public String token;
    public static XmppInfo xmppInfo;

    public String sessionId;
    public static DBInterface dbInterface;

    public String serverAddress;
    public String loginName;
    public String nickname;

    public String currentUser;

    public String unreadKeyBase;

    public static String ACTION_MESSAGE_ONLINE="tuan800.im.back.changeMessageOnline";
    public static String ACTION_LINK_ERROR="tuan800.im.back.changeLinkErr";
    public static String ACTION_LOGIN_ERROR="tuan800.im.back.changeLonginErr";
    public static String ACTION_LINK_OK="tuan800.im.back.changeLinkOK";
    // The same broadcasts under the names the chat screens listen for.
    public static final String ACTION_CONTACT_STATUS = ACTION_MESSAGE_ONLINE;
    public static final String ACTION_LOGIN_SUCCESS = ACTION_LINK_OK;
    public static final String ACTION_LOGIN_FAILED = ACTION_LOGIN_ERROR;
    public static final String ACTION_CHAT_CLOSED = ACTION_LINK_ERROR;

    /**
    * 方法名: broadcastMessageChanged
    * <p>会话列表相关的状态改变了
    */
    public void broadcastMessageChanged(){
        Intent intent = new Intent("tuan800.im.back.changeMessage");
        Application.getInstance().sendBroadcast(intent);
    }

    public void broadcastMessageChangedFor(boolean isServer) {
        Intent intent = new Intent("tuan800.im.back.changeMessage");
        intent.putExtra("isServer", isServer);
        Application.getInstance().sendBroadcast(intent);
    }

    public void cachePendingMessage(String key, XMPPMessage message) {
        pendingMessages.put(key, message);
    }

    public synchronized void removeContact(String userId) {
        contacts.remove(userId);
    }

    /**
     * 方法名: sendVersionResponse
     * <p>告诉对方本客户端的版本信息
     */
    public final void sendVersionResponse() {
        if (connection != null) {
            IQ iq = new IQ("query", "jabber:iq:version") {
                @Override
                public IQChildElementXmlStringBuilder getIQChildElementBuilder(
                        IQChildElementXmlStringBuilder xml) {
                    xml.rightAngleBracket();
                    xml.optElement("name", "ackflag");
                    xml.optElement("version", Application.getInstance().getVersionName());
                    xml.optElement("os", "android");
                    return xml;
                }
            };
            iq.setType(IQ.Type.result);
            try {
                connection.sendStanza(iq);
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    //设置登录 登录名
    public void setLoginName(String loginName) {
        this.loginName = loginName;
        if (!TextUtils.isEmpty(loginName))
            setCurrentUser(loginName.split("@")[0]);
    }

    //im服务器参数地址
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public void setCurrentContact(MessageContact contact) {
        currentContact = contact;
    }

    // 传入毫秒，保存为秒
    public void setHeartbeatInterval(int interval) {
        heartbeatInterval = interval / 1000;
    }

    public synchronized void updateUnreadCount(String from, int count) {
        if (unreadCounts == null) {
            unreadCounts = new HashMap<>();
        }
        if (count > 0) {
            unreadCounts.put(from, count);
        } else {
            unreadCounts.remove(from);
        }
        PreferenceUtil.saveObject(unreadCounts, getUnreadKey());
    }

    public void setCurrentUser(String user) {
        currentUser = user;
    }

    public void setLastContact(MessageContact lastContact) {
        this.lastContact = lastContact;
    }

    public XMPPMessage removePendingMessage(String msgId) {
        return pendingMessages.remove(msgId);
    }

    public String getUnreadKey() {
        if(Tao800Application.getCurrentUser() != null){
        return  "UnReadMap" + Tao800Application.getCurrentUser().getName();
        }
        return "";
    }

    // 读取已保存的未读消息数
    public void loadUnreadCounts() {
        if (Tao800Application.isUserLoggedIn()) {
            Object serializble = PreferenceUtil.getObject(getUnreadKey());
            if (serializble != null) {
                unreadCounts = (HashMap) serializble;
                broadcastMessageChanged();
            }
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getNickname() {
        return nickname;
    }

    public Chat getChat() {
        return chat;
    }

    public synchronized MessageContact getContact(String contact) {
        return contacts.get(contact);
    }

    public synchronized Iterable<String> getContactIds() {
        return contacts.keySet();
    }

    public MessageContact getCurrentContact() {
        return currentContact;
    }

    public synchronized Collection getUnreadUsers() {
        return unreadCounts != null?unreadCounts.keySet():null;
    }

    /** 获得未读消息数量 */
   public synchronized int getUnreadCount(String userId) {

       return unreadCounts!=null && unreadCounts.containsKey(userId)?unreadCounts.get(userId):0;
   }

   public String getCurrentUser() {
       return currentUser;
   }

   public MessageContact getLastContact() {
       return lastContact;
   }

   public boolean isConnected() { return connected;  }

    public void broadcastOnlineChange(String state) {
        Intent intent = new Intent(ACTION_MESSAGE_ONLINE);
        intent.putExtra("name", state);
        Application.getInstance().sendBroadcast(intent);
    }

    public void broadcastLinkError() {
        Intent intent = new Intent(ACTION_LINK_ERROR);
        Application.getInstance().sendBroadcast(intent);
        connected = false;
    }

   public void onLoginSuccess() {
        sendVersionResponse();
        connected = true;
        loggingIn = false;
        Intent intent = new Intent(ACTION_LINK_OK);
        Application.getInstance().sendBroadcast(intent);
    }

   public void onLoginError() {//登录失败广播
       connected = false;
       Intent intent = new Intent(ACTION_LOGIN_ERROR);
       Application.getInstance().sendBroadcast(intent);
       loggingIn = false;
   }

}
