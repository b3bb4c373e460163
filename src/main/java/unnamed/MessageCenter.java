package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.fenlezo.zhe800.common.message.MessageGroup;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread counts of the message centre: server message groups (cached in MessageGroupDao), IM
 * conversations (IM info provider) and local sell tips.
 */
public class MessageCenter {
    public static final MessageCenter INSTANCE = new MessageCenter();

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    /** Fetches the message groups (blocking: call off the main thread); returns their unread sum. */
    public int fetchUnreadCount() {
        List<MessageGroup> groups = new ArrayList<>();
        try {
            RequestParams4 params = new RequestParams4();
            params.put("mtypes", "coupon");
            params.put("groups", "activities,expire_remind");
            HttpRequester requester = new HttpRequester();
            requester.setCookie(CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN));
            String json = NetworkWorker.getInstance().getSync(NetworkUtils.appendQueryParams(params.toQueryString(),
                    NetworkUtils.getNetwork().MSG_CENTER_GROUP), requester);
            JsonArrayWrapper objects = new JsonObjectWrapper(json).optJSONArray("objects");
            for (int i = 0; objects != null && i < objects.length(); i++) {
                groups.add(new MessageGroup(objects.getObject(i)));
            }
            if (!groups.isEmpty()) {
                MessageGroupDao.getInstance().saveGroups(groups);
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        if (groups.isEmpty()) {
            groups = MessageGroupDao.getInstance().getMessageGroups();
        }
        int count = 0;
        for (int i = 0; groups != null && i < groups.size(); i++) {
            count += groups.get(i).unread_counts;
        }
        return count;
    }

    /** Unread IM messages: per contact (first value of each entry) plus customer service. */
    public int getImUnreadCount() {
        int count = 0;
        try {
            Uri uri = Uri.parse("content://com.fenlezo.zhe800.im.info/call");
            Bundle contacts = Application.getInstance().getContentResolver().call(uri, "action_get_contact", null, null);
            if (contacts != null) {
                for (String key : contacts.keySet()) {
                    ArrayList<String> values = contacts.getStringArrayList(key);
                    count += values != null && values.size() > 0 ? Integer.parseInt(values.get(0)) : 0;
                }
            }
            Bundle server = Application.getInstance().getContentResolver().call(uri, "action_server_message", null, null);
            ArrayList<String> serverMessages = server == null ? null : server.getStringArrayList("result_server_message");
            if (serverMessages != null && serverMessages.size() > 0) {
                count += Integer.parseInt(serverMessages.get(0));
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return count;
    }

    /** Unread local sell tips. */
    public int getLocalUnreadCount() {
        return Math.max(0, SellTipDao.getInstance().countUnread());
    }

    public void clearMessageGroups() {
        MessageGroupDao.getInstance().removeAll();
    }

    public void clearBirthday() {
        PreferenceUtil.putString("baby_birthday", "");
    }
}
