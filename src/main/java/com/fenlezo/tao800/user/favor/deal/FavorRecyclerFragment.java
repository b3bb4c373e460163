/*
 * Shows the user's favorite deals in four status tabs, with a category filter, an edit/delete
 * bottom bar, recommended deals after the favorites, a one-time notification tip and exposure
 * tracking. A load starts in initData, which builds the request and resets favorid. The base
 * fragment then loads the data and calls handlerData, which updates the adapter and bottom views.
 * When hasMore is true, handlerData uses getIds to fill favorid and then fetches recommendations.
 * currentDealTab indexes the parallel titleIds, titles and types arrays, and currentTag holds the
 * category filter. onCreateView must run init before onActivityCreated starts the first load,
 * because initData casts and configures the adapter that init creates.
 */
package com.fenlezo.tao800.user.favor.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.BottomDeleteView;
import com.fenlezo.tao800.user.activities.UserNewFavoriteActivity;
import com.fenlezo.tao800.user.components.FavorCategoryView;
import com.fenlezo.tao800.user.components.FavorNoData;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.models.FavorSimpleDeal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.JsonListParser;
import unnamed.PullRefreshHelper;
import unnamed.ClientInfo;
import unnamed.FavorDealAdapter;
import unnamed.RequestParams2;
import unnamed.NetworkUtil;
import unnamed.CommonUtils;
import unnamed.StringUtil;
import unnamed.JsonResponse;
import unnamed.ApiUrls;
import unnamed.PrefUtil;
import unnamed.DeleteDialog;
import unnamed.ActivityInitHelper;
import unnamed.AppConstants;
import unnamed.ViewAnimUtil;
import unnamed.FavorToDetailEvent;
import unnamed.AddCartEvent;
import unnamed.ListUtils;

@NBSInstrumented
public class FavorRecyclerFragment extends BaseRecyclerViewFragment implements BottomDeleteView.OnBottomItemClickListener,
        PullToRefreshBase.OnPullListener, FavorCategoryView.CategoryClickListener {
    /**
     * handlerData's delete callback compares the remaining adapter item count with this. With 7 or
     * fewer items it reloads through the reset path, otherwise through reLoadData.
     */
    public static final int PER_SCREEN_MAX_ITEM_SIZE = 7;
    /**
     * Category tag meaning no filter: initData then sends no fg_tag_id.
     */
    public static final int DEFALUT_ALL_CATEGORY = -1;
    /**
     * titleIds, titles and types are parallel arrays indexed by currentDealTab (0 to 3). Loops
     * over them use a literal 4, so all three must keep four entries.
     */
    public static final int[] titleIds = new int[]{R.id.type_0, R.id.type_1, R.id.type_2, R.id.type_3};
    public static final String[] titles = new String[]{"全部", "开抢中", "未开始", "已失效"};
    public static final String[] types = new String[]{"all", "active", "not_start", "invalid"};
    /**
     * Scaled touch slop set at the end of init; scroll steps smaller than this are not passed to
     * recycleViewScrollcall.
     */
    public int mSlop;
    public BottomDeleteView bottomDeleteView;
    public View categoryTitle;
    @BindView(R.id.favor_no_data)
    public FavorNoData favorNoData;
    public int currentDealTab = 0;
    public FavorCategoryView categoryView;
    public ClickCanceledCallback onClickCanceledListener;
    public TextView notificationTV;
    public ScrollCallback recycleViewScrollcall;
    /**
     * Once true, later handlerData calls skip the notification request entirely.
     */
    public boolean showNotificationSuccess = false;
    /**
     * Static key of the first loaded deal, re-applied to ClientInfo whenever the page becomes
     * visible.
     */
    public String pageStaticKey = "";
    public int currentTag = DEFALUT_ALL_CATEGORY;
    public String mPushid = "";
    /**
     * Set by the select-all button and cleared by any single selection change or recoverView.
     * Together with the "invalid" tab it makes the delete dialog delete everything and makes a
     * reload re-select all.
     */
    public boolean isAllChecked = false;
    /**
     * Comma-separated ids of up to 20 favorites, posted as "ids" for recommendations. initData
     * clears it and getIds fills it only while it is empty.
     */
    public String favorid="";
    public boolean isOnResumed = false;
    /**
     * Debounce timestamp; initData also sets it, so a tab click within 1000 ms of any load is
     * ignored.
     */
    public long lastclicktime=0l;
    public NBSTraceUnit _nbs_trace;

    /**
     * The two arguments are read back by initExtra; defaultTab is matched against the types
     * strings.
     */
    public static Fragment newInstance(String pushId, String defaultTab) {
        Fragment fragment = new FavorRecyclerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("push_id", pushId);
        bundle.putString("scheme_params_tab", defaultTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handlerData(List allDealData, List allData, boolean hasMore) {
        mPullRefreshRecyclerView.onRefreshComplete();
        this.allDealData = allDealData;
        // The first deal's static key becomes both the page key and the current ClientInfo key.
        if (allDealData.size() > 0) {
            SimpleDeal deal = (SimpleDeal) allDealData.get(0);
            pageStaticKey = deal.getStaticKey();
            ClientInfo.setStaticKey(deal.getStaticKey());
        }
        // After a reload on the "invalid" tab with select-all on, the new data is selected again
        // so the state matches isAllChecked.
        if (types[currentDealTab].equals("invalid") && isAllChecked) {
            ((FavorDealAdapter) mRecyclerAdapter).selectAll();
        }
        // Must run before initRecommendDeals below, which posts favorid.
        getIds(allDealData);
        checkLoginStatus();
        baseLayout.setLoadStats(0);
        if (hasMore) {
            // The favorites count is given to the adapter and the recommendation request. Without
            // more pages the count is set to -1 and recommendations are emptied.
            int size = allDealData.size();
            ((FavorDealAdapter) mRecyclerAdapter).setFavorCount(size);
            initRecommendDeals(size);
        } else {
            ((FavorDealAdapter) mRecyclerAdapter).setFavorCount(-1);
            ((FavorDealAdapter) mRecyclerAdapter).recommendDeals = new ArrayList();
        }
        LogUtil.d("dev-test favor initData handlerData  allData.size:" + allDealData.size());
        if (ListUtils.isEmpty(allDealData)) {
            if (types[currentDealTab].equals("all")) {
                goneBottom();
                // Falls back to the unfiltered list when a category filter returns nothing. For
                // example, with currentTag 12 this calls initData(..., "all", -1), which resets
                // currentTag. The next empty result therefore does not repeat the call.
                if (mRecyclerAdapter.getItemCount() == 0) {//点击过滤没有数据就显示全部
                    if (currentTag != DEFALUT_ALL_CATEGORY) {
                        initData(false, false, "all", DEFALUT_ALL_CATEGORY);
                    }
                }
            }
            if (mActivity != null)
                ((UserNewFavoriteActivity) mActivity).setHeadLine(2);
        } else {
            if (types[currentDealTab].equals("all")) {
                if (getIsEditMode()) {
                    showBottom(false);
                } else {
                    showBottom(true);
                }
            }
            if (mActivity != null)
                ((UserNewFavoriteActivity) mActivity).setHeadLine(0);
        }
        // Clears the delete flag on the allData list argument, not on allDealData.
        if (getIsEditMode()) {//编辑状态下重置删除标记
            for (int i = 0; i < allData.size(); i++) {
                ((FavorSimpleDeal) allData.get(i)).isDeleteFavoredDeal = false;
            }
        }
        mRecyclerAdapter.setData(allDealData);
        // The model name follows the tab, for example "deallist_active" for tab 1, and is used for
        // both the adapter and its exposure info.
        mRecyclerAdapter.setModelName("deallist_" + types[currentDealTab]);
        mRecyclerAdapter.getExposePageInfo().modelname = "deallist_" + types[currentDealTab];
        mRecyclerAdapter.notifyDataSetChanged();
        initDealFavorNotification();
    }

    public interface ScrollCallback {
        void onScrollUp(int dy);

        void onScrollDown(int dy);
    }

    public void setRecycleViewScrollcall(ScrollCallback recycleViewScrollcall) {
        this.recycleViewScrollcall = recycleViewScrollcall;
    }

    public void setOnClickCanceledListener(ClickCanceledCallback onClickCanceledListener) {
        this.onClickCanceledListener = onClickCanceledListener;
    }

    public interface ClickCanceledCallback {
        void onClickCanceled();
    }

    /**
     * Needs categoryTitle from onCreateView. It fetches a text from a fixed URL and shows it 1 s
     * later, then hides it with animation 3 s after that.
     */
    private void initDealFavorNotification() {
        notificationTV = (TextView) categoryTitle.findViewById(R.id.deal_favor_notification_tip);
        if (showNotificationSuccess) {
            return;
        }
        NetworkWorker.getInstance().get("http://api.shop.example/cn/f/deal/decr_count", new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String responseBody) {
                if (StringUtil.isEmpty(responseBody)) {
                    return;
                }
                JsonResponse joResponse = new JsonResponse(responseBody);
                // Checks the status field inside the JSON body, not the HTTP status code passed to
                // the callback.
                int ret = joResponse.optInt("status");
                String result = joResponse.optString("result");
                if (ret != 200) {
                    return;
                }
                if (StringUtil.isEmpty(result)) {
                    return;
                }
                if (notificationTV == null) {
                    return;
                }
                notificationTV.setText(result);
                // Set as soon as a non-empty result arrives, before the tip is shown, so later
                // loads do not request it again.
                showNotificationSuccess = true;
                notificationTV.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (notificationTV == null) return;
                        notificationTV.setVisibility(View.VISIBLE);
                        ViewAnimUtil.showAnimated(notificationTV);
                        notificationTV.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (notificationTV == null) return;
                                ViewAnimUtil.hideAnimated(notificationTV);
                            }
                        }, 3 * 1000);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(FavorRecyclerFragment.class.getName());
        super.onCreate(savedInstanceState);
        PrefUtil.putBoolean(AppConstants.KEY_FAVOR_VISITED, true);
        if (!Tao800Application.isLogin()) {
            SchemeHelper.login(mActivity, 167);
        }
        setEnablePVOnUserVisibleHint(true);
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(FavorRecyclerFragment.class.getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the first load if one is already running. Otherwise it loads the tab chosen by
        // initExtra with no category filter.
        if (isLoading()) {
            return;
        }
        initData(true, false, types[currentDealTab], DEFALUT_ALL_CATEGORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(FavorRecyclerFragment.class.getName(),
                "com.fenlezo.tao800.user.favor.deal.FavorRecyclerFragment", container);
        setView(mActivity, R.layout.layer_favor_recycler);
        LinearLayout cententView = new LinearLayout(mActivity);
        cententView.setOrientation(LinearLayout.VERTICAL);
        categoryTitle = inflater.inflate(R.layout.include_favor_category_title, null);
        cententView.addView(categoryTitle);
        cententView.addView(baseLayout);
        ButterKnife.bind(this, cententView);
        init();
        NBSFragmentSession.fragmentOnCreateViewEnd(FavorRecyclerFragment.class.getName(),
                "com.fenlezo.tao800.user.favor.deal.FavorRecyclerFragment");
        return cententView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Order matters: initExtra sets currentDealTab before it is selected, initView supplies
     * mRecyclerView to initAdapter, and setListeners and initExposeParam both need the adapter.
     */
    private void init() {
        initExtra();
        initView();
        initAdapter();
        setListeners();
        setFavoriteTypeSelected(currentDealTab);
        initExposeParam(mPushid);
        initCategoryList();
        showBottom(true);
        mSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
    }

    private void initAdapter() {
        mRecyclerAdapter = new FavorDealAdapter(mActivity);
        mRecyclerAdapter.setPosType("18");
        mRecyclerAdapter.setPosValue("0");
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * Expects the arguments that newInstance sets. An empty tab string keeps the default tab 0,
     * and unknown values also map to 0.
     */
    private void initExtra() {
        mPushid = getArguments().getString("push_id");
        String tabStr = getArguments().getString("scheme_params_tab");
        if (TextUtils.isEmpty(tabStr)) {
            return;
        }
        switch (tabStr) {
            case "all":
                currentDealTab = 0;
                break;
            case "active":
                currentDealTab = 1;
                break;
            case "not_start":
                currentDealTab = 2;
                break;
            case "invalid":
                currentDealTab = 3;
                break;
            default:
                currentDealTab = 0;
        }
    }

    /**
     * categoryView and bottomDeleteView are looked up in the activity's layout, not the
     * fragment's, so the hosting activity must contain them.
     */
    private void initView() {
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.deal_favor_recycler);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        categoryView = (FavorCategoryView) mActivity.findViewById(R.id.category_view);
        bottomDeleteView = (BottomDeleteView) mActivity.findViewById(R.id.bottom_delete_view_bug_fix);
        bottomDeleteView.setOnBottomItemClickListener(this);
        bottomDeleteView.setBottomViewVisible(false, true, true);
        for (int i = 0; i < 4; i++) {
            ((TextView) categoryTitle.findViewById(titleIds[i])).setText(titles[i]);
        }
    }

    /**
     * index must be 0 to 3; titleIds has no other entries.
     */
    private void setFavoriteTypeSelected(int index) {
        for (int i = 0; i < 4; i++) {
            categoryTitle.findViewById(titleIds[i]).setSelected(false);
        }
        categoryTitle.findViewById(titleIds[index]).setSelected(true);
        currentDealTab = index;
    }

    private void setListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        ((FavorDealAdapter) mRecyclerAdapter).setOnSelectionListener(new FavorDealAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(SimpleDeal deal, int position) {
                // Any single selection change ends the select-all state, and the bottom bar status
                // depends on whether anything is still selected.
                isAllChecked = false;
                if (((FavorDealAdapter) mRecyclerAdapter).hasSelectedDeal()) {
                    bottomDeleteView.setBottomViewStatus(7);
                } else {
                    bottomDeleteView.setBottomViewStatus(5);
                }
            }
        });
        categoryView.setOnCategoryClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Small scroll steps are ignored. For example, with a slop of 8, dy -5 is dropped,
                // while dy 12 calls onScrollDown(12) and dy -12 calls onScrollUp(-12).
                if (mSlop > Math.abs(dy)) {
                    return;
                }
                if (recycleViewScrollcall == null) return;
                // RecyclerView向下滑动
                if (dy > 0) {
                    recycleViewScrollcall.onScrollDown(dy);
                } else {
                    recycleViewScrollcall.onScrollUp(dy);
                }
            }
        });
    }

    @OnClick({R.id.type_0, R.id.type_1, R.id.type_2, R.id.type_3})
    public void onFavoriteTypeClick(View view) {
        // Ignores clicks within 1000 ms of the last click or load. Otherwise it updates the tab
        // views, empties the adapter and reloads the new tab with the current category tag.
        long currenttstamp = System.currentTimeMillis();
        if (currenttstamp < lastclicktime + 1000) {
            return;
        }
        lastclicktime = currenttstamp;
        switch (view.getId()) {
            case R.id.type_0:
                currentDealTab = 0;
                break;
            case R.id.type_1:
                currentDealTab = 1;
                break;
            case R.id.type_2:
                currentDealTab = 2;
                break;
            case R.id.type_3:
                currentDealTab = 3;
                break;
            default:
                currentDealTab = 0;
        }
        onClickTab(currentDealTab);
        clearCurrentData();
        initData(false, false, types[currentDealTab], currentTag);
    }

    public void showCategoryView() {
        // Shows the category bar only while the activity is on deal favorites, on tab 0 and with a
        // non-empty list.
        if (categoryView != null && mActivity != null && !mActivity.isFinishing()) {
            if (((UserNewFavoriteActivity) mActivity).CurrentIsDealFavor() && currentDealTab == 0 && !isListEmpty()) {
                categoryView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideCategoryView() {
        if (categoryView != null) {
            categoryView.setVisibility(View.GONE);
        }
    }

    public void showDeleteView() {
        ((FavorDealAdapter) mRecyclerAdapter).setEditMode(true);
        bottomDeleteView.setBottomViewStatus(5);
        bottomDeleteView.setVisibility(View.VISIBLE);
    }

    public void hideDeleteView() {
        if (mRecyclerAdapter != null) {
            ((FavorDealAdapter) mRecyclerAdapter).setEditMode(false);
        }
        if (bottomDeleteView != null) {
            bottomDeleteView.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the category bar and leaves edit mode; false enters edit mode with the delete bar
     * and hides the category bar.
     */
    private void showBottom(boolean isShowCategory) {
        if (isShowCategory) {
            showCategoryView();
            hideDeleteView();
        } else {
            showDeleteView();
            hideCategoryView();
        }
    }

    public void initCategoryList() {
        if (categoryView != null) {
            categoryView.loadCategories();
        }
    }

    /**
     * isReset selects immediateLoadData over reLoadData, and clean selects load state 0 instead of
     * 1. Clearing favorid makes the next handlerData rebuild the recommendation ids.
     */
    public void initData(boolean isReset, boolean clean, String type, int tag) {
        lastclicktime = System.currentTimeMillis();//控制点击频率
        if (clean) {
            baseLayout.setLoadStats(0);
        } else {
            baseLayout.setLoadStats(1);
        }
        favorid="" ;
        RequestParams2 params = new RequestParams2();
        params.put("image_type", CommonUtils.getDealImageType());
        params.put("type", type);
        params.put("user_type", ListUtils.isNewUser() ? "1" : "0");
        // The category tag applies only to the "all" type. For example, type "active" with tag 5
        // sends no fg_tag_id and leaves currentTag unchanged.
        if (type.equals("all")) {
            if (tag != DEFALUT_ALL_CATEGORY) {
                currentTag = tag;
                params.putInt("fg_tag_id", tag);
            } else {
                currentTag = DEFALUT_ALL_CATEGORY;
            }
        }
        ((FavorDealAdapter) mRecyclerAdapter).setFavorType(type);
        ((FavorDealAdapter) mRecyclerAdapter).setCategoryTag(currentTag);
        setPageCountKey("per_page");
        if (isReset) {
            immediateLoadData(ApiUrls.buildUrl(params.getParamString(), ApiUrls.getInstance().GET_FAVOR_DEALS_All), FavorSimpleDeal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(params.getParamString(), ApiUrls.getInstance().GET_FAVOR_DEALS_All), FavorSimpleDeal.class, "objects");
        }
    }

    //曝光
    public void initExposeParam(String pushId) {
        String pageName = ((FaceBaseActivity_1) mActivity).getPageName();
        String pageId = ((FaceBaseActivity_1) mActivity).getPageId();
        String refer = ActivityInitHelper.getRefer(PrefUtil.getString("myfav"));
        if (!CommonUtils.isEmpty(pushId)) {
            refer = CommonUtils.getPushRefer(pushId, pageName);
        }
        setLoadNextPageOnScrollListener();
        loadNextPageOnScrollListener.setExposeEnabled(true);
        ExposePageInfo pageInfo = new ExposePageInfo(true, false, pageName, pageId, refer, pushId);
        loadNextPageOnScrollListener.setExposePageInfo(pageInfo);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        mRecyclerAdapter.setExposePageInfo(pageInfo);
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }

    // 点击默认页的编辑
    public void onClickDefaultEdit() {
        showBottom(false);
        bottomDeleteView.setBottomViewVisible(false, true, true);
    }

    public void onClickDefault() {
        showBottom(true);
    }

    public void onClickDefaultCancled() {
        showBottom(true);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    public void onClickInvalidEdit() {
        showBottom(false);
        bottomDeleteView.setBottomViewVisible(true, true, true);
    }

    public void onClickOtherEdit() {
        showBottom(false);
        bottomDeleteView.setBottomViewVisible(false, true, true);
    }

    public void onClickOtherCancel() {
        ((FavorDealAdapter) mRecyclerAdapter).setEditMode(false);
        mRecyclerAdapter.notifyDataSetChanged();
        goneBottom();
    }

    public void goneBottom() {
        hideCategoryView();
        if (bottomDeleteView != null) {
            bottomDeleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Enters edit mode for the current tab; only tab 3 passes true as the first delete-bar flag.
     * The tab titles are hidden until recoverView, and any earlier selection is cleared.
     */
    public void onClickEdit() {
        if (currentDealTab == 0) {
            onClickDefaultEdit();
        } else if (currentDealTab == 3) {
            onClickInvalidEdit();
        } else {
            onClickOtherEdit();
        }
        categoryTitle.setVisibility(View.GONE);
        setAllUnCheckedAndRefresh();
    }

    /**
     * Tab 0 brings back the category bar; tabs 1 to 3 collapse it and hide the bottom bars. Any
     * index only updates the selected title.
     */
    public void onClickTab(int index) {
        switch (index) {
            case 0:
                onClickDefault();
                break;
            case 1:
            case 2:
            case 3:
                showRlCategoryStatus(false);
                goneBottom();
                break;
        }
        setFavoriteTypeSelected(index);
    }

    public void setBottomSelectorIcon(boolean target) {
        if (categoryView != null) {
            categoryView.setBottomSelectorIcon(target);
        }
    }

    public void showRlCategoryStatus(boolean bl) {
        if (categoryView != null) {
            categoryView.showRlCategory(bl);
        }
    }

    public void setAllUnCheckedAndRefresh() {
        ((FavorDealAdapter) mRecyclerAdapter).resetSelection();
    }

    @Override
    public void onCategorySelected(int categoryType, int categoryTag) {
        mRecyclerView.scrollToPosition(0);
        if (categoryType == 0) {
            initData(false, false, "all", -1);
        } else {
            initData(false, false, "all", categoryTag);
        }
    }

    public boolean getIsEditMode() {
        return ((FavorDealAdapter) mRecyclerAdapter).isEditMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddCart(AddCartEvent event) {
        if (event == null) {
            return;
        }
        if (event.isSuccess()) {
            CommonUtils.showToast(Application.getInstance(), "商品已成功加入购物车");
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            LogUtil.d("dev-test favor initData onRefresh");
            initData(true, true, types[currentDealTab], currentTag);
        }
    }

    @Override
    public void onItemClick(int innerButtonType) {
        switch (innerButtonType) {
            case 1://全选
                if (!isAllChecked) {
                    bottomDeleteView.setBottomViewStatus(4);
                    ((FavorDealAdapter) mRecyclerAdapter).selectAll();
                    isAllChecked = true;
                } else {
                    bottomDeleteView.setBottomViewStatus(5);
                    ((FavorDealAdapter) mRecyclerAdapter).unselectAll();
                    isAllChecked = false;
                }
                break;
            case 2://删除
                if (!bottomDeleteView.getIsShowDilog()) {
                    CommonUtils.showToast(mActivity, "请选择要删除的商品！");
                    return;
                }
                DeleteDialog deleteDialog = new DeleteDialog(mActivity, "delete_deal");
                deleteDialog.setDeleteAll(types[currentDealTab].equals("invalid") && isAllChecked);
                deleteDialog.setSelectedDeals(((FavorDealAdapter) mRecyclerAdapter).getSelectedDeals());
                deleteDialog.setCallback(new DeleteDialog.Callback() {
                    @Override
                    public void onDeleted(boolean isAll) {
                        // Edit mode ends first, whether all or some deals were deleted.
                        recoverView();
                        LogUtil.d("dev-test deletedSuscce isAll: " + isAll + "   currentTimes:  " + System.currentTimeMillis());
                        if (isAll) {
                            mRecyclerAdapter.clearData();
                            mRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            ((FavorDealAdapter) mRecyclerAdapter).removeSelectedDeals();
                            mRecyclerAdapter.notifyDataSetChanged();
                            // After a partial delete, a short list of 7 or fewer items reloads
                            // through the reset path and a longer one through reLoadData. Both
                            // scroll to the top and refresh categories.
                            if (mRecyclerAdapter.getItemCount() <= PER_SCREEN_MAX_ITEM_SIZE) {
                                initData(true, true, types[currentDealTab], currentTag);
                                mRecyclerView.scrollToPosition(0);
                            } else {
                                initData(false, false, types[currentDealTab], currentTag);
                                mRecyclerView.scrollToPosition(0);
                            }
                            initCategoryList();
                            showBottom(true);
                            CommonUtils.showToast(mActivity, "删除成功！");
                        }
                    }

                    @Override
                    public void onDeleteFailed() {

                    }

                    @Override
                    public void onCanceled() {

                    }
                });
                deleteDialog.show();
                break;
            case 3://恢复
                recoverView();
                break;
        }
    }

    /**
     * Leaves edit mode for the current tab, notifies onClickCanceledListener and shows the tab
     * titles again. It then sets the header from whether allDealData is empty.
     */
    public void recoverView() {
        if (onClickCanceledListener != null) {
            onClickCanceledListener.onClickCanceled();
        }
        if (currentDealTab == 0) {
            onClickDefaultCancled();
        } else {
            onClickOtherCancel();
        }
        categoryTitle.setVisibility(View.VISIBLE);
        isAllChecked = false;
        if (isListEmpty()) {
            ((UserNewFavoriteActivity) mActivity).setHeadLine(2);
        } else {
            ((UserNewFavoriteActivity) mActivity).setHeadLine(0);
        }
    }

    public boolean isListEmpty() {
        return allDealData.size() < 1;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FavorRecyclerFragment.class.getName(),
                "com.fenlezo.tao800.user.favor.deal.FavorRecyclerFragment");
        setEnablePvOnResumeOnce(true);
        super.onResume();
        isOnResumed = true;
        // Without a network connection the base layout is put into load state 2.
        if (!NetworkUtil.isNetworkAvailable()) {
            if (baseLayout != null) {
                baseLayout.setLoadStats(2);
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(FavorRecyclerFragment.class.getName(),
                "com.fenlezo.tao800.user.favor.deal.FavorRecyclerFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(FavorRecyclerFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(FavorRecyclerFragment.class.getName(),
                "com.fenlezo.tao800.user.favor.deal.FavorRecyclerFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(FavorRecyclerFragment.class.getName(),
                "com.fenlezo.tao800.user.favor.deal.FavorRecyclerFragment");
    }

    /**
     * Replaces the base listener so scrolling also exposes recommended deals.
     */
    private void setLoadNextPageOnScrollListener() {
        loadNextPageOnScrollListener = new ExposeScrollListener(this, mActivity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//统计
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, FavorRecyclerFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Re-applies this page's static key each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            ClientInfo.setStaticKey(pageStaticKey);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFavorToDatail(FavorToDetailEvent event) {
        // Only event type 1 triggers a reload of the current tab and category from the top.
        if (event.type == 1) {
            initData(false, false, types[currentDealTab], currentTag);
            mRecyclerView.scrollToPosition(0);
            initCategoryList();
        }
    }

    /**
     * Empties both the favorites and the recommendations so the old tab's items disappear before
     * the new load returns.
     */
    public void clearCurrentData() {
        mRecyclerAdapter.clearData();
        ((FavorDealAdapter) mRecyclerAdapter).clearRecommendDeals();
        mRecyclerAdapter.notifyDataSetChanged();
    }

    private void showNoData() {
        // Shows the empty view for the current tab only when no favorites are loaded.
        if (allDealData.size() == 0 && favorNoData != null) {
            favorNoData.setVisibility(View.VISIBLE);
            favorNoData.setNoData(types[currentDealTab]);
        }
    }

    /**
     * Posts favorid as "ids". A non-200 HTTP status shows the empty view only when favorCount is 0
     * or less; otherwise the body is still parsed. The parsed list replaces the adapter's
     * recommendations, starting after the current favorites count. A parse exception also shows
     * the empty view.
     */
    public void initRecommendDeals(final int favorCount) {
        RequestParams2 params = new RequestParams2();
        params.put("image_type", CommonUtils.getRecommendImageType());
        params.put("user_type", ListUtils.isNewUser() ? "1" : "0");
        params.put("user_role", ListUtils.getUserRole());
        HttpRequester requester = new HttpRequester();
        Map <String, Object> map = new HashMap <>();
        map.put("ids", favorid);
        requester.setParams(map);
        NetworkWorker.getInstance().post(ApiUrls.buildUrl(params.getParamString(), ApiUrls.getInstance().GET_RECOMMEND_CART_V2), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String responseBody) {
                if (statusCode != 200 && favorCount <= 0) {
                    showNoData();
                } else {
                    try {
                        List deals = JsonListParser.parseList(responseBody, SimpleDeal.class, "objects");
                        ((FavorDealAdapter) mRecyclerAdapter).recommendDeals = deals;
                        ((FavorDealAdapter) mRecyclerAdapter).setRecommendStartPosition(allDealData.size());
                        if (deals != null && deals.size() == 0 && favorCount <= 0) {
                            showNoData();
                        }
                    } catch (Exception e) {
                        showNoData();
                        e.printStackTrace();
                    }
                }
            }
        }, requester);
    }

    // Collects up to the first 20 deal ids, comma separated, for the recommendation request
    private void getIds(List list) {
        // Runs only while favorid is empty, so later pages keep the first result until initData
        // clears it. For example, ids 11, 12 and 13 build ",11,12,13", and the leading comma is
        // removed. A failed cast leaves favorid empty.
        try {
            if (StringUtil.isEmpty(favorid)) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    SimpleDeal sd = (SimpleDeal) list.get(i);
                    if (i < 20) {
                        sb.append(",");
                        sb.append(sd.id);
                    }
                }
                if (sb.length() > 0) {
                    favorid = sb.deleteCharAt(0).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ======= 下拉刷新加载更多起始 ======== //
    @Override
    public void onPullDown() {
        // The pull callbacks are handed to PullRefreshHelper along with this fragment.
        PullRefreshHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float olay) {
        PullRefreshHelper.onPullUp(this, olay);
    }

    @Override
    public void onPullUpRelease(float baseOlay) {
        PullRefreshHelper.onPullUpRelease(this, baseOlay);
    }
    // ======= 下拉刷新加载更多结束 ======== //
}
