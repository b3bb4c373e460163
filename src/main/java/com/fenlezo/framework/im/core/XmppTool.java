package com.fenlezo.framework.im.core;

/**
 * The legacy screens' IM account: the chat id, password, token and server the IM login answer
 * gives (Session2.getUserJID), and the unread counts of seller and service chats.
 */
public class XmppTool {

    /** The broadcast the IM sends when its messages change (the current IM's action). */
    public static final String CHANGE_MESSAGE = com.fenlezo.zhe800.framework.im.IMConstans.CHANGE_MESSAGE;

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

    /** All unread IM messages the legacy screens know of: the seller and service chats' counts. */
    public int getAllUnReadMessagesum() {
        return getHttpUnRead();
    }

    /**
     * The legacy screens keep no chat connection of their own, so there is none to hold or drop (mustCon); after a
     * logout (clear) the account and its unread counts are forgotten.
     */
    public void setMustCon(boolean mustCon, boolean clear) {
        if (clear) {
            init(null, null, null, null);
            httpUnreadSeller = 0;
            httpUnreadServer = 0;
        }
    }
}
