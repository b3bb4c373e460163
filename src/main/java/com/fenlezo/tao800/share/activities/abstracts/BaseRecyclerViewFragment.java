/*
 * Abstract base for fragments that show paged data in a pull-to-refresh RecyclerView. Callers set
 * up the inherited mRequest through immediateLoadData or reLoadData. Each returned page passes
 * through handlerDataBefore and handlerDataAfter, which record the request time, set the footer
 * and optionally scroll or nudge the list. Load failures become numeric baseLayout states, chosen
 * by whether the adapter already has items. Grid/list mode is kept in step between
 * floatToolsController and the "mode_status" preference on resume and on switchMode.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.os.Bundle;
import android.os.Handler;

import com.fenlezo.tao800.home.components.FloatToolsController;
import com.fenlezo.tao800.share.SwipeRecyclerView;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.components.LoadingFooter;
import com.fenlezo.tao800.share.components.PullRefreshRecyclerView;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.List;
import java.util.TimerTask;

import unnamed.PreferenceUtil;
import unnamed.ListUtil;
import unnamed.OnSwitchModeListener;
import unnamed.ItemListAdapter;
import unnamed.WishFooter;

public abstract class BaseRecyclerViewFragment extends BaseDataLoadedFragment implements BaseLayout.LoadErrorListener, OnSwitchModeListener {
    public ItemListAdapter mRecyclerAdapter;
    protected boolean isFirstScroll;
    public SwipeRecyclerView mRecyclerView;
    protected long lastRequestTime;
    private boolean isNeedShowLoadFailed;
    private boolean isScrollToTop;
    public FloatToolsController floatToolsController;
    public PullRefreshRecyclerView mPullRefreshRecyclerView;
    public boolean isGridMode;
    public boolean isFirstLastPageFragment;//标记是否是最后一页
    public Boolean isFromMuying = false;

    //是否为母婴定制接口
    public Boolean isMuyingDingZhingJieKou = false;

    /**
     * Every request field is set before loadFirstPage(cacheOnly) runs, and the refresh flag is set
     * as well. The same dingzhi value is also stored in isMuyingDingZhingJieKou, which
     * handlerDataBefore checks when the page arrives.
     */
    public void immediateLoadData(String type, int page, String order,boolean dingzhi,boolean cacheOnly) {
        isMuyingDingZhingJieKou = dingzhi;
        mRequest.order = order;
        mRequest.page = page;
        mRequest.setIsRefresh(true);
        mRequest.setDingZhi(Boolean.valueOf(dingzhi));
        mRequest.setBaseUrl(type);
        mRequest.loadFirstPage(cacheOnly);
    }

    /**
     * Same setup as immediateLoadData, except that the refresh flag is left unchanged and reload()
     * is called instead of loadFirstPage.
     */
    public void reLoadData(String type, int page, String order,boolean dingzhi) {
        isMuyingDingZhingJieKou = dingzhi;
        mRequest.order = order;
        mRequest.page = page;
        mRequest.setBaseUrl(type);
        mRequest.setDingZhi(Boolean.valueOf(dingzhi));
        mRequest.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isFromMuying is copied into the request here, so it must be set before onCreate runs for
        // the request to see it.
        mRequest.setIsFromMuying(isFromMuying);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setPullImage(PreferenceUtil.getString("pull_image_home"));
            mPullRefreshRecyclerView.setMode(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果上一次加载数据时间超过了30分钟，则重新加载
        if (lastRequestTime + 1000 * 60 * 30 < System.currentTimeMillis()) {
            autoRefresh();
        }

        if (floatToolsController != null) {
            // 先通过 float view 确定当前展示模式，而非sp
            isGridMode = floatToolsController.isGridMode();
            // Precedence makes this (mode_status == 0) == isGridMode. With mode_status 0 and grid
            // shown, or mode_status 1 and list shown, the view is toggled. So the preference value
            // 0 pairs with list and nonzero pairs with grid.
            if (PreferenceUtil.getInt("mode_status") == 0 == isGridMode) {
                floatToolsController.toggleViewMode();
            }
        }
    }

    /**
     * Empty hook; subclasses supply the refresh that onResume triggers after the timeout.
     */
    public void autoRefresh() {

    }

    public void setIsScrollBackTop(boolean isScrollBackTop) {
        isScrollToTop = isScrollBackTop;
    }

    public void setIsNeedFailedToast(boolean isNeedFailedToast) {
        isNeedShowLoadFailed = isNeedFailedToast;
    }

    public void setIsFirstScroll(boolean isFirstScroll) {
        this.isFirstScroll = isFirstScroll;
    }

    public boolean isDataEmpty() {
        return getAllData() == null || getAllData().isEmpty();
    }

    /**
     * 过滤已下架特卖
     * @param list
     */
    @Override
    public void filterDeleteDeals(List list) {

    }

    @Override
    protected void handlerDataBefore(List list, int page, int totalPage, boolean isKeepFirstPage) {

        // This timestamp is what onResume compares against for its 30-minute reload.
        lastRequestTime = System.currentTimeMillis();
        if (floatToolsController != null) {
            floatToolsController.calculatePageCount(totalPage);
        }
        // For this combined case a reported next page is cleared on both the response and the
        // request, so the list behaves as a single page.
        if (isMuyingDingZhingJieKou && isFromMuying && mResponse.hasNextPage) { //母婴定制接口：重置分页标记
            mResponse.hasNextPage = false;
            mRequest.canLoadMore = false;
        }
        isFirstLastPageFragment = isKeepFirstPage;
        // The failure display only appears when enabled through setIsNeedFailedToast, and only for
        // an empty first page.
        if (isNeedShowLoadFailed && page == 1 && ListUtil.isEmpty(list)) {
            showRefreshFailed();
        }

        LogUtil.d("qjb-test footer isLastPage:" + isLastPage());
        if (loadNextPageOnScrollListener != null) {
            LogUtil.d("qjb-test footer loadNextPageOnScrollListener.getIsNeedWishedFooter():" + loadNextPageOnScrollListener.getIsNeedWishedFooter());
        }

        // Not the last page gives the Normal footer. The last page gives the Wish footer only if
        // the scroll listener asks for it; otherwise the footer is left as it was. Any exception
        // while setting the footer is dropped.
        try {
            if (null != mRecyclerView) {
                if (!isLastPage()) {
                    mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Normal, null);
                } else if (loadNextPageOnScrollListener != null && loadNextPageOnScrollListener.getIsNeedWishedFooter()) {
                    mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Wish, new WishFooter.ClickListener(getActivity()));
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void handlerDataAfter(int page) {

        if (isFirstScroll) {
            // The Handler is bound to the calling thread's looper, so firstExpose runs on a later
            // pass of that loop, after this callback returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    firstExpose();
                }
            });
        }

        //加载第一页时需要回到顶部
        if (isScrollToTop && page == 1 && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public void firstExpose() {
        if (mRecyclerView != null) {
            // The list's adapter is the one this fragment holds (an ItemListAdapter).
            ItemListAdapter adapter = mRecyclerAdapter;
            if (adapter != null && adapter.getConfig() != null && adapter.getConfig().isNeedExpose) {
                // A one-pixel smooth scroll produces a scroll event without user input, and only
                // for adapters whose config sets isNeedExpose.
                mRecyclerView.smoothScrollBy(1, 1);
            }
        }
    }

    @Override
    public void loadError(String errorCode, Throwable ex, int isVipOrNearlyOrSearch) {
        //数据加载失败，列表无数据
        mPullRefreshRecyclerView.refreshComplete();
        // An empty adapter gives state 13, a filled one gives 14. loadNoNet (2/3) and
        // loadServerError (9/10) follow the same split; loadTimeOut always uses 8.
        if (mRecyclerView.getAdapter().getItemCount() == 0) {
            baseLayout.setLoadStats(13);
        } else {
            //数据加载失败，列表已有数据
            baseLayout.setLoadStats(14);
        }
    }

    @Override
    public void loadTimeOut(String errorCode, Throwable ex) {
        mPullRefreshRecyclerView.refreshComplete();
        baseLayout.setLoadStats(8);
    }

    @Override
    public void loadNoNet() {
        //数据加载失败，列表无数据
        mPullRefreshRecyclerView.refreshComplete();
        if (mRecyclerView.getAdapter().getItemCount() == 0) {
            baseLayout.setLoadStats(2);
        } else {
            //数据加载失败，列表已有数据
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void loadServerError() {
        //服务器错误
        mPullRefreshRecyclerView.refreshComplete();
        if (mRecyclerView.getAdapter().getItemCount() == 0) {
            baseLayout.setLoadStats(9);
        } else {
            //服务器错误，列表已有数据
            baseLayout.setLoadStats(10);
        }
    }

    private void showRefreshFailed() {
        baseLayout.setLoadStats(11);
        // Shows state 11, then switches to 12 after 2000 ms. The TimerTask is used only as a
        // Runnable here.
        new Handler().postDelayed(new TimerTask() {
            @Override
            public void run() {
                baseLayout.setLoadStats(12);
            }
        }, 2000);
    }

    @Override
    public void onAgainRefresh() {
        // Taps while a load is running are ignored. Otherwise the subclass hook runs first, then
        // state 1 is shown, then the load starts again.
        if (!isLoading()) {
            onAgainRefreshOther();
            baseLayout.setLoadStats(1);
            againLoadData();
        }
    }

    public void onAgainRefreshOther() {
    }

    @Override
    public void switchMode() {
        if (floatToolsController != null) {
            // Same consistency check as in onResume: the controller's current mode is read first,
            // then toggled if it disagrees with the stored preference.
            isGridMode = floatToolsController.isGridMode();
            //如果当前模式和数据展示方式不匹配，调用 toggleViewMode
            if (PreferenceUtil.getInt("mode_status")
                    == 0 == isGridMode) {
                floatToolsController.toggleViewMode();
            }
        }
    }

    //监听recyclerView滑动状态
    public class SwipeModeListener implements SwipeRecyclerView.OnMoveTouchListener {
        @Override
        public void onMoveUp() {
            if (floatToolsController != null) {
                // Moving up passes false and moving down passes true, both animated.
                floatToolsController.setSwitchModelStatusWithAnim(false, true);
            }
        }

        @Override
        public void onMoveDown() {
            if (floatToolsController != null) {
                floatToolsController.setSwitchModelStatusWithAnim(true, true);
            }
        }
    }
}
