/*
 * Shows a two-column brand grid under a row of category tabs and a template header, and acts as
 * the view side of a brand-list presenter. The presenter is created once per view tree and calls
 * back into onCategoryLoaded, onDataLoaded, onMoreDataLoaded, onLoadError and the loading-state
 * methods. Those callbacks rebuild the tabs, replace or append to the shared items list, and
 * switch the two warn views. The first load waits until the view exists and the fragment has been
 * visible at least once. Exposure statistics for a page are held in pendingData until the fragment
 * is visible.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.brand.FloatTools.BrandBaseListGridView;
import com.fenlezo.zhe800.brand.FloatTools.BrandFloatToolsController;
import com.fenlezo.zhe800.brand.brandlistmodule.view.BrandTemplateView;
import com.fenlezo.zhe800.brand.widget.WarnView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.FragmentStatistic;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.BaseScrollListener;
import unnamed.BrandListAdapter;
import unnamed.BrandListContract;
import unnamed.BrandListResult;
import unnamed.BrandPageData;
import unnamed.BrandStatisticsHelper;
import unnamed.CategoryData;
import unnamed.CategoryDataFactory;
import unnamed.CategoryItem;
import unnamed.CategoryPresenter;
import unnamed.CategoryTabAdapter;
import unnamed.ListScrollListener;
import unnamed.ResourceIds2;
import unnamed.StatClickListener;
import unnamed.TabSelectListener;

/**
 * Root view is inflated once and reused when the view is recreated, so list, tabs and presenter
 * survive detaching, and loading runs once through needsInitialLoad.
 */
@NBSInstrumented
public class CategoryFragmentJinXuan extends FragmentStatistic implements BrandListContract.BrandListView,
        WarnView.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Cached inflated layout; non-null means initViews and setupTabs have already run.
     */
    private View rootView;
    private CategoryData categoryData;
    private ArrayList<CategoryItem> tabItems = new ArrayList<>();
    /**
     * Backing list shared with the adapter: onDataLoaded replaces its contents and
     * onMoreDataLoaded appends to it.
     */
    private List<Object> items = new ArrayList<>();
    private boolean isJinXuan = false;
    private CategoryTabAdapter tabAdapter;
    private BrandListContract.Presenter presenter;
    /**
     * Called by the tab adapter with the chosen CategoryItem as the first element; empty data or a
     * null item is ignored.
     */
    private TabSelectListener tabSelectListener = new TabSelectListener() {
        @Override
        public void onTabSelected(Object[] data) {
            if (data == null || data.length == 0) return;
            CategoryItem item = (CategoryItem) data[0];
            if (item == null) return;

            selectedCategoryId = item.id;
            if (adapter != null) {
                // Id "0" marks the all-category tab, e.g. selecting id "0" switches the adapter to
                // all-category mode and any other id switches it off.
                adapter.setAllCategory("0".equals(selectedCategoryId));
            }

            // The template header is reloaded only when a presenter exists, so both reloads happen
            // together or not at all.
            if (presenter != null) {
                presenter.loadCategory(item.id);
                if (templateView != null) {
                    templateView.loadTemplate(item.id, categoryId);
                }
            }
        }
    };
    private int pageNumber;
    private boolean loadingMore = false;
    private String selectedCategoryId = "";
    private boolean userVisible = false;
    private BrandListAdapter adapter;
    private SwipeRecyclerView recyclerView;
    private PullRefreshRecyclerView refreshListView;
    private LinearLayout tabContainer;
    private WarnView fullWarnView;
    private WarnView partWarnView;
    private BaseScrollListener scrollListener;
    private RelativeLayout titleLayout;
    private ImageView outBrandButton;
    private TextView titleView;
    private int titleHeight;
    private ImageView searchButton;
    private BrandFloatToolsController floatToolsController;
    private BrandTemplateView templateView;
    private boolean tabAttached = false;
    /**
     * Page data whose exposure still has to be reported; kept so setUserVisibleHint can report it
     * when the fragment becomes visible.
     */
    private BrandPageData pendingData;
    /**
     * True once the exposure for the current pendingData has been reported; reset whenever new
     * data arrives while hidden.
     */
    private boolean statisticSent;
    private boolean needsInitialLoad = true; // Flag to prevent duplicate loading

    /**
     * Packs the arguments under the keys that onCreate reads back; specialId is stored as
     * "category_id".
     */
    public static Fragment newInstance(String categoryTabInfo, String urlName,
                                       String specialId, boolean isJingXuan) {
        Fragment fragment = new CategoryFragmentJinXuan();
        Bundle bundle = new Bundle();
        bundle.putString("tab_info", categoryTabInfo);
        bundle.putString("url_name", urlName);
        bundle.putString("category_id", specialId);
        bundle.putBoolean("is_jinxuan", isJingXuan);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String urlName = "";
    /**
     * Default "all" stays when there are no arguments or when urlName is empty.
     */
    private String categoryId = "all";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        String tabInfoStr = "";

        Bundle args = getArguments();
        if (args != null) {
            tabInfoStr = args.getString("tab_info");
            isJinXuan = args.getBoolean("is_jinxuan");
            urlName = args.getString("url_name");
            // Example: urlName "" gives categoryId "all"; urlName "x" takes category_id from the
            // arguments instead.
            if ("".equals(urlName)) {
                categoryId = "all";
            } else {
                categoryId = args.getString("category_id");
            }
        }

        categoryData = CategoryDataFactory.parseCategoryData(tabInfoStr);

        if (categoryData != null && categoryData.tabs != null && categoryData.tabs.size() > 0) {
            // First tab becomes the selection; setupTabs later sets it again from the same tab
            // list.
            selectedCategoryId = categoryData.tabs.get(0).id;
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragmentJinXuan", container);
        // A cached view may still be attached to a previous container, and Android refuses to add
        // a view that already has a parent, so it is removed first.
        View view = rootView;
        if (view == null) {
            rootView = LayoutInflater.from(getContext())
                    .inflate(ResourceIds2.Layout.brand_category_fragment_layout, null);
            initViews();
            setupTabs(categoryData);
            // Presenter is created only with a new view tree, after initViews, so its callbacks
            // find the adapter and warn views in place.
            if (presenter == null) {
                presenter = new CategoryPresenter(this);
            }
            tabAttached = false;
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Records that the existing view tree was reattached rather than built anew.
            tabAttached = true;
        }

        // Show the loading progress only before the first load.
        if (needsInitialLoad) {
            // showingLoading lets the first onDataLoaded or onLoadError hide this full-screen
            // progress exactly once.
            showingLoading = true;
            showLoadingState(true);
        }
        // The url name is handed to the presenter on every view creation, before
        // loadOnFirstVisible can start a request.
        presenter.setUrlName(urlName);
        // Flag stays false while this fragment exists; onDestroy sets it back to true.
        AppConfig2.putBoolean("brand_show_external_entrance_button", false);

        // Load data once the view is ready and the fragment has been visible.
        loadOnFirstVisible();

        View resultView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragmentJinXuan");
        return resultView;

    }

    private boolean hasBeenVisible = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * First load goes through refreshContent, which adds the header, configures the presenter and
     * requests page one.
     */
    private void loadData() {
        // Reuse the refresh flow to bootstrap the first load.
        refreshContent();
    }

    /**
     * Resume, start and pause are wrapped in session tracing calls around the super calls; they
     * hold no list logic.
     */
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragmentJinXuan");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragmentJinXuan");
    }

    /**
     * hasBeenVisible is set before loadOnFirstVisible so that a hint arriving after onCreateView
     * starts the first load here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasBeenVisible = true;
            userVisible = true;

            // Trigger the initial load when the fragment first becomes visible.
            loadOnFirstVisible();

            // Reports the exposure of data that arrived while hidden, once, then marks it sent so
            // repeated hints do not report it again.
            if (!statisticSent && pendingData != null) {
                BrandStatisticsHelper.reportExposure(true, pendingData);
                statisticSent = true;
            }
            setEnablePVOnUserVisibleHint(true);
        } else {
            userVisible = false;
        }
    }

    /**
     * Load initial data that only needs to happen once, after the view is created and visible.
     */
    private void loadOnFirstVisible() {
        // Load only once; rely on manual refresh for subsequent updates.
        if (needsInitialLoad && hasBeenVisible && rootView != null) {
            loadData();
            // Cleared after the load so later visibility changes and view recreations do not
            // request again; refreshes then come from pull-to-refresh or retry.
            needsInitialLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig2.putBoolean("brand_show_external_entrance_button", true);
    }

    /**
     * Initialize views and bind their interactions.
     */
    public void initViews() {
        refreshListView = (PullRefreshRecyclerView) rootView.findViewById(ResourceIds2.Id.rv_brand_list_view);
        tabContainer = (LinearLayout) rootView.findViewById(ResourceIds2.Id.rl_tab_container);
        fullWarnView = (WarnView) rootView.findViewById(ResourceIds2.Id.wv_full_warn_view);
        partWarnView = (WarnView) rootView.findViewById(ResourceIds2.Id.wv_part_warn_view);
        titleLayout = (RelativeLayout) rootView.findViewById(ResourceIds2.Id.ly_title);
        outBrandButton = (ImageView) rootView.findViewById(ResourceIds2.Id.iv_out_brand);
        titleView = (TextView) rootView.findViewById(ResourceIds2.Id.title);

        refreshListView.setMode(1);
        refreshListView.setId(android.view.View.NO_ID);

        searchButton = (ImageView) rootView.findViewById(ResourceIds2.Id.iv_goto_brand_search);
        searchButton.setVisibility(View.GONE);
        // Search click opens the brand search scheme; the getters supply the statistics key,
        // module name and visit type that the StatClickListener base reports.
        searchButton.setOnClickListener(new StatClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                super.onClick(view);
                SchemeHelper.startFromAllScheme(getContext(), "shopapp://m.shop.example/mid/brand_search");
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public String getStaticKey() {
                return BrandStatisticsHelper.getStaticKey();
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getModelName() {
                return "search_brand";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

        });
        if (Tao800Application.brandSearchFlag) {
            searchButton.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.GONE);
        }

        titleLayout.getViewTreeObserver();
        new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (titleLayout != null) {
                    titleHeight = titleLayout.getMeasuredHeight() + 1;

                }
            }
        };

        // Two spans per row give the two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new BrandListAdapter(getContext(), items);
        recyclerView = (SwipeRecyclerView) refreshListView.getRefreshableView();
        // floatToolsController is assigned further down in initViews; these callbacks run only on
        // scrolling, after that assignment.
        scrollListener = new ListScrollListener(recyclerView) {
            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                floatToolsController.onListScroll(firstVisibleItem, visibleItemCount, true);
                floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
                floatToolsController.updateScrollPosition(firstVisibleItem, visibleItemCount);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (presenter != null) {
                    // Presenter receives the last visible position tracked by the base listener
                    // along with the new scroll state.
                    presenter.onScrollStateChanged(view, scrollState, lastVisibleItemPosition);
                }
                floatToolsController.onListScrollStateChanged(mFirstItem, mVisibleItemCount, scrollState);
            }
        };

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);

        // Pull-to-refresh calls onRefresh on this fragment.
        refreshListView.setOnRefreshListener(this);
        // A retry on the full-screen warn view reloads through the presenter, while the partial
        // warn view routes retries to this fragment's onRetry.
        fullWarnView.setOnLoadErrorListener(new WarnView.OnLoadErrorListener() {
            @Override
            public void onRetry(int type) {
                if (presenter != null) {
                    presenter.reload();
                }
            }
        });
        partWarnView.setOnLoadErrorListener(this);

        floatToolsController = (BrandFloatToolsController) rootView
                .findViewById(ResourceIds2.Id.brand_float_tools_controller);
        // The float tools get the same list and adapter so their back-to-top and page-number state
        // follow the grid.
        floatToolsController.setListView(recyclerView);
        floatToolsController.setAdapter(adapter);
        floatToolsController.setIsHeader(true);
        floatToolsController.setGridMode(false);
        floatToolsController.setBackToTopListener(new BrandBaseListGridView.OnBackToTopListener() {
            @Override
            public void onBackToTop() {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    // Add the header view.
    private void addTemplateHeader() {
        // The header is built only once; later calls keep the existing templateView.
        if (templateView != null) {
            return;
        }
        // categoryId and isJinXuan are fixed into the header at construction; later selections
        // reach it only through loadTemplate arguments.
        templateView = new BrandTemplateView(getContext(), categoryId, isJinXuan);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        templateView.setLayoutParams(layoutParams);
        // Header sits in the adapter ahead of the brand items, so onDataLoaded's scroll to
        // position 0 shows it.
        adapter.addHeaderView(templateView);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until initViews has created the adapter.
        if (adapter == null) {
            return 0;
        }
        return adapter.getDataCount();
    }

    // Keep track of whether we already showed the loading spinner to avoid dup calls.
    private boolean showingLoading = false;

    /**
     * Drives only the full-screen warn view: progress while loading, otherwise the loaded state
     * that hides it.
     */
    public void showLoadingState(boolean isLoading) {

        if (fullWarnView != null) {
            if (isLoading) {
                fullWarnView.setLoadProgressStatus();
            } else {

                fullWarnView.setLoadedOk();
            }
        }

    }

    /**
     * First-page result: hides the initial progress once, replaces the list contents, handles
     * exposure and scrolls back to the top.
     */
    @Override
    public void onDataLoaded(BrandListResult result) {
        if (showingLoading) {
            showingLoading = false;
            showLoadingState(false);
        }
        pageNumber = result.pageNumber;
        // The list is cleared and refilled in place because the adapter was built on this same
        // list object.
        items.clear();
        items.addAll(result.items);
        // Exposure is reported at once only while visible; otherwise the data is parked in
        // pendingData with statisticSent false for setUserVisibleHint.
        if (result.pageData != null && userVisible) {
            pendingData = result.pageData;
            BrandStatisticsHelper.reportExposure(true, result.pageData);
            statisticSent = true;
        } else {
            statisticSent = false;
            pendingData = result.pageData;
        }

        if (adapter != null) {
            adapter.setData(items);
            adapter.setHasMore(result.hasMore);
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {

            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showPartLoadingState(boolean isLoading) {
        if (partWarnView != null) {
            if (isLoading) {
                partWarnView.setLoadProgressStatus();
            } else {
                partWarnView.setLoadedOk();
            }
        }
    }

    /**
     * Errors use the partial warn view, after dropping the old items and the initial full-screen
     * progress.
     */
    @Override
    public void onLoadError(int errorType) {
        if (items != null) {
            items.clear();
        }
        if (showingLoading) {
            showLoadingState(false);
            showingLoading = false;
        }
        if (partWarnView != null) {
            // Example: 1002 shows the no-network state, 1001 the no-data state, and any other code
            // such as 500 the server-error state.
            if (errorType == 1002) {
                partWarnView.setLoadNoNetNoCache();
            } else if (errorType == 1001) {
                partWarnView.setLoadedNoData();
            } else {
                partWarnView.setLoadServerErrorNoCache();
            }
        }
    }

    @Override
    public void onLoadMoreState(int errorType, boolean isLoadingMore) {
        // Only a failing load-more marks the adapter footer as failed; a call with isLoadingMore
        // false changes nothing.
        if (isLoadingMore && adapter != null) {
            adapter.setLoadFailed(true);
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    /**
     * Builds the initial tabs from parsed arguments; onCategoryLoaded repeats this with presenter
     * data and also swaps out the old tab view.
     */
    private void setupTabs(CategoryData categoryData) {
        String tabTitle = categoryData.title;

        if (titleView != null) {
            titleView.setText(tabTitle);
        }
        tabItems.clear();
        tabItems.addAll(categoryData.tabs);
        tabAdapter = new CategoryTabAdapter(getContext(), tabItems);
        tabAdapter.setOnTabSelectListener(tabSelectListener);
        tabAdapter.setSelectedPosition(0);
        // An empty tab list selects "0", the same id the tab listener treats as the all-category
        // tab.
        selectedCategoryId = (tabItems == null || tabItems.size() == 0) ? "0" : tabItems.get(0).id;

        // Featured mode hides the tab container and never adds the tab view to it.
        if (isJinXuan) {
            if (tabContainer != null && tabContainer.getParent() != null) {
                tabContainer.setVisibility(View.GONE);
            }
        } else {
            if (tabContainer != null) {
                // The tab view is detached from any previous parent before being inserted at index
                // 0, since a view can have only one parent.
                if (tabAdapter.getView().getParent() != null) {
                    ((ViewGroup) tabAdapter.getView().getParent()).removeView(tabAdapter.getView());
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                tabContainer.addView(tabAdapter.getView(), 0, params);
            }
        }
    }

    /**
     * The header is added before the first page is requested, so it is already present when
     * onDataLoaded fills the list.
     */
    private void refreshContent() {
        addTemplateHeader();
        if (presenter != null) {
            presenter.setCategoryId(selectedCategoryId);
            presenter.setJinXuan(isJinXuan);
            presenter.loadFirstPage();
        }
        if (templateView != null) {
            templateView.loadTemplate(selectedCategoryId, categoryId);
        }
    }

    /**
     * Same tab setup as setupTabs, but it also ensures a header and reloads the first page for the
     * first tab. The previous tab view is replaced by the new one.
     */
    @Override
    public void onCategoryLoaded(CategoryData categoryData) {
        String tabTitle = categoryData.title;
        if (titleView != null) {
            titleView.setText(tabTitle);
        }
        tabItems.clear();
        tabItems.addAll(categoryData.tabs);
        // Old tab view is kept so it can be removed from the container after the new adapter
        // replaces it.
        View oldTabView = tabAdapter != null ? tabAdapter.getView() : null;
        tabAdapter = new CategoryTabAdapter(getContext(), tabItems);
        tabAdapter.setOnTabSelectListener(tabSelectListener);
        tabAdapter.setSelectedPosition(0);
        selectedCategoryId = (tabItems == null || tabItems.size() == 0) ? "0" : tabItems.get(0).id;
        // A category change makes sure a header exists before the new first page loads.
        addTemplateHeader();
        if (presenter != null) {
            presenter.setCategoryId(selectedCategoryId);
            presenter.loadFirstPage();
        }
        if (isJinXuan) {
            if (tabContainer != null && tabContainer.getParent() != null) {
                tabContainer.setVisibility(View.GONE);
            }
        } else {
            if (tabContainer != null) {
                // Only a view that is still a child of this container is removed; one that was
                // detached elsewhere is left alone.
                if (oldTabView != null && oldTabView.getParent() == tabContainer) {
                    tabContainer.removeView(oldTabView);
                }
                if (tabAdapter.getView().getParent() != null) {
                    ((ViewGroup) tabAdapter.getView().getParent()).removeView(tabAdapter.getView());
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                // The new tab view goes to index 0 so it takes the old view's place at the top of
                // the container.
                tabContainer.addView(tabAdapter.getView(), 0, params);
            }
        }

        // Template is reloaded with the new first tab id, e.g. the first id of the loaded tabs, or
        // "0" when there are none.
        if (templateView != null) {
            templateView.loadTemplate(selectedCategoryId, categoryId);
        }
    }

    @Override
    public void onEmpty(boolean show) {
        // Resets the footer to its normal state: more items expected and no failure mark.
        if (adapter != null) {
            adapter.setHasMore(true);
            adapter.setLoadFailed(false);
        }
    }

    /**
     * Appends the next page to the shared list; a null result or null item list leaves list,
     * adapter and exposure state unchanged.
     */
    @Override
    public void onMoreDataLoaded(BrandListResult result) {
        if (result != null && result.items != null) {

            // Same exposure rule as onDataLoaded: report now while visible, otherwise keep the
            // page in pendingData for setUserVisibleHint.
            if (result.pageData != null && userVisible) {
                pendingData = result.pageData;
                BrandStatisticsHelper.reportExposure(true, result.pageData);
                statisticSent = true;
            } else {
                statisticSent = false;
                pendingData = result.pageData;
            }
            items.addAll(result.items);
            if (adapter != null) {
                adapter.setData(items);
                adapter.setHasMore(result.hasMore);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The loading flag is mapped onto the adapter's has-more footer and the grid is redrawn.
     */
    @Override
    public void setLoadingMore(boolean isLoading) {
        if (adapter != null) {
            adapter.setHasMore(isLoading);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Retry from the partial warn view asks the presenter to load the category for the current
     * selection and reloads the header template with it.
     */
    @Override
    public void onRetry(int errorType) {
        if (presenter != null) {
            presenter.loadCategory(selectedCategoryId);
            if (templateView != null) {
                templateView.loadTemplate(selectedCategoryId, categoryId);
            }
        }
    }

    /**
     * Pull-to-refresh lets the presenter refresh the list; the header template is reloaded only
     * when a presenter exists.
     */
    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refresh();
            if (templateView != null) {
                templateView.loadTemplate(selectedCategoryId, categoryId);
            }
        }
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragmentJinXuan");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragmentJinXuan");
    }
}
