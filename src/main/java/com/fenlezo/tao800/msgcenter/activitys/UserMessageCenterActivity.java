/*
 * Runs the message-center screen: a RecyclerView of MessageItem rows for local message groups, the
 * selling reminder, shop conversations and the customer-service chat. onCreate builds the views,
 * starts a MessageListLoader through initItems and reads the IM credentials from the IM content
 * provider. onResume re-registers a broadcast receiver and patches existing rows in place through
 * refreshItems. Clicks route on MessageItem.type to chat, reminder or group screens, and long
 * clicks open per-type delete dialogs that call the server or local stores. finish passes the
 * summed unread count to the caller, to preferences and to an EventBus event.
 */
package com.fenlezo.tao800.msgcenter.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMSwitchUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.ImSwitchDialog;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.im.services.IMServiceWaitService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.AnalysisType;
import unnamed.AppUtils;
import unnamed.CommonUtils2;
import unnamed.DateUtil;
import unnamed.DefaultRecyclerAnimator;
import unnamed.EmptyEvent;
import unnamed.LoadingDialog3;
import unnamed.MessageDialog;
import unnamed.MessageGroupDao;
import unnamed.MessageStats;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.JsonObjectWrapper;
import unnamed.PreferenceUtil;
import unnamed.PushDialogUtil;
import unnamed.RecentChatAdapter;
import unnamed.RequestParams4;
import unnamed.SellTipDao;
import unnamed.SimpleListAdapter;
import unnamed.StringUtil;
import unnamed.ThreadPoolAsyncTask;
import unnamed.TrackedClickListener;
import kotlin.Unit;
import unnamed.XmppManager;

/**
 * 消息中心页面
 */
public class UserMessageCenterActivity extends FaceBaseActivity_1
        implements SimpleListAdapter.OnItemClickListener, SimpleListAdapter.OnItemLongClickListener {
    /**
     * Static key returned by both permission-banner click trackers.
     */
    public static final String FAKE_STATIC_KEY = "{\"pageid\":\"messg\"}";
    public static final String TAG = UserMessageCenterActivity.class.getSimpleName();

    public Context context;
    public ThreadPoolAsyncTask<Void, Void, List<MessageItem>> loadTask;

    /**
     * Type of the last group opened through the generic branch of onItemClick. refreshItems
     * reloads that row's bottom text from MessageGroupDao when the screen comes back.
     */
    public String lastClickedType = "XXXXXX";

    // 控制消息集合
    public List<MessageItem> items;

    // 显示消息
    public RecyclerView recyclerView;
    /**
     * Holds the unread-first list built in onPostExecute. getUnreadTotal, clicks and deletions
     * index into this list, not into items.
     */
    public RecentChatAdapter adapter;

    public RelativeLayout mainLayout;
    public RelativeLayout emptyLayout;
    public ImageView failureImage;
    public LoadingView loadingView;
    public TextView brandTipView;

    // 权限申请引导，如果提示过就不会再提示
    public LinearLayout permissionLayout;
    /**
     * Set once the user taps the banner's apply link. Until then, updatePermissionBanner leaves
     * the banner alone on resume.
     */
    public boolean permissionRequested = false;

    public LoadingDialog3 loadingDialog;

    /**
     * Created once and reused. unregisterMessageReceiver sets it to null, so the next registration
     * builds a fresh receiver and filter.
     */
    public BroadcastReceiver messageReceiver;
    public IntentFilter receiverFilter;

    /**
     * Comes from the "poll_push_event" extra. When it is non-empty, finish opens MainActivity
     * before this screen closes.
     */
    public String pushEvent;

    /**
     * The three credentials are filled by loadUserInfo or by XmppLoginCallback, and are sent with
     * the IM list and delete requests.
     */
    public String userToken;
    public String userJid;
    public String imToken;

    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, UserMessageCenterActivity.class);
        activity.startActivity(intent);
    }

    public static void invoke(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UserMessageCenterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sums only positive counts, so a negative value never lowers the total. It reads the
     * adapter's list, so rows already removed from the adapter are not counted.
     */
    public final int getUnreadTotal() {
        int unreadTotal = 0;
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (adapter.getList().get(i).unreadCount > 0) {
                unreadTotal += adapter.getList().get(i).unreadCount;
            }
        }

        return unreadTotal;
    }

    /**
     * Opens the selling-notice list first, then marks all tips read. The row's count is cleared
     * only when markAllRead reports success; otherwise it keeps its old count until the next load.
     */
    public final void handleSellingNotice(MessageItem item) {
        SellingNoticePushsActivity.launch(context);
        boolean actionResult = SellTipDao.getInstance().markAllRead();
        if (actionResult) {
            item.unreadCount = 0;
        }
    }

    /**
     * 清除服务端消息未读数显示
     */
    public final void clearServerUnread() {
        // 清空未读消息
        Application.getInstance().getContentResolver().
                call(Uri.parse("content://com.fenlezo.zhe800.im.info/call"), "action_remove_server_unread", null, null);
        // The provider's server unread count is cleared before the service-chat records open with
        // the message-center deep link as the return target.
        IMUtils.invokeServiceRecords(UserMessageCenterActivity.this,
                "zhe800://m.zhe800.com/mid/account/mcenter", true);
    }

    /**
     * Reads the jid, IM token and user token from the IM content provider. A null Bundle leaves
     * the previous values in place, so a loader that finds them empty requests XMPP info instead.
     */
    public final void loadUserInfo() {
        Bundle result = Application.getInstance().getContentResolver().
                call(Uri.parse("content://com.fenlezo.zhe800.im.info/call"), "action_user_info", null, null);
        if (result != null) {
            userJid = result.getString("result_user_jid");
            imToken = result.getString("result_user_imtoken");
            userToken = result.getString("result_user_jtoken");
        }
    }

    /**
     * 权限申请引导
     */
    public final void setupPermissionBanner(LinearLayout permissionLayout) {
        // The banner starts hidden. It is shown only when the preference (default true) or debug
        // mode allows it and notifications are off. Tapping close stores false, so outside debug
        // mode the banner stays hidden on later visits.
        permissionLayout.setVisibility(View.GONE);
        boolean show = PreferenceUtil.getBoolean("msg_center_permission_requester", true);
        if (Application.getInstance().isDebugMode()) {
            show = true;
        }
        getUnreadTotal();
        if (show && !isNotificationEnabled()) {
            permissionLayout.setVisibility(View.VISIBLE);
        }
        TextView appyTextView = (TextView) permissionLayout.findViewById(R.id.go_apply_for_permission);
        final ImageView closeImageView = (ImageView) permissionLayout.findViewById(R.id.btn_close);
        appyTextView.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelName() {
                return "open";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getStaticKey() {
                return FAKE_STATIC_KEY;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                try {
                    // The flag is set before settings open, so that updatePermissionBanner in
                    // onResume rechecks the notification state when the user returns.
                    permissionRequested = true;
                    PushDialogUtil.openNotificationSettingsSafe(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        closeImageView.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getModelName() {
                return "close";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getStaticKey() {
                return FAKE_STATIC_KEY;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                permissionLayout.setVisibility(View.GONE);
                PreferenceUtil.putBoolean("msg_center_permission_requester", false);
            }
        });
    }

    /**
     * True only when nothing is unread and the millisecond time stored under
     * "msg_center_2h_im_kefu_lasttime" is at most 2 hours (7,200,000 ms) old. Example: stored 90
     * minutes ago with 0 unread gives true; 1 unread gives false without reading the time. A value
     * that fails to parse is logged and gives false.
     */
    public final boolean isRecentKefuContact(int unreadCount) {
        boolean recentKefuContact = false;
        if (!StringUtil.isEmptyString(PreferenceUtil.getString("msg_center_2h_im_kefu_lasttime"))
                && unreadCount <= 0) {
            try {
                recentKefuContact = (System.currentTimeMillis() -
                        Long.parseLong(PreferenceUtil.getString("msg_center_2h_im_kefu_lasttime"))) <= 2 * 60 * 60 * 1000;
            } catch (final Exception e) {
                LogUtil.w(e);
            }
        }
        return recentKefuContact;
    }

    public final boolean isNotificationEnabled() {
        return PushDialogUtil.isNotificationEnabled(context, false);
    }

    public final boolean isServiceWaitRunning() {
        LogUtil.d(TAG, "isServiceWaitRunning = " + AppUtils.isServiceRunning(Application.getInstance(), IMServiceWaitService.class.getName()));
        return AppUtils.isServiceRunning(Application.getInstance(), IMServiceWaitService.class.getName());
    }

    /**
     * True when server messages are unread and the last one is more than 4 hours (14,400,000 ms)
     * old. Example: last message 5 hours ago with 3 unread gives true, while isUnreadWithin4h
     * gives false for the same input; with 0 unread both give false.
     */
    public final boolean isUnreadOver4h(long lastTime, int unReadServerCount) {
        boolean isAbove4H = System.currentTimeMillis() - lastTime > 4 * 60 * 60 * 1000;
        boolean isUnreadAndAbove4H = unReadServerCount > 0 && isAbove4H;
        LogUtil.d(TAG, "isUnreadAndAbove4H=" + isUnreadAndAbove4H + ",unReadServerCount =" + unReadServerCount + ",System.currentTimeMillis()="
                + System.currentTimeMillis() + ",lastTime=" + lastTime + ",isAbove4H=" + isAbove4H);
        return isUnreadAndAbove4H;
    }

    /**
     * Counterpart of isUnreadOver4h: unread messages whose last one is at most 4 hours old, with
     * the boundary included.
     */
    public final boolean isUnreadWithin4h(long lastTime, int unReadServerCount) {
        boolean isBelow4H = System.currentTimeMillis() - lastTime <= 4 * 60 * 60 * 1000;
        boolean isUnreadAndBelow4H = unReadServerCount > 0 && isBelow4H;
        LogUtil.d(TAG, "isUnreadAndBelow4H=" + isUnreadAndBelow4H + ",unReadServerCount =" + unReadServerCount + ",System.currentTimeMillis()="
                + System.currentTimeMillis() + ",lastTime=" + lastTime + ",isBelow4H=" + isBelow4H);
        return isUnreadAndBelow4H;
    }

    /**
     * Patches rows in place without a reload: shop rows from the provider's contact bundle, the
     * service row from its server-message list, and the reminder and last-opened group rows from
     * preferences and MessageGroupDao. Only rows already in items change, so new conversations
     * need a full initItems. notifyDataSetChanged runs even when there are no rows.
     */
    public final void refreshItems() {
        if (items != null && items.size() > 0) {
            Bundle result = Application.getInstance().getContentResolver()
                    .call(Uri.parse("content://com.fenlezo.zhe800.im.info/call"), "action_get_contact", null, null);
            Bundle serverBundle = Application.getInstance().getContentResolver().
                    call(Uri.parse("content://com.fenlezo.zhe800.im.info/call"), "action_server_message", null, null);
            ArrayList<String> serverMessages = null;
            if (serverBundle != null) {
                serverMessages = serverBundle.getStringArrayList("result_server_message");
            }

            for (MessageItem item : items) {
                // Each contact entry is a list of unread count, content and time, in that order. A
                // missing content or time keeps the row's current value, and a missing count
                // becomes 0. The count string must parse as an int.
                if (item.type.equals("type_shop") && result != null && result.containsKey(item.contactId)) {
                    //未读数：0，内容：1，时间：2
                    ArrayList<String> temps = result.getStringArrayList(item.contactId);
                    item.unreadCount = temps != null && temps.size() > 0 ? Integer.parseInt(temps.get(0)) : 0;
                    item.content = temps != null && temps.size() > 1 ? temps.get(1) : item.content;
                    item.time = temps != null && temps.size() > 2 ? temps.get(2) : item.time;
                }
                // The server list uses the same three positions; with an empty list the current
                // count is kept.
                if (item.type.equals("type_server") && serverMessages != null) {
                    item.unreadCount = serverMessages.size() > 0 ? Integer.parseInt(serverMessages.get(0)) : item.unreadCount;
                    //如果排队中，显示继续聊天的文案，否则显示最后一条消息内容
                    item.content = isServiceWaitRunning() ? getString(R.string.im_wait_continue_msg)
                            : (serverMessages.size() > 1 ? serverMessages.get(1) : item.content);
                    item.time = serverMessages.size() > 2 ? serverMessages.get(2) : item.time;
                }

                // 定期提醒更新后使用
                if (item.type.equals("type_remind_sell")
                        && !TextUtils.equals(PreferenceUtil.getString("msg_center_selling_notice_show"), "isEnter")
                        && !TextUtils.isEmpty(PreferenceUtil.getString("msg_center_selling_notice_show"))) {
                    item.content = PreferenceUtil.getString("msg_center_selling_notice_show");
                }
                if (item.type.equals(lastClickedType)) {
                    item.content = MessageGroupDao.getInstance().getBottomText(lastClickedType);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void updatePermissionBanner() {
        if (!permissionRequested) {
            return;
        }
        if (isNotificationEnabled()) {
            permissionLayout.setVisibility(View.GONE);
        } else {
            permissionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A second call returns early, because the first one sets the receiver to null.
     */
    public final void unregisterMessageReceiver() {
        if (messageReceiver == null) {
            return;
        }
        unregisterReceiver(messageReceiver);
        messageReceiver = null;
        receiverFilter = null;
    }

    /**
     * A change-message broadcast only patches rows through refreshItems. A sell-tip broadcast
     * reruns the whole load through initItems.
     */
    public final void registerMessageReceiver() {
        if (messageReceiver == null) {
            messageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("tuan800.im.back.changeMessage".equals(intent.getAction())) {
                        refreshItems();
                    } else if ("action.broadcast.sell.tip".equals(intent.getAction())) {
                        initItems();
                    }
                }
            };
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("tuan800.im.back.changeMessage");
            receiverFilter.addAction("action.broadcast.sell.tip");
        }
        registerReceiver(messageReceiver, receiverFilter);
    }

    /**
     * Posts to the UI thread because MessageListLoader and XmppLoginCallback call this from
     * background work. Error types: 0 is IM login, 1 is shop contacts, 2 is customer service; any
     * other value keeps the generic text.
     */
    public final void showLoadError(final int errorType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorMsg = "获取消息失败!";
                if (errorType == 0) {
                    errorMsg = "获取IM消息失败！";
                } else if (errorType == 1) {
                    errorMsg = "获取商家消息失败！";
                } else if (errorType == 2) {
                    errorMsg = "获取客服消息失败！";
                }
                Toast.makeText(UserMessageCenterActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stable partition: rows with unread messages come first, then the rest, and each group keeps
     * its incoming order. Example: counts [A0, B2, C0, D1] become [B2, D1, A0, C0]. Returns a new
     * list and leaves the argument unchanged.
     */
    public final List<MessageItem> sortUnreadFirst(List<MessageItem> items) {
        List<MessageItem> itemsHasUnread = new ArrayList<MessageItem>();
        List<MessageItem> itemsAll = new ArrayList<MessageItem>();
        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).unreadCount > 0) {
                itemsHasUnread.add(items.get(i));
            } else {
                itemsAll.add(items.get(i));
            }
        }

        itemsHasUnread.addAll(itemsAll);
        return itemsHasUnread;
    }

    @Override
    public void finish() {
        // When the screen was opened from a push event, MainActivity is started first. The same
        // total is then stored, posted on EventBus and returned as "unreadCounts", so callers
        // reading any of the three see one number.
        if (!CommonUtils2.isEmptyOrNull(pushEvent)) {
            MainActivity.invoke(this);
        }
        int unreadCount = getUnreadTotal();
        PreferenceUtil.putInt("current_message_count", unreadCount);
        EventBus.getDefault().post(new EmptyEvent(unreadCount));
        Intent lnkData = new Intent();
        lnkData.putExtra("unreadCounts", unreadCount);
        setResult(Activity.RESULT_OK, lnkData);

        super.finish();
    }

    /**
     * Resets the views to the loading state before each load. When the cached network state is
     * offline, the failure image is shown and no task starts; tapping that image calls initItems
     * again. Every call creates a new MessageListLoader.
     */
    public void initItems() {
        mainLayout.setVisibility(View.VISIBLE);
        failureImage.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
        brandTipView.setVisibility(View.VISIBLE);
        MessageStats.setRandomBrandTip(brandTipView);

        if (!NetworkMonitor.isConnectedCached()) {
            // 网络断开
            loadFailuer();
            return;
        }
        loadTask = new MessageListLoader(this);
        loadTask.execute();
    }

    @Override
    public void initView() {
        super.initView();

        // Starts empty so the adapter can be built before the first load finishes; onPostExecute
        // later replaces both lists.
        items = new ArrayList<MessageItem>();

        recyclerView = (RecyclerView) findViewById(R.id.lv_user_message_center_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultRecyclerAnimator());
        recyclerView.setHasFixedSize(true);
        adapter = new RecentChatAdapter(this, R.layout.item_user_message_center, items);
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        recyclerView.setAdapter(adapter);

        permissionLayout = (LinearLayout) findViewById(R.id.layer_msg_center_requester);

        mainLayout = (RelativeLayout) findViewById(R.id.layout_processmain_messagecenter);
        mainLayout.setVisibility(View.VISIBLE);
        emptyLayout = (RelativeLayout) findViewById(R.id.load_no_data);
        emptyLayout.setVisibility(View.GONE);
        loadingView = (LoadingView) findViewById(R.id.loading_messagecenter);
        loadingView.setLoading(true);

        brandTipView = (TextView) findViewById(R.id.tv_brand_tip_messagecenter);
        MessageStats.setRandomBrandTip(brandTipView);

        failureImage = (ImageView) findViewById(R.id.load_failure_img);
        failureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initItems();
            }
        });

        RelativeLayout goBackBtn = (RelativeLayout) findViewById(R.id.title_left_rl);
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Created here if absent; the delete dialogs also create it when it is still null.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog3(this);
        }

        MessageStats.reportUnenteredSections();
    }

    /**
     * Posted to the UI thread so any thread can call it. It hides the loading, empty and tip views
     * and shows the retry image.
     */
    public void loadFailuer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                failureImage.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                brandTipView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showImCloseDialog casts context back to this activity, so it must be set before any
        // dialog path runs.
        context = this;
        setEnablePV(true);
        setContentView(R.layout.layer_user_message_group);

        // initView must run before initItems, because initItems changes the views that initView
        // looks up.
        initView();
        initItems();
        addListeners();

        registerMessageReceiver();
        setPageId("messg");
        setPageName("messg");

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("poll_push_event")) {
            pushEvent = intent.getStringExtra("poll_push_event");

            String channel = getIntent().getStringExtra("push_event_channel");
            // Event name: on a dev build with a non-empty push channel it is the channel plus "pc"
            // (e.g. "abc" gives "abcpc"); otherwise it is "xmpc". The label is "d:" plus the push
            // event.
            Analytics.onEvent(Application.getInstance(),
                    Tao800Application.isDevBuild() && !StringUtil.isEmptyString(channel) ? channel + "pc" : "xmpc",
                    "d:" + pushEvent);
        }

        // Fills the credentials used by the loader and by the delete requests.
        loadUserInfo();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        // Ignores positions outside the adapter's current range.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }

        MessageItem item = adapter.getItem(position);
        if (item.type.equals("type_shop")) {
            MessageStats.reportImItemClick(position, item.contactId);
            openSellerChat(item);

        } else if (item.type.equals("type_server")) {
            openServiceChat();
        } else if (item.type == "type_remind_sell") {
            MessageStats.reportRegularRemindClick(position);
            handleSellingNotice(item);
        } else {
            MessageStats.reportModuleItemClick(position, item.type);
            MessageEnteredActivity.invoke(this, item.type, item.title);
            // This branch covers local message groups. Opening one zeroes its count locally and
            // records its type, so refreshItems updates its text on return.
            item.unreadCount = 0;
            lastClickedType = item.type;
        }
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        MessageItem item = adapter.getItem(position);

        if (item.type.equals("type_shop")) {
            // The third argument is the clear request's type code: "2" for a shop conversation,
            // "3" for the service row. The service row never gets a contactId, so no sender jid is
            // sent for it.
            confirmDeleteConversation(item, position, "2", item.contactId, userJid);
        } else if (item.type.equals("type_server")) {
            confirmDeleteConversation(item, position, "3", item.contactId, userJid);
        } else if (item.type.equals("type_remind_sell")) {
            confirmDeleteSellingNotice(item, position);
        } else {
            confirmDeleteGroup(item, position, item.type);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering on pause and registering on resume limits broadcasts to the time the
        // screen is in front.
        unregisterMessageReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerMessageReceiver();
        // On resume, rows are patched from the provider, and the banner is rechecked if the user
        // went to settings.
        refreshItems();
        updatePermissionBanner();
    }

    @Override
    public void setOnTop(boolean onTop) {
        super.setOnTop(onTop);
    }

    @Override
    public int getViewKey() {
        return 0;
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    /**
     * Both overloads post to the UI thread, so they can be called from any thread.
     */
    public final void showImCloseDialog() {
        ((UserMessageCenterActivity) context).runOnUiThread(() -> new ImSwitchDialog.Builder(context).show());
    }

    public final void showImCloseDialog(String msg, String phone) {
        ((UserMessageCenterActivity) context).runOnUiThread(() ->
                new ImSwitchDialog.Builder(context)
                        .setMessage(msg)
                        .setPhone(phone)
                        .show());
    }

    /**
     * Insertion sort in place over messages[startPos, size); "-1" times are compared as empty
     * strings. If isAfter(a, b) is true when a is later, times [t1, t3, t2] with t3 > t2 > t1
     * become [t3, t1, t2] after the first pass and [t3, t2, t1] after the second, newest first.
     * The list passed in is changed and returned.
     */
    public List<MessageItem> sortItems(List<MessageItem> messages, int startPos) {
        int endPos = messages.size();
        for (int unSorted = startPos + 1; unSorted < endPos; unSorted += 1) {
            int i = unSorted - 1;
            while (i >= startPos) {
                String newTime = messages.get(unSorted).time.equals("-1") ? "" : messages.get(unSorted).time;
                String oldTime = messages.get(i).time.equals("-1") ? "" : messages.get(i).time;
                if (DateUtil.isAfter(newTime, oldTime)) {
                    // A row later than every row down to startPos moves to startPos.
                    if (i == startPos) {
                        MessageItem temp = messages.remove(unSorted);
                        messages.add(startPos, temp);
                    }
                    i -= 1;
                } else {
                    // Otherwise the row is inserted just after the first earlier row that is not
                    // older than it.
                    i += 1;
                    MessageItem temp = messages.remove(unSorted);
                    messages.add(i, temp);
                    break;
                }
            }
        }
        return messages;
    }

    /**
     * Inner class, so each row needs an activity instance (activity.new MessageItem). type drives
     * click and long-click routing: "type_shop", "type_server", "type_remind_sell", or a group id.
     */
    public class MessageItem {

        public MessageItem(String type, String _title, String _content, int _unreadCount, int _icon, String _time) {
            this.title = _title;
            this.content = _content;
            this.unreadCount = _unreadCount;
            this.type = type;
            this.time = _time;
            this.iconRes = _icon;
            this.iconUrl = "";
        }

        public MessageItem(String type, String _title, String _content, int _unreadCount, String _icon, String _time) {
            this.title = _title;
            this.content = _content;
            this.unreadCount = _unreadCount;
            this.type = type;
            this.time = _time;
            this.iconUrl = _icon;
            // The int constructor takes a drawable resource and sets iconUrl to an empty string.
            // This one stores a URL and sets iconRes to -10086, the same as the field default.
            this.iconRes = -10086;
        }

        //消息分组标题
        public String title;
        //消息分组图标路径
        public String iconUrl;
        //消息分组图标id
        public int iconRes = -10086;
        //消息分组内容
        public String content;
        //消息分组标识
        public String type;
        //消息分组未读数
        public int unreadCount;
        //消息分组商家ID
        public String contactId;
        //消息分组时间
        public String time;
    }

    /**
     * checkImSwitchOpen takes three callbacks: switch open, switch closed (default dialog), and
     * switch closed with a message and phone number. Each Kotlin lambda returns Unit.INSTANCE.
     */
    public final void openSellerChat(final MessageItem item) {
        IMSwitchUtil.checkImSwitchOpen(() -> {
                    IMUtils.invokeSeller(this, item.contactId, item.title);
                    return Unit.INSTANCE;
                },
                () -> {
                    showImCloseDialog();
                    return Unit.INSTANCE;
                },
                (msg, phone) -> {
                    showImCloseDialog(msg, phone);
                    return Unit.INSTANCE;
                });
    }

    public final void openServiceChat() {
        // The service chat opens through clearServerUnread, which also clears the server unread
        // count.
        IMSwitchUtil.checkImSwitchOpen(() -> {
                    // 清空未读消息并取消通知显示
                    clearServerUnread();
                    return Unit.INSTANCE;
                },
                () -> {
                    showImCloseDialog();
                    return Unit.INSTANCE;
                },
                (msg, phone) -> {
                    showImCloseDialog(msg, phone);
                    return Unit.INSTANCE;
                });
    }

    /**
     * Sends a GET to clear the conversation on the server, with the type code, the sender jid
     * (only when non-empty), the user's jid and the IM token. The row is removed only on HTTP 200
     * with responsecode "_200". For type "3", the deletion time is stored so loadServerMessages
     * hides the row until a newer or unread message arrives, and the provider's set-unread action
     * is called.
     */
    public final void confirmDeleteConversation(final MessageItem item, final int position, final String type,
                                                final String senderJid, String accepterJid) {
        final MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setMessage("确定删除这条消息？");
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog3(context);
                        }
                        loadingDialog.show();
                        RequestParams4 params = new RequestParams4();
                        params.put("type", type);
                        if (!StringUtil.isEmptyString(senderJid)) {
                            params.put("senderJid", senderJid); // 商家jid
                        }
                        params.put("accepterJid", accepterJid);
                        params.put("api-version", "4");
                        params.put("im_token", imToken);
                        String url = NetworkUtils.getNetwork().MSG_CENTER_CLEARUNREADMESSAGE;
                        NetworkWorker.getInstance().get(
                                NetworkUtils.appendQueryParams(params.getParamsString(), url),
                                new NetworkWorker.ICallback() {
                                    @Override
                                    public void onResponse(int code,
                                                           String responsedata) {
                                        try {
                                            if (code != 200) {
                                                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                                loadingDialog.dismiss();
                                                return;
                                            }
                                            JsonObjectWrapper obj = new JsonObjectWrapper(responsedata);

                                            String code1 = obj.optString("responsecode");

                                            if (!"_200".equals(code1)) {
                                                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                                loadingDialog.dismiss();
                                                return;
                                            }
                                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                            //接口删除成功要删除缓存的未读数
                                            XmppManager.getInstance().updateUnreadCount(adapter.getItem(position).contactId, 0);
                                            // 更新总的未读显示
                                            int uncount = getUnreadTotal();
                                            PreferenceUtil.putInt("current_message_count", uncount);

                                            // position was captured when the dialog was built; the
                                            // row is read and removed at that same index.
                                            adapter.removeAt(position);
                                            adapter.notifyDataSetChanged();
                                            dialog.dismiss();
                                            loadingDialog.dismiss();
                                            if (adapter.getItemCount() == 0) {
                                                emptyLayout.setVisibility(View.VISIBLE);
                                            }

                                            if ("3".equals(type)) {
                                                PreferenceUtil.putString("msg_center_del_im_kefu_lasttime", "" + System.currentTimeMillis());
                                                Application.getInstance()
                                                        .getContentResolver()
                                                        .call(Uri.parse("content://com.fenlezo.zhe800.im.info/call"),
                                                                "action_set_unread", null, null);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, "删除失败",
                                                    Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            loadingDialog.dismiss();
                                        }
                                    }
                                });
                    }
                });
        builder.create().show();
    }

    /**
     * Deleting the reminder is local only. Clearing SellTipDao and the preference means the next
     * load adds neither a tip row nor the placeholder.
     */
    public final void confirmDeleteSellingNotice(MessageItem item, int position) {
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage("确定删除这条消息？");
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 清除售卖提醒数据
                SellTipDao.getInstance().removeAll();
                PreferenceUtil.putString("msg_center_selling_notice_show", "");
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                adapter.removeAt(position);
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Placeholder rows whose content is "【暂无消息】" are removed locally without a request, and their
     * known types are cleared in MessageStats, with "16" mapped to "customerservice". Other rows
     * need a POST with the group; only HTTP 200 with result "succ" removes them. Every other
     * outcome, including a parse exception, shows the failure toast.
     */
    public final void confirmDeleteGroup(final MessageItem item, final int position, final String group) {
        final MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage("确定删除这条消息？");
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if ("【暂无消息】".equals(item.content)) {
                            Toast.makeText(context, "删除成功",
                                    Toast.LENGTH_SHORT).show();
                            adapter.removeAt(position);
                            adapter.notifyDataSetChanged();
                            if (adapter.getItemCount() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }

                            if (item.type.equals("expire_remind")) {
                                MessageStats.removeMessageGroup("expire_remind");
                                MessageStats.reportNoticeTypeClick("expire_remind");
                            } else if (item.type.equals("activities")) {
                                MessageStats.removeMessageGroup("activities");
                                MessageStats.reportNoticeTypeClick("activities");
                            } else if (item.type.equals("logistics")) {
                                MessageStats.removeMessageGroup("logistics");
                                MessageStats.reportNoticeTypeClick("logistics");
                            } else if (item.type.equals("refundcomplain")) {
                                MessageStats.removeMessageGroup("refundcomplain");
                                MessageStats.reportNoticeTypeClick("refundcomplain");
                            } else if (item.type.equals("16")) {
                                MessageStats.removeMessageGroup("customerservice");
                                MessageStats.reportNoticeTypeClick("customerservice");
                            } else if (item.type.equals("evaluateinvitation")) {
                                MessageStats.removeMessageGroup("evaluateinvitation");
                                MessageStats.reportNoticeTypeClick("evaluateinvitation");
                            } else if (item.type.equals("system_notify")) {
                                MessageStats.removeMessageGroup("system_notify");
                                MessageStats.reportNoticeTypeClick("system_notify");
                            }
                            return;
                        }
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog3(context);
                        }
                        loadingDialog.show();
                        HttpRequester requester = new HttpRequester();
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("group", group);
                        requester.setParams(params);
                        String url = NetworkUtils.getNetwork().MSG_CENTER_MSGGROUPDEL;
                        NetworkWorker.getInstance().post(url,
                                new NetworkWorker.ICallback() {
                                    @Override
                                    public void onResponse(int code, String responsedata) {
                                        try {
                                            if (code == 200) {
                                                JsonObjectWrapper obj = new JsonObjectWrapper(responsedata);

                                                String code1 = obj.optString("result");
                                                if ("succ".equals(code1)) {
                                                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                                    adapter.removeAt(position);
                                                    adapter.notifyDataSetChanged();
                                                    // 删除本地保存的消息数据
                                                    MessageStats.removeMessageGroup(group);
                                                    MessageStats.reportNoticeTypeClick(group);
                                                    dialog.dismiss();
                                                    loadingDialog.dismiss();
                                                    if (adapter.getItemCount() == 0) {
                                                        emptyLayout.setVisibility(View.VISIBLE);
                                                    }
                                                    return;
                                                }
                                            }
                                        } catch (Exception e) {
                                            LogUtil.w(e);
                                        }
                                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        loadingDialog.dismiss();
                                    }
                                }, requester);
                    }
                });
        builder.create().show();
    }
}
