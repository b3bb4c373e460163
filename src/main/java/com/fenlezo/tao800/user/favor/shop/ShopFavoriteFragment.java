/*
 * Shows the signed-in user's favorite shops in a three-column grid, with pull-to-refresh, an edit
 * mode with a bottom delete bar, and load states shown through baseLayout. The lifecycle sets the
 * order: onCreate sends a logged-out user to login and registers a receiver, onCreateView builds
 * the views and runs init, and onActivityCreated makes the first request and leaves edit mode.
 * Every request goes through initData to the inherited loader. A successful load arrives in
 * handlerData, and each failure callback stops the refresh spinner and picks a load state based on
 * whether the adapter already holds data.
 */
package com.fenlezo.tao800.user.favor.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.BottomDeleteView;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.user.activities.UserNewFavoriteActivity;
import com.fenlezo.tao800.user.modles.ShopFavorite;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.ClientInfo;
import unnamed.CommonUtils;
import unnamed.DeleteConfirmDialog;
import unnamed.FavoriteSpanSizeLookup;
import unnamed.ListUtils;
import unnamed.NetworkUtil;
import unnamed.PrefUtil;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;
import unnamed.ShopFavoriteAdapter;

@NBSInstrumented
public class ShopFavoriteFragment extends BaseRecyclerViewFragment
        implements BaseLayout.OnLoadErrorListener,
        ShopFavoriteAdapter.ShopTitleClickListener,
        BottomDeleteView.OnBottomItemClickListener,

        PullToRefreshBase.OnPullListener {
    public NBSTraceUnit _nbs_trace;
    public ShopFavoriteAdapter mRecyclerAdapter;
    public RelativeLayout.LayoutParams listViewLp;
    public BottomDeleteView mBottomDeleteView;
    public boolean isShowToast = false;
    public boolean isGoToLogin;
    public View mEmptyView;
    public View mGoMainButton;
    public boolean isDoing;
    /**
     * Holds the static key of the first shop from the last non-empty page, and is reported each
     * time the fragment becomes visible.
     */
    public String pageStaticKey = "";
    /**
     * initView must run first, because initAdapter, setListeners and initExposeParam all use the
     * views it assigns.
     */
    private void init() {
        initView();
        initAdapter();
        setListeners();
        initExposeParam();
    }

    private void initAdapter() {
        mRecyclerAdapter = new ShopFavoriteAdapter(getActivity());
        // The grid has three spans per row, and FavoriteSpanSizeLookup decides how many of the
        // three each item takes, using the adapter, the layout manager and the list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        FavoriteSpanSizeLookup spanSizeLookup = new FavoriteSpanSizeLookup(mRecyclerAdapter, gridLayoutManager, mRecyclerView);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerAdapter.setShopTitleClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    private void initView() {
        // Every lookup reads from baseLayout, so setView must have filled it before init runs.
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.deal_favor_list);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mBottomDeleteView = (BottomDeleteView)baseLayout.findViewById(R.id.bottom_delete_view);
        mEmptyView = baseLayout.findViewById(R.id.load_no_data);
        mGoMainButton = baseLayout.findViewById(R.id.tv_go_to_come_soon);
        listViewLp = (RelativeLayout.LayoutParams)mPullRefreshRecyclerView.getLayoutParams();
    }

    public static Fragment newInstance() {
        return new ShopFavoriteFragment();
    }

    private void setListeners() {
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mBottomDeleteView.setOnBottomItemClickListener(this);
        // The bar starts in status 5, the same value that clickShopTitle and onClickEdit use when
        // not every item is selected.
        mBottomDeleteView.setBottomViewStatus(5);
        mBottomDeleteView.setBottomViewVisible(false, true, true);
        baseLayout.setOnLoadErrorListener(this);
        // The empty-state button opens MainActivity with 0 and finishes the host activity, so
        // pressing back does not return to the empty list.
        mGoMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                MainActivity.invoke(getActivity(), 0);
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void clickShopTitle() {
        // Keeps the delete bar in step with the adapter's selection: status 7 once every item is
        // selected, 5 otherwise. For example, selecting the last of three unselected shops
        // switches the bar to 7.
        if(mRecyclerAdapter.isAllSelected()){
            mBottomDeleteView.setBottomViewStatus(7);
        }else{
            mBottomDeleteView.setBottomViewStatus(5);
        }
    }

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void handlerData(List data, List ads, boolean isEndPage) {
        if(mPullRefreshRecyclerView!=null){
            mPullRefreshRecyclerView.onRefreshComplete();
        }
        // Only the first item's key is kept, and an empty page leaves the previous key in place;
        // the cast relies on initData asking the loader for ShopFavorite items.
        if (data.size() > 0) {
            pageStaticKey = ((ShopFavorite)data.get(0)).getStaticKey();
        }
        checkLoginStatus();
    	if(baseLayout != null) {
            baseLayout.setLoadStats(0);
        }
    	// The cast requires the loader to hand over an ArrayList; the empty view is then shown or
    	// hidden from the same list.
    	mRecyclerAdapter.setData((ArrayList<ShopFavorite>) data);
        mRecyclerAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(data)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

	/**
     * 请求数据，isImmediate：为 true 时立即加载，否则重新加载；
     *             isRefresh：为 false 时显示加载状态
     */
    public void initData(boolean isImmediate, boolean isRefresh) {
    	if(!isRefresh && mRecyclerAdapter.getDataSize() <= 0) {
            if (baseLayout != null) {
                baseLayout.setLoadStats(1);
            }
    	}
        // A pull-to-refresh (isRefresh true) sets load state 0 so the list stays on screen, while
        // any other reload sets state 1, which is shown as loading.
        if(!isRefresh) {
            baseLayout.setLoadStats(1);
        } else {
            baseLayout.setLoadStats(0);
        }

        // Both branches request the same URL, built from NEW_SHOP_FAVORITE_LIST plus image_type,
        // and parse the "shops" entry into ShopFavorite items; only the inherited loader method
        // differs.
        RequestParams2 params = new RequestParams2();
        params.put("image_type", CommonUtils.getImageType());
        if (isImmediate) {
            immediateLoadData(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().NEW_SHOP_FAVORITE_LIST),
                    ShopFavorite.class, "shops");
        } else {
            reLoadData(ApiUrls.buildUrl(params.getParamsString(), ApiUrls.getInstance().NEW_SHOP_FAVORITE_LIST),
                    ShopFavorite.class, "shops");
        }

    }


    /**
     * 初始化列表的曝光滚动监听
     */
    public void initExposeParam() {
        // The listener is built with a null expose param and attached to mRecyclerView, so this
        // must run after initView has assigned the list.
        loadNextPageOnScrollListener = new BaseDataLoadedFragment.LoadNextPageOnScrollListener(getActivity());
        loadNextPageOnScrollListener.setExposeParam(null);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }

    public boolean isDoing() {
        return isDoing;
    }

    @Override
    public void onAgainRefresh() {
        // A retry from baseLayout's error view is ignored while the empty view is showing;
        // otherwise it reloads with the loading state unless a load is already running.
        if(mEmptyView.getVisibility()==View.VISIBLE){
            return;
        }
        if(!isLoading()) {
            isShowToast = true;
            initData(true, false);
        }
    }
    public boolean isListEmpty() {
    	// Zero items counts as empty; recoverView uses this to choose headline 2 for an empty list
    	// and 0 otherwise.
    	return mRecyclerAdapter.getDataSize() < 1;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the adapter and views already exist when the first load
        // starts with the loading state.
        initData(true,false);
        recoverView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ShopFavoriteFragment.class.getName(), "com.fenlezo.tao800.user.favor.shop.ShopFavoriteFragment", container);
        setView(getActivity(), R.layout.layer_shop_favoite);
        init();
        NBSFragmentSession.fragmentOnCreateViewEnd(ShopFavoriteFragment.class.getName(), "com.fenlezo.tao800.user.favor.shop.ShopFavoriteFragment");
        return baseLayout;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with isRefresh true and is skipped while a load is in progress.
        if(!isLoading()){
            isShowToast = true;
            initData(true, true);
        }
    }

    @Override
    public void loadError(String msg, Throwable t, int error_code) {
        /**
    	 * 正在加载数据时，网络请求发生故障
    	 * */
        LogUtil.d("test------------loadError---------------");
		if(mPullRefreshRecyclerView != null){
			mPullRefreshRecyclerView.onRefreshComplete();
		}


        if(baseLayout != null) {
        	// With an empty adapter the state is 13, and with items already shown it is 14. The
        	// other failure callbacks split the same way with their own pairs: no network 2 or 3,
        	// server error 9 or 10, timeout 7 or 8.
        	if(mRecyclerAdapter.getDataSize() == 0) {
        		baseLayout.setLoadStats(13);
        	} else {
        		baseLayout.setLoadStats(14);
        	}
        }
    }

    @Override
    public void loadNoNet() {
        /**
    	 * 正在加载数据时，无网络连接
    	 * */
        LogUtil.d("test------------loadNoNet---------------");

		if(mPullRefreshRecyclerView != null){
			mPullRefreshRecyclerView.onRefreshComplete();
		}

        if(baseLayout != null) {
        	if(mRecyclerAdapter.getDataSize() == 0) {
        		baseLayout.setLoadStats(2);
        	} else {
                // Only the no-network path notifies the adapter again when it still holds items,
                // so those items are redrawn.
                mRecyclerAdapter.notifyDataSetChanged();
        		baseLayout.setLoadStats(3);
        	}

        }
    }

    @Override
    public void loadServerError() {
        /**
    	 * 正在加载数据时，服务器错误
    	 * */
        LogUtil.d("test------------loadServerError---------------");

		if(mPullRefreshRecyclerView != null) {
			mPullRefreshRecyclerView.onRefreshComplete();
		}


        if(baseLayout != null) {
        	if(mRecyclerAdapter.getDataSize() == 0) {
        		baseLayout.setLoadStats(9);
        	} else {
        		baseLayout.setLoadStats(10);
        	}
        }
    }

    @Override
    public void loadTimeOut(String url, Throwable t) {
        /**
    	 * 正在加载数据时，服务器请求超时
    	 * */
        LogUtil.d("test------------loadTimeOut---------------");

		if(mPullRefreshRecyclerView != null) {
			mPullRefreshRecyclerView.onRefreshComplete();
		}

        if(baseLayout != null) {
        	if(mRecyclerAdapter.getDataSize() == 0) {
        		baseLayout.setLoadStats(7);
        	} else {
        		baseLayout.setLoadStats(8);
        	}
        }
    }

    @Override
    public void onItemClick(int id) {
        // Bottom bar id 3 leaves edit mode, id 2 starts a delete of the selected shops, and any
        // other id is ignored.
        switch (id){
            case 3:
                recoverView();
                break;
            case 2:
                // getIsShowDilog decides whether the confirmation dialog opens at all; when it is
                // false, the user is told to select a shop first.
                if(mBottomDeleteView.getIsShowDilog()){
                    final DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getActivity(),"delete_shop");
                    deleteConfirmDialog.setCloseable(false);
                    deleteConfirmDialog.setSelectedItems(mRecyclerAdapter.getSelectedIds());
                    deleteConfirmDialog.setOnDeleteListener(new DeleteConfirmDialog.OnDeleteListener() {
                        @Override
                        public void onDeleteSuccess(boolean waittingFinish) {
                            // On success the adapter drops the same selection that was passed to
                            // the dialog, before the list is reloaded from the server.
                            mRecyclerAdapter.removeSelectedItems();
                            mRecyclerAdapter.notifyDataSetChanged();
                            // At most 8 remaining items are refreshed in place, and more are fully
                            // reloaded with the loading state. For example, deleting 5 of 12 shops
                            // leaves 7, so initData(true, true) runs, while deleting 2 of 12
                            // leaves 10, so initData(false, false) runs.
                            if (mRecyclerAdapter.getItemCount() <= 8) {
                                initData(true, true);
                                mRecyclerView.scrollToPosition(0);
                            } else {
                                initData(false, false);
                                mRecyclerView.scrollToPosition(0);
                            }
                            recoverView();
                            CommonUtils.showToast(getActivity(), "删除成功！");
                        }

                        @Override
                        public void onDeleteCancel() {
                        }

                        @Override
                        public void onDeleteDismiss() {
                        }
                    });
                    deleteConfirmDialog.show();
                }else{
                    CommonUtils.showToast(getActivity(),"请选择要删除的店铺！");
                }
                break;
        }
    }

    public void recoverView(){
        // Does nothing unless the host reports the shop tab as current; the cast means this
        // fragment can only be hosted by UserNewFavoriteActivity.
        if (mBottomDeleteView != null && mRecyclerAdapter != null &&((UserNewFavoriteActivity)getActivity()).CurrentIsShopFavor()) {
            mBottomDeleteView.setVisibility(View.GONE);
            mRecyclerAdapter.setEditMode(false);
            mRecyclerAdapter.notifyDataSetChanged();

            if (isListEmpty()) {
                ((UserNewFavoriteActivity) getActivity()).setHeadLine(2);
            } else {
                ((UserNewFavoriteActivity) getActivity()).setHeadLine(0);
            }
        }
    }

    public void onClickEdit() {
        // Edit mode always starts with nothing selected, so the bar is set to status 5, which
        // matches clickShopTitle's not-all-selected case.
        mBottomDeleteView.setVisibility(View.VISIBLE);
        mRecyclerAdapter.setEditMode(true);
        mBottomDeleteView.setBottomViewStatus(5);
        mRecyclerAdapter.resetSelection();
    }
    @Override
    public void openShopClicked(String shopId) {
        // The shop id is tagged with the source myfav_shop before the web view activity opens;
        // mActivity is inherited.
        DealCommonWebViewActivity6_w3.invoke(mActivity, CommonUtils.appendSource(shopId, "myfav_shop"), -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This call pairs with the registration in onCreate; Android's unregisterReceiver throws
        // for a receiver that was never registered, so the two must stay together.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        PrefUtil.setPageState("myfav", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ShopFavoriteFragment.class.getName());
        super.onCreate(savedInstanceState);
        // 未登录时，执行跳转到登录界面
        if (!Tao800Application.isLogin()) {
            // After the redirect to login, isGoToLogin records it, and the rest of onCreate still
            // runs.
            SchemeHelper.login(getActivity(), 167);
            isGoToLogin = true;
        }

        setEnablePVOnUserVisibleHint(true);


        // Broadcasts with the action favor_status_change reach mBroadcastReceiver from here until
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("favor_status_change");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentOnCreateEnd(ShopFavoriteFragment.class.getName());
    }


    @Override
    public void onResume() {
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentSessionResumeBegin(ShopFavoriteFragment.class.getName(), "com.fenlezo.tao800.user.favor.shop.ShopFavoriteFragment");
        // If PrefUtil reports that shop collections changed, resuming triggers a full reload,
        // unless a load is already running.
        if(PrefUtil.getBoolean("shop_collection_status_changed") && !isLoading()) {
            isShowToast = true;
            initData(true, false);
        }

        // Without a network, state 2 is set after any reload started above, so it replaces the
        // loading state that reload set.
        if(!NetworkUtil.isNetworkAvailable()) {
            if(baseLayout != null) {
                baseLayout.setLoadStats(2);
            }
        }
        super.onResume();
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentSessionResumeEnd(ShopFavoriteFragment.class.getName(), "com.fenlezo.tao800.user.favor.shop.ShopFavoriteFragment");
    }


    @Override
    public void onStart() {
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionStarted(ShopFavoriteFragment.class.getName(), "com.fenlezo.tao800.user.favor.shop.ShopFavoriteFragment");
        super.onStart();
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.fragmentStartEnd(ShopFavoriteFragment.class.getName(), "com.fenlezo.tao800.user.favor.shop.ShopFavoriteFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ShopFavoriteFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before the first non-empty page has arrived, the key reported here is the initial
            // empty value.
            ClientInfo.reportPageKey(pageStaticKey);
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ShopFavoriteFragment.class.getName(), isVisible());
        super.onPause();

    }

    @Override
    public void onPullDown() {
        // All three pull callbacks pass this fragment to PullRefreshHelper, which handles the pull
        // gestures.
        PullRefreshHelper.handlePullDown(this);
    }

    @Override
    public void onPullUp(float scale) {
        PullRefreshHelper.handlePullUp(this, scale);

    }

    @Override
    public void onPullUpRelease(float scale) {
        PullRefreshHelper.handlePullUpRelease(this, scale);
    }



}
