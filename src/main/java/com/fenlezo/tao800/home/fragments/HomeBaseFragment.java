/*
 * Base for home list screens that show deals in a pull-to-refresh RecyclerView with a float tools
 * controller; subclasses supply the request URL and the layout. The first onCreateView inflates
 * the layout and then, in this order, finds the views, creates the adapter, attaches listeners and
 * starts loading. Later calls return the same layout after detaching it from its old parent. Each
 * loaded page arrives in handlerData, which replaces the adapter list and ends the refresh. The
 * installed scroll listener reads and writes lastPosition and isGridMode and forwards events to
 * the optional selector and scroll listeners.
 */
package com.fenlezo.tao800.home.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.List;

import unnamed.DateUtil;
import unnamed.DealAdapterApi;
import unnamed.PullRefreshCallbacks;

public abstract class HomeBaseFragment extends BaseRecyclerViewFragment implements PullToRefreshBase.OnPullListener {
    public static final String TAG = "HomeBaseFragment-home";
    /**
     * Read only by initView, which runs once per fragment, so the setters must be called before
     * the view is first created.
     */
    public int mRecycleViewId = R.id.list_home_all;
    public int mFloatToolId = R.id.float_tools_controller;
    public Context mCtx;
    public SelectorScrollListener selectorScrollListener;
    public BaseRecyclerOnScrollListener mScrollListener;
    /**
     * Passed with the request URL to every load started by initData.
     */
    public Class mParserClz = SimpleDeal.class;
    public String mParserKey = "objects";

    public abstract String getListRequestUrl();

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the page-size key, repeat filtering and cache time before each request. showLoading
     * true starts immediateLoadData; false starts reLoadData.
     */
    public void initData(boolean showLoading, boolean canloaddata) {
        setPageCountKey("per_page");
        setRepeateFilter(true);
        setCacheTime(DateUtil.getCacheTime());
        if (showLoading) {
            this.immediateLoadData(getListRequestUrl(), mParserClz, mParserKey);
        } else {
            this.reLoadData(getListRequestUrl(), mParserClz, mParserKey);
        }
    }

    public void initView() {
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(mRecycleViewId);
        mPullRefreshRecyclerView.setId(-1);
        mPullRefreshRecyclerView.setMode(1);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        // Needed before setListeners, because FloatToolsScrollListener calls this controller on
        // every scroll event, and initDealAdapter hands it the adapter.
        floatToolsController = (FloatToolsController) baseLayout.findViewById(mFloatToolId);
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setIsHeader(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOnMoveTouchListener(new TitleBarSwipeListener());
    }

    /**
     * Must run after initView, since it uses mRecyclerView and floatToolsController.
     */
    private void initDealAdapter() {
        mRecyclerAdapter = new DealAdapterApi(getActivity());
        mRecyclerView.setAdapter(mRecyclerAdapter);
        floatToolsController.setAdapter(mRecyclerAdapter);
        floatToolsController.setListType("1");
    }


    @Override
    public void onRefresh() {
        // A pull that arrives while a load is running is ignored, so it never starts a second
        // request.
        if (!isLoading()) {
            initData(true, false);
            LogUtil.d("qjb-test onRefersh HomeAll");
        }
    }

    public void setListeners() {
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        // Replaces the inherited next-page listener, so paging keeps working through its super
        // calls while float tools are updated too.
        loadNextPageOnScrollListener = new FloatToolsScrollListener(this, getActivity());
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }

    @Override
    public void handlerData(List dataList, List allDataList, boolean canloaddata) {
        baseLayout.setLoadStats(0);
        // Each delivered list becomes the adapter's whole content, then the pull-to-refresh state
        // is ended.
        mRecyclerAdapter.setList(dataList);
        mRecyclerAdapter.setSourceType(getInterfaceSourceType());
        mRecyclerAdapter.notifyDataSetChanged();
        mPullRefreshRecyclerView.onRefreshComplete();
        updateStaticKeyInHandlerData(getBeanWraper());

    }

    public int recyclerViewLastOffset = 0;
    public int recyclerViewLastPosition = 0;
    /**
     * First visible adapter position that FloatToolsScrollListener compares against;
     * getPositionAndOffset also writes it.
     */
    public int lastPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("HomeAll onCreateView System.currentTimeMillis(): " + System.currentTimeMillis());
        // The layout is kept across view recreation. A view may have only one parent, so it is
        // detached before being returned to the new container.
        if (baseLayout != null) {
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
            return baseLayout;
        }
        mCtx = getActivity();
        // Order matters: views, then adapter, then listeners, then the first load with showLoading
        // true.
        this.setView(getActivity(), getLayoutId());
        initView();
        initDealAdapter();
        setListeners();
        initData(true, true);
        LogUtil.d("HomeAllNative onCreateView System.currentTimeMillis(): " + System.currentTimeMillis());
        return baseLayout;
    }

    /**
     * Reads the first attached child's top in pixels and its adapter position. With no children,
     * nothing changes. The cast assumes a LinearLayoutManager.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        //获取第一个可见view的位置
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            recyclerViewLastOffset = topView.getTop();
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * Example: position 12 with offset -40 puts item 12 forty pixels above the list top. A
     * negative position is skipped.
     */
    private void scrollToPosition() {
        if (mRecyclerView.getLayoutManager() != null && recyclerViewLastPosition >= 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(recyclerViewLastPosition, recyclerViewLastOffset);
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.d("HomeAll onDestroyView System.currentTimeMillis(): " + System.currentTimeMillis());
        super.onDestroyView();
    }

    public void setRecycleViewId(int mRecycleViewId) {
        this.mRecycleViewId = mRecycleViewId;
    }

    public void setFloatToolId(int mFloatToolId) {
        this.mFloatToolId = mFloatToolId;
    }

    public void setParserKey(String parserKey) {
        mParserKey = parserKey;
    }

    public void setmParserClz(Class parserClz) {
        mParserClz = parserClz;
    }

    /**
     * Receives scroll events of the list.
     */
    public interface SelectorScrollListener {
        public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * The selector listener gets every onScroll. mScrollListener gets onScroll only when the first
     * visible item changes, but gets every state change.
     */
    public void setSelectorScrollListener(SelectorScrollListener selectorScrollListener) {
        this.selectorScrollListener = selectorScrollListener;
    }

    public void setScrollListener(BaseRecyclerOnScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    @Override
    public void onPullDown() {
        // Each pull callback is delegated with this fragment as the target.
        PullRefreshCallbacks.onPullDown(this);
    }

    @Override
    public void onPullUp(float scrollValue) {
        PullRefreshCallbacks.onPullUp(this, scrollValue);
    }

    @Override
    public void onPullUpRelease(float scrollValue) {
        PullRefreshCallbacks.onPullUpRelease(this, scrollValue);
    }

}
