/*
 * Drives the home recommendation deal list: a header plus a pull-to-refresh recycler list, built
 * once and reused by later onCreateView calls. initData has HomeAllHelper reload the header and
 * count tip, then requests deals from the home deals URL. handlerData feeds the returned list to
 * the adapter and shows or hides the header's no-data view. The load-failure callbacks pick a load
 * state from the helper's dataLoaded flag, the header's brand status or the adapter's item count.
 * onCreate must run before onCreateView, which uses the helper, and onCreateView before
 * onActivityCreated, which dereferences the header, list and adapter.
 */
package com.fenlezo.tao800.home.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.home.HomeAllHelper;
import com.fenlezo.tao800.home.components.BrandViewPager;
import com.fenlezo.tao800.home.components.NewHomeHeader;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.List;

import unnamed.ItemListAdapter;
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
import unnamed.OnDeletedViewClickListener;
import unnamed.DeletedTipDialog;
import unnamed.ToastUtil;

/**
 * 首页头部的分类(推荐)Fragment。
 */
public class HomeAllFragment extends BaseRecyclerViewFragment implements BrandViewPager.OnItemClickListener, NewHomeHeader.AgainLoadListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Found in initView and passed, with the up-tip text view below, to
     * homeAllHelper.loadHomeCountInfo on every initData call.
     */
    private LinearLayout mDealCountLayer;
    private TextView mDealCountUptitleTv;
    /**
     * Taken from getParentFragment; initData with isFirst false and the scroll listener
     * dereference it, so the fragment needs a HomeTabFragment parent.
     */
    HomeTabFragment mHomeTabFragment;
    private NewHomeHeader mNewHomeHeader;
    /**
     * First visible position last reported to floatToolsController; starting at 0, the first
     * scroll that moves past item 0 triggers an update.
     */
    int lastPosition;
    /**
     * Mirrors the persisted "deleted_deal" flag read in onCreate; once true, the delete tip dialog
     * is not shown again, in this run or later ones.
     */
    boolean isDeletedVeiwShow = false;
    /**
     * List from the latest handlerData call; the deleted-view click removes from it before
     * redrawing the adapter.
     */
    private List listData;
    /**
     * Created in onCreate; holds the header, tab fragment, refresh view, deleted deal ids and the
     * dataLoaded flag that the error callbacks check.
     */
    private HomeAllHelper homeAllHelper;
    /** The list's adapter; the base's mRecyclerAdapter names the same one. */
    private ItemListAdapter mRecyclerAdapter;

    /**
     * Each action is tested with its own if. Integral and user-status changes refresh the header's
     * home setting; the two favor actions only redraw the adapter.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("broad_integral_change")) {//积分用户变化
                PreferenceUtil.putBoolean("user_second_install", false);
                refreshGridFirstItem();
            }
            if (action.equals("broad_user_status_change")) {// 后台接口换性别
                Tao800Application.updateUserInfo();
                // Compares stored old and current gender keys; for example old 1 and current 2
                // differ, so GenderHelper.onGenderChanged runs before the header refresh.
                int old = PreferenceUtil.getInt("gender_key_old");
                int glod = PreferenceUtil.getInt("gender_key");
                if (glod != old) {
                    GenderHelper.onGenderChanged();
                }
                refreshGridFirstItem();
            }
            if (action.equals("broad_favor_status_and_role_changed")) {
                mRecyclerAdapter.notifyDataSetChanged();
            }
            if (action.equals("favor_status_change")) {
                mRecyclerAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Set only when the view is first built; onDestroy checks it, because unregisterReceiver
     * throws IllegalArgumentException for a receiver never registered.
     */
    private boolean bmBroadcastReceiverRegistered = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores whether the delete tip has already been shown.
        isDeletedVeiwShow = PreferenceUtil.getBoolean("deleted_deal");
        homeAllHelper = new HomeAllHelper();
        homeAllHelper.setActivity(getActivity());
        // Starts loading the deleted deal ids that filterDeleteDeals consults.
        homeAllHelper.loadDeletedDeals();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tags the host activity's page id as "home" when it implements PageInfoHolder.
        if (getActivity() instanceof PageInfoHolder) {
            PageInfoHolder pageInfoHolder = (PageInfoHolder) getActivity();
            pageInfoHolder.setPageId("home");
        }


        // baseLayout outlives the fragment's view, so on re-creation it is detached from its old
        // parent first. Android throws IllegalStateException when a view that still has a parent
        // is added to a new one.
        if (baseLayout != null) {
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
            // 标记要求刷新时重新加载首页数据
            if (PreferenceUtil.getBoolean("isRefreshHome")) {

                // Reloads only when the "isRefreshHome" flag is set, then clears it, so each
                // request causes one reload.
                initData(true);
                PreferenceUtil.putBoolean("isRefreshHome", false);
            }
            floatToolsController.restoreSavedMode();

        } else {
            // First build order matters: initView needs baseLayout, initDealAdapter needs the list
            // and header, and initData needs the adapter.
            setView(getActivity(), R.layout.fragment_homeall_fragment);
            mNewHomeHeader = new NewHomeHeader(getActivity());
            homeAllHelper.setHeader(mNewHomeHeader);
            mNewHomeHeader.setBannerAnalsKey("b");
            mHomeTabFragment = (HomeTabFragment) this.getParentFragment();
            homeAllHelper.setTabFragment(mHomeTabFragment);
            initView();
            initDealAdapter();
            // isFirst true skips loading the tab fragment's float data.
            initData(true,true);
            IntentFilter filter = new IntentFilter();
            filter.addAction("broad_user_status_change");
            filter.addAction("broad_integral_change");
            filter.addAction("favor_status_change");
            filter.addAction("broad_favor_status_and_role_changed");

            getActivity().registerReceiver(mBroadcastReceiver, filter);
            bmBroadcastReceiverRegistered = true;

            PreferenceUtil.putBoolean(PrefKeys.BRAND_ITEM_CLICKED, false);
            floatToolsController.restoreSavedMode();

            // The base layout shows no loading layer of its own, once, when the view is first built:
            // the list shows its pull indicator.
            baseLayout.loadingEnabled = false;
        }
        return baseLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While "is_on_background_for_deletedeals" is false, the deleted ids are reloaded and the
        // flag set to true, so later resumes skip the reload until the flag is cleared again.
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

        // Runs after onCreateView has built the header, list and adapter, which both calls
        // dereference.
        setListeners();
        initExposeParam();
    }


    public void refreshGridFirstItem() {
        if (mNewHomeHeader != null) {
            mNewHomeHeader.refreshHomesetting();
        }
    }

    @Override
    public void onDestroy() {
        if (mBroadcastReceiver != null && bmBroadcastReceiverRegistered) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        // Cleared after unregistering, so the null check above stops a second unregister.
        mBroadcastReceiver = null;
        super.onDestroy();
    }

    /**
     * Later rules override earlier ones: an isFromScheme field gives "scheme", getIsFromScheme
     * gives a way built from the scheme, and a non-empty push id overrides both. The same
     * ExposePageInfo goes to the adapter and the scroll listener. Casts the activity to
     * MainActivity.
     */
    protected void initExposeParam() {
        String way = "";
        if (getActivity() != null && ((MainActivity) getActivity()).isFromScheme) {
            way = "scheme";
        }
        if (null!=getActivity()) {
            if (((MainActivity) getActivity()).getIsFromScheme()) {
                way = ToastUtil.buildSchemeIntoWay(((MainActivity) getActivity()).getScheme(), "home");
            }

            if (!ToastUtil.isEmpty(((MainActivity) getActivity()).getPushId())) {
                way = ToastUtil.buildPushIntoWay(((MainActivity) getActivity()).getPushId(), "home");
            }
        }

        ExposePageInfo exposePageInfo = new ExposePageInfo(true, true, "home", "home", way, null);
        mRecyclerAdapter.setExposePageInfo(exposePageInfo);
        // loadNextPageOnScrollListener is the one setListeners created just before this in
        // onActivityCreated.
        loadNextPageOnScrollListener.setExposePageInfo(exposePageInfo);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        mRecyclerAdapter.setModuleIndex(String.valueOf(0));
        // An empty user role falls back to "0".
        mRecyclerAdapter.setUserRole(StringUtil.isEmpty(ListUtil.getUserRole()) ? "0" : ListUtil.getUserRole());
        mRecyclerAdapter.setDealPrefix("deallist_||||");
        mRecyclerAdapter.setListKey("homedlst");
    }

    private void initView() {
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_home_all);
        mPullRefreshRecyclerView.setId(-1);
        homeAllHelper.setRefreshView(mPullRefreshRecyclerView);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mDealCountLayer = (LinearLayout) baseLayout.findViewById(R.id.layer_deal_count_tip);
        mDealCountUptitleTv = (TextView) baseLayout.findViewById(R.id.tv_up_tip);

        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        // The controller gets the list here and the adapter in initDealAdapter.
        floatToolsController.setListView(mRecyclerView);
    }


    private void initDealAdapter() {
        mRecyclerAdapter = new ItemListAdapter(getActivity());
        // Assigns the base class field as well, so base class code works on the same adapter
        // instance.
        super.mRecyclerAdapter = mRecyclerAdapter;

        mRecyclerAdapter.setDeleteEnabled(true);
        mRecyclerAdapter.setOnDeletedViewClickListener(new OnDeletedViewClickListener() {
            @Override
            public void onClickDeletedView(Deal deal) {
                // The position is read before removal, so the helper gets the deal's index in the
                // list as it stood. If the deal is not in the list, indexOf gives -1 and remove
                // changes nothing.
                int position = listData.indexOf(deal);
                homeAllHelper.deleteDeal(deal, position);
                listData.remove(deal);
                mRecyclerAdapter.notifyDataSetChanged();
            }
        });
        floatToolsController.setAdapter(mRecyclerAdapter);

        mRecyclerView.setAdapter(mRecyclerAdapter);
        // The header is attached after the adapter has been set.
        mRecyclerView.addHeaderView(mNewHomeHeader);
    }


    @Override
    public void filterDeleteDeals(List dealList) {
        // Base filtering runs first. Deals whose non-empty id is in the helper's deleted ids are
        // then dropped, walking backwards so removals don't shift unvisited indices. Example: [A,
        // B, C] with B deleted: i=2 keeps C, i=1 removes B, i=0 keeps A. Deals with an empty id
        // are kept.
        super.filterDeleteDeals(dealList);
        if (homeAllHelper != null) {
            if (homeAllHelper.deletedDealIds != null && homeAllHelper.deletedDealIds.size() >= 0) {
                for (int i = dealList.size() - 1; i >= 0; i--) {
                    Deal data = (Deal) dealList.get(i);
                    String id = data.id;
                    if (!ToastUtil.isEmpty(id)) {
                        if (homeAllHelper.deletedDealIds.contains(id)) {
                            Deal listData_ = (Deal) (dealList.get(i));
                            dealList.remove(listData_);
                        }
                    }
                }
            }
        }
    }

    public void setListeners() {
        // Registers this fragment as the header's again-load callback, brand click listener, error
        // listener and pull-refresh listener.
        mNewHomeHeader.setAgainLoad(this);
        mNewHomeHeader.brandPager.setOnItemClickListener(this);
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        // Removes any earlier scroll listener before creating a new one, so repeated calls don't
        // stack listeners on the list.
        if (loadNextPageOnScrollListener != null) {
            mRecyclerView.removeOnScrollListener(loadNextPageOnScrollListener);
        }
        loadNextPageOnScrollListener = new NextPageScrollListener(getActivity()) {
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
                // Stored for onScrollStateChanged, which has no positions of its own.
                this.firstVisibleItemPosition = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                // 显示删除提示
                if (isGridMode) {
                    if (!isDeletedVeiwShow && (firstVisibleItem == 1) && (visibleItemCount >= 4)) {
                        DeletedTipDialog deletedTipDialog = new DeletedTipDialog(getActivity());
                        deletedTipDialog.setTipImage(R.drawable.grid_deleted_view);
                        deletedTipDialog.show();
                        isDeletedVeiwShow = true;
                        PreferenceUtil.putBoolean("deleted_deal", true);
                    }
                } else {
                    if (!isDeletedVeiwShow && (firstVisibleItem == 1) && (visibleItemCount >= 4)) {
                        DeletedTipDialog deletedTipDialog = new DeletedTipDialog(getActivity());
                        deletedTipDialog.setTipImage(R.drawable.list_deleted_view);
                        deletedTipDialog.show();
                        isDeletedVeiwShow = true;
                        PreferenceUtil.putBoolean("deleted_deal", true);
                    }
                }

                // Integer division makes the first test hold only for 30 or more items: 29 gives
                // 9/10 = 0, 30 gives 1. The visible end must also pass item 20, and the tab's
                // float view status must be 1.
                if (((totalItemCount - 20) / 10 >= 1)
                        && (firstVisibleItem + visibleItemCount) > 20 && mHomeTabFragment.getFloatViewStatus() == 1) {
                    mHomeTabFragment.autoHideImg();
                }
                floatToolsController.updateToolsVisibility(firstVisibleItem, visibleItemCount);

                // Back-top and page-number status update only when the first visible position
                // changes.
                if (lastPosition != firstVisibleItem) {
                    floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
                    lastPosition = firstVisibleItem;
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                floatToolsController.updateBackTopByScroll(firstVisibleItemPosition, visibleItemCount, newState);
                // Every scroll state change clears the brand-click flag set by onItemClick.
                PreferenceUtil.putBoolean(PrefKeys.BRAND_ITEM_CLICKED, false);
                switch (newState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Idle clears the tab fragment's scrolling flag and syncs grid mode; touch
                        // scrolling and flinging set the flag.
                        mHomeTabFragment.setIsListScroll(false);
                        if (floatToolsController != null) {
                            isGridMode = floatToolsController.isGridMode();
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        mHomeTabFragment.setIsListScroll(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        mHomeTabFragment.setIsListScroll(true);
                        break;
                }
            }
        };
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }

    /**
     * 最新数据加载
     */
    public void initData(boolean showView) {
        // Passes isFirst false, so the tab fragment's float data is reloaded too.
        initData(showView, false);
    }


    public void initData(boolean showView, boolean isFirst) {
        int isStudent = 0;
        if (!isFirst) {
            mHomeTabFragment.loadHomeFloatData();
        }
        // Header and count-tip reloads start before the deal request is built.
        homeAllHelper.reloadHome(isFirst);
        homeAllHelper.loadHomeCountInfo(mHomeTabFragment, baseLayout, mDealCountLayer, mDealCountUptitleTv);


        setHttpRequesterx(FilterUtil.createRequester());
        RequestParams2 params = new RequestParams2();
        params.put("image_type", ToastUtil.getImageTypes(new String[0]));
        params.put("image_model", "webp");
        params.put("user_type", ListUtil.hasUserType() ? 1 : 0);
        params.put("user_role", ListUtil.getUserRole());

        // The student parameter is 1 when the "isstudent" preference is set, else 0.
        isStudent = (PreferenceUtil.getBoolean("isstudent")) ? 1 : 0;
        params.put("student", isStudent);
        params.put("url_name", "");
        params.put("super", "2");
        params.put("deal_source", "1");
        params.put("baoyou_type", "1");
        params.put("show_config", "1");
        // Paging key, repeat filter and cache time are set before the request is issued.
        setPageCountKey("per_page");
        setRepeateFilter(true);
        setCacheTime(TimeUtil.getCacheTime());
        // showView true loads through immediateLoadData, false through reLoadData; both parse Deal
        // objects from "objects" in the response.
        if (showView) {
            immediateLoadData(ApiUrls.buildUrl(params.toQueryString(), ApiUrls.getInstance().homeDealsUrl), Deal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(params.toQueryString(), ApiUrls.getInstance().homeDealsUrl), Deal.class, "objects");
        }
    }

    @Override
    public void handlerData(List dataList, List dataListAll, boolean fromCache) {
        listData = dataList;

        mRecyclerAdapter.setData(listData);
        mRecyclerAdapter.notifyDataSetChanged();
        // Ends the pull-refresh indicator whether or not the list is empty.
        mPullRefreshRecyclerView.onRefreshComplete();
        if (!ListUtil.isEmpty(listData)) {
            homeAllHelper.setRecommendVisible(true);
            // A pending "back_to_top" request scrolls to the top once, then is cleared.
            if (PreferenceUtil.getBoolean("back_to_top")) {
                if (null != floatToolsController) {
                    floatToolsController.onBackToTop();
                }
                PreferenceUtil.putBoolean("back_to_top", false);
            }
        } else {
            homeAllHelper.setRecommendVisible(false);
        }
        // No-data shows only when the list is empty or null, the helper has no data loaded and
        // brand status is not 0. For example, an empty list, dataLoaded false and brand status 1
        // give showNoData.
        if ((null != listData && listData.size() != 0) || homeAllHelper.dataLoaded ||
                mNewHomeHeader.getBrandStatus() == 0) {
            mNewHomeHeader.hideNoData();
        } else {
            mNewHomeHeader.showNoData();
        }
    }


    @Override
    public void onRefresh() {
        // Ignored while loading; after the reload, a gender key change updates the adapter's user
        // role with the "0" fallback.
        if (!isLoading()) {
            initData(true);
            int old = PreferenceUtil.getInt("gender_key_old");
            int glod = PreferenceUtil.getInt("gender_key");
            if (glod != old) {
                mRecyclerAdapter.setUserRole(StringUtil.isEmpty(ListUtil.getUserRole()) ? "0" : ListUtil.getUserRole());
            }

        }
    }

    @Override
    public void onAgainRefreshOther() {
        if (mNewHomeHeader != null) {
            mNewHomeHeader.hideNoData();
        }
    }

    @Override
    public void againLoad() {
        if (!isLoading()) {
            // Sets the base layout's load state to 1 before reloading.
            baseLayout.setLoadStats(1);
            initData(true);
        }
    }

    @Override
    public void loadError(String str, Throwable throwable, int i) {
        // Each failure callback stops the refresh indicator and changes nothing more once the
        // helper has loaded data. This one and loadTimeOut show the header's no-data when brand
        // status is non-zero, else a base layout state.
        mPullRefreshRecyclerView.onRefreshComplete();
        if (!homeAllHelper.dataLoaded) {
            if (mNewHomeHeader.getBrandStatus() != 0) {
                mNewHomeHeader.showNoData();
            } else {
                baseLayout.setLoadStats(14);
            }
        }
    }

    @Override
    public void loadServerError() {
        mPullRefreshRecyclerView.onRefreshComplete();
        if (!homeAllHelper.dataLoaded) {
            // Server errors and the no-network case pick their load state by whether the adapter
            // has any items.
            if (mRecyclerAdapter.getItemCount() == 0) {
                baseLayout.setLoadStats(9);
            } else {
                baseLayout.setLoadStats(10);
            }
        }
    }

    @Override
    public void loadTimeOut(String str, Throwable throwable) {
        mPullRefreshRecyclerView.onRefreshComplete();
        if (!homeAllHelper.dataLoaded) {
            if (mNewHomeHeader.getBrandStatus() != 0) {
                mNewHomeHeader.showNoData();
            } else {
                baseLayout.setLoadStats(8);
            }
        }
    }

    @Override
    public void loadNoNet() {
        mPullRefreshRecyclerView.onRefreshComplete();
        if (!homeAllHelper.dataLoaded) {
            if (mRecyclerAdapter.getItemCount() == 0) {
                baseLayout.setLoadStats(2);
            } else {
                baseLayout.setLoadStats(3);
            }
        }
    }

    @Override
    public void onItemClick() {
        // Switches the main activity's tab and records the brand click; scroll state changes and
        // the first view build reset the flag.
        if ((MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).switchTab(2);
            PreferenceUtil.putBoolean(PrefKeys.BRAND_ITEM_CLICKED, true);
        }
    }


    @Override
    public void autoRefresh() {
        // Same steps as onRefresh.
        if (!isLoading()) {
            initData(true);
            int old = PreferenceUtil.getInt("gender_key_old");
            int glod = PreferenceUtil.getInt("gender_key");
            if (glod != old) {
                mRecyclerAdapter.setUserRole(StringUtil.isEmpty(ListUtil.getUserRole()) ? "0" : ListUtil.getUserRole());
            }
        }
    }

}
