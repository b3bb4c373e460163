/*
 * A RelativeLayout that shows a two-column grid of recommended items at the end of a detail page,
 * with paging and data loading delegated to the shared RecommendListLoader instance. Each
 * constructor calls init, which creates the scroll listener and registers a RecommendDataCallback
 * with the loader; setUp must come next to attach the recycler view, layout manager and adapter,
 * which the callback and setPageType rely on. When LoadMoreScrollListener asks for the next page,
 * the loader answers through RecommendDataCallback, which refreshes the adapter and footer and
 * reports to OnLoadedListener. A SocketTimeoutException reported through onError is retried up to
 * three times before failure is reported.
 */
package com.fenlezo.zhe800.detail.customview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

import java.net.SocketTimeoutException;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.Colors;
import unnamed.ScrollLoadListener;
import unnamed.ListRequestListener;
import unnamed.PosTypeUtil;
import unnamed.RecommendListLoader;

/**
 * 用于详情页面尾部的推荐
 *
 */
public class DetailRecommendRecycler extends RelativeLayout {

    /**
     * onSuccess fires only when a page or cache load yields a non-empty list; onFailure fires on
     * every error callback, once timeout retries run out, or when updating the list throws.
     */
    public interface OnLoadedListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * Receives the scroll events and next-page requests forwarded by LoadMoreScrollListener.
     */
    public interface OnLoadNextPageListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy, int end);

        void onLoadNextPage();
    }

    /**
     * Counts consecutive timeout retries in onError; reset to 0 after a page response completes or
     * an error is not retried.
     */
    public int retryCount = 0;

    public DetailRecommendRecycler.OnLoadNextPageListener loadNextPageListener;
    public DetailRecommendRecycler.OnLoadedListener loadedListener;
    public ScrollLoadListener scrollListener;

    public BaseListAdapter adapter;
    public HeaderAndFooterRecyclerView recyclerView;

    public Context context;
    /**
     * Read by setAdapter and passed on as the adapter's source page, so it only takes effect if
     * set before setUp.
     */
    public String moduleName = "";

    private String getExposeVersion() {
        return RecommendListLoader.getInstance().getExposeVersion();
    }


    private void setAdapter(BaseListAdapter baseAdapter) {
        adapter = baseAdapter;
        adapter.setSourcePage(moduleName);
        recyclerView.setAdapter(adapter);
    }

    /**
     * scrollListener must already exist, which init guarantees; the view is added at index 0 so it
     * sits beneath any other children.
     */
    private void setReyclerView(HeaderAndFooterRecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrollListener.setRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
        addView(recyclerView, 0);
    }

    public HeaderAndFooterRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void reload() {
        RecommendListLoader.getInstance().reload();
    }

    public void requestPage(String url, Class clazz,
                            String sourcePage, HttpRequester httpRequester) {
        RecommendListLoader.getInstance().requestPage(url, clazz, sourcePage, httpRequester);
    }

    /**
     * The context is kept for the grid layout manager and is cast to Activity when the footer
     * state is set.
     */
    public final void init(final Context context) {
        this.context = context;

        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(Colors.v_color_ee));

        scrollListener = new LoadMoreScrollListener(this.context);
        ExposePageInfo exposePageInfo = new ExposePageInfo(true, false, PosTypeUtil.getPosType(), PosTypeUtil.getPosValue(), "", "", "deallist_correlation");
        scrollListener.setExposePageInfo(exposePageInfo);
        // Page responses, errors and cache loads for this view arrive through this callback.
        RecommendListLoader.getInstance().setRequestListener(new RecommendDataCallback());
    }

    /**
     * Order matters: setupLayoutManager reads the recyclerView field that setReyclerView assigns,
     * and setAdapter also needs it.
     */
    public void setUp(HeaderAndFooterRecyclerView recyclerView, BaseListAdapter adapter) {
        setReyclerView(recyclerView);
        setupLayoutManager();
        setAdapter(adapter);
    }

    public boolean isLastPage() {
        return RecommendListLoader.getInstance().isLastPage();
    }

    public final void clearRetryCount() {
        this.retryCount = 0;
    }

    public final void setupLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(context, 2);

        manager.setSpanSizeLookup(new GridSpanSizeLookup(recyclerView, manager.getSpanCount()));

        recyclerView.setLayoutManager(manager);
    }

    /**
     * Gives header and footer rows the full width. With a span count of 2, a header or footer
     * position returns 2, while a normal item returns 1 so two items share a row.
     */
    public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public HeaderAndFooterRecyclerView recyclerView;
        public int spanSize = 1;

        public GridSpanSizeLookup(HeaderAndFooterRecyclerView recyclerView, int spanSize) {
            this.recyclerView = recyclerView;
            this.spanSize = spanSize;
        }

        @Override
        public int getSpanSize(int position) {
            int type = 0;
            if (recyclerView.isHeaderPosition(position) || recyclerView.isFooterPosition(position)) {
                type = 1;
            }
            return type == 0 ? 1 : spanSize;
        }
    }

    public void setHttpRequester(HttpRequester httpRequester) {
        RecommendListLoader.getInstance().setHttpRequester(httpRequester);
    }

    public void setLoadNextPageOnScrollListener(DetailRecommendRecycler.OnLoadNextPageListener loadNextPageListener) {
        this.loadNextPageListener = loadNextPageListener;
    }

    public void setLoadedListener(DetailRecommendRecycler.OnLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPageCountKey(String pageCountKey) {
        RecommendListLoader.getInstance().setPageCountKey(pageCountKey);
    }

    /**
     * Uses the adapter, so it needs setUp to have run first.
     */
    public void setPageType(int pageType) {
        adapter.setColumnCount(pageType);
    }

    public void setRepeateFilter(boolean repeateFilter) {
        RecommendListLoader.getInstance().setRepeatFilter(repeateFilter);
    }

    public class RecommendDataCallback extends ListRequestListener {

        @Override
        public void onPageResponse(List items, List allItems, int total, boolean hasMore, int totalPages) {
            // Exposure tracking is fed only non-empty pages; !hasMore tells it whether this is the
            // last page.
            if(scrollListener != null && items != null && items.size()>0) {
                scrollListener.onPageLoaded(items, !hasMore, getExposeVersion());
            }
            try {
                // Not the last page gives the Normal footer; the last page gives the Wish footer
                // only when the scroll listener reports the wish shown, otherwise the footer is
                // left unchanged.
                if (!isLastPage()) {
                    // The casts require context to be an Activity. Any exception in this block
                    // ends the update and reports failure.
                    recyclerView.setFooterViewState(
                            (Activity) context, LoadingFooter.State.Normal, null);
                } else if (scrollListener != null && scrollListener.isWishShown()) {
                    recyclerView.setFooterViewState(
                            (Activity) context, LoadingFooter.State.Wish,
                            new ScrollLoadListener.WishClickListener((Activity) context));
                }
                adapter.setClickable(false);
                // The adapter receives this page's items, not allItems.
                adapter.setList(items);
                adapter.notifyDataSetChanged();
                clearRetryCount();
                if (recyclerView != null) {
                    // A one-pixel scroll dispatches a scroll event to the attached listeners now
                    // that the new content is in place.
                    recyclerView.smoothScrollBy(1, 1);
                }
                // An empty or null page reports neither success nor failure.
                if (loadedListener != null && items != null && items.size() > 0) {
                    loadedListener.onSuccess();
                }
            } catch (Exception e) {
                if (loadedListener != null) {
                    loadedListener.onFailure();
                }
            }
        }

        @Override
        public void onError(String errorCode, Throwable error, int errorCapture) {
            // Example: three timeouts in a row raise retryCount 0→1→2→3, each with a reload; a
            // fourth takes the else branch, resets the count and reports failure. Other errors
            // fail at once.
            if (error instanceof SocketTimeoutException && retryCount < 3) {
                retryCount++;
                reload();
            } else {
                clearRetryCount();
                if (loadedListener != null) {
                    loadedListener.onFailure();
                }
            }
        }

        @Override
        public void onCacheLoad(List items) {
            // A non-empty cache counts as success; an empty cache reports nothing.
            if (loadedListener != null) {
                if (items != null && items.size() > 0) {
                    loadedListener.onSuccess();
                }
            }
        }

        @Override
        public void onUserLoginError(String errorCode, Throwable throwable) {
            if (loadedListener != null) {
                loadedListener.onFailure();
            }
        }

        @Override
        public void onTimeout(String errorCode, Throwable throwable) {
            if (loadedListener != null) {
                loadedListener.onFailure();
            }
        }

        @Override
        public boolean onStartRequest(int i) {
            // Returns true for every request index.
            return true;
        }

        @Override
        public void onServiceError(String errorCode, Throwable throwable) {
            if (loadedListener != null) {
                loadedListener.onFailure();
            }
        }

        @Override
        public void onNoNetwork() {
            if (loadedListener != null) {
                loadedListener.onFailure();
            }
        }
    }

    public class LoadMoreScrollListener extends ScrollLoadListener {

        public LoadMoreScrollListener(Context context) {
            super(context);
        }

        @Override
        public void loadNextPage() {
            // The loader is asked first; its response returns through RecommendDataCallback, and
            // the listener is only told a load was requested.
            RecommendListLoader.getInstance().loadNextPage();
            if (loadNextPageListener != null) {
                loadNextPageListener.onLoadNextPage();
            }
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int n, int n2, int n3) {
            // The base handling runs first, then the same arguments are forwarded, with n3 passed
            // as the end argument of onScrolled.
            super.onScroll(recyclerView, n, n2, n3);
            if (loadNextPageListener != null) {
                loadNextPageListener.onScrolled(recyclerView, n, n2, n3);
            }
        }
    }


    /**
     * Each constructor calls init after super so the view has its layout params, background,
     * scroll listener and callback before use.
     */
    public DetailRecommendRecycler(Context context) {
        super(context);
        init(context);
    }

    public DetailRecommendRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailRecommendRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
