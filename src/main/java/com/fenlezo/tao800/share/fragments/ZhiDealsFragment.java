/*
 * Shows the deals of one category in a pull-to-refresh staggered grid, loaded page by page from a
 * deal URL keyed by the category's url_name. The category arrives through the arguments that
 * newInstance sets. onCreate reads it, and only then do initView (adapter source fields) and
 * initData (request parameters) use it. The base list fragment runs the requests and hands the
 * outcome to handlerData or to one of the load* error callbacks. Each of these ends the refresh
 * indicator and picks a layout state based on whether the grid already holds items. A hot deal
 * from the hosting activity is put at the top once per load cycle, and a broadcast receiver keeps
 * the adapter's favorite marks current.
 */
package com.fenlezo.tao800.share.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.ZhiCategoryActivity;
import com.fenlezo.tao800.share.components.PullStaggeredGridView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.models.ZhiCategory;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.list.fragments.list.BaseListFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.DealGridAdapter2;
import unnamed.HeaderFilterUtil;
import unnamed.ListUtils;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;

public class ZhiDealsFragment extends BaseListFragment implements
        BaseLayout.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener,
        StaggeredGridView.OnExposeChangedListener {

    public DealGridAdapter2 mGridViewAdapter;

    /**
     * Set to true once the hot-deal lookup has finished without throwing, so later pages are not
     * given it again. onRefresh and onDestroyView reset it so that the next first page gets it.
     */
    public boolean isAddTopBanner;
    public ZhiCategory mZhiCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("favor_status_change");
        // The receiver is registered on the activity, not the fragment, so onDestroy must
        // unregister it; otherwise it outlives the fragment.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        initExtra();
    }

    private void initExtra() {
        // This assumes the fragment was built by newInstance; with no arguments set,
        // getArguments() returns null and this line throws.
        mZhiCategory = (ZhiCategory) getArguments().getSerializable("zhi_category");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setView builds baseLayout, which initView, registerListener and the return below all
        // depend on.
        setView(getActivity(), R.layout.layer_zhideals);
        initView();
        registerListener();

        return baseLayout;
    }

    private void initView() {
        isGridMode = true;
        mPullStaggerGridView = (PullStaggeredGridView) baseLayout
                .findViewById(R.id.list_stag);
        mGridViewAdapter = new DealGridAdapter2(getActivity());
        mWaterGridView = (StaggeredGridView) mPullStaggerGridView
                .getRefreshableView();
        mWaterGridView.setOnExposeChanged(this);
        // A footer is attached only if the base class has already created one.
        if (mStaggerFootView != null) {
            mWaterGridView.setFooterView(mStaggerFootView);
        }
        mWaterGridView.setAdapter(mGridViewAdapter);
        if (mZhiCategory != null) {
            mGridViewAdapter.setSourceType(String.valueOf(1));
            // The url_name "-1" becomes "all" for the adapter's source id, while "12" passes
            // through unchanged. initData still sends the raw "-1" as tag_url.
            mGridViewAdapter.setSourceTypeId(mZhiCategory.url_name.equals("-1") ? "all" : mZhiCategory.url_name);
            mGridViewAdapter.setZhiCategory(mZhiCategory);
        }
    }

    public static ZhiDealsFragment newInstance(ZhiCategory item) {
        ZhiDealsFragment fragment = new ZhiDealsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("zhi_category", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
        mPullStaggerGridView.setOnRefreshListener(this);
        mWaterGridView.setOnLoadmoreListener(new LoadMoreListener());
        mWaterGridView.setOnFlingListener(new FlingListener());
        mWaterGridView.setOnScrollListener(new StaggeredGridView.OnScrollListener() {
            @Override
            public void onScroll(int itemCount, int lastItemposition) {

            }

            @Override
            public void onScrollStateChanged(int arg0, int arg1, int arg2) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the base reports a load in progress, no second initial request is started.
        if (isLoading()) {
            return;
        }
        initExposeParam();
        initData(false);
    }

    public void initExposeParam() {
        // Expose info is given to the adapter before any data is requested, so items are bound
        // with it already in place.
        mExposePageInfo = new ExposePageInfo(true, false, "", "", "", "");
        mGridViewAdapter.setExposeParams(mExposePageInfo);
    }

    private void initData(boolean isReFresh) {
        // The loading state is shown only when the grid is empty, so a refresh over existing items
        // keeps them on screen.
        if (mGridViewAdapter.getCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        setHttpRequester(getRequester());
        setRepeateFilter(true);
        RequestParams2 params = new RequestParams2();
        params.put("tag_url", String.valueOf(mZhiCategory.url_name));
        params.put("image_type", "all");
        params.put("image_model", "webp");
        // Tells the base class that "per_page" is the page-size parameter name when it builds
        // paged URLs.
        setPageCountKey("per_page");
        // A pull refresh (true) goes through immediateLoadData, and the first load from
        // onActivityCreated (false) goes through reLoadData. Both use the same URL and parse
        // "objects" as Deal.
        if (isReFresh) {
            immediateLoadData(
                    ApiUrls.appendParams(params.getParamsString(), ApiUrls.getInstance().ZHI_DEAL_URL),
                    Deal.class, "objects");
        } else {
            reLoadData(
                    ApiUrls.appendParams(params.getParamsString(), ApiUrls.getInstance().ZHI_DEAL_URL),
                    Deal.class, "objects");
        }
    }

    private HttpRequester getRequester() {
        HttpRequester requester = new HttpRequester();
        Map<String, String> headsMap = new HashMap<String, String>();
        // Each request carries a filter header from HeaderFilterUtil and the current user's id
        // from the application's static currentUser.
        headsMap.put("X-Zhe800filter", HeaderFilterUtil.getFilter());
        headsMap.put("X-Zhe800userid", Tao800Application.currentUser.userId);
        requester.setRequestHeaders(headsMap);
        return requester;
    }

    @Override
    public void handlerData(List dataList, List extraList, boolean isResume) {
        baseLayout.setLoadStats(0);
        mPullStaggerGridView.onRefreshComplete();
        // The hot deal is inserted at index 0 of the incoming list, so a first page of 20 deals
        // becomes 21 items. If the host is not a ZhiCategoryActivity, the cast throws and is
        // caught; the flag then stays false and the lookup is retried on the next page.
        if (!isAddTopBanner) {
            try {
                Deal hotDeal = ((ZhiCategoryActivity) mActivity)
                        .getHotDeal(String.valueOf(mZhiCategory.url_name));
                if (hotDeal != null) {
                    dataList.add(0, hotDeal);
                }
                isAddTopBanner = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mGridViewAdapter.setList(dataList);
        // On the first page the adapter is set on the grid again so it rebuilds from the new list.
        // Later pages only notify.
        if (getCurrentLoadingPage() == 1) {
            this.mWaterGridView.setAdapter(mGridViewAdapter);
        }
        mGridViewAdapter.notifyDataSetChanged();
        // An empty result replaces the content state chosen above with the empty-state code.
        if (ListUtils.isEmpty(dataList)) {
            baseLayout.setLoadStats(4);
        }

    }

    @Override
    public void loadError(String url, Throwable ex, int status) {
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
    public void loadTimeOut(String url, Throwable cause) {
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
    public void onAgainRefresh() {
        if (isLoading()) {
            return;
        }
        baseLayout.setLoadStats(1);
        againLoadData();
    }

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The null check is needed because the receiver is registered in onCreate, before
            // onCreateView creates the adapter.
            if (intent.getAction().equals("favor_status_change")
                    && mGridViewAdapter != null) {
                mGridViewAdapter.onFavorStatusChanged();
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onRefresh() {
        if (isLoading()) {
            return;
        }
        // The flag is cleared before reloading so the refreshed first page receives the hot deal
        // again.
        isAddTopBanner = false;
        initData(true);
    }

    @Override
    public void onPullDown() {
        // All three pull gestures are handed to PullRefreshHelper along with this fragment.
        PullRefreshHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float scrollHeight) {
        PullRefreshHelper.onPullUp(this, scrollHeight);
    }

    @Override
    public void onPullUpRelease(float scrollHeight) {
        PullRefreshHelper.onPullUpRelease(this, scrollHeight);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view will be rebuilt with an empty grid, so the next first page must insert the hot
        // deal again.
        isAddTopBanner = false;
    }

    @Override
    public void exposeChanged(int pos) {
    }
}
