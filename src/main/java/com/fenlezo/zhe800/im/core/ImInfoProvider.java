package com.fenlezo.zhe800.im.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.fenlezo.zhe800.framework.im.IMConstans;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.model.XmppInfo;
import com.fenlezo.zhe800.im.model.resp.XmppResp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DateUtil;
import unnamed.ImUserManager;
import unnamed.XmppManager;

/**
 * The IM's info provider (authority com.fenlezo.zhe800.im.info, {@link IMConstans#PROVIDER_URI}): its call()
 * answers the message centre and the unread badges from the IM's own store, the user's XMPP info
 * ({@link ImUserManager}) and the contacts and unread counts XmppManager keeps.
 */
public class ImInfoProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        XmppManager im = XmppManager.getInstance();
        Bundle out = new Bundle();
        switch (method) {
            case IMConstans.PROVIDER_ACTION_SET_USER_INFO: {
                // arg: the IM login answer, {"responsecode": ..., "data": <XmppInfo>}
                XmppResp resp = new Gson().fromJson(arg, XmppResp.class);
                if (resp != null) {
                    ImUserManager.saveXmppData(resp.getData());
                }
                return out;
            }
            case IMConstans.PROVIDER_ACTION_USER_INFO: {
                XmppInfo info = ImUserManager.getCurrentUser();
                if (info == null || info.getLoginInfo() == null) {
                    return null;
                }
                out.putString(IMConstans.PROVIDER_RESULT_USER_JID, info.getLoginInfo().getUserjid());
                out.putString(IMConstans.PROVIDER_RESULT_USER_IMTOKEN, info.getLoginInfo().getIm_token());
                out.putString(IMConstans.PROVIDER_RESULT_USER_JTOKEN, info.getLoginInfo().getToken());
                return out;
            }
            case IMConstans.PROVIDER_ACTION_UPDATE_CONTACT: {
                // arg: the recent-contacts answer; keeps each contact and answers its unread count by jid
                JsonElement data = JsonParser.parseString(arg).getAsJsonObject().get("data");
                if (data == null || !data.isJsonArray()) {
                    return out;
                }
                for (JsonElement e : (JsonArray) data) {
                    JsonObject item = e.getAsJsonObject();
                    String jid = string(item, "userjid");
                    MessageContact contact = im.getContact(jid);
                    if (contact == null) {
                        contact = new MessageContact(0);
                        contact.setJid(jid);
                        im.addContact(contact);
                    }
                    contact.name = string(item, "nickname");
                    contact.lastMessageConStr = string(item, "message");
                    contact.lastMessageTimeLong = DateUtil.parseToMillis(string(item, "lasttime"));
                    out.putInt(jid, im.getUnreadCount(jid));
                }
                return out;
            }
            case IMConstans.PROVIDER_ACTION_GET_CONTACT: {
                // per shop contact: unread count, last message, its time
                for (MessageContact contact : contacts(im, false)) {
                    out.putStringArrayList(contact.getJid(), summary(im, contact));
                }
                return out;
            }
            case IMConstans.PROVIDER_ACTION_SERVER_MESSAGE: {
                MessageContact last = im.getLastContact();
                if (last != null && last.isServicer()) {
                    ArrayList<String> summary = summary(im, last);
                    summary.set(0, String.valueOf(serverUnread(im)));
                    out.putStringArrayList(IMConstans.PROVIDER_RESULT_SERVER_MESSAGE, summary);
                }
                return out;
            }
            case IMConstans.PROVIDER_ACTION_SERVER_UNREAD_COUNT:
                out.putInt(IMConstans.PROVIDER_RESULT_SERVER_UNREAD_COUNT, serverUnread(im));
                return out;
            case IMConstans.PROVIDER_ACTION_REMOVE_SERVER_UNREAD:
            case IMConstans.PROVIDER_ACTION_SET_UNREAD:
                for (MessageContact contact : contacts(im, true)) {
                    im.markRead(contact.getJid());
                }
                return out;
            case IMConstans.PROVIDER_ACTION_UNREAD_COUNT:
                out.putInt(IMConstans.PROVIDER_RESULT_UNREAD_COUNT, im.countUnread(3));
                return out;
            default:
                return null;
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<MessageContact> contacts(XmppManager im, boolean servicers) {
        List<MessageContact> list = new ArrayList<>();
        synchronized (im) {
            for (String jid : im.getContactIds()) {
                MessageContact contact = im.getContact(jid);
                if (contact != null && contact.isServicer() == servicers) {
                    list.add(contact);
                }
            }
        }
        return list;
    }

    private static int serverUnread(XmppManager im) {
        int count = 0;
        for (MessageContact contact : contacts(im, true)) {
            count += im.getUnreadCount(contact.getJid());
        }
        return count;
    }

    private static ArrayList<String> summary(XmppManager im, MessageContact contact) {
        ArrayList<String> values = new ArrayList<>();
        values.add(String.valueOf(im.getUnreadCount(contact.getJid())));
        values.add(contact.lastMessageConStr == null ? "" : contact.lastMessageConStr);
        values.add(contact.lastMessageTimeLong > 0
                ? DateUtil.format(DateUtil.PATTERN, new Date(contact.lastMessageTimeLong)) : "");
        return values;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
