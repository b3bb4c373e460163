/*
 * Shows a pull-to-refresh list of deals for one phone category that is passed in through the
 * fragment arguments. newInstance packs the category and a push id into a Bundle, and onCreate
 * unpacks them. onCreateView wires up the list, the adapter, the scroll listener and the exposure
 * tracking, and then onActivityCreated starts the first load. Each load builds a request from the
 * category's url_name plus common parameters and hands it to the base class, which calls back
 * handlerData to fill the adapter. Pull-to-refresh and retry-after-error use the same path, and
 * each is skipped while isLoading reports a load in progress.
 */
package com.fenlezo.tao800.share.operations.phonenear.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.operations.phonenear.activitys.PhoneNearActivityV2;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.models.PhoneCategory;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.List;

import unnamed.ActivityInitHelper;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DealRecyclerAdapter;
import unnamed.ListUtils;
import unnamed.PrefUtil;
import unnamed.RequestParams2;

@com.networkbench.agent.impl.instrumentation.NBSInstrumented
public class PhoneNearDealsFragment extends BaseRecyclerViewFragment implements
        PullToRefreshBase.OnRefreshListener {

    /**
     * Set from the arguments in onCreate. It must be non-null by onCreateView, because
     * initDealAdapter and initData read its fields without a check.
     */
    public PhoneCategory mPhoneCategory;

    /**
     * push过来的id
     */
    public String mPushId;

    /**
     * Values travel in the arguments Bundle, so the framework keeps them when it recreates the
     * fragment. The keys must match the ones read in initExtra.
     */
    public static PhoneNearDealsFragment newInstance(PhoneCategory mPhoneCategory, String pushId) {
        PhoneNearDealsFragment fragment = new PhoneNearDealsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("phone_category", mPhoneCategory);
        bundle.putString("mPushId", pushId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the category and push id are ready when the adapter and
        // exposure info are built.
        initExtra();
    }

    private void initExtra() {
        mPhoneCategory = (PhoneCategory) getArguments().getSerializable("phone_category");
        mPushId = getArguments().getString("mPushId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later lines look up views through baseLayout, so this inflation must come first.
        setView(getActivity(), R.layout.layer_phone_near_fragment);
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mPullRefreshRecyclerView.setId(-1);
        // The pull-refresh wrapper holds the actual RecyclerView that receives the adapter and the
        // scroll listener.
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mRecyclerView);

        // Order matters: initExposeParam configures mRecyclerAdapter and
        // loadNextPageOnScrollListener, so both must already be created by the two calls before
        // it.
        initDealAdapter();
        registerListeners();
        initExposeParam();
        // 初始化Float View
        floatToolsController.initFloatView();

        return baseLayout;
    }

    /**
     * Prefers mobile_url_name and falls back to url_name when it is empty. For example, an empty
     * mobile_url_name with url_name "abc" returns "abc". With no category it returns an empty
     * string.
     */
    public String getUrlName() {
        if (null == mPhoneCategory) {
            return "";
        }
        return CommonUtils.isEmpty(mPhoneCategory.mobile_url_name) ? mPhoneCategory.url_name : mPhoneCategory.mobile_url_name;
    }
    private void initDealAdapter() {
        // One adapter instance is shared by the list and the float tools controller.
        mRecyclerAdapter = new DealRecyclerAdapter(getActivity());
        ((DealRecyclerAdapter) mRecyclerAdapter).setSourceType(String.valueOf(5));
        ((DealRecyclerAdapter) mRecyclerAdapter).setUrlName(CommonUtils.isEmpty(mPhoneCategory.mobile_url_name)
                ? mPhoneCategory.url_name : mPhoneCategory.mobile_url_name);
        floatToolsController.setAdapter(mRecyclerAdapter);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    private void registerListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        // Kept in a field so that initExposeParam can give it the exposure info afterwards.
        loadNextPageOnScrollListener = new LoadNextPageScrollListener(getActivity());
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }

    public void initExposeParam() {
        // For a url name of "abc", srcformat becomes "phone_abc".
        String srcformat = "phone_" + getUrlName();
        // The source starts from the saved page-from value. The checks below overwrite it in turn:
        // the static scheme flag, then the activity's own scheme source, then a non-empty push id,
        // which is applied last and so takes precedence.
        String seriesFrom = ActivityInitHelper.getSourceFrom(PrefUtil.getPageFrom("phone"));
        if (PhoneNearActivityV2.isFromScheme) {
            seriesFrom = "scheme";
        }
        if (getActivity() != null && getActivity() instanceof PhoneNearActivityV2) {
            if (((PhoneNearActivityV2) getActivity()).getIsFromScheme()) {
                seriesFrom = CommonUtils.getSchemeSource(((PhoneNearActivityV2) getActivity()).getScheme(), "phone");
            }
            if (!CommonUtils.isEmpty(((PhoneNearActivityV2) getActivity()).getPushId())) {
                seriesFrom = CommonUtils.getPushSource(((PhoneNearActivityV2) getActivity()).getPushId(), "phone");
            }
        }
        // The same info object goes to both the adapter and the scroll listener, so both report
        // identical page data.
        ExposePageInfo info = new ExposePageInfo(true, false, "phone",
                srcformat, seriesFrom, mPushId);
        ((DealRecyclerAdapter) mRecyclerAdapter).setExposePageInfo(info);
        loadNextPageOnScrollListener.setExposePageInfo(info);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        loadNextPageOnScrollListener.setNeedExpose(true);
        ((DealRecyclerAdapter) mRecyclerAdapter).setExposeModelName("deallist");
        ((DealRecyclerAdapter) mRecyclerAdapter).setExposeListName("phonedlst");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the initial load when the base class already reports one in progress.
        if (isLoading()) {
            return;
        }
        initData(false);
    }

    @Override
    public void onAgainRefresh() {
        if (!isLoading()) {
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    /**
     * errorRefresh selects immediateLoadData (pull-to-refresh passes true) or reLoadData (the
     * first load passes false). The loading state is set only when the adapter is empty, so a
     * refresh keeps the existing rows on screen.
     */
    private void initData(final boolean errorRefresh) {
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        // A zero delay still defers the request to a later message on this thread's looper, after
        // the current lifecycle callback has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestParams2 params = new RequestParams2();
                // 需要加入通用参数
                params.put("platform", "android");
                params.put("model", Build.MODEL);
                params.put("image_type", CommonUtils.getImageType());
                params.put("image_model", "webp");
                // The request uses the raw url_name, while the adapter and the exposure data use
                // the mobile-preferred name from getUrlName.
                params.put("url_name", mPhoneCategory.url_name);
                params.put("show_config", "1");
                CommonUtils.addCommonParams(params);
                // Tells the base class which query key carries the page size; it is set before
                // every load.
                setPageCountKey("per_page");
                if (errorRefresh) {
                    // The item class and the field name are passed together, so the base loader
                    // knows how to read the response into SimpleDeal items.
                    immediateLoadData(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().PHONE_NEAR_URL), SimpleDeal.class, "objects");
                } else {
                    reLoadData(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().PHONE_NEAR_URL), SimpleDeal.class, "objects");
                }
            }
        }, 0);
    }

    @Override
    public void handlerData(List dataList, List adList, boolean isRefresh) {
        // Replaces the whole list rather than appending to it. adList and isRefresh are not used
        // here.
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mRecyclerAdapter.setList(dataList);
        mRecyclerAdapter.notifyDataSetChanged();
        // Applied after state 0 above, so an empty result ends in the distinct empty-list state
        // instead of the normal state.
        if (ListUtils.isEmpty(dataList)) {
            baseLayout.setLoadStats(4);
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            initData(true);
        }
    }

    /**
     * Declared as an inner (non-static) class so it can reach the fragment's floatToolsController.
     */
    public class LoadNextPageScrollListener extends
            BaseDataLoadedFragment.LoadNextPageOnScrollListener {

        public LoadNextPageScrollListener(Context context) {
            super(context);
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The base paging logic runs first, and the float buttons then update from the same
            // visible positions.
            super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            // 在这里多了个悬浮按钮的处理
            floatToolsController.onListScroll(firstVisibleItem, visibleItemCount);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

}
