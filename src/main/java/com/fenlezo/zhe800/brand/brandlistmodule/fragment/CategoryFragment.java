/*
 * Shows a two-column brand list for one category, with category tabs above it and a template
 * header view inside the list. onCreate reads the arguments and parses the tab info. onCreateView
 * inflates the view tree once, wires it and reuses it on later calls. The first load starts only
 * once the view exists and the fragment has been made visible; loadIfReady is called from both
 * onCreateView and setUserVisibleHint so that whichever comes last triggers it. After that, the
 * presenter drives the list through the BrandListView callbacks, while tab selection, refresh and
 * the error views send reloads back to the presenter and the template header. Page statistics are
 * reported right away when the fragment is visible, or held until it next becomes visible.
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

@NBSInstrumented
public class CategoryFragment extends FragmentStatistic
        implements BrandListContract.BrandListView, WarnView.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Created in onCreateView only when null, so it outlives a reused view; every other use
     * null-checks it.
     */
    private BrandListContract.BrandListPresenter presenter;
    private View rootView;
    private PullRefreshRecyclerView brandListView;
    private SwipeRecyclerView listView;
    private LinearLayout tabContainer;
    private CategoryTabAdapter tabAdapter;
    /**
     * Cleared and refilled in place by bindCategoryInfo and onCategoryInfoLoaded, and passed to
     * each new CategoryTabAdapter.
     */
    private ArrayList<CategoryItem> tabItems=new ArrayList<>();
    private BrandListAdapter adapter;
    /**
     * The same list instance is given to BrandListAdapter; showFirstPage replaces its contents,
     * appendPage extends it, and showLoadError clears it.
     */
    private List<Object> items = new ArrayList<>();
    private WarnView fullWarnView;
    private WarnView partWarnView;
    /**
     * Latest page data from showFirstPage or appendPage; setUserVisibleHint uses it when the page
     * is shown.
     */
    private BrandPageData pendingData;
    /**
     * True once pendingData has been reported, false when it arrived while the fragment was hidden
     * and still needs reporting.
     */
    private boolean dataPending;
    private int pageIndex;
    private BaseScrollListener scrollListener;
    private BrandTemplateView templateView;
    /**
     * Fired by the tab adapter with the chosen CategoryItem as the first argument.
     */
    private TabSelectListener tabSelectListener = new TabSelectListener() {
        @Override
        public void onTabSelected(Object[] args) {
            // A callback with no arguments is ignored.
            if (args == null || args.length == 0) {
                return;
            }

            CategoryItem item = (CategoryItem) args[0];
            if (item != null) {
                selectedCategoryId = item.id;
                if (adapter != null) {
                    // The list header is shown only for the tab whose id is "0".
                    adapter.setHeaderVisible("0".equals(selectedCategoryId));
                }
                if (presenter != null) {
                    presenter.loadCategory(item.id);
                    if (templateView != null) {
                        // The template reload sits inside the presenter check, so without a
                        // presenter neither the list nor the template reloads.
                        templateView.loadTemplate(item.id, categoryId);
                    }
                }
            }
        }
    };
    private boolean hasPendingLoad = false;

    /**
     * Preset from the first parsed category in onCreate, then overwritten by bindCategoryInfo with
     * the first tab id, or "0" when there are no tabs.
     */
    private String selectedCategoryId = "";
    private boolean visibleToUser = false;
    private boolean viewReused = false;
    /**
     * Stays true until the first successful loadIfReady and is never set back, so the first-page
     * load runs at most once per fragment instance.
     */
    private boolean needsInit = true;

    private RelativeLayout titleLayout;
    private int titleHeight;
    private BrandFloatToolsController floatToolsController;
    private ImageView searchButton;
    private ImageView outBrandButton;
    /**
     * When true, the tab strip is hidden and the flag is passed to the presenter and the template
     * view.
     */
    private boolean jinxuanMode=false;
    /**
     * Unlike visibleToUser, this is never reset once set, so it records that the fragment has been
     * shown at least once.
     */
    private boolean hasBeenVisible = false;
    /**
     * Marks that the full-screen loader is showing; showFirstPage or showLoadError clears it and
     * hides the loader.
     */
    private boolean loadingFirstPage = false;
    private CategoryData categoryInfo;
    private String urlName = "";
    /**
     * Passed as the second argument to every loadTemplate call; forced to "all" when url_name is
     * empty.
     */
    private String categoryId = "all";
    private TextView titleView;

    /**
     * The bundle keys written here are the ones onCreate reads back.
     */
    public static Fragment newInstance(String tabInfo, String categoryName,String categoryId,boolean jinxuanMode){
        Fragment f = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("tab_info", tabInfo);
        args.putString("url_name", categoryName);
        args.putString("category_id", categoryId);
        args.putBoolean("is_jinxuan", jinxuanMode);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        String tabInfo ="";
        Bundle args = getArguments();
        if (args != null) {
            tabInfo = args.getString("tab_info");
            jinxuanMode = args.getBoolean("is_jinxuan");
            urlName = args.getString("url_name");
            // Example: url_name "" gives categoryId "all" whatever category_id holds; any other
            // url_name, null included, takes category_id.
            if("".equals(urlName)) {
                categoryId = "all";
            }else {
                categoryId = args.getString("category_id");
            }
        }

        categoryInfo = CategoryDataFactory.createCategoryData(tabInfo);

        // Only a preliminary selection; bindCategoryInfo resets it when the view is built.
        if (categoryInfo != null && categoryInfo.categories != null && categoryInfo.categories.size() > 0) {
            selectedCategoryId = categoryInfo.categories.get(0).id;
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragment", container);
        // Built only on the first call and inflated without a parent, because the fragment
        // framework attaches the returned view itself.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(ResourceIds2.layout.brand_category_fragment_layout, null);
            // bindViews must come first, because bindCategoryInfo writes to titleView and
            // tabContainer, which bindViews looks up.
            bindViews();
            bindCategoryInfo(categoryInfo);

            if (presenter == null) {
                presenter = new CategoryPresenter(this);
            }
            viewReused = false;
        } else {
            // Reuse the already inflated view, detached from its previous parent
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            // viewReused records that the existing view tree was reattached rather than built anew.
            viewReused = true;
        }

        // The full loader is shown only before the first load, so a reused view that already has
        // data does not flash the loader.
        if (needsInit) {
            loadingFirstPage = true;
            setFullLoading(true);
        }

        // The presenter exists here because it is created on the first inflate and kept
        // afterwards.
        presenter.setUrlName(urlName);

        // The flag stays false while this fragment is alive; onDestroy sets it back to true.
        AppConfig2.putBoolean("brand_show_external_entrance_button", false);

        // Covers the case where the fragment was already visible before its view was created.
        loadIfReady();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragment");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadData() {
        startLoading();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        // Every visible hint sets both flags and may start the first load.
        if (isVisible) {
            hasBeenVisible = true;
            visibleToUser = true;
            // If the view is not built yet, this returns early and onCreateView starts the load
            // later.
            loadIfReady();
            // Report page data that arrived while the fragment was not visible
            if(!dataPending&&pendingData!=null){
                BrandStatisticsHelper.reportPageData(true,pendingData);
                dataPending=true;
            }
            setEnablePVOnUserVisibleHint(true);
        }else{
            // Only visibleToUser is cleared; hasBeenVisible stays true.
            visibleToUser=false;
        }
    }

    // Loads the first page once the view exists and the fragment has been shown
    private void loadIfReady() {
        // All three conditions must hold: the load has not run yet, the fragment has been shown,
        // and the view exists.
        if (!needsInit || !hasBeenVisible || rootView == null) {
            return;
        }

        loadData();
        needsInit = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig2.putBoolean("brand_show_external_entrance_button", true);
    }


    /**
     * Looks up and wires all child views of rootView, so it must run after inflation.
     * floatToolsController is assigned near the end, but the scroll listener only reads it when a
     * scroll event arrives, after this method has finished.
     */
    public void bindViews() {
        brandListView =rootView.findViewById(ResourceIds2.id.rv_brand_list_view);
        tabContainer = rootView.findViewById(ResourceIds2.id.rl_tab_container);
        fullWarnView = rootView.findViewById(ResourceIds2.id.wv_full_warn_view);
        partWarnView = rootView.findViewById(ResourceIds2.id.wv_part_warn_view);
        titleLayout=rootView.findViewById(ResourceIds2.id.ly_title);
        outBrandButton =rootView.findViewById(ResourceIds2.id.iv_out_brand);
        titleView=rootView.findViewById(ResourceIds2.id.title);
        brandListView.setMode(1);

        brandListView.setId(-1);

        searchButton =rootView.findViewById(ResourceIds2.id.iv_goto_brand_search);
        searchButton.setVisibility(View.GONE);
        // Opens the brand search page through the app scheme, and supplies the statistics fields
        // the click listener reports.
        searchButton.setOnClickListener(new StatClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                super.onClick(v);
                SchemeHelper.startFromAllScheme(CategoryFragment.this.getContext(), "zhe800://m.zhe800.com/mid/brand_search");
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public String getStaticKey() {
                return BrandStatisticsHelper.getStatisticKey();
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
        if(Tao800Application.hideBrandSearch){
            searchButton.setVisibility(View.GONE);
        }else {
            searchButton.setVisibility(View.GONE);
        }



        // The layout listener is created but never registered with the observer
        titleLayout.getViewTreeObserver();
        new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (titleLayout != null) {
                    titleHeight = titleLayout.getMeasuredHeight() + 1;
                }
            }
        };

        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(this.getContext(), 2);

        // The adapter is given the shared items list, so later changes to items are seen after a
        // notify.
        adapter = new BrandListAdapter(getContext(), items);
        listView = (SwipeRecyclerView) brandListView.getRefreshableView();
        scrollListener = new ListScrollListener(listView) {
            @Override
            public void onScroll(final RecyclerView recyclerView,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
                // Each scroll is passed to the float tools, which update the back-to-top control,
                // the page number and the top status.
                floatToolsController.onListScroll(firstVisibleItem, visibleItemCount, true);
                floatToolsController.setBackTopAndPageNumberStatus(firstVisibleItem,visibleItemCount);
                floatToolsController.updateTopStatus(firstVisibleItem, visibleItemCount);
            }

            @Override
            public void onScrollStateChanged(final RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (presenter != null) {
                    // lastVisibleItemPosition, mFirstItem and mVisibleItemCount are fields
                    // inherited from ListScrollListener and are kept up to date by its super calls
                    // above.
                    presenter.onListScrolled(view, scrollState, lastVisibleItemPosition);
                }
                floatToolsController.onListScrollStateChanged(mFirstItem, mVisibleItemCount, scrollState);
            }
        };
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        adapter.onAttachedToRecyclerView(listView);
        listView.addOnScrollListener(scrollListener);

        brandListView.setOnRefreshListener(this);


        // A full-screen error retries through presenter.retry, while the partial error view calls
        // this fragment's onLoadError, which reloads the selected category.
        fullWarnView.setOnLoadErrorListener(new WarnView.OnLoadErrorListener() {
            @Override
            public void onLoadError(int code) {
                if (presenter != null) {
                    presenter.retry();
                }
            }
        });

        partWarnView.setOnLoadErrorListener(this);

        floatToolsController = rootView.findViewById(ResourceIds2.id.brand_float_tools_controller);
        floatToolsController.setListView(listView);
        floatToolsController.setAdapter(adapter);
        floatToolsController.setIsHeader(true);
        floatToolsController.setGridMode(false);
        // Back-to-top jumps straight to position 0 without smooth scrolling.
        floatToolsController.setBackToTopListener(new BrandBaseListGridView.BackToTopListener() {
            @Override
            public void onBackToTop() {
                if(listView!=null){
                    listView.scrollToPosition(0);
                }
            }
        });

    }

    /**
     * Adds a fresh header on every call. startLoading calls it once, since loadIfReady allows that
     * path only once, and onCategoryInfoLoaded calls it only when no header exists.
     */
    private void setupTemplateView() {
        templateView = new BrandTemplateView(getContext(), categoryId, jinxuanMode);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        templateView.setLayoutParams(params);
        adapter.addHeaderView(templateView);
    }

    @Override
    public int getListItemCount() {
        // Reports 0 before the adapter exists.
        return adapter == null ? 0 : adapter.getDataCount();
    }

    public void setFullLoading(boolean loading) {
        if (fullWarnView != null) {
            if (loading) {
                fullWarnView.setLoadProgressStatus();
            } else {
                fullWarnView.setLoadedOk();
            }
        }
    }

    /**
     * Replaces the list contents with the first page and hides the full loader if it is still
     * showing.
     */
    @Override
    public void showFirstPage(BrandListResult data) {
        if (loadingFirstPage) {
            loadingFirstPage = false;
            setFullLoading(false);
        }

        pageIndex = data.pageIndex;
        // items is cleared and refilled rather than replaced, because the adapter holds this same
        // list instance.
        items.clear();
        items.addAll(data.items);

        // Report page data right away only while visible; otherwise keep it for later
        if(data.brandPageData!=null&&visibleToUser){
            pendingData=data.brandPageData;
            BrandStatisticsHelper.reportPageData(true,data.brandPageData);
            dataPending=true;
        }else {
            dataPending=false;
            pendingData=data.brandPageData;
        }

        if (adapter != null) {
            adapter.setItems(items);
            adapter.setHasMore(data.hasMore);
            adapter.notifyDataSetChanged();
        }

        if (listView != null) {
            // A new first page is always shown from the top.
            listView.scrollToPosition(0);
        }
    }

    @Override
    public void setPartLoading(boolean loading) {
        if (partWarnView != null) {
            if (loading) {
                partWarnView.setLoadProgressStatus();
            } else {
                partWarnView.setLoadedOk();
            }
        }
    }

    /**
     * Clears the loaded items and maps the error code to a state of the partial warn view.
     */
    @Override
    public void showLoadError(int errorCode) {
        if (items != null) {
            items.clear();
        }

        if (loadingFirstPage) {
            setFullLoading(false);
            loadingFirstPage = false;
        }

        if (partWarnView == null) {
            return;
        }

        // Example: 1001 shows the no-data state, 1002 the no-network, no-cache state, and any
        // other code the server-error state.
        switch (errorCode) {
            case 1001: {
                partWarnView.setLoadedNoData();
                break;
            }

            case 1002: {
                partWarnView.setLoadNoNetNoCache();
                break;
            }

            default: {
                partWarnView.setLoadServerErrorNoCache();
                break;
            }
        }
    }

    @Override
    public void onPageLoading(int pageIndex, boolean flag) {
        // Only a true flag turns on the adapter's loading state; onLoadMoreComplete turns it off.
        if (flag && adapter != null) {
            adapter.setLoading(true);
        }
    }

    @Override
    public void finishRefresh() {
        if (brandListView != null) {
            brandListView.onRefreshComplete();
        }
    }

    /**
     * Shows the category title and tabs; in jinxuan mode the tab container is hidden.
     */
    private void bindCategoryInfo(CategoryData categoryInfo) {
        // categoryInfo must be non-null, because its title is read without a check.
        String unicodeCatName = categoryInfo.title;

        if (titleView != null) {
            titleView.setText(unicodeCatName);
        }

        this.tabItems.clear();
        this.tabItems.addAll(categoryInfo.categories);

        tabAdapter = new CategoryTabAdapter(getContext(), this.tabItems);
        tabAdapter.setTabSelectListener(tabSelectListener);

        tabAdapter.setSelectedIndex(0);

        // An empty tab list leaves selectedCategoryId as "0".
        selectedCategoryId = tabItems != null && tabItems.size() != 0 ? tabItems.get(0).id : "0";

        if (this.jinxuanMode) {
            // The container is hidden only when it is attached to a parent.
            if (tabContainer != null && tabContainer.getParent() != null) {
                tabContainer.setVisibility(View.GONE);
            }
        } else {
            if (tabContainer != null) {

                // An Android view can have only one parent, so the tab view is detached before it
                // is added here.
                if (tabAdapter.getTabView().getParent() != null) {
                    ((ViewGroup) (tabAdapter.getTabView().getParent())).removeView(tabAdapter.getTabView());
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                // Index 0 places the tab strip first in the container.
                tabContainer.addView(tabAdapter.getTabView(), 0, lp);
            }
        }
    }

    /**
     * Builds the header, then gives the presenter the category id and mode before asking for the
     * first page, so that first request uses the current selection.
     */
    private void startLoading() {
        setupTemplateView();
        if (presenter != null) {
            presenter.setCategoryId(selectedCategoryId);
            presenter.setJinxuanMode(jinxuanMode);
            presenter.loadFirstPage();
        }

        if (templateView != null) {
            templateView.loadTemplate(selectedCategoryId, categoryId);
        }
    }

    /**
     * Retry from the partial warn view; it reloads the selected category and its template.
     */
    @Override
    public void onLoadError(int code) {
        if (presenter != null) {
            presenter.loadCategory(selectedCategoryId);

            if (templateView != null) {
                templateView.loadTemplate(selectedCategoryId, categoryId);
            }
        }
    }

    /**
     * Pull-to-refresh asks the presenter to refresh, and finishRefresh ends the pull animation
     * when the presenter calls it.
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
    public void onLoadMore() {


    }

    @Override
    public void onLoadMoreComplete(boolean flag) {
        // Ends the loading footer and marks that more pages remain.
        if (adapter != null) {
            adapter.setHasMore(true);
            adapter.setLoading(false);
        }
    }

    /**
     * This mirrors bindCategoryInfo but also sets up the template header when none exists and
     * reloads the first page for the first tab.
     */
    @Override
    public void onCategoryInfoLoaded(CategoryData categoryData) {
        // categoryData must be non-null, because its title is read without a check.
        String unicodeCatName = categoryData.title;

        if (titleView != null) {
            titleView.setText(unicodeCatName);
        }

        this.tabItems.clear();
        this.tabItems.addAll(categoryData.categories);

        // The old adapter is kept so that its tab view can be removed from the container below.
        CategoryTabAdapter previousTabAdapter = tabAdapter;
        tabAdapter = new CategoryTabAdapter(getContext(), this.tabItems);
        tabAdapter.setTabSelectListener(tabSelectListener);

        tabAdapter.setSelectedIndex(0);

        // The selection resets to the first new tab, or "0" when there are none.
        selectedCategoryId = tabItems != null && tabItems.size() != 0 ? tabItems.get(0).id : "0";

        if (templateView == null) {
            setupTemplateView();
        }
        if (presenter != null) {
            // Only the category id is sent here; the jinxuan mode comes from the earlier
            // setJinxuanMode call in startLoading.
            presenter.setCategoryId(selectedCategoryId);
            presenter.loadFirstPage();
        }

        if (jinxuanMode) {
            if (tabContainer != null && tabContainer.getParent() != null) {
                tabContainer.setVisibility(View.GONE);
            }
        } else {
            // The previous tab view is taken out first so only the current tabs are shown
            if (tabContainer != null) {
                if (previousTabAdapter != null && previousTabAdapter.getTabView().getParent() != null) {
                    ((ViewGroup) (previousTabAdapter.getTabView().getParent())).removeView(previousTabAdapter.getTabView());
                }

                if (tabAdapter.getTabView().getParent() != null) {
                    ((ViewGroup) (tabAdapter.getTabView().getParent())).removeView(tabAdapter.getTabView());
                }
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                tabContainer.addView(tabAdapter.getTabView(), 0, lp);
            }
        }

        if (templateView != null) {
            templateView.loadTemplate(selectedCategoryId, categoryId);
        }
    }

    @Override
    public void appendPage(BrandListResult result) {
        if (result == null || result.items == null) {
            return;
        }

        // Same reporting rule as showFirstPage: report now when visible, otherwise keep the data
        // for setUserVisibleHint.
        if(result.brandPageData!=null&&visibleToUser){
            pendingData=result.brandPageData;
            BrandStatisticsHelper.reportPageData(true,result.brandPageData);
            dataPending=true;
        }else {
            dataPending=false;
            pendingData=result.brandPageData;
        }

        // Appended to the shared list, which the adapter reads after the notify below.
        items.addAll(result.items);

        if (adapter != null) {
            adapter.setItems(items);
            adapter.setHasMore(result.hasMore);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateHasMore(boolean hasMore) {
        // Redraws the whole list so the footer reflects the new hasMore value.
        if (adapter != null) {
            adapter.setHasMore(hasMore);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenlezo.zhe800.brand.brandlistmodule.fragment.CategoryFragment");
    }
}
