/*
 * Shows the home deal feed as a pull-to-refresh swipe list whose header is a React Native view.
 * The rows come from a home-deal request built in initData, and handlerData receives the loaded
 * list. The view is built once and kept: later onCreateView calls detach the kept baseLayout from
 * its old parent, reload it if asked, and return it. A broadcast receiver is registered while the
 * view is first built and unregistered in onDestroy. The shared React instance is told of resume
 * and pause along with the fragment. Scroll callbacks drive the float tools, the parent tab
 * fragment's scrolling flag and a delete tip dialog that is shown once.
 */
package com.fenlezo.tao800.reactnative.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.home.HomeAllHelper;
import com.fenlezo.tao800.home.components.BrandViewPager;
import com.fenlezo.tao800.home.components.FloatToolsController;
import com.fenlezo.tao800.home.components.NewHomeHeader;
import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.tao800.reactnative.base.ReactCachUtil;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.share.components.SwipeListView;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;

import unnamed.PageInfoHolder;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.ListUtil;
import unnamed.TimeUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.FilterUtil;
import unnamed.GenderHelper;
import unnamed.DeletedTipDialog;
import unnamed.HomeListCallback;
import unnamed.DeletedViewClickListener;
import unnamed.DealSwipeListAdapter;
import unnamed.ToastUtil;

public class HomeAllFragmentForRNListView extends BaseListFragment implements DefaultHardwareBackBtnHandler,
        BrandViewPager.OnItemClickListener, NewHomeHeader.AgainLoadListener, BaseLayout.LoadErrorListener, PullToRefreshBase.OnRefreshListener, HomeListCallback {
    /**
     * Whether the delete tip dialog has been shown. It is read from the "deleted_deal" preference
     * in onCreate and written back when onScroll shows the dialog, so the tip appears once across
     * launches.
     */
    boolean isDeletedVeiwShow = false;
    /**
     * The last first-visible index handed to setBackTopAndPageNumberStatus; onScroll compares
     * against it so that call runs only when the first visible row changes.
     */
    int lastPosition = 0;

    /**
     * The list last passed to handlerData. The adapter gets this same reference, so removing a
     * deal from it in the delete listener changes the adapter's rows.
     */
    private List listData;
    private LinearLayout mDealCountLayer;
    private TextView mDealCountUptitleTv;
    private HomeTabFragment mHomeTabFragment;
    // react-native 头部视图
    private ReactHomeHeader mNewHomeHeader;
    protected DealSwipeListAdapter mDealSwipeListAdapter;

    /**
     * 广播接收器
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        // The actions are tested with separate ifs rather than else-if, and each one maps to its
        // own refresh.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("broad_integral_change")) {
                refreshGridFirstItem();
            }

            if (action.equals("broad_user_status_change")) {
                Tao800Application.updateUserInfo();
                // After the user info is updated, the stored old gender key is compared with the
                // current one, and GenderHelper is notified only when they differ.
                int currentUserRole = PreferenceUtil.getInt("gender_key_old");
                if (PreferenceUtil.getInt("gender_key") != currentUserRole) {
                    GenderHelper.onGenderChanged();
                }

                refreshGridFirstItem();
            }

            if (action.equals("broad_favor_status_and_role_changed")) {
                mDealSwipeListAdapter.notifyDataSetChanged();
            }

            if (action.equals("favor_status_change")) {
                mDealSwipeListAdapter.notifyDataSetChanged();
            }

        }
    };
    /**
     * Becomes true only after registerReceiver runs while the view is first built. onDestroy
     * checks it so it never unregisters a receiver that was not registered, which Android rejects
     * with IllegalArgumentException.
     */
    private boolean bmBroadcastReceiverRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("react-native-cpu-name", "执行 onCreate  获取ReactInstanceManager");
        // The returned instance is discarded, so the shared React setup is reached before
        // onCreateView builds the React header.
        ReactCachUtil.getInstance(com.fenlezo.zhe800.framework.app.Application.getInstance());
        isDeletedVeiwShow = PreferenceUtil.getBoolean("deleted_deal");
        // The helper is created here, before onCreateView, because onCreateView, initData and the
        // delete listener all use it; deleted deals begin loading at once.
        homeAllHelper = new HomeAllHelper();
        homeAllHelper.setActivity(getActivity());
        homeAllHelper.loadDeletedDeals();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        if (activity instanceof PageInfoHolder) {
            PageInfoHolder pageInfoHolder = (PageInfoHolder) activity;
            pageInfoHolder.setPageId("home");
        }

        // On a repeat onCreateView the kept layout may still sit in its previous container, so it
        // is removed first; otherwise adding it again throws IllegalStateException for a child
        // that already has a parent. The "isRefreshHome" flag triggers one reload and is then
        // cleared.
        if (baseLayout != null) {
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }

            if (PreferenceUtil.getBoolean("isRefreshHome")) {
                initData(true, false);
                PreferenceUtil.putBoolean("isRefreshHome", false);
            }
            return baseLayout;
        }

        setView(getActivity(), R.layout.fragment_homeall_fragment_listview);

        //初始化 react 头部
        mNewHomeHeader = new ReactHomeHeader(getActivity());
        // Registers this fragment as the back handler, so invokeDefaultOnBackPressed receives back
        // presses that React passes on.
        mNewHomeHeader.setDefaultHardwareBackBtnHandler(this);
        mNewHomeHeader.initBanner();
        mNewHomeHeader.setBannerAnalsKey("b");

        // This fragment must be nested in a HomeTabFragment; initData, the count info load and the
        // scroll listener all call it.
        mHomeTabFragment = (HomeTabFragment) getParentFragment();

        homeAllHelper.setTabFragment(mHomeTabFragment);

        // Order matters: initView finds mSwipeListView and floatToolsController, which
        // initDealAdapter uses, and initData runs last so the adapter exists before data arrives.
        initView();
        initDealAdapter();
        initData(true, true);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broad_user_status_change");
        intentFilter.addAction("broad_integral_change");
        intentFilter.addAction("favor_status_change");
        intentFilter.addAction("broad_favor_status_and_role_changed");
        // Registered on the activity; onDestroy unregisters it from the same activity.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        bmBroadcastReceiverRegistered = true;
        PreferenceUtil.putBoolean(PrefKeys.BRAND_ITEM_CLICKED, false);

        floatToolsController.toggleViewMode();
        // Pull refresh is turned off on the base layout; the list still reports refreshes to
        // onRefresh through the listener set in setListeners.
        baseLayout.pullRefreshEnabled = false;

        return baseLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("react-native-cpu-name", "执行 onPause  获取ReactInstanceManager");
        // Tells the shared React instance the host has resumed, passing this fragment as back
        // handler; onPause makes the matching onHostPause call.
        ReactCachUtil.getInstance((com.fenlezo.zhe800.framework.app.Application) getActivity().getApplication()).onHostResume(getActivity(), this);
        // Deleted deals reload on resume only while this flag is false. Setting it true makes
        // later resumes skip the reload until the flag is cleared.
        if (!PreferenceUtil.getBoolean("is_on_background_for_deletedeals")) {
            if (null != homeAllHelper) {
                homeAllHelper.loadDeletedDeals();
            }
            PreferenceUtil.putBoolean("is_on_background_for_deletedeals", true);
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the list views and adapter exist; initExposeParam writes
        // into the adapter and setListeners attaches to mPullListView.
        if (mPullListView != null) {
            mPullListView.setMode(1);
        }
        initExposeParam();
        setListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void refreshGridFirstItem() {
        if (null != mNewHomeHeader) {
        }
    }

    @Override
    public void onDestroy() {
        // The receiver field is nulled after unregistering, so a repeated onDestroy skips the
        // unregister call.
        if (null != mNewHomeHeader) {
            mNewHomeHeader.onDestory();
        }
        if (mBroadcastReceiver != null && bmBroadcastReceiverRegistered) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        mBroadcastReceiver = null;
        super.onDestroy();
    }

    /**
     * Later assignments win, so a push id beats a scheme, and a scheme beats the isFromScheme
     * flag. Example: an activity with both a scheme and a push id gets
     * ToastUtil.getPushSource(pushId, "home"). The host activity must be a MainActivity. An empty
     * user role becomes source type id "0".
     */
    protected void initExposeParam() {
        String sourceAdd;
        String exposeMedium = "";
        if (getActivity() != null && ((MainActivity) getActivity()).isFromScheme) {
            exposeMedium = "scheme";
        }
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).hasScheme()) {
                sourceAdd = ((MainActivity) getActivity()).getScheme();
                exposeMedium = ToastUtil.getSchemeSource(sourceAdd, "home");
            }
            if (!ToastUtil.isEmpty(((MainActivity) getActivity()).getPushId())) {
                sourceAdd = ((MainActivity) getActivity()).getPushId();
                exposeMedium = ToastUtil.getPushSource(sourceAdd, "home");
            }
        }
        mExposePageInfo = new ExposePageInfo(true, true, "home", "home", exposeMedium, null);
        mDealSwipeListAdapter.setExposePageInfo(mExposePageInfo);
        this.mDealSwipeListAdapter.setExposeKey("deallist_||||");
        mDealSwipeListAdapter.setSourceType(String.valueOf(0));
        mDealSwipeListAdapter.setSourceTypeId(StringUtil.isEmpty(ListUtil.getUserRole()) ? "0" : ListUtil.getUserRole());
    }

    private void initView() {
        // The inner list is the PullListView's refreshable view; the float tools get that inner
        // list, not the pull wrapper.
        mPullListView = (PullListView) baseLayout.findViewById(R.id.list_home_all);
        homeAllHelper.setRefreshView(mPullListView);
        mSwipeListView = (ListView) mPullListView.getRefreshableView();
        mDealCountLayer = (LinearLayout) baseLayout.findViewById(R.id.layer_deal_count_tip);
        mDealCountUptitleTv = (TextView) baseLayout.findViewById(R.id.tv_up_tip);
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mSwipeListView);
    }

    /**
     * 初始化首页adapter
     */
    private void initDealAdapter() {
        mDealSwipeListAdapter = new DealSwipeListAdapter(getActivity());
        mDealSwipeListAdapter.setDeleteEnabled(true);
        // The index is computed before removal, because after listData.remove the indexOf call
        // would return -1.
        mDealSwipeListAdapter.setOnDeletedViewClickListener(new DeletedViewClickListener() {
            @Override
            public void onClickDeletedView(Deal deal) {
                homeAllHelper.deleteDeal(deal, listData.indexOf(deal));
                listData.remove(deal);
                mDealSwipeListAdapter.notifyDataSetChanged();
            }
        });

        // The header is added before setAdapter, which ListView requires on platform versions
        // before 4.4.
        mSwipeListView.addHeaderView(mNewHomeHeader);
        ((SwipeListView) mSwipeListView).setRightViewWidth(0);
        mSwipeListView.setAdapter(mDealSwipeListAdapter);
        floatToolsController.setAdapter(mDealSwipeListAdapter);

        // Attaches the adapter to the same SwipeListView it was set on just above.
        mDealSwipeListAdapter.setSwipeListView((SwipeListView) mSwipeListView, true);
        mDealSwipeListAdapter.setStatisticsKey("homedlst");
        mPullListView.setVisibility(View.VISIBLE);
        mSwipeListView.setVisibility(View.VISIBLE);
    }

    public void setListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullListView.setOnRefreshListener(this);

        // The wrapper forwards both callbacks to ListViewScrollListener first and then adds this
        // fragment's own handling.
        final ListViewScrollListener mMyOnScrollListener = new ListViewScrollListener();
        mPullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mMyOnScrollListener.onScrollStateChanged(view, scrollState);
                floatToolsController.updateBackToTopStatus(mFirstItem, mVisibleItemCount, scrollState);
                PreferenceUtil.putBoolean(PrefKeys.BRAND_ITEM_CLICKED, false);

                // States 0, 1 and 2 are AbsListView's idle, touch-scroll and fling. Only on idle
                // is isGridMode re-read from the float tools.
                switch (scrollState) {
                    case 0:
                        //停止滚动
                        mHomeTabFragment.setIsListScroll(false);
                        if (null != floatToolsController)
                            isGridMode = floatToolsController.isGridMode();
                        break;
                    case 1:
                        //滚动中
                        mHomeTabFragment.setIsListScroll(true);
                        break;
                    case 2:
                        //滑翔中
                        mHomeTabFragment.setIsListScroll(true);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mMyOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // Saved so onScrollStateChanged can pass the latest position to
                // updateBackToTopStatus.
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;

                // The tip appears when the first visible index reaches 2. Grid mode needs at least
                // one visible item and list mode at least three. It is shown once and persisted.
                if (isGridMode) {
                    if (!isDeletedVeiwShow && firstVisibleItem == 2 && visibleItemCount >= 1) {
                        DeletedTipDialog deletedTipDialog = new DeletedTipDialog(getActivity());
                        deletedTipDialog.setImage(R.drawable.grid_deleted_view);
                        deletedTipDialog.show();
                        isDeletedVeiwShow = true;
                        PreferenceUtil.putBoolean("deleted_deal", true);
                    }
                } else {
                    if (!isDeletedVeiwShow && firstVisibleItem == 2 && visibleItemCount >= 3) {
                        DeletedTipDialog deletedTipDialog = new DeletedTipDialog(getActivity());
                        deletedTipDialog.setImage(R.drawable.list_deleted_view);
                        deletedTipDialog.show();
                        isDeletedVeiwShow = true;
                        PreferenceUtil.putBoolean("deleted_deal", true);
                    }
                }

                // Integer division, five items per step in grid mode and ten in list mode.
                // Example: list mode with totalItemCount 45 gives (45-20)/10 = 2. If first plus
                // visible is 15+8 = 23, which is over 20, the tab's float image is hidden when its
                // status is 1. With a total of 25 the result is 0, so nothing happens; in grid
                // mode, 25 gives 1.
                int shouldScrollItem = (totalItemCount - 20) / (isGridMode ? 5 : 10);
                if (shouldScrollItem >= 1 && firstVisibleItem + visibleItemCount > 20) {
                    if (mHomeTabFragment.getFloatViewStatus() == 1) {
                        mHomeTabFragment.autoHideImg();
                    }

                }
                floatToolsController.onScrolled(firstVisibleItem, visibleItemCount);
                // Back-to-top and page-number status is updated only when the first visible row
                // changes, not on every scroll pixel.
                if (lastPosition != firstVisibleItem) {
                    floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
                    lastPosition = firstVisibleItem;
                }
            }

        });

    }


    /**
     * isViewBack picks immediateLoadData over reLoadData, and any call that is not the first init
     * also reloads the tab's float data. loadHomeDataSync runs on a background executor, while the
     * count info loads on the calling thread. user_type and student are sent as 1 or 0 from stored
     * state.
     */
    public void initData(boolean isViewBack, boolean isFirstInit) {
        LogUtil.pStack("HomeAllFragment-initData");

        if (!isFirstInit) {
            mHomeTabFragment.loadHomeFloatData();
        }

        Tao800Application.execute(new Runnable() {
            @Override
            public void run() {
                homeAllHelper.loadHomeDataSync();
            }
        });
        homeAllHelper.loadHomeCountInfo(mHomeTabFragment, baseLayout, mDealCountLayer, mDealCountUptitleTv);

        setHttpRequester(FilterUtil.getRequester());
        RequestParams2 requestParams2 = new RequestParams2();
        requestParams2.put("image_type", ToastUtil.getImageType(new String[0]));
        requestParams2.put("image_model", "webp");
        requestParams2.put("user_type", (ListUtil.hasUserType() ? 1 : 0));
        requestParams2.put("user_role", ListUtil.getUserRole());
        requestParams2.put("student", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
        requestParams2.put("url_name", "");
        requestParams2.put("super", "2");
        requestParams2.put("deal_source", "1");
        requestParams2.put("baoyou_type", "1");
        requestParams2.put("show_config", "1");
        setPageCountKey("per_page");
        setRepeateFilter(true);
        setCacheTime(TimeUtil.getCacheTime());
        if (isViewBack) {
            immediateLoadData(ApiUrls.buildUrl(requestParams2.build(), ApiUrls.getInstance().homeDealUrl), 106, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(requestParams2.build(), ApiUrls.getInstance().homeDealUrl), 106, "objects");
        }
    }

    @Override
    protected void handlerData(List list, List localList, boolean isFromCache) {
        // Replaces listData and hands the same list to the adapter, then ends the refresh
        // indicator. The "back_to_top" flag scrolls to the top once, only when the list is
        // non-empty, and is then cleared.
        LogUtil.d("dev-test fillterData allData.size();" + list.size());

        listData = list;

        mDealSwipeListAdapter.setList(listData);
        mDealSwipeListAdapter.notifyDataSetChanged();

        mPullListView.onRefreshComplete();
        if (!ListUtil.isEmpty(list) && PreferenceUtil.getBoolean("back_to_top")) {
            backToTop();
            PreferenceUtil.putBoolean("back_to_top", false);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is running. Otherwise it reloads the deals and the React header's
        // data and banner, and refreshes the adapter's source type id if the gender keys differ.
        if (!isLoading()) {
            initData(true, false);
            mNewHomeHeader.onRefresh();
            mNewHomeHeader.initBanner();
            int currentUserRole = PreferenceUtil.getInt("gender_key_old");
            if (PreferenceUtil.getInt("gender_key") != currentUserRole)
                mDealSwipeListAdapter.setSourceTypeId(StringUtil.isEmpty(ListUtil.getUserRole()) ? "0" : ListUtil.getUserRole());

        }
    }

    @Override
    public void onAgainRefresh() {
        if (!isLoading()) {
            if (null != mNewHomeHeader) {
            }
            // Sets load state 1 and calls againLoadData without rebuilding the request parameters
            // the way initData does.
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    @Override
    public void againLoad() {
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            initData(true, false);
        }
    }


    @Override
    protected void loadError(String errorMessage, Throwable localThrowable, int paramInt) {
        // Each load failure only ends the pull-refresh indicator, so it does not keep spinning.
        mPullListView.onRefreshComplete();
    }

    @Override
    protected void loadServerError() {
        mPullListView.onRefreshComplete();
    }

    @Override
    protected void loadTimeOut(String errorMessage, Throwable localThrowable) {
        mPullListView.onRefreshComplete();
    }

    @Override
    protected void loadNoNet() {
        mPullListView.onRefreshComplete();
    }

    @Override
    public void onItemClick() {
        // Switches the main activity to tab 2 and sets BRAND_ITEM_CLICKED; the next scroll state
        // change clears it.
        if ((MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).switchTab(2);
            PreferenceUtil.putBoolean(PrefKeys.BRAND_ITEM_CLICKED, true);
        }
    }

    @Override
    public void autoRefresh() {
        if (!isLoading()) {
            initData(true, false);
            int currentUserRole = PreferenceUtil.getInt("gender_key_old");
            if (PreferenceUtil.getInt("gender_key") != currentUserRole)
                mDealSwipeListAdapter.setSourceTypeId(StringUtil.isEmpty(ListUtil.getUserRole()) ? "0" : ListUtil.getUserRole());
        }

    }

    @Override
    public void switchMode() {
        if (null != floatToolsController) {
            isGridMode = floatToolsController.isGridMode();
            // A stored mode_status of 0 is compared against grid mode. Example: mode_status 0
            // while the controller is in list mode gives true != false, so the view mode toggles.
            if ((PreferenceUtil.getInt("mode_status") == 0) != isGridMode) {
                floatToolsController.toggleViewMode();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.e("react-native-cpu-name", "执行 onPause  获取ReactInstanceManager");
        // Pairs with onHostResume in onResume.
        ReactCachUtil.getInstance((com.fenlezo.zhe800.framework.app.Application) getActivity().getApplication()).onHostPause();

    }
    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JavaScript does not consume a back press; it goes to the
        // activity's normal back handling.
        super.getActivity().onBackPressed();
    }
}
