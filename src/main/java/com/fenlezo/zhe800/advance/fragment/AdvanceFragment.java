/*
 * Shows one category's deals in a two-column grid below a banner header, loading pages through a
 * presenter and the base list fragment's loaders. newInstance stores the category and index in the
 * arguments, and onCreate reads them back and registers for tip events. onCreateView builds the
 * views and the scroll listener, and onActivityCreated then sets the exposure info and starts the
 * first request. If a load fails while the adapter is still empty, a full-height footer with a
 * retry image takes the place of the list; otherwise the base class handles the failure. Reminder
 * events update the host activity's sellTipIds string and redraw the matching deal.
 */
package com.fenlezo.zhe800.advance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.advance.activity.AdvanceActivity;
import com.fenlezo.zhe800.advance.view.AdvanceHeader;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AdvanceDealAdapter;
import unnamed.AdvancePresenter;
import unnamed.AdvancePresenterImpl;
import unnamed.AdvanceView;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.HeaderFooterSpanSizeLookup;
import unnamed.RequestParams2;
import unnamed.SetOrCancelTipEvent;

@NBSInstrumented
public class AdvanceFragment extends BaseRecyclerViewFragment implements AdvanceView {
    public NBSTraceUnit _nbs_trace;
    public AdvancePresenter mAdvancePresenter;
    public int mIndex = 0;
    /**
     * Set by the retry tap and cleared only when the delayed reload runs, so any further taps
     * within that second are ignored.
     */
    public boolean bOnClick = false;// 防止重复点击重新加载
    /**
     * The first visible position last passed on to the float tools; scroll events that repeat the
     * same position skip the back-to-top and page-number update.
     */
    public int lastPosition = 0;
    public AdvanceActivity activity;
    public Category mCategory;

    /**
     * The adapter must already exist when this runs, since both the float tools and the list take
     * it here; onCreate builds it. The header is inflated without a parent and asked to fetch its
     * own data before it is added. The span lookup receives the grid's span count of 2.
     */
    private void initDealAdapter() {
        floatToolsController.setAdapter(mRecyclerAdapter);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        View advanceHeaderType=LayoutInflater.from(getActivity()).inflate(R.layout.advance_fragment_header,null);
        final AdvanceHeader advanceHeader = advanceHeaderType.findViewById(R.id.advance_banner_header);
        if(advanceHeader!=null){
            LogUtil.d("Advance","advanceHeader!=null ");
            advanceHeader.getHeaderData();
        }
        // 添加头布局
        mRecyclerView.addHeaderView(advanceHeaderType);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        layoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(mRecyclerView, layoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Throws if the fragment was made without newInstance, because getArguments would then return
     * null.
     */
    private void initExtra(){
        mCategory = (Category) getArguments().getSerializable("category");
        mIndex = getArguments().getInt("mIndex");
    }

    /**
     * initExtra reads these two argument keys back in onCreate.
     */
    public static AdvanceFragment newInstance(final Category category, int index) {
        final AdvanceFragment advanceFragment = new AdvanceFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putInt("mIndex", index);
        advanceFragment.setArguments(bundle);
        return advanceFragment;
    }

    /**
     * Pull-to-refresh is turned off, so new pages come only from the scroll listener. The listener
     * must be created here, before onActivityCreated, because setStatisticsInfo passes it the
     * exposure info.
     */
    private void registerListeners(){
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setPullToRefreshEnabled(false);
        loadNextPageOnScrollListener = new AdvanceScrollListener(this, getActivity());
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        loadNextPageOnScrollListener.setEnabled(true);
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }

    /**
     * 设置显示加载失败的view
     */
    private void setFailDataLoadStatus(final int resId){
        // Ends any refresh and clears the load state. It then swaps the footer for an error view
        // sized to the screen height minus the advance_category_height dimension; for example,
        // 1920 minus 120 gives 1800 pixels.
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mRecyclerView.removeFooterView();
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.load_data_stats_advance, null);
        int height = (int) (ScreenUtil.HEIGHT
                - getResources().getDimension(R.dimen.advance_category_height));
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        final View error = view.findViewById(R.id.load_failure);
        error.setVisibility(View.VISIBLE);
        final ImageView imageView = view.findViewById(R.id.load_failure_img);
        imageView.setImageResource(resId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // While a retry is pending, a tap only closes the instrumentation event and
                // returns.
                if (bOnClick) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                bOnClick = true;
                // The footer is detached from its parent view before removeFooterView, and load
                // state 1 is shown while the reload waits.
                View footerView = mRecyclerView.getFooterView();
                if (footerView != null && footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                mRecyclerView.removeFooterView();
                baseLayout.setLoadStats(1);
                // The reload waits one second and is skipped if a load is already running.
                // bOnClick is cleared first, so a later failure can be retried again.
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bOnClick = false;
                        if (!isLoading()) {
                            onAgainRefreshData();
                        }
                    }
                }, 1000);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mRecyclerView.addFooterView(view);
    }

    @Override
    public void loadError(String errorRsp, Throwable e, int statusCode) {
        // With no deals in the adapter, the error fills the page; once deals are shown, the base
        // class reports the error instead.
        if (mRecyclerAdapter.getItemCount() == 0) {
            setFailDataLoadStatus(R.drawable.app_server_error);
        } else {
            super.loadError(errorRsp, e, statusCode);
        }
    }

    @Override
    public void loadNoNet() {
        // Follows the same empty-list rule as loadError, but shows the no-network image.
        if (mRecyclerAdapter.getItemCount() == 0) {
            setFailDataLoadStatus(R.drawable.app_net_no);
        } else {
            super.loadNoNet();
        }

    }

    @Override
    public void loadTimeOut(String errorRsp, Throwable e) {
        super.loadTimeOut(errorRsp, e);
    }

    @Override
    public void loadServerError() {
        // Follows the same empty-list rule as loadError, with the server-error image.
        if (mRecyclerAdapter.getItemCount() == 0) {
            setFailDataLoadStatus(R.drawable.app_server_error);
        } else {
            super.loadServerError();
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setMode(1);
        }
        super.onActivityCreated(savedInstanceState);
        // setStatisticsInfo needs mCategory from onCreate and the scroll listener from
        // onCreateView, and both are ready by this point. initData then asks the presenter for the
        // first page.
        setStatisticsInfo();
        initData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(AdvanceFragment.class.getName());
        super.onCreate(savedInstanceState);
        // The host must unwrap to an AdvanceActivity or this cast throws; the reminder handler
        // writes to its sellTipIds.
        activity = (AdvanceActivity) CommonUtils.unwrapActivity(getActivity());

        initExtra();
        isSupportedItem = false;
        mRecyclerAdapter = new AdvanceDealAdapter(getActivity());
        mRecyclerAdapter.setShowFooter(false);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        mAdvancePresenter = new AdvancePresenterImpl(getActivity(),this);
        NBSFragmentSession.fragmentOnCreateEnd(AdvanceFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(AdvanceFragment.class.getName(),"com.fenlezo.zhe800.advance.fragment.AdvanceFragment", container);
        setView(getActivity(), R.layout.layer_category_base_fragment);
        // The base layout from setView holds the pull-refresh list and the float tools.
        // initDealAdapter needs floatToolsController set first, and registerListeners needs
        // mRecyclerView.
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mPullRefreshRecyclerView.setId(-1);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        floatToolsController= (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mRecyclerView);
        initDealAdapter();
        registerListeners();
        NBSFragmentSession.fragmentOnCreateViewEnd(AdvanceFragment.class.getName(),"com.fenlezo.zhe800.advance.fragment.AdvanceFragment");
        return baseLayout;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void handlerData(List result, List simpleDeals, boolean first) {
        // Only result is handed to the presenter; simpleDeals and first are not used here.
        mAdvancePresenter.setListData(result);
    }

    @Subscribe
    public void onEventSetOrCancelRemindTip(SetOrCancelTipEvent tipEvent) {
        if (tipEvent == null )return;
        // sellTipIds is a string of ids, each preceded by a comma. Starting from empty, type 500
        // for id 12 and then for id 34 gives ",12,34", and type 501 for 12 leaves ",34". Any other
        // type leaves the string unchanged but still refreshes the row.
        String dealId = "," + tipEvent.dealId;
        switch (tipEvent.type) {
            case 500:
                if(!activity.sellTipIds.contains(dealId)){
                    activity.sellTipIds = activity.sellTipIds + dealId;
                }
                break;
            case 501:
                if(activity.sellTipIds.contains(dealId)){
                    activity.sellTipIds = activity.sellTipIds.replace(dealId,"");
                }
                break;
        }
        // Only the first deal whose id equals the event's id is redrawn.
        List<SimpleDeal> list = mRecyclerAdapter.getList();
        if( list == null|| list.size() == 0){
            return;
        }
        for (int i =  0; i <list.size();i++){
            if(list.get(i).id.equals(tipEvent.dealId)){
                mRecyclerAdapter.notifyItemChanged(i);
                return;
            }

        }

    }
    public void setStatisticsInfo() {
        String pageName = "";
        // A urlName of "-1" gives the page name "focst_all"; otherwise a urlName of "shoes" gives
        // "focst_shoes". The same exposure info goes to both the adapter and the scroll listener.
        if (!mCategory.urlName.equals("-1")) {
            pageName = "focst_" + mCategory.urlName;
        } else {
            pageName = "focst_all";
        }
        ExposePageInfo pageInfo = new ExposePageInfo(true, false, "focst", pageName, "", "");
        mRecyclerAdapter.setExposePageInfo(pageInfo);
        loadNextPageOnScrollListener.setExposeInfo(pageInfo);
        mRecyclerAdapter.setPageName("deallist");
    }

    @Override
    public void showLoadStatus() {
        baseLayout.setLoadStats(1);
    }

    @Override
    public void showOK(List simpleDeals) {
        baseLayout.setLoadStats(0);
        // Deals are appended to the adapter, so each page adds to what is already shown.
        mRecyclerAdapter.addAll(simpleDeals);
        mRecyclerAdapter.setSourceType(getInterfaceSourceType());
        mRecyclerAdapter.notifyDataSetChanged();
        mPullRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void loadData(boolean loadMore) {
        RequestParams2 params = new RequestParams2();
        // As in setStatisticsInfo, a urlName of "-1" sends no url_name filter.
        if (!mCategory.urlName.equals("-1")) {
            params.put("url_name", mCategory.urlName);
        }
        CommonUtils.addCommonParams(params);

        // These paging keys are set on every call and overwrite the "per_page" key that initData
        // set. With loadMore the request goes through immediateLoadData; otherwise reLoadData is
        // used with the same URL.
        setPageCountKey("offset");
        setPageIndexKey("limit");
        setRepeateFilter(true);
        if (loadMore) {
            immediateLoadData(ApiUrls.buildUrl(params.build(), "http://m.api.shop.example/list/boutique/v2"), SimpleDeal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(params.build(), "http://m.api.shop.example/list/boutique/v2"), SimpleDeal.class, "objects");
        }
    }

    /**
     * The refresh flag is not read; the first request always goes through the presenter with
     * false.
     */
    public void initData(boolean refresh) {
        setPageCountKey("per_page"); //读取列表时候每次读取条数的标示
        setRepeateFilter(true);
        mAdvancePresenter.requestData(false);
    }

    @Override
    public void onPause() {
        // Each lifecycle hook reports to the NBS session around its super call, passing the class
        // name.
        NBSFragmentSession.getInstance().fragmentSessionPause(AdvanceFragment.class.getName(),isVisible());
        super.onPause();
    }
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(AdvanceFragment.class.getName(),"com.fenlezo.zhe800.advance.fragment.AdvanceFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(AdvanceFragment.class.getName(),"com.fenlezo.zhe800.advance.fragment.AdvanceFragment");
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(AdvanceFragment.class.getName(),"com.fenlezo.zhe800.advance.fragment.AdvanceFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(AdvanceFragment.class.getName(),"com.fenlezo.zhe800.advance.fragment.AdvanceFragment");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,AdvanceFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
