/*
 * Lists the user's gift orders of one kind, chosen by the tab position. Positions 0 and 1 use the
 * "welfare" endpoint with cash_order 3 or 2, position 2 uses "raffle" and position 3 uses
 * "auction". initData builds the URL and attaches the stored cookie for ParamBuilder.DOMAIN
 * through an HttpRequester. It then starts the base class loader, whose results come back through
 * handlerData or the load* error callbacks. Every state change goes through
 * setBaseLayoutLoadState, which records it in mLoadState so onFragmentResume can show the same
 * state again.
 */
package com.fenlezo.tao800.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.UserGiftListActivity;
import com.fenlezo.tao800.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.adapters.GiftOrderListAdapter;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.components.PullToRefreshBase;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class UserGiftListFragment extends BaseListFragment implements PullToRefreshBase.OnRefreshListener,
        BaseLayout.OnLoadErrorListener {
    private static final String TAG = "UserGiftListFragment";
    private UserGiftListActivity mActivity;

    private GiftOrderListAdapter mListAdapter;

    /**
     * The last state passed to the base layout, starting at 0. It is kept only so the state can be
     * restored when the fragment resumes.
     */
    private int mLoadState = 0;

    private boolean mIsPullRefresh = false;
    private int mPosition;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (UserGiftListActivity) activity;
    }

    @Override
    public void onFragmentResume() {
        // Restores the recorded state. For example, a tab left showing state 4 for an empty list
        // shows 4 again when it resumes.
        setBaseLayoutLoadState(mLoadState);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // With no arguments the fragment uses position 0.
        mPosition = getArguments() != null ? getArguments().getInt("fragment_argments") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setView must run first, because it creates the baseLayout that initView searches.
        setView(getActivity(), R.layout.tab_page_list_fragment);
        initView(baseLayout);
        initListAdapter();
        return baseLayout;
    }

    private void initView(View view) {
        isGridMode = false;
        mPullRefreshListView = (PullListView) view.findViewById(R.id.fragment_list);
        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnScrollListener(new MyOnScrollListener());
        baseLayout.setOnLoadErrorListener(this);
    }

    public BaseAdapter getListAdapter() {
        return mListAdapter;
    }

    private void setBaseLayoutLoadState(int value) {
        mLoadState = value;
        baseLayout.setLoadStats(mLoadState);
    }

    public void loadFragmentAgain() {

        // Does nothing while a load is running; otherwise it shows state 1 and repeats the last
        // request through againLoadData.
        if (!isLoading()) {
            setBaseLayoutLoadState(1);
            againLoadData();
        }
    }

    private void initListAdapter() {
        mListAdapter = new GiftOrderListAdapter(mActivity);
        // Sets the initial list type; initData sets it again for whichever position it is given.
        mListAdapter.setListType(mPosition);
        mListView.setAdapter(mListAdapter);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreateView has created the list view and the adapter
        // that initData uses.
        initData(true, false, mPosition);
    }

    public void initData(boolean isRenew, boolean isPullRefresh, int position) {
        mIsPullRefresh = isPullRefresh;
        // A non-pull load shows state 1 and calls release on the adapter. A pull refresh keeps the
        // shown rows and state.
        if (!mIsPullRefresh) {
            setBaseLayoutLoadState(1);
            mListAdapter.release();
        }
        ParamBuilder param = new ParamBuilder();
        String url = null;
        // A position outside 0–3 leaves url null and adds no cash_order parameter.
        if (position == 0) {
            param.append("cash_order", "3");
            url = Tao800API.getNetwork().USER_GIFT_ORDER_DEAL + "welfare";
        } else if (position == 1) {
            param.append("cash_order", "2");
            url = Tao800API.getNetwork().USER_GIFT_ORDER_DEAL + "welfare";
        } else if (position == 2) {
            url = Tao800API.getNetwork().USER_GIFT_ORDER_DEAL + "raffle";
        } else if (position == 3) {
            url = Tao800API.getNetwork().USER_GIFT_ORDER_DEAL + "auction";
        }
        mListAdapter.setListType(position);

        // The page keys are passed to the base class exactly as written here: "limit" as the index
        // key and "offset" as the count key.
        setPageIndexKey("limit");
        setPageCountKey("offset");
        // A new requester is created on each load, so it always carries the cookie stored at that
        // moment.
        HttpRequester requester = new HttpRequester();
        requester.setCookie(CookieTable.getInstance()
                .getCookieByDomain(ParamBuilder.DOMAIN));
        setHttpRequester(requester);
        if (isRenew) {
            immediateLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
                    115, "orders");
        } else {
            reLoadData(Tao800API.parseGetUrl(param.getParamList(), url),
                    115, "orders");
        }
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            initData(true, true, mPosition);
        }
    }


    @Override
    protected void handlerData(List allData, List currentData, boolean isLastPage) {
        // Only the tab currently checked in the activity runs checkLoginStatus; tabs loading in
        // the background skip it.
        if (mActivity.getCheckPosition() == mPosition) {
            LogUtil.d("--------mCheckedPosition frament = " + mPosition);
            checkLoginStatus();
        }
        mIsPullRefresh = false;

        mPullRefreshListView.onRefreshComplete();
        // State 0 is set first and then replaced by 4 when no orders came back.
        setBaseLayoutLoadState(0);

        mListAdapter.setList(allData);
        mListAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(ModelParser.LIST_COUNT)) {
        }
        if (Tao800Util.isEmpty(allData)) {
            setBaseLayoutLoadState(4);
        }
    }

    @Override
    protected void loadError(String exception, Throwable cause, int data) {
        mPullRefreshListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            setBaseLayoutLoadState(13);
        } else {
            setBaseLayoutLoadState(14);
        }
    }

    @Override
    protected void loadServerError() {
        // Server error: 9 for an empty list and 10 when rows exist.
        mPullRefreshListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            setBaseLayoutLoadState(9);
        } else {
            setBaseLayoutLoadState(10);
        }
    }

    @Override
    protected void loadTimeOut(String exception, Throwable cause) {
        // Timeout: 7 for an empty list and 8 when rows exist.
        mPullRefreshListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            setBaseLayoutLoadState(7);
        } else {
            setBaseLayoutLoadState(8);
        }
    }

    @Override
    protected void loadNoNet() {
        // No network: 2 for an empty list and 3 when rows exist.
        mPullRefreshListView.onRefreshComplete();
        if (mListAdapter.getCount() == 0) {
            setBaseLayoutLoadState(2);
        } else {
            setBaseLayoutLoadState(3);
        }
    }


    @Override
    public void onAgainRefresh() {
        if (!isLoading()) {
            setBaseLayoutLoadState(1);
            againLoadData();
        }

    }
}
