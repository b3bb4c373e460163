/*
 * Shows the deals of one category in a staggered grid. newInstance stores the ZhiCategory in the
 * arguments and onCreate reads it back. onCreateView builds the grid and adapter, and
 * onActivityCreated sets the exposure parameters and starts the first load through reLoadData.
 * Each request carries a filter header and a user-id header, and repeat filtering is on.
 * handlerData puts the hot deal from ZhiCategoryActivity at the top once per view or pull refresh,
 * and each error callback picks a base layout state by whether the grid is empty.
 */
package com.fenlezo.tao800.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import unnamed.RequestParams;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.ZhiCategoryActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.adapters.ZhiDealAdapter;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.tao800.share.components.PullStaggeredGridView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.tao800.models.ZhiCategory;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhiDealsFragment extends BaseListFragment implements
        BaseLayout.LoadErrorListener, PullToRefreshBase.OnRefreshListener, StaggeredGridView.OnExposeChangedListener {
    private ZhiDealAdapter mGridViewAdapter;
    private ZhiCategory mZhiCategory;
    /**
     * True once the hot deal has been handled without an exception. onDestroyView and onRefresh
     * reset it, so a re-created view or a pull refresh inserts the deal again, while later pages
     * do not.
     */
    private boolean isAddTopBanner;

    /**
     * The category is passed as a Serializable argument, so the fragment can read it again in
     * onCreate.
     */
    public static ZhiDealsFragment newInstance(ZhiCategory zhicategory) {
        ZhiDealsFragment f = new ZhiDealsFragment();
        Bundle b = new Bundle();
        b.putSerializable("zhi_category", zhicategory);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mZhiCategory is set by the time initView and initData read
        // it.
        initExtra();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isAddTopBanner = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setView(getActivity(), R.layout.layer_zhideals);
        initView();
        registerListener();
        return baseLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initExposeParam needs the adapter created in initView. isRenew false makes the first
        // load go through reLoadData.
        if (!isLoading()) {
            initExposeParam();
            initData(false);
        }

    }

    private void initExtra() {
        mZhiCategory = (ZhiCategory) getArguments().getSerializable(
                "zhi_category");
    }

    protected void initExposeParam() {
        mExposePageInfo = new ExposePageInfo(true, false, "", "", "", "");
        mGridViewAdapter.setExposeParams(mExposePageInfo);
    }

    private void initView() {
        isGridMode = true;
        mPullStaggerGridView = (PullStaggeredGridView) baseLayout
                .findViewById(R.id.list_stag);
        mGridViewAdapter = new ZhiDealAdapter(getActivity());
        mWaterGridView = (StaggeredGridView) mPullStaggerGridView.getRefreshableView();
        // 添加曝光
        mWaterGridView.setOnExposeChanged(this);
        // The footer is attached only when the base class has created one.
        if (mStaggerFootView != null) {
            mWaterGridView.setFooterView(mStaggerFootView);
        }
        mWaterGridView.setAdapter(mGridViewAdapter);
        // Source type is "1". A url_name of "-1" becomes the source type id "all", and any other
        // name is passed as is.
        if (mZhiCategory != null) {
            mGridViewAdapter.setSourceType(String.valueOf(1));
            mGridViewAdapter
                    .setSourceTypeId(mZhiCategory.url_name.equals("-1") ? "all"
                            : mZhiCategory.url_name);
            mGridViewAdapter.setZhiCategory(mZhiCategory);
        }
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mPullStaggerGridView.setOnRefreshListener(this);
        // 为GridView的最后一个ITEM添加上拉刷新加载更多
        mWaterGridView.setOnLoadMoreListener(new StaggerLoadMoreListener());
        // 快速滑动监听
        mWaterGridView.setOnFlingListener(new OnFlingListener());
        mWaterGridView.setOnScrollListener(new StaggeredGridView.OnScrollListener() {

            @Override
            public void onScroll(int first, int last) {
            }

            @Override
            public void onScrollStateChanged(int newState, int first, int last) {
            }

        });
    }

    private void initData(boolean isRenew) {
        // The loading state is shown only when the grid is empty, so a refresh keeps the current
        // items visible until new data arrives.
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        setHttpRequester(getRequester());
        // Turns on repeat filtering in the base loader, which the inline comment marks as
        // de-duplication.
        setRepeateFilter(true);// 去重
        ParamBuilder paramBuilder = new ParamBuilder();
        // The category's url_name becomes the tag_url parameter; a category passed as null would
        // fail here.
        paramBuilder.append("tag_url", String.valueOf(mZhiCategory.url_name));
        paramBuilder.append("image_type", "all");
        paramBuilder.append("image_model", "webp");
        setPageCountKey("per_page");
        if (isRenew) {
            immediateLoadData(
                    Tao800API.parseGetUrl(paramBuilder.getParamList(), Tao800API.getNetwork().ZHI_DEAL_URL),
                    117, "objects");
        } else {
            reLoadData(
                    Tao800API.parseGetUrl(paramBuilder.getParamList(), Tao800API.getNetwork().ZHI_DEAL_URL),
                    117, "objects");
        }
    }


    /**
     * Builds the request settings with two headers: the current filter string, and the logged-in
     * user's id, which is empty when no user is logged in.
     */
    private RequestParams getRequester() {
        RequestParams roundRobinRequester = new RequestParams();
        Map<String, String> header = new HashMap<String, String>();
        header.put("X-Zhe800filter", Zhe800Filter.getFilterStr());
        header.put("X-Zhe800userid",
                Session2.isLogin() ? Session2.getLoginUser().getId() : "");
        roundRobinRequester.headers = header;
        return roundRobinRequester;
    }

    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        baseLayout.setLoadStats(0);
        mPullStaggerGridView.onRefreshComplete();
        // The hot deal for this category goes in at index 0 of allData. If the host is not a
        // ZhiCategoryActivity, the cast throws, the error is logged and the flag stays false, so
        // the next page tries again.
        if (!isAddTopBanner) {
            try {
                Deal deal = ((ZhiCategoryActivity) mActivity)
                        .getHotDeal(String.valueOf(mZhiCategory.url_name));
                if (deal != null) {
                    allData.add(0, deal);
                }
                isAddTopBanner = true;
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        mGridViewAdapter.setList(allData);
        // The grid's adapter is set again only when page 1 has just loaded.
        if (getCurrentLoadingPage() == 1)
            mWaterGridView.setAdapter(mGridViewAdapter);
        mGridViewAdapter.notifyDataSetChanged();
        // State 0 was set above; an empty result replaces it with state 4.
        if (Tao800Util.isEmpty(allData)) {
            baseLayout.setLoadStats(4);
        }
    }

    @Override
    public void loadError(String exception, Throwable cause, int data) {
        mPullStaggerGridView.onRefreshComplete();
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadServerError() {
        mPullStaggerGridView.onRefreshComplete();
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(String exception, Throwable cause) {
        mPullStaggerGridView.onRefreshComplete();
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void loadNoNet() {
        mPullStaggerGridView.onRefreshComplete();
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            // Resetting the flag before reloading lets the hot deal be inserted again at the top
            // of the fresh first page.
            isAddTopBanner = false;
            initData(true);
        }
    }

    @Override
    public void onAgainRefresh() {
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }

    }

    public void exposeChanged(int size) {
    }
}
