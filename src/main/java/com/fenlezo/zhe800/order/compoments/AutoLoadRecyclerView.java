/*
 * Paged list container: a RelativeLayout that hosts a HeaderAndFooterRecyclerView and drives
 * loading through the PageLoadManager singleton. init creates a ScrollListener, whose
 * bottom-reached callback asks the manager for the next page, and registers a PageLoadCallback
 * with the manager. Results come back through that callback, which feeds the adapter, updates the
 * footer and notifies the three optional listeners. Most setters only forward to the same
 * singleton, so their settings are not held per view.
 */
package com.fenlezo.zhe800.order.compoments;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

import java.net.SocketTimeoutException;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.ColorResIds;
import unnamed.ListRequestListener;
import unnamed.OverridableSpanSizeLookup;
import unnamed.PageLoadManager;
import unnamed.PagingScrollListener;
import unnamed.PosTypeUtil;

public class AutoLoadRecyclerView extends RelativeLayout {

    public PagingScrollListener scrollListener;

    /**
     * Given to the adapter as its source page in setAdapter, so it must be set before that call to
     * take effect.
     */
    public String moduleName = "";

    public HeaderAndFooterRecyclerView recyclerView;

    public BaseListAdapter adapter;

    public Context context;

    /**
     * Counts consecutive socket-timeout retries. Any page response resets it, and so does any
     * failure that onError reports.
     */
    public int retryCount = 0;

    public AutoLoadListener autoLoadListener;
    public LoadedListener loadedListener;
    public LoadNextPageListener loadNextPageListener;

    public ExposePageInfo exposeInfo;

    /**
     * onSuccess fires only for a non-empty page or a non-empty cache load. onFailed fires after
     * autoLoadListener on every failure path.
     */
    public interface LoadedListener {
        void onSuccess();
        void onFailed();
    }

    /**
     * onLoadComplete fires after a page response only when the manager still reports more data.
     * onLoadFailed fires from fireFailure on every failure path.
     */
    public interface AutoLoadListener {
        void onLoadComplete();

        void onLoadFailed();
    }

    /**
     * Called by ScrollListener: onLoadNextPage right after the manager is asked for the next page,
     * and onScrolled after the base scroll handling.
     */
    public interface LoadNextPageListener {
        void onLoadNextPage();

        void onScrolled(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public AutoLoadRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setSourcePage(moduleName);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Maps pageType to a layout: 0 gives a single column, 1 a two-column grid, 2 a two-column
     * vertical staggered grid, and any other value falls back to the two-column grid.
     */
    private void setLayoutManager(int pageType) {
        RecyclerView.LayoutManager layoutManager;
        switch (pageType) {
            case 0: {
                layoutManager = new LinearLayoutManager(context);
                break;
            }
            case 1: {
                // The span lookup is built from recyclerView, so the recycler view has to be set
                // before this runs.
                layoutManager = new GridLayoutManager(context, 2);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new OverridableSpanSizeLookup(recyclerView,
                        ((GridLayoutManager) layoutManager).getSpanCount()));
                break;
            }
            case 2:
                layoutManager = new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);
                break;
            default: {
                layoutManager = new GridLayoutManager(context, 2);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new OverridableSpanSizeLookup(recyclerView,
                        ((GridLayoutManager) layoutManager).getSpanCount()));
                break;
            }
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Needs scrollListener, which init creates. The view is added at index 0 so that it is drawn
     * below the other children of this layout.
     */
    private void setReyclerView(HeaderAndFooterRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollListener.setRecyclerView(this.recyclerView);
        this.recyclerView.addOnScrollListener(scrollListener);
        addView(this.recyclerView, 0);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public void setHttpRequester(HttpRequester requester) {
        PageLoadManager.getInstance().setHttpRequester(requester);
    }

    public void setAutoLoadRecyclerViewListener(AutoLoadListener autoLoadListener) {
        this.autoLoadListener = autoLoadListener;
    }

    public void setLoadNextPageOnScrollListener(LoadNextPageListener loadNextPageListener) {
        this.loadNextPageListener = loadNextPageListener;
    }

    public void setLoadedListener(LoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    public final void init(Context context) {
        this.context = context;
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(ColorResIds.v_color_ee));
        scrollListener = new ScrollListener(context);
        exposeInfo = new ExposePageInfo(true, false, PosTypeUtil.getPosType(), PosTypeUtil.getPosValue(), "", "", "deallist_correlation");
        scrollListener.setExposePageInfo(exposeInfo);

        // Page results and errors reach this view only through this callback registered with the
        // shared manager.
        PageLoadManager.getInstance().setRequestListener(new PageLoadCallback());
    }

    private String getExposeVersion() {
        return PageLoadManager.getInstance().getExposeVersion();
    }

    public void setPageCountKey(String pageCountKey) {
        PageLoadManager.getInstance().setPageCountKey(pageCountKey);
    }

    /**
     * Passes the value straight to adapter.setColumnCount without touching the layout manager;
     * adapter must already be set.
     */
    public void setPageType(int pageType) {
        adapter.setColumnCount(pageType);
    }

    public void setFrom(int from) {
    }

    /**
     * 设置缓存时间
     */
    public void setCacheTime(long cacheTime) {
        PageLoadManager.getInstance().setCacheTime(cacheTime);
    }

    /**
     * 是否启动duplicate过滤
     *
     * @param doRemove
     */
    public void setRepeateFilter(boolean doRemove) {
        PageLoadManager.getInstance().setRepeatFilter(doRemove);
    }

    public boolean hasMoreData() {
        return PageLoadManager.getInstance().hasMore();

    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }


    public void reloadPage() {
        PageLoadManager.getInstance().reload();
    }


    /**
     * Every failure callback calls this before loadedListener.onFailed, so autoLoadListener hears
     * about each failure first.
     */
    public final void fireFailure() {
        if (autoLoadListener != null) {
            autoLoadListener.onLoadFailed();
        }
    }

    public class ScrollListener extends PagingScrollListener {

        public ScrollListener(Context context) {
            super(context);
        }


        /**
         * The manager request is issued first, so the next page loads even when no listener is
         * set.
         */
        @Override
        public void onReachBottom() {
            PageLoadManager.getInstance().loadNextPage();
            if (AutoLoadRecyclerView.this.loadNextPageListener != null) {
                AutoLoadRecyclerView.this.loadNextPageListener.onLoadNextPage();
            }
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The base handling runs first. The listener then gets the same positions, which
            // AutoLoadRecyclerWithTop uses to toggle its button.
            super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            if (AutoLoadRecyclerView.this.loadNextPageListener != null) {
                AutoLoadRecyclerView.this.loadNextPageListener.onScrolled(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    public class PageLoadCallback extends ListRequestListener {

        @Override
        public void onPageResponse(List dataList, List allDataList, int
                pageCount, boolean hasMore, int page) {
            if (scrollListener != null && dataList != null && !dataList.isEmpty()) {
                scrollListener.addExposeItems(dataList, hasMore, getExposeVersion());
            }
            try {
                // Queries the manager rather than the hasMore argument. With no more data the
                // footer goes to its normal state; otherwise it may switch to the wish footer, and
                // onLoadComplete still runs from the finally block if setting the footer throws.
                if (!hasMoreData()) {
                    // The cast expects context to be an Activity. A failed cast or any other
                    // exception here is printed and swallowed by the outer catch, so the adapter
                    // update below still runs.
                    recyclerView.setFooterViewState((Activity) context, LoadingFooter.State.Normal, null);
                } else {

                    try {
                        if (scrollListener != null && scrollListener.shouldShowWish()) {
                            recyclerView.setFooterViewState((Activity) context, LoadingFooter
                                    .State.Wish, new PagingScrollListener.FooterClickListener((Activity) context));
                            //显示为wish
                        }
                    } finally {
                        if (autoLoadListener != null) {
                            autoLoadListener.onLoadComplete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The new page goes to the adapter, which is then refreshed. A response also clears
            // the timeout retry counter.
            adapter.setClickable(false);
            adapter.addData(dataList);
            adapter.notifyDataSetChanged();
            clearRetryCount();

            if (recyclerView != null) {
                // A one-pixel nudge on each axis. When the list can move, this makes the
                // RecyclerView dispatch onScrolled to its listeners, including scrollListener.
                recyclerView.smoothScrollBy(1, 1);
            }

            if (loadedListener != null && dataList != null && dataList.size() > 0) {
                loadedListener.onSuccess();
            }
        }

        @Override
        public void onCacheLoad(List dataList) {
            if(loadedListener != null && dataList != null && dataList.size() > 0){
                loadedListener.onSuccess();
            }
        }

        @Override
        public boolean onStartRequest(int pageCount) {
            return true;
        }

        @Override
        public void onTimeout(String errMsg, Throwable e) {
            fireFailure();
            if (loadedListener != null) {
                loadedListener.onFailed();

            }
        }

        @Override
        public void onNoNetwork() {
            fireFailure();
            if (loadedListener != null) {
                loadedListener.onFailed();
            }
        }

        @Override
        public void onError(String msg, Throwable e, int pageCount) {
            // Socket timeouts are retried by reloading up to three times: retryCount goes from 0
            // to 1, 1 to 2 and 2 to 3 with a reload each time, and the fourth consecutive timeout
            // resets the count and reports failure. Any other error fails at once.
            if (e instanceof SocketTimeoutException) {
                //超时异常
                if (retryCount < 3) {
                    retryCount++;
                    reloadPage();
                } else {
                    clearRetryCount();
                    fireFailure();
                    if (loadedListener != null) {
                        loadedListener.onFailed();
                    }
                }
            } else {
                clearRetryCount();
                fireFailure();
                if (loadedListener != null) {
                    loadedListener.onFailed();
                }
            }
        }

        @Override
        public void onUserLoginError(String msg, Throwable e) {
            fireFailure();
            if (loadedListener != null) {
                loadedListener.onFailed();
            }
        }

        @Override
        public void onServiceError(String errMsg, Throwable e) {
            fireFailure();
            if (loadedListener != null) {
                loadedListener.onFailed();
            }
        }
    }

    public final void clearRetryCount() {
        retryCount = 0;
    }

}
