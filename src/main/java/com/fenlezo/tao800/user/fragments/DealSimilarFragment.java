/*
 * Shows the list of deals similar to one deal, with that deal in a header view above the list.
 * newInstance packs the deal id, header deal and header flag into arguments, and onCreate reads
 * them back into fields. onCreateView then builds the list view, the adapter and the shared
 * exposure info, starts the first request, attaches the next-page scroll listener and adds the
 * header. The load callbacks end the pull-to-refresh and set the base layout's state. That state
 * depends on whether the adapter already holds items. Pull-to-refresh and the retry callback both
 * restart the request unless one is already running.
 */
package com.fenlezo.tao800.user.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.components.SimilarHeadView;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.net.BaseNetwork;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.List;

import org.apache.http.NameValuePair;

import unnamed.CommonUtils2;
import unnamed.DefaultRecyclerAnimator;
import unnamed.DealListAdapter2;
import unnamed.ListUtil;
import unnamed.NetworkUtils;
import unnamed.PosTypeUtil;
import unnamed.PreferenceUtil;
import unnamed.PullRefreshCallbacks;
import unnamed.RequestParams4;

public class DealSimilarFragment extends BaseRecyclerViewFragment implements
        PullToRefreshBase.g, BaseLayout.OnAgainRefreshListener {
    /**
     * Bundle keys written by newInstance and read back by intExtra; ID is also reused as the query
     * parameter name for the deal id in initData.
     */
    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String HEADER = "header";
    public String dealId = "";
    public DealListAdapter2 dealSimilarAdapter;
    public View mFooterView;
    public SimpleDeal headerDeal;
    public boolean similarHeadGone = false;
    /**
     * Built in initDealAdapter and shared by the adapter, the scroll listener and the header view,
     * so those steps must run after initDealAdapter.
     */
    public ExposePageInfo mExposePageInfo;

    @Override
    public void loadError(String errorMess, Throwable error, int responCode) {
        mPullRefreshRecyclerView.onRefreshComplete();
        if (dealSimilarAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadNoNet() {
        mPullRefreshRecyclerView.onRefreshComplete();
        if (dealSimilarAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }

    }

    @Override
    public void loadServerError() {
        mPullRefreshRecyclerView.onRefreshComplete();
        if (dealSimilarAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    public void loadTimeOut(String errorMess, Throwable error) {
        mPullRefreshRecyclerView.onRefreshComplete();
        if (dealSimilarAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    public void handlerData(List dataList, List allDataList, boolean hasMore) {
        mPullRefreshRecyclerView.onRefreshComplete();
        dealSimilarAdapter.setList(dataList);
        dealSimilarAdapter.notifyDataSetChanged();
        if (ListUtil.isEmpty(dataList)) {
            baseLayout.setLoadStats(4);
        } else {
            baseLayout.setLoadStats(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so the fields are set before onCreateView uses them;
        // getArguments() is only filled when the fragment is created through newInstance or given
        // the same keys.
        intExtra();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: initView sets mRecyclerView, initDealAdapter needs it and creates
        // mExposePageInfo, and initExposeParam and addHeadDeal both use mExposePageInfo.
        setView(getActivity(), R.layout.layer_deal_similar);
        initView();
        initDealAdapter();
        initData(true);
        initExposeParam();
        addHeadDeal();
        return baseLayout;
    }

    private void addHeadDeal() {
        // The header shows headerDeal with the same exposure info as the list; similarHeadGone is
        // passed through unchanged.
        SimilarHeadView similarHeadView = new SimilarHeadView(getActivity());
        similarHeadView.setData(headerDeal, mExposePageInfo, similarHeadGone);
        mRecyclerView.addHeaderView(similarHeadView);
    }


    /**
     * Keeps at most one footer: an existing footer is removed before the freshly inflated one is
     * added.
     */
    public void setFooterView() {
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.list_footer, null);
        if (mFooterView != null && mRecyclerView != null) {
            if (mRecyclerView.getFooterViewCount() >= 1) {
                mRecyclerView.removeFooterView();
            }
            mRecyclerView.addFooterView(mFooterView);
        }
    }

    private void initView() {
        // Linear mode, matching the LinearLayoutManager set below.
        isGridMode = false;
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.fragment_list);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultRecyclerAnimator());
        mRecyclerView.setHasFixedSize(true);
    }

    private void intExtra() {
        dealId = getArguments().getString(ID);
        headerDeal = (SimpleDeal) getArguments().getSerializable(HEADER);
        similarHeadGone = getArguments().getBoolean(STATUS);
    }

    private void initDealAdapter() {
        dealSimilarAdapter = new DealListAdapter2(getActivity());
        mRecyclerView.setAdapter(dealSimilarAdapter);
        // Exposure info for this list; its position value comes from the "same" preference
        // converted by PosTypeUtil.
        mExposePageInfo = new ExposePageInfo(true, true, "myfav", "same", PosTypeUtil.toPosValue(PreferenceUtil.getString("same")), null);
        dealSimilarAdapter.setExposePageInfo(mExposePageInfo);
        dealSimilarAdapter.setSourcePage("deallist");
    }

    public void initExposeParam() {
        // Scroll listener that loads the next page, wired to the same exposure info and list view
        // as the adapter.
        loadNextPageOnScrollListener = new BaseDataLoadedFragment.NextPageScrollListener(getActivity());
        loadNextPageOnScrollListener.setExposePageInfo(mExposePageInfo);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }

    /**
     * Factory that stores the arguments intExtra expects; use it instead of the bare constructor.
     */
    public static Fragment newInstance(String dealId, SimpleDeal deal, boolean similarHeadGone) {
        Fragment dealSimilar = new DealSimilarFragment();
        Bundle args = new Bundle();
        args.putString(ID, dealId);
        args.putBoolean(STATUS, similarHeadGone);
        args.putSerializable(HEADER, deal);
        dealSimilar.setArguments(args);
        return dealSimilar;
    }

    private void initData(boolean newRequest) {
        // The loading state is shown only when nothing is listed yet, so a refresh over existing
        // items keeps them visible.
        if (dealSimilarAdapter.getItemCount() <= 0) {
            baseLayout.setLoadStats(1);
        }
        RequestParams4 requestParams = new RequestParams4();
        requestParams.put("image_type", CommonUtils2.getConstantTag());
        requestParams.put(ID, dealId);
        // Tells the base fragment that the page size goes under the "per_page" parameter.
        setPageCountKey("per_page");
        // True goes through immediateLoadData and false through reLoadData; every shown caller
        // passes true. Both paths request the DEAL_SIMILAR URL and read the "objects" field as
        // SimpleDeal.
        if (newRequest) {
            List<NameValuePair> params = requestParams.getParams();
            NetworkUtils.getNetwork();
            immediateLoadData(NetworkUtils.appendQueryParams(params, BaseNetwork.DEAL_SIMILAR), SimpleDeal.class, "objects");
        } else {
            List<NameValuePair> params = requestParams.getParams();
            NetworkUtils.getNetwork();
            reLoadData(NetworkUtils.appendQueryParams(params, BaseNetwork.DEAL_SIMILAR), SimpleDeal.class, "objects");
        }
    }

    @Override
    public void onRefresh() {
        // The isLoading guard stops a pull-down from starting a second request while one is still
        // running.
        if (!isLoading()) {
            initData(true);
        }
    }

    @Override
    public void onAgainRefresh() {
        // Same guard for the retry action on the error layout.
        if (!isLoading()) {
            initData(true);
        }
    }

    @Override
    public void onPullUp(float percent) {
        PullRefreshCallbacks.onPullUp(this, percent);
    }

    @Override
    public void onPullUpRelease(float percent) {
        PullRefreshCallbacks.onPullUpRelease(this, percent);
    }

    @Override
    public void onPullDown() {
        PullRefreshCallbacks.onPullDown(this);
    }
}
