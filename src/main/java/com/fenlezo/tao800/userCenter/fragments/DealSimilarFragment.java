/*
 * Shows a pull-to-refresh list of deals related to one deal id, which newInstance stores in the
 * fragment arguments. onCreate reads that id. onCreateView then builds the layout, list view and
 * adapter, and starts a forced load. The base list fragment performs the request and calls either
 * handlerData or one of four failure hooks. Each of these stops the refresh indicator and picks a
 * baseLayout state based on whether the adapter already holds rows. Pull-to-refresh and the
 * error-retry callback both start a new forced load, but only when no load is already running.
 */
package com.fenlezo.tao800.userCenter.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.share.components.SwipeListView;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;

import java.util.List;

import org.apache.http.NameValuePair;

import unnamed.ApiConstants;
import unnamed.ApiUrls;
import unnamed.DealSimilarAdapter;
import unnamed.ListUtil;
import unnamed.PreferenceUtil;
import unnamed.RequestParams2;
import unnamed.ToastUtil;

public class DealSimilarFragment extends BaseListFragment implements BaseLayout.LoadErrorListener, PullToRefreshBase.OnRefreshListener {

    public final static String ID = "id";
    private DealSimilarAdapter dealSimilarAdapter;
    private String dealId = "";

    /**
     * Creating the fragment through this factory ensures the arguments that intExtra reads are
     * present.
     */
    public static Fragment newInstance(String id) {
        DealSimilarFragment dealSimilarFragment = new DealSimilarFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        dealSimilarFragment.setArguments(args);
        return dealSimilarFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intExtra();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setView creates baseLayout, and initView and the return statement below both depend on
        // it.
        setView(getActivity(), R.layout.layer_deal_similar);
        initView();
        initDealAdapter();
        initData(true);
        return baseLayout;
    }



    private void initDealAdapter() {
        dealSimilarAdapter = new DealSimilarAdapter(getActivity());
        mSwipeListView.setAdapter(dealSimilarAdapter);
        // The expose info is built from fixed tags plus a source parsed from the "same"
        // preference, and the adapter receives it for its items.
        mExposePageInfo =
                new ExposePageInfo(true, true, "myfav", "same", Application.getInstance().parseSource(PreferenceUtil.getString("same")), null);
        dealSimilarAdapter.setExposePageInfo(mExposePageInfo);
    }

    private void initView() {
        mPullListView = (PullListView) baseLayout.findViewById(R.id.list_deal_similar);
        mSwipeListView = mPullListView.getRefreshableView();
        ((SwipeListView) mSwipeListView).setRightViewWidth(0);
        mPullListView.setOnRefreshListener(this);
        mPullListView.setOnScrollListener(new ListViewScrollListener());
        baseLayout.setOnLoadErrorListener(this);
    }

    private void intExtra() {
        // This needs arguments to be set, which newInstance does; until then dealId is the empty
        // string.
        dealId = getArguments().getString(ID);
    }

    private void initData(boolean isForceRefresh) {
        // A state is set only when the list is empty, so rows that are already shown stay visible
        // during a refresh.
        if (dealSimilarAdapter.getCount() <= 0)
            baseLayout.setLoadStats(1);
        RequestParams2 params = new RequestParams2();
        params.put("image_model", "webp");
        params.put("image_type", ToastUtil.getImageTypes(new String[0]));
        params.put("id", dealId);
        // This tells the base class to send the page size under the "per_page" key.
        setPageCountKey("per_page");
        // Both branches build the same URL from PAGE_MODE and use the same type 117 and the
        // "objects" key; only the loading call differs. Every caller in this file passes true.
        if (isForceRefresh) {
            List<NameValuePair> list = params.getParams();
            ApiUrls.getInstance();
            immediateLoadData(ApiUrls.buildUrl(list, ApiConstants.PAGE_MODE), 117, "objects");
        } else {
            List<NameValuePair> list = params.getParams();
            ApiUrls.getInstance();
            reLoadData(ApiUrls.buildUrl(list, ApiConstants.PAGE_MODE), 117, "objects");
        }
    }

    @Override
    protected void handlerData(List data, List pagelistDatas, boolean cached) {
        mPullListView.onRefreshComplete();
        // The adapter's list is replaced with the new data rather than appended to.
        dealSimilarAdapter.setList(data);
        dealSimilarAdapter.notifyDataSetChanged();
        // An empty result selects state 4 and any other result selects state 0.
        if (ListUtil.isEmpty(data)) {
            baseLayout.setLoadStats(4);
        } else {
            baseLayout.setLoadStats(0);
        }
    }

    @Override
    protected void loadError(String info, Throwable throwable, int errCode) {
        mPullListView.onRefreshComplete();
        // The state depends on whether rows are already shown. For example, after a load that
        // filled 10 rows, a later error picks 14 rather than 13 and the rows remain. The three
        // hooks below follow the same pattern.
        if (dealSimilarAdapter.getCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    protected void loadServerError() {
        mPullListView.onRefreshComplete();
        if (dealSimilarAdapter.getCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    @Override
    protected void loadTimeOut(String info, Throwable throwable) {
        mPullListView.onRefreshComplete();
        if (dealSimilarAdapter.getCount() == 0) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
    }

    @Override
    protected void loadNoNet() {
        mPullListView.onRefreshComplete();
        if (dealSimilarAdapter.getCount() == 0 ) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void onAgainRefresh() {
        // The isLoading guard stops a retry from starting a second request while one is still
        // running.
        if (!isLoading())
            initData(true);
    }

    @Override
    public void onRefresh() {
        if (!isLoading())
            initData(true);
    }
}
