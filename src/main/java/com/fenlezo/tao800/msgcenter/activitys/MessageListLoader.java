/*
 * Builds the message-center rows off the main thread and hands them to UserMessageCenterActivity.
 * doInBackground collects local message groups and the selling-reminder row. If the activity has
 * credentials, it then appends shop conversations and the customer-service row from the network;
 * otherwise XmppLoginCallback fetches credentials and runs those two loads on the same list.
 * onPostExecute runs on the UI thread and sorts the rows into the activity's adapter. The task
 * reads and writes the activity's public fields directly, so initView must have set them up before
 * execute.
 */
package com.fenlezo.tao800.msgcenter.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity.MessageItem;
import com.fenlezo.zhe800.common.message.MessageGroup;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DataLoader;
import unnamed.DateUtil;
import unnamed.DealReminderItem;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.LoadCallback;
import unnamed.MessageGroupDao;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.RequestParams2;
import unnamed.RequestParams4;
import unnamed.SellTipDao;
import unnamed.StringUtil;
import unnamed.ThreadPoolAsyncTask;
import unnamed.XmppManager;

public class MessageListLoader extends ThreadPoolAsyncTask<Void, Void, List<MessageItem>> {

    /**
     * The owning screen. It supplies the request credentials and views, and is the outer instance
     * needed to create the inner MessageItem rows.
     */
    final UserMessageCenterActivity activity;

    public MessageListLoader(UserMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<MessageItem> doInBackground(Void... param) {
        // Groups with an empty group_id are skipped. Every group row therefore carries a non-empty
        // type for the click handlers to route on.
        List<MessageGroup> messageGroups = MessageGroupDao.getInstance().getMessageGroups();

        List<MessageItem> items = new ArrayList<MessageItem>();
        if (!ListUtil.isEmpty(messageGroups) && messageGroups.size() > 0) {
            int size = messageGroups.size();
            for (int i = 0; i < size; i++) {
                MessageGroup messageGroup = messageGroups.get(i);
                if (!TextUtils.isEmpty(messageGroup.group_id)) {
                    items.add(activity.new MessageItem(messageGroup.group_id, messageGroup.group_name
                            , messageGroup.bottomText, messageGroup.unread_counts, messageGroup.group_icon, messageGroup.message_time));
                }
            }
        }
        // 售卖提醒
        DealReminderItem remindItem = SellTipDao.getInstance().getLatestTip();
        // A stored tip gives a row with its text, the unread count and its adjusted time. With no
        // tip, a placeholder row with count 0 and time "-1" appears only while the selling-notice
        // preference is non-empty; confirmDeleteSellingNotice clears that preference.
        if (remindItem != null) {
            items.add(activity.new MessageItem("type_remind_sell", "定期提醒",
                    remindItem.getNotice(), SellTipDao.getInstance().countUnread(),
                    R.drawable.msg_group_sell_tip, remindItem.adjustedTime));
        } else if (!TextUtils.isEmpty(PreferenceUtil.getString("msg_center_selling_notice_show"))) {
            items.add(activity.new MessageItem("type_remind_sell", "定期提醒",
                    "【暂无消息】", 0,
                    R.drawable.msg_group_sell_tip, "-1"));
        }

        // 加载远程消息列表数据
        if (TextUtils.isEmpty(activity.userJid) || TextUtils.isEmpty(activity.userToken)) {
            // token为空，先获取token
            requestXmppInfo(new XmppLoginCallback(this, items));
        } else {
            // With both credentials present, the two loads run synchronously on this worker
            // thread, shop contacts before the service row. The list returned below is the same
            // object XmppLoginCallback appends to in the other case.
            loadRecentContacts(items);
            loadServerMessages(items);
        }
        return items;
    }

    @Override
    public void onPostExecute(List<MessageItem> messages) {
        super.onPostExecute(messages);
        if (activity.adapter != null) {
            // Rows are ordered by time and kept that way in activity.items. The adapter gets a
            // separate list from sortUnreadFirst holding the same MessageItem objects, so in-place
            // edits by refreshItems show in both.
            activity.sortItems(messages, 0);
            activity.items = messages;
            activity.adapter.replaceItems(activity.sortUnreadFirst(activity.items));
            activity.adapter.notifyDataSetChanged();
            if (activity.failureImage.getVisibility() == View.GONE) {
                if (activity.items.size() <= 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.mainLayout.setVisibility(View.GONE);
                }
            }
        }

        activity.setupPermissionBanner(activity.permissionLayout);

        // The loading indicators are hidden in every case, including when the adapter is null.
        activity.loadingView.setLoading(false);
        activity.loadingView.setVisibility(View.GONE);
        activity.brandTipView.setVisibility(View.GONE);
    }

    /**
     * Fetches recent shop contacts synchronously, so it must run off the UI thread. The raw
     * response goes to the IM content provider's update-contact action, whose Bundle maps each
     * contact jid to its cached unread count. A code other than "_200", or any exception, shows
     * error type 1; rows added before an exception stay in the list.
     */
    public final void loadRecentContacts(List<MessageItem> items) {
        RequestParams4 params = new RequestParams4();
        params.put(RequestParams2.USER_JID, activity.userJid);
        params.put(RequestParams2.TOKEN, activity.userToken);
        params.put(RequestParams2.ID_TYPE, "2");
        params.put("api-version", "4");
        params.put("im_token", activity.imToken);
        try {
            String url = NetworkUtils.appendQueryParams(
                    params.getParamsString(), NetworkUtils.getNetwork().recentContacts);
            String result = NetworkWorker.getInstance().getSync(url);

            JsonObjectWrapper json = new JsonObjectWrapper(result);
            String responsecode = json.getString("responsecode");
            if ("_200".equals(responsecode)) {
                Bundle bundle = Application.getInstance().getContentResolver()
                        .call(Uri.parse("content://com.fenlezo.zhe800.im.info/call"), "action_update_contact", result, null);
                JsonArrayWrapper array = json.getJSONArray("data");

                // 更新缓存失败的话，没有必要继续
                if (bundle == null || array == null) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    JsonObjectWrapper item = array.getObject(i);
                    String jid = item.optString("userjid");
                    String name = item.optString("nickname");
                    String content = item.optString("message");
                    String time = item.optString("lasttime");

                    final int unreadCount;
                    // A jid missing from the bundle counts as 0 unread.
                    if (bundle.containsKey(jid)) {
                        unreadCount = bundle.getInt(jid, 0);
                    } else {
                        unreadCount = 0;
                    }
                    // Shop rows use the int-icon constructor with -1. The jid is stored in
                    // contactId, which openSellerChat, deletion and refreshItems key on.
                    UserMessageCenterActivity.MessageItem groupItem =
                            activity.new MessageItem(
                                    "type_shop",
                                    name, content, unreadCount,
                                    -1,
                                    time);
                    groupItem.contactId = jid;
                    items.add(groupItem);
                }
            } else {
                activity.showLoadError(1);
            }
        } catch (Exception e) {
            activity.showLoadError(1);
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the service row may load, caching the answer in
     * Tao800Application.isBackground. When the flag is already true it returns at once. Otherwise
     * the switch list is fetched and only its first entry is checked: the key
     * "tao800.im.customerservice.switch" with content 1 sets the flag true, and content 0 sets it
     * false. Another key or an empty response leaves the flag unchanged, and an exception sets it
     * false.
     */
    public final boolean isKefuSwitchOn() {
        if (!Tao800Application.isBackground) {
            RequestParams4 params4 = new RequestParams4();
            params4.put("osType", "android");
            String result;
            try {
                result = NetworkWorker.getInstance().getSync(NetworkUtils.appendQueryParams(params4.getParamsString(), NetworkUtils.getNetwork().SWITCH_SOMEONE));
                if (!StringUtil.isNullString(result)) {
                    JsonArrayWrapper arrayWrapper = new JsonArrayWrapper(result);
                    JsonObjectWrapper objectWrapper = arrayWrapper.getObject(0);
                    if ("tao800.im.customerservice.switch".equals(objectWrapper.optString("key")))
                        Tao800Application.isBackground = 1 == objectWrapper.optInt("content");
                    return Tao800Application.isBackground;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Tao800Application.isBackground = false;
            }
        }
        return Tao800Application.isBackground;
    }

    /**
     * Adds at most one service row, built from the newest server message only (maxRow 1, page 0,
     * group 1, id type 3). The row is added when unread messages are under 4 hours old, or when
     * nothing is unread but a service chat happened within 2 hours. A failed request shows error
     * type 2.
     */
    public final void loadServerMessages(List<MessageItem> items) {
        if (!isKefuSwitchOn()) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // 只加载最后一条数据，用来展示消息
        params.put("maxRow", String.valueOf(1));
        params.put("nowPage", String.valueOf(0));
        params.put("groupId", "1");
        params.put("isReverse", "false");
        params.put("token", activity.userToken);
        params.put("idtype", String.valueOf(3));
        params.put("userjid", activity.userJid);
        params.put("api-version", "4");
        params.put("im_token", activity.imToken);

        HttpRequester requester = new HttpRequester();
        requester.setParams(params);
        try {
            String result = NetworkWorker.getInstance().postSync(NetworkUtils.getNetwork().queryGroupMessage, requester);

            JsonObjectWrapper json = new JsonObjectWrapper(result);
            String responseCode = json.getString("responsecode");
            if ("_200".equals(responseCode)) {
                JsonArrayWrapper array = json.getJSONObject("data").getJSONArray("results");
                if (array != null && array.length() >= 1) {
                    JsonObjectWrapper item = array.getObject(0);
                    String time = item.getString("createtime");
                    long timeNew = DateUtil.parseToMillis("yyyy-MM-dd HH:mm:ss", time);

                    Bundle serverResult = Application.getInstance().getContentResolver().
                            call(Uri.parse("content://com.fenlezo.zhe800.im.info/call"), "action_server_unread_count", null, null);
                    int unReadServerCount = 0;
                    if (serverResult != null && serverResult.containsKey("result_server_unread_count")) {
                        unReadServerCount = serverResult.getInt("result_server_unread_count", 0);
                    }

                    if (activity.isUnreadWithin4h(timeNew, unReadServerCount) || activity.isRecentKefuContact(unReadServerCount)) {
                        // Example: the user deletes the row at time T, and
                        // confirmDeleteConversation stores T. If nothing is unread and the newest
                        // message's createtime is not later than T, the method returns without a
                        // row. A stored value that fails to parse is logged, and the row is kept.
                        if (!StringUtil.isEmptyString(PreferenceUtil.getString("msg_center_del_im_kefu_lasttime")) && unReadServerCount <= 0) {
                            try {
                                if (timeNew <= Long.parseLong(PreferenceUtil.getString("msg_center_del_im_kefu_lasttime")))
                                    return;
                            } catch (final Exception e) {
                                LogUtil.w(e);
                            }
                        }
                        // 如果有继续聊天的消息
                        items.add(activity.isServiceWaitRunning() ? activity.new MessageItem("type_server", "折800客服",
                                        activity.getString(R.string.im_wait_continue_msg), unReadServerCount,
                                        R.drawable.zhe800customericon,
                                        item.getString("createtime"))
                                :
                                activity.new MessageItem("type_server", "折800客服",
                                        item.getString("message"), unReadServerCount,
                                        R.drawable.zhe800customericon,
                                        item.getString("createtime")));
                    }

                    // 客服消息未读超过4小时
                    if (activity.isUnreadOver4h(timeNew, unReadServerCount)) {
                        // Unread messages older than 4 hours trigger an XMPP reconnect and a
                        // chat-card report. That case never adds the row above, since adding needs
                        // a message under 4 hours old or nothing unread.
                        XmppManager.getInstance().reconnect();
                        XmppManager.getInstance().reportChatCard();
                    }
                }
            } else {
                activity.showLoadError(2);
            }
        } catch (Exception e) {
            activity.showLoadError(2);
            e.printStackTrace();
        }
    }

    /**
     * 获取IM Token
     *
     * @param callback
     */
    public final void requestXmppInfo(LoadCallback callback) {
        // Requests XMPP login info (type 1) together with three dynamic config keys; the callback
        // picks up the loads once the response arrives.
        RequestParams2 params = new RequestParams2();
        params.put("type", 1);
        params.put("api-version", "4");
        params.put("dynamicConfigKeys", "seller_offline_tip,service_online_time,seller_unresponsive_time");
        DataLoader.getInstance().request(NetworkUtils.getNetwork().IM_XMPP, params, callback, true, 0L);
    }
}
