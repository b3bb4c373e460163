package com.fenlezo.framework.im.core;

/**
 * The legacy screens' IM account: the chat id, password, token and server the IM login answer
 * gives (Session2.getUserJID), and the unread counts of seller and service chats.
 */
public class XmppTool {

    private static final XmppTool INSTANCE = new XmppTool();

    private String jid;
    private String password;
    private String token;
    private String host;
    public int httpUnreadSeller;
    public int httpUnreadServer;

    public static XmppTool getInstents() {
        return INSTANCE;
    }

    public void init(String jid, String password, String token, String host) {
        this.jid = jid;
        this.password = password;
        this.token = token;
        this.host = host;
    }

    public String getJID() {
        return jid;
    }

    /** Unread messages of seller and service chats together. */
    public int getHttpUnRead() {
        return httpUnreadSeller + httpUnreadServer;
    }
}
