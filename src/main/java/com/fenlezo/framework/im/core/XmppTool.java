package com.fenlezo.framework.im.core;

import android.app.Activity;
import android.content.Intent;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.zhe800.framework.im.IMUtils;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.roster.Roster;
import org.jxmpp.stringprep.XmppStringprepException;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ImConnectionManager;
import unnamed.JidUtil;
import unnamed.XmppManager;

/**
 * The legacy screens' IM account: the chat id, password, token and server the IM login answer
 * gives (Session2.getUserJID), the unread counts of seller and service chats, and their contacts.
 */
public class XmppTool {

    /** The broadcast the IM sends when its messages change (the current IM's action). */
    public static final String CHANGE_MESSAGE = com.fenlezo.zhe800.framework.im.IMConstans.CHANGE_MESSAGE;
    /** The IM's connection came up or went down (the current IM's broadcasts). */
    public static final String CHANGE_LINK_OK = ImConnectionManager.ACTION_LINK_OK;
    public static final String CHANGE_LINK_ERR = ImConnectionManager.ACTION_LINK_ERROR;
    /** A contact joined the legacy screens' contacts. */
    public static final String CHANGE_CONTACT_ADD = "com.fenlezo.zhe800.im.contact.add";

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

    /** The legacy screens' contacts by jid. */
    private final Map<String, MessageContact> messageContacts = new HashMap<>();

    /** Set when a contact joins while the contacts screen is away; that screen adds it when it comes back on top. */
    public boolean isNeedLoadFromMap;

    public synchronized boolean containsContacts(String jid) {
        return messageContacts.containsKey(jid);
    }

    public synchronized MessageContact getMessageContacts(String jid) {
        return messageContacts.get(jid);
    }

    public synchronized Set<String> getMessageContactsMapkeySet() {
        return new HashSet<>(messageContacts.keySet());
    }

    /** Keeps the contact and tells the contacts screen (CHANGE_CONTACT_ADD, "name" its jid). */
    public void putMessageContacts(String jid, MessageContact messageContact) {
        synchronized (this) {
            messageContacts.put(jid, messageContact);
            isNeedLoadFromMap = true;
        }
        Application.getInstance().sendBroadcast(new Intent(CHANGE_CONTACT_ADD).putExtra("name", jid));
    }

    public String getJtooken() {
        return token;
    }

    /** Whether the IM is connected (the current {@link XmppManager}'s connection). */
    public boolean isConOk() {
        return XmppManager.getInstance().isConnected();
    }

    /** The jids the IM holds unread messages from. */
    public Collection getUnReadContactJIDs() {
        return XmppManager.getInstance().getUnreadUsers();
    }

    public int getUnReadNum(String jid) {
        return XmppManager.getInstance().getUnreadCount(jid);
    }

    /** Forgets the stored unread counts of those jids that don't start with "3_" (with versionThree: that do). */
    public void setUnReadNum(List<String> jids, boolean versionThree) {
        XmppManager.getInstance().removeContactsByFilter(jids, versionThree);
    }

    /** The customer-service contact the next service chat goes to. */
    public void setmKefuMessageContactForKefu(MessageContact messageContact) {
        XmppManager.getInstance().setLastContact(messageContact);
    }

    /** Adds jid to the roster of the IM's connection; without a logged-in connection there is none. */
    public void addToFriends(String jid) throws XMPPException, SmackException.NotLoggedInException,
            SmackException.NotConnectedException, SmackException.NoResponseException {
        Roster roster = XmppManager.getInstance().roster;
        if (roster == null) {
            throw new SmackException.NotLoggedInException();
        }
        try {
            roster.createEntry(JidUtil.toJid(jid).asBareJid(), XmppManager.getInstance().getLoginName(), new String[]{"最近联系人"});
        } catch (InterruptedException | XmppStringprepException e) {
            throw new SmackException.NotConnectedException(e.getMessage());
        }
    }

    /** Opens the chat with the contact: the service chat for a servicer, else the seller chat. */
    public static void talkMessageContact(Activity activity, MessageContact messageContact, boolean isFromThroughConnection,
                                          String lostLineMessageContact, boolean IMpush, String dealid) {
        if (messageContact.isServicer()) {
            IMUtils.invokeService(activity, messageContact.getJid(), messageContact.groupid, isFromThroughConnection, false, null);
        } else {
            IMUtils.invokeSeller(activity, messageContact.getJid(), messageContact.name);
        }
    }
}
