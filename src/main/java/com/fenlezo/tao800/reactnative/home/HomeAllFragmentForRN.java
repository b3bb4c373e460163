/*
 * Runs the home deal list: a pull-to-refresh list of deals with a React-backed header on top, a
 * deletable-item adapter and floating tools for back-to-top and grid or list mode. The fragment
 * keeps its root layout across view rebuilds. A second onCreateView detaches that layout from its
 * old parent and returns it, reloading only when asked to. initData builds the deal request and
 * hands it to the base list loader, whose results come back through handlerData into the adapter.
 * The order matters: onCreate makes the helper, onCreateView builds the views and then the
 * adapter, and onActivityCreated then sets exposure data and listeners on them. A broadcast
 * receiver, registered with the first view and unregistered in onDestroy, redraws the list when
 * favor or user state changes.
 */
package com.fenlezo.tao800.reactnative.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.home.HomeAllHelper;
import com.fenlezo.tao800.home.components.BrandViewPager;
import com.fenlezo.tao800.home.components.NewHomeHeader;
import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.tao800.reactnative.base.ReactCachUtil;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.list.BaseListFragment;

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
import unnamed.ModeSwitcher;
import unnamed.OnDeletedViewClickListener;
import unnamed.ItemListAdapter;
import unnamed.ToastUtil;

/**
 *
 * 新的home首页
 *
 */
public class HomeAllFragmentForRN extends BaseListFragment implements DefaultHardwareBackBtnHandler, BrandViewPager.OnItemClickListener, NewHomeHeader.AgainLoadListener, BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener, ModeSwitcher {

    /**
     * Tip row and its text, handed to the helper's count-info load in initData.
     */
    private TextView mDealCountUptitleTv;
    private LinearLayout mDealCountLayer;
    /**
     * Parent tab fragment, set in onCreateView. It is read by the scroll listener, initData and
     * the helper, so it must be a HomeTabFragment.
     */
    private HomeTabFragment mHomeTabFragment;
    /**
     * The list last given to the adapter by handlerData. The delete listener removes deals from
     * this same list.
     */
    private List listData;

    private ReactHomeHeader mNewHomeHeader;
    /** The home's helper and the list's adapter, in place of the base's kinds. */
    private HomeAllHelper homeAllHelper;
    private ItemListAdapter mRecyclerAdapter;
    /**
     * Mirrors the "deleted_deal" preference, so the delete tip dialog shows once and stays off
     * after a restart.
     */
    boolean isDeletedVeiwShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactCachUtil.getInstance(Application.getInstance());//为了提前初始化下
        isDeletedVeiwShow = PreferenceUtil.getBoolean("deleted_deal");
        homeAllHelper = new HomeAllHelper();
        homeAllHelper.setActivity(getActivity());
        // Loaded here on creation, and again in onResume when the
        // "is_on_background_for_deletedeals" preference is false.
        homeAllHelper.loadDeletedDeals();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() instanceof PageInfoHolder) {
            ((PageInfoHolder) getActivity()).setPageId("home");
        }

        // A non-null baseLayout means this fragment already built its view, so it is reused rather
        // than inflated again.
        LogUtil.d("dev-test updateFirstView;baseLayout:" + baseLayout);
        if (baseLayout != null) {
            // A View may have only one parent, so the old container must let go of it before
            // Android adds it to the new one.
            ViewGroup vg = (ViewGroup) baseLayout.getParent();
            if (vg != null) {
                vg.removeView(baseLayout);
            }
            // Reloads only while the flag is set, then clears it, so each request to refresh the
            // home triggers one load.
            if (PreferenceUtil.getBoolean("isRefreshHome")) {
                initData(true, false);
                PreferenceUtil.putBoolean("isRefreshHome", false);
                LogUtil.d("dev-test updateFirstView;initData(true, false)");
            }
            return baseLayout;
        }
        // initView and the later steps read their views from baseLayout, so this must run before
        // them.
        setView(getActivity(), R.layout.fragment_homeall_fragment);

        mNewHomeHeader = new ReactHomeHeader(getActivity());
        mNewHomeHeader.setDefaultHardwareBackBtnHandler(this);
        mNewHomeHeader.initBanner();
        mNewHomeHeader.setBannerAnalsKey("b");
        // The cast throws ClassCastException if this fragment sits under any other parent type.
        mHomeTabFragment = (HomeTabFragment) getParentFragment();
        homeAllHelper.setTabFragment(mHomeTabFragment);
        initView();
        initDealAdapter();
        // isInit is true here, so the first load skips the tab fragment's float data reload that
        // later refreshes do.
        initData(true, true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("broad_user_status_change");
        filter.addAction("broad_integral_change");
        filter.addAction("favor_status_change");
        filter.addAction("broad_favor_status_and_role_changed");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        // This flag lets onDestroy unregister only a receiver that was registered. Unregistering
        // an unregistered receiver throws IllegalArgumentException.
        bmBroadcastReceiverRegistered = true;
        // Starts with the scroll flag cleared. onItemClick sets it, and any scroll state change
        // clears it again.
        PreferenceUtil.putBoolean(PrefKeys.HOME_SCROLL_FLAG, false);
        floatToolsController.restoreSavedMode();
        // Once the initial view and data request are set up, the layout shows no loading layer of
        // its own: the list shows its pull indicator.
        baseLayout.loadingEnabled = false;
        return baseLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this fragment as the back-button handler, so React back presses come to
        // invokeDefaultOnBackPressed. It is paired with onHostPause in onPause.
        ReactCachUtil.getInstance((Application) getActivity().getApplication()).onHostResume(getActivity(), this);

        // Runs the deleted-deals load once and then sets the preference to true. No shown code
        // sets it back, so later resumes skip the load until it is cleared.
        if (!PreferenceUtil.getBoolean("is_on_background_for_deletedeals")) {
            if (homeAllHelper != null) {
                homeAllHelper.loadDeletedDeals();
            }
            PreferenceUtil.putBoolean("is_on_background_for_deletedeals", true);

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setMode(1);
        }
        // Both need mRecyclerAdapter and the list views from onCreateView, which runs before this
        // callback. They also run again when a cached view is reused.
        initExposeParam();
        setListeners();
    }

    public void refreshGridFirstItem() {
        if (mNewHomeHeader != null) {
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is dropped after unregistering, so it no longer refers to this fragment.
        if (mBroadcastReceiver != null && bmBroadcastReceiverRegistered) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        mNewHomeHeader.onDestory();
        mBroadcastReceiver = null;//释放
        super.onDestroy();
    }

    /**
     * Each action is tested on its own, and only favor-related actions redraw the adapter.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("broad_integral_change")) {
                PreferenceUtil.putBoolean("user_second_install", false);
                refreshGridFirstItem();
            }
            if (action.equals("broad_user_status_change")) {
                Tao800Application.updateUserInfo();
                // Compares the previous and current gender preferences and calls the gender
                // handler only when they differ.
                final int genderTemp = PreferenceUtil.getInt("gender_key_old");
                final int genderNew = PreferenceUtil.getInt("gender_key");
                if (genderNew != genderTemp) {
                    GenderHelper.onGenderChanged();
                }
                refreshGridFirstItem();
            }
            if (action.equals("broad_favor_status_and_role_changed")) {//刷数据
                mRecyclerAdapter.notifyDataSetChanged();
            }
            if (action.equals("favor_status_change")) {//刷数据
                mRecyclerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Set only once the receiver is registered in onCreateView.
     */
    private boolean bmBroadcastReceiverRegistered = false;

    /**
     * Builds the exposure tag, where each later rule replaces the earlier one. For example, a
     * launch from a scheme that also has a push id ends with the push tag, not the scheme tag.
     * Without scheme or push data the tag stays empty.
     */
    protected void initExposeParam() {
        String eid = "";
        // Casts the host to MainActivity, so this fragment assumes that activity.
        if (getActivity() != null && ((MainActivity) getActivity()).isFromScheme) {
            eid = "scheme";
        }
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).getIsFromScheme()) {
                eid = ToastUtil.buildSchemeEid(((MainActivity) getActivity()).getScheme(), "home");
            }
            if (!ToastUtil.isEmpty(((MainActivity) getActivity()).getPushId())) {
                eid = ToastUtil.buildPushEid(((MainActivity) getActivity()).getPushId(), "home");
            }
        }

        mExposePageInfo = new ExposePageInfo(true, true, "home", "home", eid, null);
        mRecyclerAdapter.setExposePageInfo(mExposePageInfo);
        mRecyclerAdapter.setPageIndex(String.valueOf(0));
        // Sends "0" when no user role is stored.
        mRecyclerAdapter.setUserRole(StringUtil.isEmpty(ListUtil.getUserRole()) ? "0" : ListUtil.getUserRole());
        mRecyclerAdapter.setExposeKey("deallist_||||");
        mRecyclerAdapter.setModelName("homedlst");
    }

    private void initView() {
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_home_all);
        // -1 is View.NO_ID, so Android's id-based view state saving and restoring skips this list.
        mPullRefreshRecyclerView.setId(-1);
        homeAllHelper.setRefreshView(mPullRefreshRecyclerView);
        // The scrolling list lives inside the pull-to-refresh wrapper, and the adapter and scroll
        // listener go on this inner view.
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mDealCountLayer = (LinearLayout) baseLayout.findViewById(R.id.layer_deal_count_tip);
        mDealCountUptitleTv = (TextView) baseLayout.findViewById(R.id.tv_up_tip);
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mRecyclerView);
    }

    /**
     * Needs mRecyclerView and floatToolsController from initView, and the header made in
     * onCreateView.
     */
    private void initDealAdapter() {
        mRecyclerAdapter = new ItemListAdapter(getActivity());
        mRecyclerAdapter.setDeleteEnabled(true);
        mRecyclerAdapter.setOnDeletedViewClickListener(new OnDeletedViewClickListener() {
            @Override
            public void onClickDeletedView(Deal deal) {
                // The position is taken before removal, so the helper gets the deal's old index. A
                // deal not in the list gives -1, and the remove call leaves the list unchanged.
                int position = listData.indexOf(deal);
                homeAllHelper.deleteDeal(deal, position);
                listData.remove(deal);
                mRecyclerAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(mRecyclerAdapter);
        floatToolsController.setAdapter(mRecyclerAdapter);
        mRecyclerView.addHeaderView(mNewHomeHeader);
    }

    public void setListeners() {
        // These two listeners are set on every call. Only the scroll listener below is guarded.
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        // The cached view keeps its list, so its scroll listener is added only once.
        if (scrollListenerAdded) {
            return;
        }
        scrollListenerAdded = true;
        mRecyclerView.addOnScrollListener(new BaseRecyclerOnScrollListener() {

            @Override
            public void onReachBottom(View view) {
                // Reaching the bottom hands off to the base class to load the next page.
                onLoadNextPageEnd();
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
                // Kept because onScrollStateChanged gets no positions and needs them for the
                // back-to-top button.
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                if (isGridMode) {
                    // Shows the delete tip once, when the first visible item is index 2 and two
                    // items are visible in grid mode. The list-mode branch below needs four
                    // visible items.
                    if (!isDeletedVeiwShow && firstVisibleItem == 2 && visibleItemCount == 2) {
                        DeletedTipDialog dw = new DeletedTipDialog(getActivity());
                        dw.setTipImage(R.drawable.grid_deleted_view);
                        dw.show();
                        isDeletedVeiwShow = true;
                        PreferenceUtil.putBoolean("deleted_deal", true);
                    }
                } else {
                    if (!isDeletedVeiwShow && firstVisibleItem == 2 && visibleItemCount == 4) {
                        DeletedTipDialog dw = new DeletedTipDialog(getActivity());
                        dw.setTipImage(R.drawable.list_deleted_view);
                        dw.show();
                        isDeletedVeiwShow = true;
                        PreferenceUtil.putBoolean("deleted_deal", true);
                    }
                }

                // Integer division: 35 items give (35-20)/10 = 1, and 29 items give 0. So the
                // float image hides only from 30 items, once the view passes item 20 and the float
                // view status is 1.
                int total = (totalItemCount - 20) / 10;
                if (total >= 1 && firstVisibleItem + visibleItemCount > 20 && mHomeTabFragment.getFloatViewStatus() == 1) {
                    mHomeTabFragment.autoHideImg();
                }
                floatToolsController.updateToolsVisibility(firstVisibleItem, visibleItemCount);
                // Page number and back-to-top update only when the first visible item changes, not
                // on every scroll event.
                if (lastPosition != firstVisibleItem) {
                    //首位发生变化了
                    floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
                    lastPosition = firstVisibleItem;
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                floatToolsController.updateBackTopByScroll(mFirstItem, mVisibleItemCount, newState);
                // Any change of scroll state clears the flag that onItemClick set.
                PreferenceUtil.putBoolean(PrefKeys.HOME_SCROLL_FLAG, false);

                // Dragging and settling both count as scrolling, and only idle clears it.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mHomeTabFragment.setIsListScroll(false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mHomeTabFragment.setIsListScroll(true);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mHomeTabFragment.setIsListScroll(true);
                        break;
                }
            }
        });
    }

    /**
     * Starts at 0, so the first scroll event at the top of the list does not update the page
     * status.
     */
    private int lastPosition;

    private boolean scrollListenerAdded = false;

    /**
     * isRefresh picks an immediate load over a reload, and isInit true skips the float data
     * reload. Every shown caller passes isRefresh true.
     */
    public void initData(boolean isRefresh, boolean isInit) {
        LogUtil.pStack("HomeAllFragment-initData");
        if (!isInit) {
            mHomeTabFragment.loadHomeFloatData();
        }
        // The load waits for its answer, which the network hands over on the main thread: it runs
        // off that thread, and the helper posts the data on the event bus.
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                homeAllHelper.loadHomeDataSync();
            }
        });
        homeAllHelper.loadHomeCountInfo(mHomeTabFragment, baseLayout,
                mDealCountLayer, mDealCountUptitleTv);
        setHttpRequester(FilterUtil.getRequester());
        RequestParams2 params2 = new RequestParams2();
        params2.put("image_type", ToastUtil.getImageType());
        params2.put("image_model", "webp");
        // Booleans go out as 1 or 0: user_type is 1 for a new user, and student comes from the
        // "isstudent" preference.
        params2.put("user_type", ListUtil.isNewUser() ? 1 : 0);
        params2.put("user_role", ListUtil.getUserRole());
        params2.put("student", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
        params2.put("url_name", "");
        params2.put("super", "2");
        params2.put("deal_source", "1");
        params2.put("baoyou_type", "1");
        params2.put("show_config", "1");

        setPageCountKey("per_page");
        setRepeateFilter(true);
        setCacheTime(TimeUtil.getCacheTime());

        if (isRefresh) {
            // Both branches request the same URL, whose response items are read as Deal from the
            // "objects" key.
            immediateLoadData(ApiUrls.buildUrl(params2.build(), ApiUrls.getInstance().homeDealsUrl),
                    Deal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(params2.build(), ApiUrls.getInstance().homeDealsUrl),
                    Deal.class, "objects");
        }

    }

    @Override
    public void handlerData(List data, List cacheData, boolean isRefresh) {
        LogUtil.d("dev-test net handlerData currentTime:" + System.currentTimeMillis());
        listData = data;
        mRecyclerAdapter.setData(listData);
        mRecyclerAdapter.notifyDataSetChanged();
        mPullRefreshRecyclerView.onRefreshComplete();
        // The back-to-top request runs only on a non-empty result and is then cleared. An empty
        // result keeps it for the next load.
        if (!ListUtil.isEmpty(data)
                && PreferenceUtil.getBoolean("back_to_top")) {
            if (floatToolsController != null) {
                floatToolsController.onBackToTop();
            }
            PreferenceUtil.putBoolean("back_to_top", false);
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a load is running, so repeated pulls don't start overlapping requests.
        if (!isLoading()) {
            initData(true, false);
            mNewHomeHeader.onRefresh();
            final int genderTemp = PreferenceUtil.getInt("gender_key_old");
            final int genderNew = PreferenceUtil.getInt("gender_key");
            // Updates the adapter's role only when the stored gender changed. The two gender
            // preferences are compared but not changed here.
            if (genderNew != genderTemp) {
                mRecyclerAdapter.setUserRole(StringUtil.isEmpty(ListUtil.getUserRole()) ? "0" : ListUtil.getUserRole());
            }
        }
    }


    @Override
    public void onAgainRefresh() {
        // Retry is skipped while a load is in progress.
        if (!isLoading()) {
            againLoadData();
        }
    }

    @Override
    public void againLoad() {
        if (!isLoading()) {
            // Sets the layout's load state before a fresh refresh load.
            baseLayout.setLoadStats(1);
            initData(true, false);
        }
    }

    /**
     * All four failure callbacks below only end the pull indicator so it does not keep spinning.
     * The list keeps whatever data it had.
     */
    @Override
    public void loadError(String errorMsg, Throwable t, int type) {
        mPullRefreshRecyclerView.onRefreshComplete();

    }

    @Override
    public void loadServerError() {
        mPullRefreshRecyclerView.onRefreshComplete();

    }

    @Override
    public void loadTimeOut(String errorMsg, Throwable t) {
        mPullRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void loadNoNet() {

        mPullRefreshRecyclerView.onRefreshComplete();

    }

    @Override
    public void onItemClick() {
        // Switches the host's tab and sets the scroll flag that the next scroll state change or a
        // new view clears.
        if ((MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).setCurrentTab(2);
            PreferenceUtil.putBoolean(PrefKeys.HOME_SCROLL_FLAG, true);
        }
    }

    @Override
    public void autoRefresh() {
        if (!isLoading()) {
            initData(true, false);
            final int genderTemp = PreferenceUtil.getInt("gender_key_old");
            final int genderNew = PreferenceUtil.getInt("gender_key");
            if (genderNew != genderTemp) {
                mRecyclerAdapter.setUserRole(StringUtil.isEmpty(ListUtil.getUserRole()) ? "0" : ListUtil.getUserRole());
            }
        }
    }

    @Override
    public void switchMode() {
        if (floatToolsController != null) {
            // Takes the grid state from the controller. When a stored "mode_status" of 0 does not
            // match that state, the controller restores its saved mode.
            isGridMode = floatToolsController.isGridMode();
            if ((PreferenceUtil.getInt("mode_status") == 0) != isGridMode) {
                floatToolsController.restoreSavedMode();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onHostResume in onResume for the shared React host.
        ReactCachUtil.getInstance((Application) getActivity().getApplication()).onHostPause();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when its JavaScript side does not handle a back press, so the
        // press goes on to the activity.
        super.getActivity().onBackPressed();
    }
}
