/*
 * Builds the user-centre screen: a four-column RecyclerView of header, order and feature entries
 * plus a message badge, where each tap opens a destination screen or, for most entries, the login
 * flow when the user is signed out. The badge is fed by an EventBus chain: getMsgCountsNew sends
 * an HTTP request and posts the reply as a MessageCountEvent, onEventBackgroundThread parses and
 * caches it off the main thread and posts a MessageListEvent, and onEventMainThread totals the
 * counts and calls showAllSum. The getMsgFlag and mOtherMsgCount fields carry state across that
 * chain. Registrations are paired with lifecycle callbacks: EventBus in onCreate/onDestroy, the
 * user-status receiver and click listeners in onCreateView/onDestroy, and the IM receiver in
 * resume/pause and show/hide.
 */
package com.fenlezo.tao800.userCenter.usermain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.BaseFragment;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.tao800.share.activities.CaptureActivity;
import com.fenlezo.tao800.share.operations.lottery.activitys.LotteryListActivity;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.userCenter.activities.BrowseHistoryActivity;
import com.fenlezo.tao800.userCenter.activities.SellTipActivity;
import com.fenlezo.tao800.userCenter.activities.SettingsActivity;
import com.fenlezo.tao800.userCenter.activities.TelecomReturnActivity;
import com.fenlezo.tao800.userCenter.activities.UserAccountActivity;
import com.fenlezo.tao800.userCenter.activities.UserGiftListActivity;
import com.fenlezo.tao800.userCenter.activities.UserNewFavoriteActivity;
import com.fenlezo.tao800.userCenter.activities.WishListActivity;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.identity.mvp.view.UserAnimatedIdentityActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FunctionItemDecoration;
import unnamed.MessageCountEvent;
import unnamed.MessageListEvent;
import unnamed.FunctionEntity;
import unnamed.FunctionAdapter;
import unnamed.FunctionDataManager;
import unnamed.UserHeaderHelper;
import unnamed.UserRecyclerHelper;
import unnamed.ItemDragCallback;
import unnamed.EventTracker;
import unnamed.PageInfoHolder;
import unnamed.AppConfig;
import unnamed.UserConstants;
import unnamed.ChannelConfig;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.MessageItem;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.LoginNavigator;
import unnamed.ListUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.ImManager;
import unnamed.UserSession;
import unnamed.MessageCounter;
import unnamed.MessageCache;
import unnamed.AppConfig2;
import unnamed.ToastUtil;

/**
 * Serves as two kinds of listener: View.OnClickListener for the title bar, settings button and
 * message view wired in registerListener, and FunctionAdapter.OnFunctionClickListener for grid
 * entries, which are dispatched by the String tag of the tapped view.
 */
public class UserCenterFragmentV2 extends BaseFragment implements FunctionAdapter.OnFunctionClickListener, View.OnClickListener {

    /**
     * Static flag written only in onHiddenChanged, true when the fragment is shown and false when
     * hidden; onResume and onPause leave it unchanged.
     */
    public static boolean isOnUserCenter = false;
    private RecyclerView mRecy;
    /**
     * Receiver for IM message broadcasts, built lazily in setIMListener and set back to null after
     * unregistering in setDisIMListener, so the next setIMListener builds a new one.
     */
    private BroadcastReceiver mConnectivityChangedReceiver;
    /**
     * Filter built together with the IM receiver; it holds only ImManager.ACTION_MESSAGE.
     */
    private IntentFilter mXmPPIntentFilter;
    private TextView mUserHeaderMessageNumberTextView;
    private RelativeLayout mUserTitleRelativelayout;
    private TextView mUserSettingsBtn;
    /**
     * Created with the fragment and never reassigned; registered in onCreateView and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver = new UserStatusReceiver();
    /**
     * flag：标志正在查询消息的数量
     **/
    private boolean getMsgFlag = false;
    private FrameLayout mUserHeaderMessageFrameLayout;
    /**
     * Non-IM message total: reset from MessageCounter (clamped to zero) in
     * onEventBackgroundThread, then increased by each MessageItem.count in onEventMainThread
     * before showAllSum reads it.
     */
    private int mOtherMsgCount = 0;

    /**
     * Passes the layout resource to BaseFragment through setLayoutId before any lifecycle callback
     * runs.
     */
    public UserCenterFragmentV2() {
        setLayoutId(R.layout.layer_user_435);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so the @Subscribe handlers below keep
        // receiving events while the fragment is paused or hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView must find the views before registerListener attaches click
        // listeners to them, and mRecy must exist before onResume and the receivers refresh it.
        super.onCreateView(inflater, container, savedInstanceState);
        initAnalytics();
        initView();
        registReceiver();
        initIm();
        registerListener();
        return mRoot;
    }


    /**
     * Sets the page id and name "user" on the host activity only when it implements
     * PageInfoHolder; onHiddenChanged runs it again each time the fragment is shown.
     */
    private void initAnalytics() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PageInfoHolder) {
            PageInfoHolder h = (PageInfoHolder) activity;
            h.setPageId("user");
            h.setPageName("user");
        }
    }

    private void initView() {
        mUserTitleRelativelayout = (RelativeLayout) mRoot.findViewById(R.id.user_title_layout);
        mUserSettingsBtn = (TextView) mRoot.findViewById(R.id.settings_btn);
        mUserHeaderMessageNumberTextView = (TextView) mRoot.findViewById(R.id.user_header_message_number);
        mUserHeaderMessageFrameLayout = (FrameLayout) mRoot.findViewById(R.id.user_header_message);

        initRecy();
    }

    private void initRecy() {
        mRecy = (RecyclerView) mRoot.findViewById(R.id.recy);
        // buildItems(false) supplies the displayed entries, and closeDataList starts empty; both
        // lists are handed to the adapter.
        List<FunctionEntity> functionItems = FunctionDataManager.buildItems(false);
        ArrayList<FunctionEntity> closeDataList = new ArrayList<>();

        // Four columns; the SpanSizeLookup below decides how many of them each item takes.
        GridLayoutManager functionLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecy.setLayoutManager(functionLayoutManager);
        /*
            功能图标拖拽
         */
        ItemDragCallback itemDragCallback = new ItemDragCallback();
        // The drag helper is attached to the RecyclerView and also handed to the adapter.
        ItemTouchHelper functionItemTouchHelper = new ItemTouchHelper(itemDragCallback);
        functionItemTouchHelper.attachToRecyclerView(mRecy);

        final FunctionAdapter adapter = new FunctionAdapter(getActivity(), functionItemTouchHelper, functionItems, closeDataList);
        functionLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                // View types 1 and 3 take one column, so four such items share a row; any other
                // view type takes all four columns and fills a row by itself.
                if (viewType == 1 || viewType == 3) {
                    return 1;
                } else {
                    return 4;
                }
            }
        });
        mRecy.setAdapter(adapter);
        mRecy.addItemDecoration(new FunctionItemDecoration(getActivity(), true));
        // With no item animator, the refresh calls from onResume and the receivers redraw items
        // without change animations.
        mRecy.setItemAnimator(null);
        mRecy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter.setOnFunctionClickListener(this);
    }

    @Override
    public int getViewKey() {
        return 10005;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the IM receiver while paused; onResume registers it again through setIMListener.
        setDisIMListener();
    }

    @Override
    public void onResume() {
        // The header helper is initialised with the activity before super.onResume and before the
        // refresh calls below use it.
        UserHeaderHelper.init(getActivity());
        LogUtil.debug("ucenter", "user onResume ");
        super.onResume();
        // Reloads the user when there is none or its name is empty, so the refreshes below read
        // current user data.
        if (AppConfig.currentUser == null || TextUtils.isEmpty(AppConfig.currentUser.name)) {
            AppConfig.reloadUser();
        }
        // Badge counts are requested first; the three helpers then each refresh mRecy from current
        // state.
        getMsgCountsNew();
        setIMListener();
        UserHeaderHelper.refresh(mRecy);
        FunctionDataManager.refresh(mRecy);
        UserRecyclerHelper.refresh(mRecy);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding mirrors onPause for the IM receiver and clears isOnUserCenter.
        if (hidden) {
            setDisIMListener();
            isOnUserCenter = false;
        } else {
            // Showing repeats the onResume work, in a slightly different order, because a
            // hide/show switch does not call onResume.
            isOnUserCenter = true;
            initAnalytics();
            if (AppConfig.currentUser == null || TextUtils.isEmpty(AppConfig.currentUser.name)) {
                AppConfig.reloadUser();
            }
            UserHeaderHelper.refresh(mRecy);
            FunctionDataManager.refresh(mRecy);
            UserRecyclerHelper.refresh(mRecy);
            getMsgCountsNew();
            setIMListener();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the status receiver and click listeners set up in onCreateView, then EventBus,
        // before calling super.
        unregisteReceiver();
        unregisteListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //注册广播
    private void registReceiver() {
        // These three actions are the ones UserStatusReceiver handles; any other action does
        // nothing there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenlezo.tao800.refresh.identity");
        intentFilter.addAction("broad_user_logout");
        intentFilter.addAction("broad_user_status_change");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    //取消广播
    private void unregisteReceiver() {
        // The field is initialised at declaration, so this check passes whenever onDestroy runs.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Fetches one remote switch and stores it in Tao800Application.isImCustomerServiceOn: true
     * only when the reply is a JSON array whose first object has the matching key and content
     * exactly "1". A non-200 status leaves the flag as it was, while any exception during parsing
     * forces it to false.
     */
    private void initIm() {//初始化IM 开关
        RequestParams2 requestParams2 = new RequestParams2();
        requestParams2.put("keys", "tao800.im.customerservice.switch");
        requestParams2.put("platform", "android");
        requestParams2.put("trackid", ChannelConfig.trackId);
        requestParams2.put("product", "tao800");
        String path = requestParams2.toQueryString();
        String url = ApiUrls.buildUrl(path, ApiUrls.get().imServiceUrl);

        HttpClient.get().request(url, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String jsonStr) {
                Log.i("imswitch", statusCode + jsonStr);
                if (statusCode != 200) {
                    return;
                }

                try {
                    JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper(jsonStr);
                    JsonObjectWrapper jsonObjectWrapper = jsonArrayWrapper.getObject(0);
                    //解析
                    if ("tao800.im.customerservice.switch".equals(jsonObjectWrapper.getString("key"))) {
                        String content = jsonObjectWrapper.getString("content");
                        Tao800Application.isImCustomerServiceOn = !StringUtil.isEmpty(content) && "1".equals(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tao800Application.isImCustomerServiceOn = false;

                }

            }
        });
    }

    /**
     * Builds the receiver and its filter once per register cycle, then registers it; each IM
     * message broadcast calls showAllSum, so the badge takes in the new IM unread count without
     * another HTTP request.
     */
    private void setIMListener() {
        if (mConnectivityChangedReceiver == null) {
            mConnectivityChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //IM消息提示
                    if (ImManager.ACTION_MESSAGE.equals(intent.getAction())) {
                        showAllSum();
                    }

                }
            };
            mXmPPIntentFilter = new IntentFilter();
            mXmPPIntentFilter.addAction(ImManager.ACTION_MESSAGE);
        }
        getActivity().registerReceiver(mConnectivityChangedReceiver, mXmPPIntentFilter);
    }

    /**
     * 取消侦听
     */
    private void setDisIMListener() {
        // Unregisters only when a receiver exists, then nulls it so the pair of calls stays
        // balanced with setIMListener.
        if (mConnectivityChangedReceiver != null) {
            getActivity().unregisterReceiver(mConnectivityChangedReceiver);
            mConnectivityChangedReceiver = null;
        }
    }

    /**
     * 获取用户的所有消息
     */
    private void getMsgCountsNew() {
        // Signed-out users get a stored count of 0 and a hidden badge, and no request is sent.
        if (!UserSession.isLoggedIn()) {
            PreferenceUtil.put("current_message_count", 0);
            UserHeaderHelper.updateMessageBadge(false, 0, mUserHeaderMessageNumberTextView);
            return;
        }

        // Skips while a request is in flight; getMsgFlag is cleared only in onEventMainThread when
        // the MessageListEvent arrives.
        if (getMsgFlag) {
            return;
        }
        RequestParams2 requestParams2 = new RequestParams2();
        // Message types and groups to count, each sent as one comma-separated parameter.
        requestParams2.put("mtypes", "coupon,deliver,refundcomplain,customerservice,freightallowance,systemreceipt,unevaluated,automaticpraise,cartdealexpire");
        requestParams2.put("groups", "activities,expire_remind,logistics,refundcomplain,customerservice,evaluateinvitation");
        ToastUtil.addCommonParams(requestParams2);
        String path = requestParams2.toQueryString();
        // The token setting travels as a separate RequestParams passed to request, not inside the
        // query string.
        RequestParams params = new RequestParams();
        params.add(AppSettings.get().getItem(RequestParams2.KEY_TOKEN));
        String url = ApiUrls.buildUrl(path, ApiUrls.get().messageListUrl);
        // Set just before the request so a second call from onResume or onHiddenChanged returns
        // early until this one completes.
        getMsgFlag = true;
        HttpClient.get().request(url, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String jsonStr) {
                // A failed or empty reply still posts an event with an empty payload, so the
                // background handler falls back to cached items and the chain reaches
                // onEventMainThread, which clears getMsgFlag.
                if (statusCode != 200 || ToastUtil.isEmpty(jsonStr)) {
                    EventBus.getDefault().post(new MessageCountEvent(""));
                } else {
                    EventBus.getDefault().post(new MessageCountEvent(jsonStr));
                }

            }
        }, params);

    }

    /**
     * Runs on an EventBus background thread, so parsing and cache I/O stay off the main thread;
     * the result reaches the UI only through the MessageListEvent posted at the end.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(MessageCountEvent event) {
        String jsonStr = event.getPayload();
        List<MessageItem> items = null;
        try {
            // Starts the total from MessageCounter's count, clamped to zero, e.g. -2 becomes 0;
            // onEventMainThread later adds the per-item counts to it.
            mOtherMsgCount = MessageCounter.get().getCount();
            if (mOtherMsgCount < 0) {
                mOtherMsgCount = 0;
            }
            MessageCache.get();
            // If parsing throws, clear has not yet run, so the cache keeps its earlier contents
            // and the catch block loads them; a successful parse replaces the cache, but saves
            // only when it yields items.
            items = (List<MessageItem>) AppConfig2.parseList(jsonStr, 150, "objects");
            MessageCache.get().clear();
            if (!ListUtil.isEmpty(items)) {
                MessageCache.get().save(items);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (ListUtil.isEmpty(items)) {
                items = MessageCache.get().load();
            }
        }

        // Covers a parse that succeeded with no items: the list comes from the cache, which was
        // cleared just above in that case.
        if (ListUtil.isEmpty(items)) {
            items = MessageCache.get().load();
        }
        // Always posts, even with an empty list, so the main-thread handler can clear getMsgFlag.
        EventBus.getDefault().post(new MessageListEvent(items));

    }

    /**
     * Runs on the main thread because it updates the badge view through showAllSum.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageListEvent event) {
        List<MessageItem> items = event.getItems();
        // An empty list only clears getMsgFlag; the badge keeps its old value, and mOtherMsgCount
        // keeps the MessageCounter base set by the background handler.
        if (ListUtil.isEmpty(items)) {
            getMsgFlag = false;
            return;
        } else {
            // Adds each item's count to the base, e.g. a base of 3 with items counting 2 and 5
            // gives mOtherMsgCount = 10.
            for (int i = 0; i <= items.size() - 1; i++) {
                MessageItem messBean = items.get(i);
                mOtherMsgCount += messBean.count;
            }
            getMsgFlag = false;
            showAllSum();
        }
    }

    /**
     * 显示IM和其他消息总和
     */
    private void showAllSum() {//显示IM和其他消息总和
        // 未登录的时候设置为0
        if (!UserSession.isLoggedIn()) {
            // Same reset as the signed-out branch of getMsgCountsNew: badge hidden and a stored
            // count of 0.
            UserHeaderHelper.updateMessageBadge(false, 0, mUserHeaderMessageNumberTextView);
            PreferenceUtil.put("current_message_count", 0);
            return;
        }
        int otherMsgCount = mOtherMsgCount;
        // Adds the IM unread count to the non-IM total; e.g. mOtherMsgCount 10 with 4 unread IM
        // messages gives a sum of 14.
        int sum = otherMsgCount + (ImManager.get().getUnreadCount() != 0 ? ImManager.get().getUnreadCount() : 0);
        // The sum is saved under current_message_count before the badge shows it.
        PreferenceUtil.put("current_message_count", sum);
        UserHeaderHelper.updateMessageBadge(true, sum, mUserHeaderMessageNumberTextView);
    }

    @Override
    public void onClick(View view) {
        // Handles only the three views wired in registerListener.
        switch (view.getId()) {
            // The title bar opens the account screen, or login without a request code when signed
            // out.
            case R.id.user_title_layout:
                if (UserSession.isLoggedIn()) {
                    UserAccountActivity.invoke(getActivity());
                } else {
                    invokeLogin(getActivity());
                }
                break;
            case R.id.settings_btn:
                EventTracker.track("setting", "1", "", "1");
                SettingsActivity.invoke(getActivity());
                break;
            // The message view is tracked first, then opens the message centre or login through
            // handleUserMessageCenter.
            case R.id.user_header_message:
                EventTracker.track("mymessage", "2", "", "1");
                handleUserMessageCenter();
        }
    }

    @Override
    public void onFunctionItemClick(View view, int position) {

        // A static lock on FunctionDataManager drops taps that come within 500 ms of an accepted
        // one; those taps, and views without a tag, only reach the debug log at the end.
        if (view.getTag() != null && !FunctionDataManager.clickLocked) {
            // The unlock is posted before the lock is set, but View.postDelayed runs it on the
            // main thread after this method returns, so the lock is in place before it can be
            // released.
            mRecy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FunctionDataManager.clickLocked = false;
                }
            }, 500);    // 解锁，适当加入延时

            FunctionDataManager.clickLocked = true;
            // Tags must be Strings; the switch matches them against the case labels below, and
            // null tags never get here because of the check above.
            String tag = (String) view.getTag();
            switch (tag) {
                // Header taps open the account screen, or login without a request code when signed
                // out.
                case "header":
                    EventTracker.track("myinfo", "3", "", "1");
                    if (UserSession.isLoggedIn()) {
                        UserAccountActivity.invoke(getActivity());
                    } else {
                        invokeLogin(getActivity());
                    }
                    break;
                case "header_tag_vip_center":
                    if (UserSession.isLoggedIn()) {
                        EventTracker.track("members");
                        CommonWebViewActivity5_W2.invoke(getActivity(), getString(R.string.member_grade), ToastUtil.getConfigUrl("member_grade"));
                    } else {
                        invokeLogin(getActivity());
                    }
                    break;
                // The six order entries open the same order_list page and differ only in the index
                // parameter, 0 through 5, with p_refer=user appended; when signed out, each one
                // launches login with request code 109.
                case "header_tag_deal_order":
                    EventTracker.track("myorder", "1", "", "2");
                    if (UserSession.isLoggedIn()) {
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), ToastUtil.toAbsoluteUrl(ToastUtil.getConfigUrl("order_list")) + "&index=0" + "&p_refer=user");
                    } else {
                        invokeLoginForResult(getActivity(), 109);
                    }
                    break;
                case "header_tag_order_topay":
                    EventTracker.track("myorderunpay", "2", "", "2");
                    if (UserSession.isLoggedIn()) {
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), ToastUtil.toAbsoluteUrl(ToastUtil.getConfigUrl("order_list")) + "&index=1" + "&p_refer=user");
                    } else {
                        invokeLoginForResult(getActivity(), 109);
                    }
                    break;
                case "header_tag_order_tosend":
                    EventTracker.track("myorderundelivery", "3", "", "2");
                    if (UserSession.isLoggedIn()) {
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), ToastUtil.toAbsoluteUrl(ToastUtil.getConfigUrl("order_list")) + "&index=2" + "&p_refer=user");
                    } else {
                        invokeLoginForResult(getActivity(), 109);
                    }
                    break;
                case "header_tag_order_toreceive":
                    EventTracker.track("myorderuntake", "4", "", "2");
                    if (UserSession.isLoggedIn()) {
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), ToastUtil.toAbsoluteUrl(ToastUtil.getConfigUrl("order_list")) + "&index=3" + "&p_refer=user");
                    } else {
                        invokeLoginForResult(getActivity(), 109);
                    }
                    break;
                case "header_tag_order_tocomm":
                    EventTracker.track("myorderevaluate", "5", "", "2");
                    if (UserSession.isLoggedIn()) {
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), ToastUtil.toAbsoluteUrl(ToastUtil.getConfigUrl("order_list")) + "&index=4" + "&p_refer=user");
                    } else {
                        invokeLoginForResult(getActivity(), 109);
                    }
                    break;
                case "header_tag_order_toreturn":
                    EventTracker.track("myorderrefund", "6", "", "2");
                    if (UserSession.isLoggedIn()) {
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), ToastUtil.toAbsoluteUrl(ToastUtil.getConfigUrl("order_list")) + "&index=5" + "&p_refer=user");
                    } else {
                        invokeLoginForResult(getActivity(), 109);
                    }
                    break;
                // This order entry opens a fixed URL from ApiUrls instead of the order_list page,
                // but uses the same login request code 109.
                case "header_tag_taobao_order":
                    EventTracker.track("myordertb", "7", "", "2");
                    if (UserSession.isLoggedIn()) {
                        CommonWebViewActivity5_W2.invoke(getActivity(), "", ApiUrls.get().taobaoOrderUrl);  //淘宝子订单页
                    } else {
                        invokeLoginForResult(getActivity(), 109);
                    }
                    break;
                // The Chinese-labelled tags that follow are feature icons; some open their screen
                // without any login check, and the others use their own login request codes.
                case "推荐有礼":
                    EventTracker.track("recommend", "12", "", "3");
                    CommonWebViewActivity5_W2.invoke(getActivity(), "推荐有礼", ToastUtil.toAbsoluteUrl(ToastUtil.getConfigUrl("invite_page")) + "&p_refer=user");
                    break;
                case "心愿单":
                    EventTracker.track("wish", "4", "", "3");

                    if (UserSession.isLoggedIn()) {
                        WishListActivity.invoke(getActivity());
                    } else {
                        invokeLoginForResult(getActivity(), 152);

                    }
                    break;
                case "帮助与反馈":
                    EventTracker.track("helpcenter", "9", "", "3");
                    CommonWebViewActivity5_W2.invokeFromHelpCenter(getActivity(), getString(R.string.faq_title), ToastUtil.getConfigUrl("help"));
                    break;
                case "积分订单":
                    EventTracker.track("gift", "6", "", "3");
                    if (UserSession.isLoggedIn()) {
                        UserGiftListActivity.invoke(getActivity());
                    } else {
                        invokeLoginForResult(getActivity(), 101);
                    }
                    break;
                case "开卖提醒":
                    EventTracker.track("remind", "3", "", "3");
                    SellTipActivity.invoke(getActivity(), false);
                    break;
                case "电信返流量":
                    EventTracker.track("dianxin", "11", "", "3");
                    if (UserSession.isLoggedIn()) {
                        TelecomReturnActivity.invoke(getActivity());
                    } else {
                        invokeLoginForResult(getActivity(), 156);
                    }
                    break;
                case "扫一扫":
                    EventTracker.track("scan", "8", "", "3");
                    CaptureActivity.invoke(getActivity());
                    break;
                case "0元抽奖":
                    EventTracker.track("mydraw", "5", "", "3");
                    if (UserSession.isLoggedIn()) {
                        LotteryListActivity.invoke(getActivity());
                    } else {
                        invokeLoginForResult(getActivity(), 153);
                    }
                    break;
                case "足迹":
                    EventTracker.track("footprint", "10", "", "3");
                    BrowseHistoryActivity.invoke(getActivity());
                    break;
                case "优惠券":
                    EventTracker.track("coupon", "2", "", "3");
                    if (UserSession.isLoggedIn()) {
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), ToastUtil.toAbsoluteUrl(ToastUtil.getConfigUrl("my_coupons")) + "&p_refer=user",
                                "from_user_center");
                    } else {
                        invokeLoginForResult(getActivity(), 100);
                    }
                    break;
                case "收藏夹":
                    EventTracker.track("myfavor", "1", "", "3");
                    if (UserSession.isLoggedIn()) {
                        // Stores "myfavor" under the key "myfav" before opening favourites; when
                        // signed out, login is launched directly with code 115, using the same
                        // arguments as invokeLoginForResult.
                        PreferenceUtil.put("myfav", "myfavor");
                        UserNewFavoriteActivity.invoke(getActivity());
                    } else {
                        LoginNavigator.launch(getActivity(), "com.tao800.tuan800.account", "account_login", 115);
                    }
                    break;
                case "身份:男":
                    /** 点击身份:男 切换身份选择界面 **/
                    EventTracker.track("userrole", "7", "", "3");
                    // Opens the identity picker with the male identity constant; no login is
                    // needed.
                    UserAnimatedIdentityActivity.invoke(getContext(), UserConstants.identityMale);
                    break;
                case "问卷调研":
                    if (UserSession.isLoggedIn()) {
                        // The survey URL comes from UserRecyclerHelper, and login uses request
                        // code 180.
                        CommonWebViewActivity5_W2.invoke(getActivity(), "问卷调研", UserRecyclerHelper.SURVEY_URL);
                    } else {
                        invokeLoginForResult(getActivity(), 180);
                    }
                    break;
                case "我的评价":
                    EventTracker.track("evaluation", "13");
                    if (UserSession.isLoggedIn()) {
                        //跳转评价页面
                        CommonWebViewActivity5_W2.invoke(getActivity(), "我的评价", Tao800Application.myEvaluationUrl);
                    } else {
                        invokeLoginForResult(getActivity(), 181);
                    }
                    break;
                case "我的投诉":
                    EventTracker.track("complaint", "14");
                    if (UserSession.isLoggedIn()) {
                        //跳转评价投诉页面
                        CommonWebViewActivity5_W2.invoke(getActivity(), "我的投诉", Tao800Application.myComplaintUrl);
                    } else {
                        invokeLoginForResult(getActivity(), 182);
                    }
                    break;
                // The "不用响应" tag and any unknown tag do nothing, yet they still hold the 500 ms
                // click lock set above.
                case "不用响应":
                default:
                    break;
            }
        } else {
            // Reached for a null tag or while the click lock is held; the tap is ignored.
            LogUtil.debug("ucenter", "---> tag null!!! or 有点击事件正在处理 ---> ");
        }
    }

    /**
     * Same login target as invokeLogin, with a request code added for the activity result.
     */
    private void invokeLoginForResult(FragmentActivity activity, int requestCode) {
        LoginNavigator.launch(activity, "com.tao800.tuan800.account", "account_login", requestCode);
    }

    private void invokeLogin(FragmentActivity activity) {
        LoginNavigator.launch(activity, "com.tao800.tuan800.account", "account_login");
    }

    /**
     * Needs initView to have run first, since the three fields are null until then.
     */
    private void registerListener() {
        mUserTitleRelativelayout.setOnClickListener(this);
        mUserSettingsBtn.setOnClickListener(this);
        mUserHeaderMessageFrameLayout.setOnClickListener(this);
    }

    /**
     * Clears the listeners set in registerListener.
     */
    private void unregisteListener() {
        mUserTitleRelativelayout.setOnClickListener(null);
        mUserSettingsBtn.setOnClickListener(null);
        mUserHeaderMessageFrameLayout.setOnClickListener(null);
    }

    /**
     * 跳转到消息中心
     */
    private void handleUserMessageCenter() {
        // Opens the message centre when signed in, and otherwise login with request code 161.
        if (UserSession.isLoggedIn()) {
            UserMessageCenterActivity.invoke(getActivity());
        } else {
            invokeLoginForResult(getActivity(), 161);
        }
    }

    /**
     * 广播
     */
    class UserStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An empty action is logged and ignored.
            if (StringUtil.isEmpty(action)) {
                LogUtil.w("User center receive action but action is empty? WTF?");
                return;
            }
            // Identity and status changes refresh both the header and the function grid, while
            // logout refreshes only the header.
            if (action.equals("com.fenlezo.tao800.refresh.identity")) {
                UserHeaderHelper.refresh(mRecy);
                FunctionDataManager.refresh(mRecy);
            } else if (action.equals("broad_user_logout")) {
                UserHeaderHelper.refresh(mRecy);
            } else if (action.equals("broad_user_status_change")) {
                UserHeaderHelper.refresh(mRecy);
                FunctionDataManager.refresh(mRecy);
            }
        }
    }

}
