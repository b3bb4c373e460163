/*
 * Shows the deals saved on the device for one tab, reloaded with current data from the server: tab
 * 0 reads the sell-tip table, optionally only the rows at one time, and tab 1 reads the sell-group
 * table. initData loads the local deals and joins their ids into an "ids" parameter. It passes the
 * URL to the base class loader, which calls back handlerData or one of the load* error methods.
 * Those callbacks end the pull refresh and switch between the list and the failure layout. Pull
 * refresh, a tap on the failure layout, deleteDeal and resumeSellData all rerun initData, and
 * onResume registers the fragment in the activity's array at its tab index.
 */
package com.fenlezo.tao800.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.UserFavoriteActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseListFragment;
import com.fenlezo.tao800.adapters.FavoriteItemAdapter;
import com.fenlezo.tao800.beans.SellGroupTable;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.Date;
import java.util.List;

@Deprecated
public class UserFavoriteFragment extends BaseListFragment implements PullToRefreshBase.OnRefreshListener,
        View.OnClickListener, FavoriteItemAdapter.OnClickCancleListener {

    private UserFavoriteActivity mActivity;
    private List<Deal> mDealList;
    private boolean mIsPullRefresh;

    //详情列表
    private FavoriteItemAdapter mListAdapter;
    /**
     * Tab index from the arguments, expected to be 0 or 1. Any other value leaves the adapter's
     * favourite type unset and makes initDeal leave mDealList unchanged.
     */
    private int mPosition;

    //失败
    private ImageView mLoadErrorIv;
    private RelativeLayout mLoadFailureRlayout;//加载失败

    /**
     * Millisecond time text read from the arguments, used on tab 0 only. Empty means every
     * sell-tip deal is shown, and it also decides which branch cleanExpireDeals takes.
     */
    private String mTipTimeMillis;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a UserFavoriteActivity; any other activity throws
        // ClassCastException here.
        mActivity = (UserFavoriteActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fragment falls back to tab 0.
        mPosition = getArguments() != null ? getArguments().getInt("fragment_detail_argments") : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the activity's array always holds this fragment at index
        // mPosition. The array must have at least mPosition + 1 slots.
        mActivity.mUseFavoriteFragment[mPosition] = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: setView creates baseLayout, which initView searches for views. The
        // adapter needs mSwipeListView, the listeners need the adapter and views, and initData
        // needs all of them.
        setView(getActivity(), R.layout.tab_integration_detail_fragment);
        initView(baseLayout);
        initListAdapter();
        registerListener();
        initData(true, false);
        return baseLayout;
    }

    private void initView(View view) {
        isGridMode = false;
        mPullListView = (PullListView) view.findViewById(R.id.fragment_list);
        mSwipeListView = mPullListView.getRefreshableView();
        mLoadFailureRlayout = (RelativeLayout) view.findViewById(R.id.load_failure);
        mLoadErrorIv = (ImageView) view.findViewById(R.id.iv_load_error);
    }

    private void initListAdapter() {
        mListAdapter = new FavoriteItemAdapter(mActivity);
        mSwipeListView.setAdapter(mListAdapter);

        if (mPosition == 0) {
            mListAdapter.setFavoriteType(101);
        } else if (mPosition == 1) {
            mListAdapter.setFavoriteType(102);
        }

    }

    private void registerListener() {
        //下拉刷新
        mPullListView.setOnRefreshListener(this);
        //开始下滑代理
        mPullListView.setOnScrollListener(new ListViewScrollListener());
        //加载失败重新加载
        mLoadFailureRlayout.setOnClickListener(this);
        //点击取消收藏
        mListAdapter.setItemOnLongListener(this);
    }

    private void initDeal() {
        if (mPosition == 0) {
            // Null arguments give "", which selects the branch that loads every sell-tip deal.
            mTipTimeMillis = getArguments() != null ? getArguments().getString("tip_time_millis") : "";
            try {
                if (TextUtils.isEmpty(mTipTimeMillis)) {
                    mDealList = SellTipTable.getInstance().getAllDeal();
                } else {
                    Date date = new Date();
                    // The text is read as epoch milliseconds, formatted with
                    // DateUtil.simpleDateFormat, and the formatted string is the time passed to
                    // getDealListByTime.
                    date.setTime(Long.parseLong(mTipTimeMillis));
                    mDealList = SellTipTable.getInstance().getDealListByTime(DateUtil.simpleDateFormat.format(date));
                }
            } catch (Exception e) {
                // Any failure, including NumberFormatException from non-numeric text, is only
                // logged. mDealList then keeps its earlier value, which is null on the first load.
                LogUtil.w(e);
            }
        } else if (mPosition == 1) {
            mDealList = SellGroupTable.getInstance().getAllDeal();
        }

    }

    public void initData(boolean isRenew, boolean isPullRefresh) {
        initDeal();
        // When nothing is stored locally, no request is sent: the adapter is cleared, the no-data
        // image is shown and the pull refresh is ended. This check also guarantees that
        // deleteCharAt(0) below has a character to remove.
        if (Tao800Util.isEmpty(mDealList)) {
            mListAdapter.release();
            mListAdapter.notifyDataSetChanged();
            mLoadErrorIv.setImageResource(R.drawable.app_data_null);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
            mPullListView.onRefreshComplete();
            return;
        }
        mIsPullRefresh = isPullRefresh;
        mLoadFailureRlayout.setVisibility(View.GONE);

        //添加基类Loading效果
        if (!mIsPullRefresh) {
            mActivity.setBaseLayoutState(1);
        }

        ParamBuilder params = new ParamBuilder();
        setLoadPageSize(100);
        params.append("image_type", "all");

        // Each id is prefixed with a comma and the first comma is then removed. For example, ids 5
        // and 9 give ",5,9", which becomes "5,9".
        StringBuilder sb = new StringBuilder();
        for (Deal deal : mDealList) {
            sb.append("," + deal.id);
        }
        params.append("ids", sb.deleteCharAt(0).toString());
        params.append("image_model", "webp");
        setPageCountKey("per_page");

        // Both loaders get the same URL, parser type 106 and list key "objects". Every call in
        // this file passes isRenew as true, so immediateLoadData is used.
        if (isRenew) {
            immediateLoadData(
                    Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL), 106, "objects");
        } else {
            reLoadData(
                    Tao800API.parseGetUrl(params.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL), 106, "objects");
        }
    }

    public BaseAdapter getListAdapter() {
        return mListAdapter;
    }

    /**
     * With no tip time, each loaded deal that is no longer after now, or whose oos equals 1, is
     * removed by id. With a tip time, the rows at that formatted time are removed instead. The
     * shown list is not reloaded here.
     */
    public void cleanExpireDeals() {
        if (Tao800Util.isEmpty(mDealList)) {
            return;
        }
        if (TextUtils.isEmpty(mTipTimeMillis)) {
            removeExpireDeal();
        } else {
            Date date = new Date();
            date.setTime(Long.parseLong(mTipTimeMillis));
            SellTipTable.getInstance().removeByTime(DateUtil.simpleDateFormat.format(date));
        }
    }

    private void removeExpireDeal() {
        for (Deal deal : mDealList) {
            if (!DateUtil.afterNow(deal.expire_time) || deal.oos == 1)
                SellTipTable.getInstance().removeById(deal.id);
        }
    }

    @Override
    public void handlerData(List allData, List currentData, boolean isLastPage) {
        // Ends the pull indicator and resets the activity to state 0 before the list is replaced.
        mPullListView.onRefreshComplete();
        mActivity.setBaseLayoutState(0);

        // The raw wrappers are converted with parser type 106, the same type the request was made
        // with. An empty result still clears the list and then shows the no-data image.
        mListAdapter.setList((List) ModelParser.fromWrappers(allData, 106));
        mListAdapter.notifyDataSetChanged();
        if (Tao800Util.isEmpty(allData)) {
            mLoadErrorIv.setImageResource(R.drawable.app_data_null);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadError(String exception, Throwable cause, int data) {
        mPullListView.onRefreshComplete();
        mActivity.setBaseLayoutState(0);
        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            mActivity.setBaseLayoutState(14);
        }
    }

    @Override
    public void loadServerError() {
        mPullListView.onRefreshComplete();
        mActivity.setBaseLayoutState(0);

        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_server_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            mActivity.setBaseLayoutState(10);
        }
    }

    @Override
    public void loadTimeOut(String exception, Throwable cause) {
        mPullListView.onRefreshComplete();
        mActivity.setBaseLayoutState(0);

        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_error);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            mActivity.setBaseLayoutState(8);
        }
    }

    @Override
    public void loadNoNet() {
        mPullListView.onRefreshComplete();
        mActivity.setBaseLayoutState(0);

        if (mListAdapter.getCount() == 0) {
            mLoadErrorIv.setImageResource(R.drawable.app_net_no);
            mLoadFailureRlayout.setVisibility(View.VISIBLE);
        } else {
            mActivity.setBaseLayoutState(8);
        }
    }

    @Override
    public void onRefresh() {
        // A pull made while a load is running starts no second request.
        if (!isLoading())
            initData(true, true);

    }

    @Override
    public void onClick(View v) {
        if (v == mLoadFailureRlayout) {
            initData(true, false);
        }

    }

    @Override
    public void deleteDeal(Deal deal) {
        if (mPosition == 0) {
            SignSellTipUtil.remove(deal);
        } else if (mPosition == 1) {
            SellGroupTable.getInstance().removeById(deal.id);
        }
        initData(true, false);
    }

    @Override
    public void resumeSellData() {
        initData(true, false);
    }

}
