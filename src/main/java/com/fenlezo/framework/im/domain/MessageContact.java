/*
 * Turns the IM contact list answer into new contact rows, draws each one as a two-line list row
 * and sorts them by last message time. parse reads each element of the "data" array through
 * getSelfValue, which makes a new contact of the same type. The list goes to onCallBackData with
 * form 1, and any failure goes to onCallBackErr with the type as key. getView builds the row
 * layout in code, and compareTo puts the newest last message first.
 */
package com.fenlezo.framework.im.domain;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceParseable;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.InViewGroupWithAdaper;
import com.fenlezo.framework.im.core.XmppTool;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.PageState;

/**
 * A contact of the legacy IM screens: the current IM's contact, read from a row of the IM's contact
 * list answer (userjid, nickname, message, lasttime), drawn as a list row (name and unread count over
 * the last message) that opens its chat, and ordered newest last message first.
 */
public class MessageContact extends com.fenlezo.zhe800.im.domain.MessageContact
        implements FaceParseable, InViewGroupWithAdaper<Object>, Comparable<MessageContact> {

    public MessageContact(int type) {
        super(type);
    }

    /** Reads the answer's data rows and hands them to the callback as a list. */
    @Override
    public void parse(PageState pageState, FaceCallBack callBack, String json, long transidUuid) {
        try {
            JSONObject answer = new JSONObject(json);
            JSONArray rows = answer.optJSONArray("data");
            List<FaceParseable> contacts = new ArrayList<>();
            // A missing or non-array "data" gives an empty list instead of an error, but one bad
            // row, such as a missing userjid or an unreadable lasttime, sends the whole answer to
            // onCallBackErr.
            for (int i = 0; rows != null && i < rows.length(); i++) {
                contacts.add(getSelfValue(pageState, rows.getJSONObject(i)));
            }
            // This contact is passed as the source and transidUuid as the time argument.
            callBack.onCallBackData(1, this, contacts, answer, transidUuid);
        } catch (Exception e) {
            callBack.onCallBackErr(type, e);
        }
    }

    @Override
    public FaceParseable getSelfValue(PageState pageState, JSONObject row) throws Exception {
        // The receiving contact acts only as the parser; each row becomes a new object that keeps
        // the same type.
        MessageContact contact = new MessageContact(type);
        contact.setJid(row.getString("userjid"));
        contact.name = row.optString("nickname");
        contact.setLastMessageConStr(row.optString("message"));
        // SimpleDateFormat reads the text in the device's default time zone; Locale.CHINA affects
        // only the formatting symbols. The result is stored as epoch milliseconds.
        contact.lastMessageTimeLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .parse(row.getString("lasttime")).getTime();
        return contact;
    }

    @Override
    public int getViewTypeCount() {
        // Only one view type, so any recycled convertView is a row that this getView built.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent, LayoutInflater inflater,
                        int layoutRid, Object... viewParams) {
        // The layout is built only when there is no view to reuse; child 0 holds the name and
        // child 1 the last message, the order the setText calls below depend on.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            // Padding of 16 dp left and right and 12 dp top and bottom, converted to pixels for
            // this screen.
            row.setPadding(ScreenUtil.dip2px(activity, 16), ScreenUtil.dip2px(activity, 12),
                    ScreenUtil.dip2px(activity, 16), ScreenUtil.dip2px(activity, 12));
            TextView name = new TextView(activity);
            name.setTextSize(16);
            // ARGB colors, fully opaque.
            name.setTextColor(0xFF333333);
            row.addView(name);
            TextView last = new TextView(activity);
            last.setTextColor(0xFF999999);
            last.setSingleLine(true);
            last.setEllipsize(TextUtils.TruncateAt.END);
            last.setPadding(0, ScreenUtil.dip2px(activity, 4), 0, 0);
            row.addView(last);
        }
        ((TextView) row.getChildAt(0)).setText(getUnReadNum() > 0 ? getShowName() + " (" + getUnReadNum() + ")" : getShowName());
        ((TextView) row.getChildAt(1)).setText(getLastMessageConStr());
        // Set again on every bind, so a reused row opens the chat of the contact it now shows, not
        // the one it was first built for.
        row.setOnClickListener(v -> XmppTool.talkMessageContact(activity, this, false, "", false, ""));
        return row;
    }

    @Override
    public int compareTo(MessageContact other) {
        // The arguments are in reverse order, so larger times come first: contacts with times 2000
        // and 1000 sort as 2000, then 1000.
        return Long.compare(other.lastMessageTimeLong, lastMessageTimeLong);
    }
}
