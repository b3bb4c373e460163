package com.fenlezo.zhe800.user.usermain;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.fragments.BaseFragment;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.gsonmodel.UserFloatGson;
import com.fenlezo.zhe800.user.gsonmodel.UserNoticeInfo;
import com.fenlezo.zhe800.user.gsonmodel.UserTopResGson;
import com.fenlezo.zhe800.user.usermain.ui.UserFloatView;
import com.fenlezo.zhe800.user.usermain.ui.refresh.RefreshLayout;

import java.util.ArrayList;

import unnamed.UserCenterHelper;
import unnamed.UserCenterExposureListener;
import unnamed.IdentityType;
import unnamed.UserFunctionBinder;
import unnamed.UserCenterHelper2;
import unnamed.SellTipDao;
import unnamed.GridSpanSizeLookup;
import unnamed.StringUtil;
import unnamed.UnreadSyncChecker;
import unnamed.MainPageInfo;
import unnamed.NetworkUtils;
import unnamed.WebSchemeLauncher;
import unnamed.SpaceItemDecoration;
import unnamed.UpdateChecker;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.ExposeTracker2;
import unnamed.AvatarHeaderItem;
import unnamed.ColorResIds;
import unnamed.UpdateInfo;
import unnamed.DimenResIds;
import unnamed.NotificationDialog;
import unnamed.PageIdProvider;
import unnamed.ViewIds9;
import unnamed.UserListLayoutRes;
import unnamed.StatisticContext;
import unnamed.StringResourceIds4;
import unnamed.ExposeManager;
import unnamed.TrackedClickListener;
import unnamed.JsonArrayWrapper;
import unnamed.FunctionEntity;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.MessageCenter;
import unnamed.CityHistoryState;
import unnamed.UserCenterTracker;
import unnamed.UserCenterAdapter;
import unnamed.RequestParams4;

public class UserCenterFragmentV2
        extends BaseFragment
        implements View.OnClickListener, UserCenterAdapter.FunctionItemClickListener {

    public static final String TAG = "ucdev";
    /**
     * Scroll distance over which onUpScroll takes the title bar from fully transparent to fully
     * opaque.
     */
    public static final int SCROLL_Y_BEFORE_SOLID = 300;
    /**
     * Static, so every instance shares it. It is set in onHiddenChanged and read by onResume and
     * setRecyIsPaused.
     */
    public static boolean isOnUserCenter;
    public UserCenterAdapter mAdapter;
    public boolean isFirstHiddenChange = true;
    public BroadcastReceiver br;
    public boolean broadcastRegistered;
    public int totalY;
    public static final long serialVersionUID = -4487909493219522784L;
    public TextView mUserHeaderMessageNumberTextView;
    public FrameLayout mUserHeaderMessageFrameLayout;
    public ImageView mUserScanBtn;
    public TextView mUserUpdateDotTip;
    public RelativeLayout mUserTitleRelativelayout;
    public RelativeLayout mUserSettingsLayout;
    public RecyclerView mRecy;
    public View mTitleback;
    public RefreshLayout mRefreshLayout;

    public boolean getMsgFlag = false;

    public int mOtherMsgCount = 0;
    public UnreadSyncChecker mPresenter;
    public BroadcastReceiver mConnectivityChangedReceiver;
    public IntentFilter mXmPPIntentFilter;
    public boolean isOnCreate = true;
    public UserFloatView floatLayout;
    public Handler hander = new Handler();
    public TrackedClickListener statisticOnClickListener = new TrackedClickListener() {
        @Override
        public void onClick(View view) {
            super.onClick(view);
            UserCenterTracker.logScan();
            SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/camera/scan");
        }

        @Override
        public String getModelIndex() {
            return "1";
        }

        @Override
        public String getModelItemIndex() {
            return "1";
        }

        @Override
        public String getModelName() {
            return "scan";
        }

        @Override
        public String getStaticKey() {
            return null;
        }

        @Override
        public String getVisitType() {
            return "page_exchange";
        }
    };

    public UserCenterFragmentV2() {
        setLayoutId(UserListLayoutRes.layer_user_4150);
        mPresenter = new UnreadSyncChecker();
    }

    /**
     * The real-name flag is cached in USER_PREFS. Once true, it is read locally and never fetched
     * again here. While it is false or absent, every call queries the server. Position 0 is
     * refreshed on every path, including an empty, failed or non-200 response.
     */
    private void getIdCard() {
        if (Tao800Application.isUserLoggedIn()) {
            //  读取本地
            boolean name = PreferenceUtil.getBoolean(PrefKeys.USER_PREFS, "user_has_real_name", false);
            if (name) {
                showIdCard();
            } else {
                Application.executeAsync(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String idUrl = "https://passport.zhe800.com/j/users/v2/getIdCard";
                            String content = NetworkWorker.getInstance().getSync(idUrl);
                            if (!TextUtils.isEmpty(content)) {
                                JsonObjectWrapper object = new JsonObjectWrapper(content);
                                int status = object.optInt("code");
                                JsonObjectWrapper item = object.optJSONObject("data");

                                // Only an outer code of 200 with a data object is accepted. Inside
                                // it, code 0 stores true and any other value stores false.
                                if (status == 200 && item != null) {
                                    int code = item.getInt("code");
                                    boolean v = code == 0;
                                    PreferenceUtil.putBoolean(PrefKeys.USER_PREFS, "user_has_real_name", v);
                                    showIdCard();
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showIdCard();
                    }
                });
            }
        } else {
            showIdCard();
        }
    }

    private void getMsgCountsNew() {
        // Logged-out users get a zero count stored and a badge call with false and 0, and no fetch
        // starts.
        if (!Tao800Application.isUserLoggedIn()) {
            PreferenceUtil.putInt("current_message_count", 0);
            UserCenterHelper2.showMessageCount(false, 0, mUserHeaderMessageNumberTextView, mUserHeaderMessageFrameLayout);
            return;
        }
        // Only one count fetch runs at a time. The flag is set here and cleared only in updateUi,
        // right before the badge is redrawn or when the fragment is no longer attached.
        if (getMsgFlag) {
            return;
        }
        getMsgFlag = true;

        Application.executeAsync(new Runnable() {
            @Override
            public void run() {
                mPresenter.checkCustomerServiceSwitch();

                int unreadMessageCount = MessageCenter.getInstance().fetchUnreadCount();
                getMsgCounts(unreadMessageCount);
            }
        });
    }

    /**
     * Called on the worker thread from getMsgCountsNew, so UI work is handed to updateUi.
     */
    private void getMsgCounts(int count) {
        mOtherMsgCount = SellTipDao.getInstance().countUnread();
        // A negative count from the DAO is treated as zero so it cannot lower the badge total.
        if (mOtherMsgCount < 0) {
            mOtherMsgCount = 0;
        }

        updateUi(count);
    }

    private void handleUserMessageCenter() {
        if (Tao800Application.isUserLoggedIn()) {
            SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/account/mcenter");
        } else {
            SchemeHelper.login(getActivity(), 161);
        }
    }

    /**
     * Reports a page view with posType and posValue "user". This runs on first start and every
     * time the tab is shown again.
     */
    private void initAnalytics() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PageIdProvider) {
            PageIdProvider pageInfo = (PageIdProvider) activity;
            pageInfo.setPageId("user");
            pageInfo.setPageName("user");
        }
        ExposeBean bean = new ExposeBean();
        bean.posType = "user";
        bean.posValue = "user";
        bean.modelname = "";
        bean.modelIndex = "1";
        bean.modelItemIndex = "";
        bean.modelId = "";
        bean.visit_type = "page_view";
        ExposeManager.reportSafely(bean);
    }

    /**
     * Only the first element of the switch array is read. Tao800Application.isBackground becomes
     * true only when its key matches and content is exactly "1". A parse error sets it false,
     * while an error while fetching or a different key leaves it unchanged.
     */
    private void initIm() {
        RequestParams4 requestParams = new RequestParams4();
        requestParams.put("osType", "android");
        String url = NetworkUtils.appendQueryParams(requestParams.build(), NetworkUtils.getNetwork().SWITCH_SOMEONE);

        Application.executeAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    String content = NetworkWorker.getInstance().getSync(url);
                    try {
                        JsonArrayWrapper array = new JsonArrayWrapper(content);
                        JsonObjectWrapper object = array.getObject(0);
                        String key = object.optString("key");
                        if ("tao800.im.customerservice.switch".equals(key)) {
                            String serviceSwitch = object.optString("content");
                            boolean isBackground = !StringUtil.isEmptyString(serviceSwitch) && "1".equals(serviceSwitch);
                            Tao800Application.isBackground = isBackground;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Tao800Application.isBackground = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRecy() {
        mRecy = mRoot.findViewById(ViewIds9.usercenter_recy);
        // 20 columns divide evenly by both 4 and 5. The span lookup can therefore fill a row with
        // four items of span 5 or five items of span 4.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4 * 5) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler,
                    RecyclerView.State state) {
                // Any exception during layout is printed and dropped. A failed pass leaves the
                // list as last laid out instead of ending the app.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mRecy.setLayoutManager(manager);
        mAdapter = new UserCenterAdapter(getActivity(), this, new ArrayList<>());
        GridSpanSizeLookup lookup = new GridSpanSizeLookup(mAdapter);
        manager.setSpanSizeLookup(lookup);
        mRecy.setAdapter(mAdapter);
        mRecy.addItemDecoration(new SpaceItemDecoration(getActivity()));
        // With no item animator, notifyItemChanged(0) from showIdCard rebinds position 0 in place
        // without a change animation.
        mRecy.setItemAnimator(null);
        mRecy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter.setItemClickListener(this);
        //添加埋点
        mRecy.addOnScrollListener(new UserCenterExposureListener(manager, mAdapter, this));

        mRefreshLayout = mRoot.findViewById(ViewIds9.refresh);
        mRefreshLayout.setSelfHeaderViewManager(new AvatarHeaderItem(getContext()));
    }

    private void initView() {
        mUserTitleRelativelayout = (RelativeLayout) mRoot.findViewById(ViewIds9.user_title_layout);
        mUserScanBtn = mRoot.findViewById(ViewIds9.user_scan_btn);
        mUserSettingsLayout = (RelativeLayout) mRoot.findViewById(ViewIds9.fl_settings_btn);
        mUserUpdateDotTip = (TextView) mRoot.findViewById(ViewIds9.user_update_dot_tip);
        mUserHeaderMessageNumberTextView = (TextView) mRoot.findViewById(ViewIds9.user_header_message_number);
        mUserHeaderMessageFrameLayout = (FrameLayout) mRoot.findViewById(ViewIds9.user_header_message);
        mTitleback = mRoot.findViewById(ViewIds9.user_title_back);

        // The back button is hidden only when the page was not opened from a list and the activity
        // reports itself as main.
        if (isFromList()) {
            mTitleback.setVisibility(View.VISIBLE);
        } else if (isMain()) {
            mTitleback.setVisibility(View.GONE);
        } else {
            mTitleback.setVisibility(View.VISIBLE);
        }

        initRecy();
    }

    private void invokeLogin(FragmentActivity activity) {
        SchemeHelper.login(activity);
    }

    private void invokeLoginForResult(FragmentActivity activity, int requestCode) {
        SchemeHelper.login(activity, requestCode);
    }

    /**
     * Activity.isDestroyed exists from API 17. Older versions report false here and rely on the
     * isFinishing check in the caller.
     */
    private boolean isDestroyed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getActivity().isDestroyed();
        }
        return false;
    }

    /**
     * Only from_list equal to exactly "1" counts. A missing data uri or parameter means false.
     */
    private boolean isFromList() {
        Uri data = getActivity().getIntent().getData();
        if (data == null) {
            return false;
        }
        String fromList = data.getQueryParameter("from_list");

        if (fromList == null) {
            return false;
        }
        return fromList.equals("1");
    }

    private boolean isMain() {
        return getActivity() instanceof MainPageInfo && ((MainPageInfo) getActivity()).isMain();
    }

    private void jumpToAbout() {
        ExposeBean bean = new ExposeBean();
        bean.posType = "user";
        bean.posValue = "user";
        bean.modelname = "aboutus";
        bean.modelItemIndex = "16";
        bean.visit_type = "page_exchange";
        ExposeManager.reportSafely(bean);
        UserCenterTracker.logAboutUs();

        String url = "http://m.zhe800.com/mz/ucenter/about?pub_page_from=zheclient";
        SchemeHelper.startFromAllScheme(getContext(), url);
    }

    private void registerListener() {
        mUserTitleRelativelayout.setOnClickListener(this);
        mUserSettingsLayout.setOnClickListener(this);
        mUserHeaderMessageFrameLayout.setOnClickListener(this);
        mTitleback.setOnClickListener(this);
        mUserScanBtn.setOnClickListener(statisticOnClickListener);
    }

    /**
     * Unregisters and drops the receiver so the next setIMListener builds a fresh one. This is a
     * no-op when none is held.
     */
    private void setDisIMListener() {
        if (mConnectivityChangedReceiver == null) {
            return;
        }

        if (getActivity() != null) {
            getActivity().unregisterReceiver(mConnectivityChangedReceiver);
        }
        mConnectivityChangedReceiver = null;
    }

    /**
     * The receiver and filter are built once and reused while held. Registration happens on every
     * call and is paired with setDisIMListener in onPause and when the fragment is hidden.
     */
    private void setIMListener() {
        if (mConnectivityChangedReceiver == null) {
            //接受广播
            mConnectivityChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("tuan800.im.back.changeMessage".equals(intent.getAction())) {
                        getMsgCountsNew();
                    }
                }
            };
            mXmPPIntentFilter = new IntentFilter();

            mXmPPIntentFilter.addAction("tuan800.im.back.changeMessage");
        }

        if (getActivity() != null) {
            getActivity().registerReceiver(mConnectivityChangedReceiver, mXmPPIntentFilter);
        }
    }

    private void showAllSum() {
        if (!Tao800Application.isUserLoggedIn()) {
            UserCenterHelper2.showMessageCount(false, 0, mUserHeaderMessageNumberTextView, mUserHeaderMessageFrameLayout);
            PreferenceUtil.putInt("current_message_count", 0);
            return;
        }
        int imMessageCount = 0;
        Context context = Application.getAppContext();
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.fenlezo.zhe800.im.info/call");
        // A null Bundle from the provider call counts as zero IM unread.
        Bundle bundle = contentResolver.call(uri, "action_unread_count", null, null);
        if (bundle != null) {
            imMessageCount = bundle.getInt("result_unread_count", 0);
        }

        imMessageCount = mOtherMsgCount + imMessageCount;
        // The total is saved under "current_message_count". The logged-out paths write 0 to the
        // same key.
        PreferenceUtil.putInt("current_message_count", imMessageCount);
        UserCenterHelper2.showMessageCount(true, imMessageCount, mUserHeaderMessageNumberTextView, mUserHeaderMessageFrameLayout);
    }

    private void showIdCard() {
        // Also called from the worker thread in getIdCard, so the adapter update is posted to the
        // list's thread.
        this.mRecy.post(new Runnable() {
            @Override
            public void run() {
                mRecy.getAdapter().notifyItemChanged(0);
            }
        });
    }

    private void unregisteListener() {
        mUserTitleRelativelayout.setOnClickListener(null);
        mUserSettingsLayout.setOnClickListener(null);
        mUserHeaderMessageFrameLayout.setOnClickListener(null);
    }

    /**
     * 更新消息显示界面
     */
    private void updateUi(final int count) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            getMsgFlag = false;
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A zero or negative message center count adds nothing. The badge still shows the
                // sell-tip count plus the IM count.
                if (count <= 0) {
                    getMsgFlag = false;
                    showAllSum();
                    return;
                }
                // mOtherMsgCount becomes the sell-tip unread count plus the message center count,
                // and showAllSum adds the IM provider count on top. For example, 2 sell tips, 3
                // messages and 4 IM unread show 9.
                mOtherMsgCount = mOtherMsgCount + count;
                getMsgFlag = false;
                showAllSum();

            }
        });
    }

    public void JumpToFootprint() {
        ExposeTracker2.track("footprint", "10", "", "3");
        UserCenterTracker.logFootprint();
        SchemeHelper.startFromAllScheme(getContext(), "zhe800://m.zhe800.com/mid/account/history");
    }

    public void JumpToLogin() {
        invokeLogin(getActivity());
    }

    public void JumpToUserAccount() {
        ExposeTracker2.track("myinfo", "3", "", "1");
        UserCenterTracker.logMyInfo();
        if (Tao800Application.isUserLoggedIn()) {
            SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/userinfo");
        } else {
            invokeLogin(getActivity());
        }
    }

    public void JumpToUserAddress() {
        ExposeTracker2.track("myinfo", "3", "", "1");
        if (Tao800Application.isUserLoggedIn()) {
            if (PreferenceUtil.hasKey("USER_HAVE_BABY")) {
                ExposeBean bean = new ExposeBean();
                bean.posType = "user";
                bean.posValue = "user";
                bean.modelname = "baby";
                bean.visit_type = "page_clicks";
                ExposeManager.reportSafely(bean);
                UserCenterTracker.logBaby();

                String content = PreferenceUtil.getString("USER_FIRST_BABY_ID");
                String url = "http://m.zhe800.com/cn/mz/h5/come/on/baby?id=" + content;
                SchemeHelper.startFromAllScheme(getActivity(), url);
            } else {
                UserCenterTracker.logMyInfo();
                SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/userinfo");
            }
        } else {
            invokeLogin(getActivity());
        }
    }

    public void jumpToCoupon() {
        ExposeTracker2.track("coupon", "2", "", "3");
        UserCenterTracker.logCoupon();
        if (Tao800Application.isUserLoggedIn()) {
            String url = CommonUtils2.getH5UrlByKey("my_coupons");
            url = CommonUtils2.appendTrackingParams(url) + "&p_refer=user";
            WebSchemeLauncher.openH5Page(getActivity(), url, "from_user_center");
        } else {
            invokeLoginForResult(getActivity(), 100);
        }
    }

    public void jumpToDianxin() {
        ExposeTracker2.track("dianxin", "11", "", "3");
        UserCenterTracker.logDianxin();
        String dianxinUrl = "http://g.zhe800.com/telecom/index";
        if (Tao800Application.isUserLoggedIn()) {
            WebSchemeLauncher.openH5Page(getActivity(), dianxinUrl, null);
        } else {
            invokeLoginForResult(getActivity(), 156);
        }
    }

    public void jumpToFavorite() {
        ExposeTracker2.track("myfavor", "1", "", "3");
        UserCenterTracker.logMyFavor();
        if (Tao800Application.isUserLoggedIn()) {
            PreferenceUtil.putString("myfav", "myfavor");
            SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/deal/favorites");
        } else {
            SchemeHelper.login(getActivity(), 115);
        }
    }

    public void jumpToFeedBack() {
        ExposeTracker2.track("helpcenter", "9", "", "3");
        UserCenterTracker.logHelpCenter();
        WebSchemeLauncher.openHelpCenter(
                getActivity(),
                getString(StringResourceIds4.faq_title),
                CommonUtils2.getH5UrlByKey("help"),
                true
        );
    }

    public void jumpToIdentity() {
        ExposeTracker2.track("userrole", "7", "", "3");
        Intent intent = new Intent();
        intent.putExtra("guide_to_gender", IdentityType.GENDER);
        SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/user/identity", intent);
    }

    public void jumpToMyArgument() {
        ExposeTracker2.track("complaint", "14");
        UserCenterTracker.logComplaint();
        if (Tao800Application.isUserLoggedIn()) {
            WebSchemeLauncher.openWebPage(getActivity(), "我的投诉", Tao800Application.pendingScheme);
        } else {
            invokeLoginForResult(getActivity(), 182);
        }
    }

    public void jumpToMyComment() {
        ExposeTracker2.track("evaluation", "13");
        if (Tao800Application.isUserLoggedIn()) {
            String url = CommonUtils2.getH5UrlByKey("my_comments");
            String title = "我的评价";
            WebSchemeLauncher.openWebPage(getActivity(), title, url);
            LogUtil.debug("USERCENTER", "---> 我的评价 url ---> " + Tao800Application.pendingUrl);
        } else {
            invokeLoginForResult(getActivity(), 181);
        }
    }

    public void jumpToMyWallet() {
        ExposeBean bean = new ExposeBean();
        bean.posType = "user";
        bean.posValue = "user";
        bean.modelname = "wallet";
        bean.modelIndex = "3";
        bean.modelItemIndex = "4";
        bean.visit_type = "page_exchange";
        ExposeManager.reportSafely(bean);
        UserCenterTracker.logWallet();
        if (Tao800Application.isUserLoggedIn()) {
            String url = NetworkUtils.getNetwork().MY_WALLET;
            WebSchemeLauncher.openH5Page(getActivity(), url, null);
        } else {
            invokeLoginForResult(getActivity(), 210);
        }
    }

    public void jumpToOrder() {
        jumpToOrderChild("myorder", "1", 0, 109);
        UserCenterTracker.logMyOrder();
    }

    public void jumpToOrderChild(String name, String id, int orderType, int requestCode) {
        ExposeTracker2.track(name, id, "", "2");
        if (Tao800Application.isUserLoggedIn()) {
            String value = "zhe800://m.zhe800.com/mid/order_list";
            String position = "order_type";
            // orderType is concatenated into the format string, so orderType 1 appends
            // "?order_type=1" to the order list scheme.
            String url = String.format("%s?%s=" + orderType, value, position);
            SchemeHelper.startFromAllScheme(getActivity(), url);
        } else {
            invokeLoginForResult(getActivity(), requestCode);
        }
    }

    public void jumpToRefund(String name, String id, int requestCode) {
        ExposeTracker2.track(name, id, "", "2");
        if (Tao800Application.isUserLoggedIn()) {
            WebSchemeLauncher.openH5Page(getActivity(), NetworkUtils.getNetwork().AFTER_SALES_SERVICE, "from_after_sales_service");
        } else {
            invokeLoginForResult(getActivity(), requestCode);
        }
    }

    public void jumpToSellTip() {
        ExposeTracker2.track("remind", "3", "", "3");
        SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/deal/remind");
    }

    public void jumpToTaobaoOrder() {
        ExposeTracker2.track("myordertb", "7", "", "2");
        UserCenterTracker.logMyOrderTb();
        // Lookup order is the server switch url, then the url cached in USER_PREFS, then a fixed
        // page.
        if (UserCenterHelper2.taoPinSwitch != null && !TextUtils.isEmpty(UserCenterHelper2.taoPinSwitch.url)) {
            SchemeHelper.startFromAllScheme(getActivity(), UserCenterHelper2.taoPinSwitch.url);
        } else {
            String url = PreferenceUtil.getString(PrefKeys.USER_PREFS, "user_taopin_url");
            if (!TextUtils.isEmpty(url)) {
                SchemeHelper.startFromAllScheme(getActivity(), url);
            } else {
                SchemeHelper.startFromAllScheme(getActivity(), "https://pina.m.zhe800.com/group/list.html");
            }
        }
    }

    public void jumpToTuijian() {
        ExposeBean bean = new ExposeBean();
        bean.posType = "user";
        bean.posValue = "user";
        bean.modelname = "recommend";
        bean.modelItemIndex = "17";
        bean.visit_type = "page_exchange";
        ExposeManager.reportSafely(bean);
        UserCenterTracker.logRecommend();

        // With no recommend config, the empty url is still passed to SchemeHelper.
        String url = "";
        if (UserCenterHelper2.recommend != null) {
            url = UserCenterHelper2.recommend.getUrl();
        }
        SchemeHelper.startFromAllScheme(getActivity(), url);
    }

    public void jumpToVip() {
        if (!Tao800Application.isUserLoggedIn()) {
            invokeLogin(getActivity());
        } else {
            ExposeTracker2.track("members");
            UserCenterTracker.logMembers();
            String title = getString(StringResourceIds4.member_grade);
            String url = CommonUtils2.getH5UrlByKey("member_grade");
            WebSchemeLauncher.openWebPage(getActivity(), title, url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 34 is issued only by the notice entry, after noticeInfo and its url were found
        // present. resultCode is not checked, so the url opens when control returns whatever the
        // login outcome.
        if (requestCode == 34) {
            String url = UserCenterHelper2.noticeInfo.url;
            if (!TextUtils.isEmpty(url)) {
                SchemeHelper.startFromAllScheme(getContext(), url);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds9.user_title_layout) {
            if (PreferenceUtil.getBoolean("is_user_open", true)) {
                if (Tao800Application.isUserLoggedIn()) {
                    UserCenterTracker.logMyInfo();
                    SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/userinfo");
                } else {
                    invokeLogin(getActivity());
                }
            }
        } else if (id == ViewIds9.fl_settings_btn) {
            ExposeTracker2.track("setting", "1", "", "1");
            UserCenterTracker.logSetting();
            SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/setting");
        } else if (id == ViewIds9.user_header_message) {
            ExposeTracker2.track("mymessage", "2", "", "1");
            UserCenterTracker.logMyMessage();
            handleUserMessageCenter();
        } else if (id == ViewIds9.user_title_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate: timest " + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        setEnablePvOnResume(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again for every new view so onStart repeats its one-time setup.
        isOnCreate = true;
        super.onCreateView(inflater, container, savedInstanceState);
        // registerListener uses the views that initView looks up, so these two keep this order.
        initView();
        registerListener();
        LogUtil.d(TAG, "onCreate: timeend " + System.currentTimeMillis());
        return mRoot;
    }

    @Override public void onDestroy() {
        unregisteListener();
        // Clearing this lets updateDotTip run its version check for the next fragment instance.
        PreferenceUtil.putBoolean("is_update_button_clicked", false);
        super.onDestroy();
    }

    @Override
    public void onFunctionItemClick(View view, int position) {
        Object tag = view.getTag();
        // Clicks are ignored when the view has no tag or an earlier click is still inside its 500
        // ms window. UserFunctionBinder.loaded is static, so the window covers every function
        // item, not just this one.
        if (tag != null && !UserFunctionBinder.loaded) {
            {// 快速点击防抖动
                mRecy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserFunctionBinder.loaded = false;
                    }
                }, 500);
                UserFunctionBinder.loaded = true;
            }
            // A String tag marks a fixed entry, handled by onFunctionStableClicked. A
            // FunctionEntity is a configured entry that opens its own jumpUrl.
            if (tag instanceof String) {
                //稳定区
                onFunctionStableClicked((String) tag);
            } else if (tag instanceof FunctionEntity) {
                FunctionEntity entity = (FunctionEntity) tag;
                LogUtil.debug("USERCENTER", "---> 活动区域 entity: ---> " + entity.toString());
                ExposeBean bean = new ExposeBean();
                bean.posType = "user";
                bean.posValue = "user";
                bean.modelname = "opmodule";
                bean.modelItemIndex = entity.position + "";
                bean.modelId = entity.sortIndex + "";
                bean.visit_type = "page_exchange";
                ExposeManager.reportSafely(bean);
                UserCenterTracker.logOpModule(entity.sortIndex + "", entity.position);
                String url = entity.jumpUrl;
                SchemeHelper.startFromAllScheme(getContext(), url);
            }
        } else {
            {
                LogUtil.debug("ucdev", "---> tag null!!! or 有点击事件正在处理 ---> ");
            }
        }
    }

    public void onFunctionStableClicked(String contentTag) {
        // Tags arrive either as header constants or as visible Chinese labels, so several cases
        // share one branch. An unknown tag falls through to default and does nothing.
        switch (contentTag) {
            case "header_tag_deal_order":
                jumpToOrder();
                break;
            case "header_tag_order_topintuan":
                jumpToTaobaoOrder();
                break;
            case "header_tag_order_topay":
                jumpToOrderChild("myorderunpay", "2", 1, 198);
                UserCenterTracker.logMyOrderUnpay();
                break;
            case "header_tag_order_toreceive":
                jumpToOrderChild("myorderuntake", "4", 3, 200);
                UserCenterTracker.logMyOrderUntake();
                break;
            case "header_tag_order_toreturn":
                jumpToRefund("myorderrefund", "6", 202);
                UserCenterTracker.logMyOrderRefund();
                break;
            case "header_tag_order_tosend":
                jumpToOrderChild("myorderundelivery", "3", 2, 199);
                UserCenterTracker.logMyOrderUndelivery();
                break;
            case "header_tag_taobao_order":
                String url = PreferenceUtil.getString(PrefKeys.USER_PREFS, "user_taopin_url");
                if (!TextUtils.isEmpty(url)) {
                    SchemeHelper.startFromAllScheme(getActivity(), url);
                } else {
                    SchemeHelper.startFromAllScheme(getActivity(), "http://h5.m.taobao.com/awp/base/bag.htm?");
                }
                ExposeBean bean = new ExposeBean();
                bean.posType = "shopc";
                bean.posValue = "shopc";
                bean.modelname = "taobao";
                bean.modelIndex = "1";
                bean.modelItemIndex = "1";
                bean.visit_type = "page_exchange";
                ExposeManager.reportSafely(bean);
                break;

            case "header_tag_login":
                JumpToLogin();
                break;
            case "header_tag_pic":
                JumpToUserAccount();
                break;
            case "header_tag_nick":
                JumpToUserAccount();
                break;
            case "header_tag_address":
                JumpToUserAddress();
                break;
            case "优惠券":
            case "HEADER_TAG_COUPON":
                jumpToCoupon();
                break;
            case "我的钱包":
            case "HEADER_TAG_WALLET":
                // In edit mode, the adapter's current label is saved as "user_wallet_balance" and
                // edit mode is left before the wallet opens.
                if (mAdapter.getEditMode()) {
                    PreferenceUtil.putString(PrefKeys.USER_PREFS, "user_wallet_balance",
                            mAdapter.getLabel());
                    mAdapter.setEditMode(false);
                }
                jumpToMyWallet();
                break;
            case "header_tag_notice":
                int point = 0;
                // With no notice info, or info without a url, the stored "user_notice" text is
                // shown in a dialog instead. A logged-out user is sent to login with request code
                // 34, and onActivityResult then opens the notice url.
                final UserNoticeInfo userNoticeInfo = UserCenterHelper2.noticeInfo;
                if (userNoticeInfo != null) {
                    point = userNoticeInfo.point;
                } else {
                    userNotice();
                    break;
                }
                final String url2 = userNoticeInfo.url;
                if (TextUtils.isEmpty(url2)) {
                    userNotice();
                } else {
                    if (!Tao800Application.isUserLoggedIn()) {
                        SchemeHelper.login(getContext(), 34);
                    } else {
                        SchemeHelper.startFromAllScheme(getContext(), url2);
                    }
                }
                break;
            case "header_tag_vip_center":
                jumpToVip();
                break;
            case "开卖提醒":
                jumpToSellTip();
                break;
            case "足迹":
            case "HEADER_TAG_ZUJI":
                JumpToFootprint();
                break;
            case "收藏夹":
            case "HEADER_TAG_FAVORITE":
                jumpToFavorite();
                break;
            case "HEADER_TAG_FEEDBACK":
            case "客服与反馈":
                jumpToFeedBack();
                break;
            case "HEADER_TAG_ABOUT":
                jumpToAbout();
                break;
            case "推荐有礼":
            case "HEADER_TAG_TUIJIAN":
                jumpToTuijian();
                break;
            case "我的评价":
                jumpToMyComment();
                break;
            case "我的投诉":
                jumpToMyArgument();
                break;
            case "身份:男":
                jumpToIdentity();
                break;
            case "电信返流量":
                jumpToDianxin();
                break;
            case "问卷调研":
            case "不用响应":
            default:
                break;
        }
    }

    /**
     * When hidden, the IM receiver is removed and isOnUserCenter is cleared. When shown, the page
     * view is reported and data, message count and IM receiver are set up again, which is the same
     * work onResume skips for a hidden tab.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        LogUtil.d(TAG, "onHiddenChanged: st time: " + System.currentTimeMillis());
        super.onHiddenChanged(hidden);
        if (hidden) {
            setDisIMListener();
            isOnUserCenter = false;
        } else {
            StatisticContext.setTrackingEnabled(true, null);

            isOnUserCenter = true;
            initAnalytics();
            if (CityHistoryState.city == null || TextUtils.isEmpty(CityHistoryState.city.name)) {
                CityHistoryState.loadCity();
            }
            UserCenterHelper.loadUserCenterData(this, mRecy);
            getMsgCountsNew();
            setIMListener();
        }
        LogUtil.d(TAG, "onHiddenChanged: end time: " + System.currentTimeMillis());
    }

    @Override
    public void onPause() {
        super.onPause();
        setRecyIsPaused(true);
        setDisIMListener();
        if (broadcastRegistered) {
            getContext().unregisterReceiver(br);
            broadcastRegistered = false;
        }
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume: st time: " + System.currentTimeMillis());
        // A new receiver is built and registered on every resume. onPause unregisters it, and
        // broadcastRegistered keeps that unregister from running without a matching register.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TOP_RES_BROADCAST_ACTION");
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTopResourceUpdated();
            }
        };
        getContext().registerReceiver(br, intentFilter);
        broadcastRegistered = true;
        setRecyIsPaused(false);
        super.onResume();
        // The dot is hidden once the update button has been clicked. onDestroy resets that flag,
        // so the next instance checks for updates again.
        if (mUserUpdateDotTip.getVisibility() == View.VISIBLE
                && PreferenceUtil.getBoolean("is_update_button_clicked", false)) {
            mUserUpdateDotTip.setVisibility(View.INVISIBLE);
        }
        if (!UserCenterHelper2.showGuideIfNeeded(getActivity())) {
            UserCenterHelper2.showSystemNotifyDialog(getActivity());
        }

        // On the main activity this fragment can be a hidden tab. In that case onResume stops here
        // and onHiddenChanged(false) does the loading once the tab is shown. The top-resource
        // receiver registered above stays active either way.
        if (!isOnUserCenter && isMain()) {
            return;
        }

        {
            LogUtil.debug("ucdev", "user onResume ");
        }
        if (CityHistoryState.city == null || TextUtils.isEmpty(CityHistoryState.city.name)) {
            CityHistoryState.loadCity();
        }
        getMsgCountsNew();
        setIMListener();
        UserCenterHelper.loadUserCenterData(this, mRecy);
        LogUtil.d(TAG, "onResume: end time: " + System.currentTimeMillis());
        //for stat
        StatisticContext.setTrackingEnabled(true, null);
        getIdCard();
    }

    @Override public void onStart() {
        LogUtil.d(TAG, "onStart: st time: " + System.currentTimeMillis());
        super.onStart();
        // Runs once per view creation, not on every start.
        if (isOnCreate) {
            isOnCreate = false;
            updateDotTip();
            initAnalytics();
            initIm();
        }
        LogUtil.d(TAG, "onStart: end time: " + System.currentTimeMillis());
    }

    /**
     * Applies UserCenterHelper2.topRes. fence_color is hex without "#", so "ff0000" is parsed as
     * "#ff0000". A null topRes or an unparseable color is caught below, leaving the title bar
     * unchanged.
     */
    public void onTopResourceUpdated() {
        UserTopResGson userTopResGson = UserCenterHelper2.topRes;
        mRefreshLayout.updateTopRes(userTopResGson);
        try {
            if (!TextUtils.isEmpty(userTopResGson.fence_color)) {
                String color = userTopResGson.fence_color;
                int titleColor = Color.parseColor("#" + color);
                mUserTitleRelativelayout.setBackgroundColor(titleColor);
                mUserTitleRelativelayout.setBackgroundColor(0);
                // A zero delta keeps totalY and reapplies the color with the alpha for the current
                // scroll position.
                onUpScroll(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getViewKey() {
        return 10005;
    }

    public void onUpScroll(int accelerateY) {
        int upY = 0;

        // totalY keeps the raw running sum of scroll deltas and is never clamped itself. Only upY
        // is held to 0..SCROLL_Y_BEFORE_SOLID, so after scrolling down 1000 the bar stays opaque
        // until the sum falls back under 300.
        totalY += accelerateY;
        int color = getResources().getColor(ColorResIds.unified_red);

        if (totalY > SCROLL_Y_BEFORE_SOLID) {
            upY = SCROLL_Y_BEFORE_SOLID;
        } else if (totalY < 0) {
            upY = 0;
        } else {
            upY = totalY;
        }
        try {
            int titleColor = color;
            // A top-resource color replaces the default red when present. If it fails to parse,
            // the exception is caught and the bar keeps its previous background.
            if (UserCenterHelper2.topRes != null) {
                String color1 = UserCenterHelper2.topRes.fence_color;
                if (!TextUtils.isEmpty(color1)) {
                    titleColor = Color.parseColor("#" + color1);
                }
            }
            mUserTitleRelativelayout.setBackgroundColor(titleColor);
            // Alpha scales linearly with the clamped offset. upY 150 gives 150 / 300 * 255 =
            // 127.5, cast to 127, and upY 300 gives 255, which is fully opaque.
            mUserTitleRelativelayout.getBackground().setAlpha((int) ((float) upY / (float) SCROLL_Y_BEFORE_SOLID * 255));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("", "totalY is:" + totalY);
    }

    public void setRecyIsPaused(boolean flag) {
        // A no-op while the user center is not showing or before the list and its adapter exist.
        // The cast relies on the adapter being the UserCenterAdapter set in initRecy.
        if (!isOnUserCenter) return;
        RecyclerView recyclerView = mRecy;
        if (recyclerView == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        UserCenterAdapter userCenterAdapter = (UserCenterAdapter) mRecy.getAdapter();
        userCenterAdapter.setRefreshing(flag);
    }

    public void showFloatView(UserFloatGson userFloatGson) {

        // At most one float view is ever added. It is also skipped once the activity is finishing
        // or destroyed.
        if (getActivity() == null || getActivity().isFinishing() ||
                isDestroyed() || floatLayout != null) return;

        floatLayout = new UserFloatView(getActivity());
        floatLayout.setHandler(hander);
        floatLayout.setOnImageClickListener(new UserFloatView.OnImageClickListener() {
            @Override
            public void onImageClick() {
            }
        });
        ((RelativeLayout) mRoot).addView(floatLayout);

        // mRoot is cast to RelativeLayout here and above, so the fragment's root view must be one.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
        params.topMargin = getResources().getDimensionPixelOffset(DimenResIds.float_view_margin_top);
        floatLayout.setLayoutParams(params);

        // Bound after its layout params are set, then raised so it draws above the list.
        floatLayout.bindData(userFloatGson, true);
        ((RelativeLayout) mRoot).bringChildToFront(floatLayout);
        floatLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新提示
     */
    public void updateDotTip() {
        // 若已点击更新按钮,则不需要进行版本更新判断
        if(PreferenceUtil.getBoolean("is_update_button_clicked", false)) {
            return;
        }
        // The version check runs on a worker thread and each visibility change is posted back to
        // the dot view. With no update info or no detail, the dot is left as it is.
        Application.executeAsync(new Runnable() {
            @Override
            public void run() {
                final UpdateInfo updateInfo = UpdateChecker.fetchUpdateInfoSync(getActivity());
                if (updateInfo != null && updateInfo.detail != null) {
                    if (UpdateChecker.isVersionNotNewer(updateInfo.detail.version)) {
                        mUserUpdateDotTip.post(new Runnable() {
                            @Override
                            public void run() {
                                mUserUpdateDotTip.setVisibility(View.INVISIBLE);
                            }
                        });
                    } else {
                        mUserUpdateDotTip.post(new Runnable() {
                            @Override
                            public void run() {
                                mUserUpdateDotTip.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                }
            }
        });
    }

    public void userNotice() {
        // No dialog is shown once the activity is gone or finishing.
        if(getActivity() == null || getActivity().isFinishing()) return;
        NotificationDialog dialog = new NotificationDialog(getContext());
        dialog.setAnimate(true);
        String content = PreferenceUtil.getString(PrefKeys.USER_PREFS, "user_notice");
        dialog.setMessage(content);
        dialog.show();
    }

}
