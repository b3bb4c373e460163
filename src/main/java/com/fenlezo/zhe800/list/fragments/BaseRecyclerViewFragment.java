/*
 * Recycler-view layer over BaseDataLoadedFragment that turns load results and failures into list,
 * footer and page states. handlerDataBefore stamps the request time, updates the floating tools
 * and sets the loading footer from the last-page flag; handlerDataAfter triggers first exposure
 * and scrolls page 1 back to the top. It also picks grid or list mode, either through a
 * ListModeSwitcher or a FloatToolsController, checked again on resume, and refreshes automatically
 * when data is older than thirty minutes.
 */
package com.fenlezo.zhe800.list.fragments;

import android.os.Bundle;
import android.os.Handler;

import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CommonUtils2;
import unnamed.ListModeSwitcher;
import unnamed.ListTypeUtil;
import unnamed.ModeSwitcher;
import unnamed.NetworkMonitor;
import unnamed.PreferenceUtil;
import unnamed.ScrollLoadListener;

public abstract class BaseRecyclerViewFragment extends BaseDataLoadedFragment implements
        BaseLayout.OnAgainRefreshListener, ModeSwitcher {

    /**
     * Read by handlerDataBefore and handlerDataAfter; set by the load methods below that take the
     * flag.
     */
    public Boolean isMuyingDingZhingJieKou = false;

    public Boolean isFromMuying = false;

    public ListModeSwitcher switcher; // 控制 grid and list
    public SwipeRecyclerView mRecyclerView;
    public PullRefreshRecyclerView mPullRefreshRecyclerView;

    public FloatToolsController floatToolsController; // 控制 grid and list 的浮动层
    public boolean isScrollToTop; // 是否滚动到顶部
    public boolean isFirstScroll; //是否在初次滑到上个位置
    public boolean isGridMode; //当前的 grid / list 模式
    public long lastRequestTime = 0; // 请求成功的时间
    public boolean isSupportedItem = true; // 当前页面是否支持切换 grid and list

    public BaseListAdapter mRecyclerAdapter;

    /**
     * Holds the value computePageCount returned for the last normal response; custom-interface
     * responses add it to their own total.
     */
    public int customCount;

    public List allDealData = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which creates mRequest; the flag's value at this point is
        // what the request keeps.
        mRequest.setIsFromMuying(isFromMuying);
    }

    @Override
    public void handlerDataBefore(List oList, int pageIndex,
                                  int totalDealCount, boolean lastPage) {
        // Recorded on each page response; onResume compares it with the current time.
        lastRequestTime = System.currentTimeMillis();

        if (floatToolsController != null) {

            // Normal responses store computePageCount's result; custom-interface responses pass
            // totalDealCount plus the stored value and discard the result. For example, a stored 5
            // and a total of 40 pass 45.
            if (!isMuyingDingZhingJieKou) {
                customCount = floatToolsController.computePageCount(totalDealCount);
            } else {
                floatToolsController.computePageCount(totalDealCount + customCount);
            }
        }

        if (isMuyingDingZhingJieKou && isFromMuying) {
            // Clears the recommendation flag on both the listener and the request once the
            // recommendation page has come back.
            if (mResponse.mIsLoaddingRecomment) {
                mResponse.mIsLoaddingRecomment = false;
                mRequest.mIsLoaddingRecomment = false;
            }
        }

        if (mRecyclerView != null) {
            try {
                // More pages give the normal footer; on the last page the wish footer is shown
                // only when the scroll listener asks for it, and otherwise the footer is left
                // unchanged. Footer errors are printed and ignored.
                if (!isLastPage()) {
                    mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Normal, null);
                } else if (loadNextPageOnScrollListener != null && loadNextPageOnScrollListener.isWishShown()) {
                    mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Wish, new ScrollLoadListener.WishClickListener(getActivity()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handlerDataAfter(int pageIndex) {
        if (isFirstScroll) {
            // Posted so it runs after the current message, once handlerData has updated the
            // adapter.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    firstExpose();
                }
            });
        }

        // Only page 1 of a normal interface jumps back to the top when enabled; later pages keep
        // the scroll position.
        if (isScrollToTop && pageIndex == 1 && !isMuyingDingZhingJieKou) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 需要曝光时轻微滚动列表以触发曝光
     */
    public void firstExpose() {
        if (mRecyclerView != null) {
            BaseListAdapter adapter = (BaseListAdapter) mRecyclerView.getInnerAdapter();
            if (adapter != null && adapter.getExposePageInfo() != null && adapter.getExposePageInfo().isNeedExpose) {
                // A one-pixel scroll goes through the scroll listener, which reports what is
                // visible without the user moving the list.
                mRecyclerView.smoothScrollBy(1, 1);
            }
        }
    }

    /**
     * Records the custom-interface flag on both the fragment and the request, turns immediate
     * loading off and passes the expose flag to reload.
     */
    public void immediateLoadData(String url, Class parserClz, String parserKey, boolean isMuYingDingZheng, boolean isNeedExpose) {
        isMuyingDingZhingJieKou = isMuYingDingZheng;
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = parserClz;
        mRequest.setImmediateLoad(false);
        mRequest.setIsMuyingDingZhingJieKou(isMuYingDingZheng);
        mRequest.setBaseUrl(url);
        mRequest.reload(isNeedExpose);
    }

    public void reLoadData(String url, Class parserClz, String parserKey, boolean isMuyingDingZhing) {
        isMuyingDingZhingJieKou = isMuyingDingZhing;
        mRequest.parserKey = parserKey;
        mRequest.mParserClz = parserClz;
        mRequest.setBaseUrl(url);
        mRequest.setImmediateLoad(false);
        mRequest.setIsMuyingDingZhingJieKou(isMuyingDingZhing);
        mRequest.reload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mPullRefreshRecyclerView != null) {
            // Sets pull-to-refresh mode 1 on the container when it exists.
            mPullRefreshRecyclerView.setMode(1);
        }

        //控制grid and list
        if (getActivity() != null && isSupportedItem
                && getActivity() instanceof BaseContainerActivity3) {
            // initSwitchMode returns -1 without a switcher, so the switcher has to be created
            // first.
            initSwitcher();// 首先要 初始化 ListModeSwitcher
            int typeCode = initSwitchMode(((BaseContainerActivity3) getActivity()).getActivityNameForABTest());
            // 初始化右上角图片
            ((BaseContainerActivity3) getActivity()).initIvSwitcher(typeCode);
        }

        // Registers this fragment so the error layout's retry calls onAgainRefresh.
        baseLayout.setOnLoadErrorListener(this);
    }

    @Override
    public void loadError(String msg, Throwable e, int errorCode) {
        // Each failure ends the pull-to-refresh first, then picks the error state by whether any
        // deal rows are on screen.
        mPullRefreshRecyclerView.finishRefresh();
        if (isHasNoCache()) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }

    }

    @Override
    public void loadTimeOut(String msg, Throwable e) {
        mPullRefreshRecyclerView.finishRefresh();
        // Timeouts use one state whether or not data is shown.
        baseLayout.setLoadStats(8);
    }

    @Override
    public void loadNoNet() {
        mPullRefreshRecyclerView.finishRefresh();
        if (isHasNoCache()) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
    }

    @Override
    public void loadServerError() {
        mPullRefreshRecyclerView.finishRefresh();
        if (isHasNoCache()) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
    }

    public boolean isHasNoCache() {
        // Counts rows that are neither header nor footer; an adapter of 3 items with 1 header and
        // 1 footer has 1 deal row, so this returns false. It also returns true when there is no
        // recycler view.
        return mRecyclerView == null ||
                (mRecyclerView.getAdapter().getItemCount() -
                        mRecyclerView.getHeaderViewCount() -
                        mRecyclerView.getFooterViewCount()) == 0;
    }

    @Override
    public void onAgainRefresh() {
        // Retries only when connected and no request is running; offline it shows a toast and the
        // no-network state.
        if (NetworkMonitor.isConnectedCached()) {
            if (!isLoading()) {
                onAgainRefreshData();
            }
        } else {
            CommonUtils2.showToast(getActivity(), "亲，请检查您的网络连接~");
            baseLayout.setLoadStats(2);
        }
    }

    /**
     * @des 分类页小事件：是否在进入页面时滚动到第一位
     */
    public void setIsScrollBackTop(boolean isScrollBackTop) {
        isScrollToTop = isScrollBackTop;
    }

    /**
     * @des 分类页小事件：是否要滑到上次进入的位置
     */
    public void setIsFirstScroll(boolean firstScroll) {
        isFirstScroll = firstScroll;
    }

    /**
     * @des 点击重新加载按钮
     */
    public void onAgainRefreshData() {
        onAgainRefreshOther();
        // The loading state is set before the retry, so the subclass hook runs first and the
        // request follows.
        baseLayout.setLoadStats(1);
        againLoadData();
    }


    /**
     * @des 点击重新加载按钮 重新加载数据之前的其他操作
     */
    public void onAgainRefreshOther() {
    }


    public int initSwitchMode(String type) {//初始化类型
        if (switcher == null) {
            return -1;
        }
        return switcher.applyModeForType(type);
    }

    /**
     * Flips the switcher's grid mode and returns its tracking result, or -1 when there is no
     * switcher.
     */
    public int switchListGrid() {//用户按下切换按钮
        if (switcher == null) {
            return -1;
        }
        //切换
        switcher.setGridMode(!switcher.isGridMode(), true);
        return switcher.trackSwitchMode();
    }

    public void initSwitcher() {
        // Creates the switcher only once, bound to the current recycler view and adapter; later
        // calls do nothing.
        if (switcher == null) {
            switcher = new ListModeSwitcher(getActivity());
            switcher.setContainer(mRecyclerView);
            switcher.setAdapter(mRecyclerAdapter);
        }
    }

    public boolean isDataEmpty() {
        // Reads the list stored by the latest page response.
        return getAllData() == null || getAllData().isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();

        //自动刷新 (onResume)
        if (lastRequestTime != 0 && (System.currentTimeMillis() - 1800000) > lastRequestTime) {
            // Reached only when a page has arrived (lastRequestTime is nonzero) and more than
            // 1800000 ms, thirty minutes, have passed; autoRefresh is empty here, so subclasses
            // decide what refreshing does.
            autoRefresh();
        }

        //悬浮层切换
        if (floatToolsController != null && isSupportedItem) {
            // The saved mode is restored when (mode_status == 0) differs from isListMode(); for a
            // non-default key, the mode is set by key only when the key is "1", its type code is
            // nonzero and isGridType equals isListMode().
            if (floatToolsController.isModeKeyDefault()) { //默认情况
                isGridMode = floatToolsController.isListMode();
                if (((PreferenceUtil.getInt("mode_status") == 0) != isGridMode)) {
                    floatToolsController.restoreSavedMode();
                }
            } else {
                if ("1".equals(floatToolsController.modeKey)
                        && ListTypeUtil.getTypeCode(floatToolsController.modeKey) != 0) {
                    boolean isNewTypeGirdMode = ListTypeUtil.isGridType(floatToolsController.modeKey);
                    boolean isCurrentMode = floatToolsController.isListMode();
                    if (isNewTypeGirdMode == isCurrentMode) {
                        floatToolsController.setModeByKey(floatToolsController.modeKey);
                    }
                }
            }
        }
    }

    @Override
    public void switchMode() {
        if (isSupportedItem) {
            //控制grid and list
            if (switcher != null && switcher.isDefaultType()) {
                isGridMode = switcher.isGridMode(); //比较 mode_status 和 switcher 的当前模式
                if (((PreferenceUtil.getInt("mode_status") == 0) != isGridMode)) {
                    switcher.applyDefaultMode();
                }
                return;
            }

            //悬浮层切换
            if (floatToolsController != null) {
                if (floatToolsController.isModeKeyDefault()) { //默认情况
                    isGridMode = floatToolsController.isListMode();
                    if (((PreferenceUtil.getInt("mode_status") == 0) != isGridMode)) {
                        floatToolsController.restoreSavedMode();
                    }
                } else {
                    if ("1".equals(floatToolsController.modeKey)
                            && ListTypeUtil.getTypeCode(floatToolsController.modeKey) != 0) { //newTypeCode is not 0
                        boolean isNewTypeGirdMode = ListTypeUtil.isGridType(floatToolsController.modeKey);
                        boolean isCurrentMode = floatToolsController.isListMode();
                        if (isNewTypeGirdMode == isCurrentMode) {
                            floatToolsController.setModeByKey(floatToolsController.modeKey);
                        }
                    }
                }
            }
        }
    }

    public void showTopView() {
        // Goes through showHideTitleBar, which is empty here, so the effect comes from subclasses.
        showHideTitleBar(true);
    }

    public void autoRefresh() {
    }

    @Override
    public void filterDeleteDeals(List list) {
    }

    public void showHideTitleBar(boolean showOrHide) {
    }

    /**
     * Swiping up hides the title bar and swiping down shows it, both through the showHideTitleBar
     * hook.
     */
    public class TitleBarSwipeListener implements SwipeRecyclerView.OnSwipeListener {

        @Override
        public void onMoveUp() {
            showHideTitleBar(false);
        }

        @Override
        public void onMoveDown() {
            showHideTitleBar(true);
        }
    }

    /**
     * The list fragments' name for the title-bar swipe listener.
     */
    public class MoveTouchListener extends TitleBarSwipeListener {
    }

}
