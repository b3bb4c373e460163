/*
 * Hosts one brand category page: reads its tab JSON, URL name, category id and jinxuan flag from
 * the fragment arguments, then builds a header, a tab strip and a two-column brand list on first
 * view creation. Loading begins only once the view exists and the page has been shown to the user
 * at least once; BrandPresenter then does the work and answers through the BrandView callbacks
 * here, which fill brandList and drive the adapter and the two WarnViews. The full WarnView covers
 * the first load, and the partial one shows later load errors. A statistics key from each response
 * is pushed to StatisticContext right away if the page is visible, or else kept until
 * setUserVisibleHint reports it visible.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.FloatTools.BrandBaseListGridView;
import com.fenlezo.zhe800.brand.FloatTools.BrandFloatToolsController;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTabBean;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTaskInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.model.TabInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.view.BrandTemplateView;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BrandCategoryFragment extends BaseFragment2 implements BrandView, PullToRefreshBase.PullRefreshCallbacks, WarnView.OnLoadErrorListener {
    /**
     * Keys into the arguments Bundle; newInstance writes them and onCreate reads them back under
     * the same names.
     */
    private static final String TAG_INFO = "tab_info";
    private static final String TAG_URL_NAME = "url_name";
    private static final String TAG_CATEGORY_ID = "category_id";

    private static final String IS_JINXUAN = "is_jinxuan";

    /**
     * Tab data parsed from the TAG_INFO argument in onCreate; may be null if parsing yields
     * nothing.
     */
    public TabInfo tabInfo;
    public RelativeLayout titleLayout;

    public TextView titleView;

    //header
    public LinearLayout tabContainer;

    public ImageView searchButton;

    public WarnView fullWarnView;
    public WarnView partWarnView;

    public BrandFloatToolsController floatTools;

    public BrandTabHelper tabAdapter;

    public PullRefreshRecyclerView listView;
    public SwipeRecyclerView recyclerView;
    public ExposureScrollListener scrollListener;
    public BrandListAdapter2 adapter;
    /**
     * Backing list for the tab strip; cleared and refilled in place by applyTabInfo and
     * bindTabInfo, so the tab helper built from it sees the new entries.
     */
    public ArrayList<BrandTabBean> tabs = new ArrayList<>();
    public BrandPresenter presenter;
    public BrandTemplateView templateView;

    /**
     * Shared with BrandListAdapter2 from initView onward; full loads replace its contents, and
     * appends add to the end.
     */
    public List<Object> brandList = new ArrayList<>();
    public View contentView;

    /**
     * Runs when the user picks a tab: args[0] must be a BrandTabBean. Tab id "0" turns on the
     * adapter's alternate background, and any other id turns it off. Then the presenter reloads
     * that tab and the header is refreshed for it. Empty or null args, or a null bean, are
     * ignored.
     */
    public Callback3 tabCallback = new Callback3() {
        @Override
        public void callBack(Object[] args) {
            if (args != null && args.length != 0) {
                BrandTabBean bean = (BrandTabBean) args[0];
                if (bean != null) {
                    tabId = bean.id;
                    if (adapter != null) {
                        adapter.setAlternateBackground("0".equals(tabId));
                    }
                    if (presenter != null) {
                        presenter.reloadTab(bean.id);
                        if (templateView != null) {
                            templateView.updateHeader(bean.id, categoryId);
                        }
                    }
                }
            }
        }
    };
    /**
     * Id of the selected tab, sent to the presenter and header. It starts empty and is set to the
     * first tab's id in onCreate when tabs exist.
     */
    public String tabId = "";
    //是否展示过某个table下的内容 没有展示过就不打点

    // 当前列表是否对用户可见
    public boolean visibleToUser = false;

    //第一加载List数据
    public boolean firstLoad = true;
    /**
     * Read from the IS_JINXUAN argument. When true, the tab strip is hidden and the flag is passed
     * to the header and the presenter.
     */
    public boolean jinxuan = false;
    //viewPager中的Fragment。
    public boolean visibleOnce = false;
    /**
     * Last statistics key received with list data. staticKeyApplied records whether it has been
     * pushed to StatisticContext since it arrived.
     */
    public JsonObjectWrapper staticKey = null;
    public String urlName = "";
    /**
     * Stays "all" when the URL name argument is empty; otherwise it takes the category id
     * argument.
     */
    public String categoryId = "all";
    public boolean staticKeyApplied;
    /**
     * True while the first full-screen load is showing. The first result or failure clears it and
     * hides the full WarnView.
     */
    public boolean loading = false;
    /**
     * Item count from the last full load, used by updateHasNext as the adapter position to
     * refresh.
     */
    public int count;

    /**
     * Stores every value in the arguments Bundle instead of fields, so Android can rebuild the
     * fragment with the same values after recreation.
     */
    public static Fragment newInstance(String tabInfo, String url, String categoryId, boolean isJinxuan) {
        Fragment fragment = new BrandCategoryFragment();
        Bundle args = new Bundle();
        args.putString(TAG_INFO, tabInfo);
        args.putString(TAG_URL_NAME, url);
        args.putString(TAG_CATEGORY_ID, categoryId);
        args.putBoolean(IS_JINXUAN, isJinxuan);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the title and tab strip from new tab data, picks the first tab ("0" if the list is
     * empty), adds a new header and starts a load. For tabs with ids "12" and "15", tabId becomes
     * "12" and loadData runs for it. When the view was reused, the tab container is left
     * unchanged. Otherwise the old strip is removed if it is still a child of the container, and
     * the new one is inserted at index 0.
     */
    @Override
    public void bindTabInfo(TabInfo tabInfo) {
        String title;
        title = tabInfo.title;
        if (titleView != null) {
            titleView.setText(title);
        }
        tabs.clear();

        tabs.addAll(tabInfo.tabs);
        // Grab the previous strip before tabAdapter is replaced, or it could no longer be found
        // and removed.
        View oldTabView = tabAdapter != null ? tabAdapter.getView() : null;
        tabAdapter = new BrandTabHelper(getContext(), tabs);
        tabAdapter.setListener(tabCallback);
        tabAdapter.selectTab(0);
        String tabId = "0";

        if (tabs != null && tabs.size() != 0) {
            tabId = tabs.get(0).id;
        }

        this.tabId = tabId;
        createTemplateView();
        if (presenter != null) {
            presenter.setTabId(tabId);
            presenter.loadData();
        }
        if (jinxuan) {
            if (tabContainer != null && tabContainer.getParent() != null) {
                tabContainer.setVisibility(View.GONE);
            }
        } else {
            if (tabContainer != null && !viewReused) {
                if (oldTabView != null && oldTabView.getParent() == tabContainer) {
                    tabContainer.removeView(oldTabView);
                }
                // An Android view can have only one parent, so it is detached before addView,
                // which would otherwise throw.
                if (tabAdapter.getView().getParent() != null) {
                    ((ViewGroup) tabAdapter.getView().getParent()).removeView(tabAdapter.getView());
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                tabContainer.addView(tabAdapter.getView(), 0, params);
            }
        }

        if (templateView != null) {
            templateView.updateHeader(tabId, categoryId);
        }
    }

    @Override
    public void stopRefresh() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMoreResult(int count, boolean failed) {
        if (failed) {
            if (adapter != null) {
                adapter.setLoadFailed(true);
            }
        }
    }

    /**
     * Full (re)load result: clears the first-load spinner, replaces brandList with the new page,
     * and scrolls back to the top. The statistics key is pushed only if the page is visible now;
     * otherwise it is stored and setUserVisibleHint pushes it later.
     */
    @Override
    public void onTaskInfoLoaded(BrandTaskInfo taskBean2) {
        //refresh
        if (loading == true) {
            loading = false;
            setLoadingStatus(false);
        }
        count = taskBean2.count;
        brandList.clear();

        brandList.addAll(taskBean2.brandV2s);

        if (taskBean2.static_key != null && visibleToUser) {
            staticKey = taskBean2.static_key;
            StatisticContext.setStaticKey(true, staticKey);
            staticKeyApplied = true;
        } else {
            staticKeyApplied = false;
            staticKey = taskBean2.static_key;
        }
        if (adapter != null) {
            adapter.setDataList(brandList);
            adapter.setHasMore(taskBean2.has_next);
            adapter.notifyDataSetChanged();
        }

        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

    }

    /**
     * Adds a new header, then asks the presenter to load the current tab with the current jinxuan
     * flag, and updates the header for that tab and category.
     */
    private void reload() {
        //create header view
        createTemplateView();

        // load brand list
        if (presenter != null) {
            presenter.setTabId(tabId);
            presenter.setJinxuan(jinxuan);
            presenter.loadData();
        }
        if (templateView != null) {
            templateView.updateHeader(tabId, categoryId);
        }
    }


    private void reloadData() {
        reload();
    }

    /**
     * Needs adapter, so it can run only after initView. Each call builds a new header for the
     * current category and flag and hands it to the adapter. templateView then points at this
     * newest header, which later updateHeader calls target.
     */
    private void createTemplateView() {
        //create template view
        templateView = new BrandTemplateView(getContext(), categoryId, jinxuan);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        templateView.setLayoutParams(params);
        adapter.addHeaderView(templateView);
    }

    /**
     * Runs once when the view is first created. Like bindTabInfo it fills the title and tab strip
     * and picks the first tab, but it does not load data. Loading waits for loadDataIfReady.
     */
    private void applyTabInfo(TabInfo tabInfo) {
        String title;
        title = tabInfo.title;
        if (titleView != null) {
            titleView.setText(title);
        }
        tabs.clear();
        tabs.addAll(tabInfo.tabs);
        tabAdapter = new BrandTabHelper(getContext(), tabs);
        tabAdapter.setListener(tabCallback);
        tabAdapter.selectTab(0);

        if (tabs != null && tabs.size() != 0) {
            tabId = tabs.get(0).id;
        } else {
            tabId = "0";
        }
        if (jinxuan) {
            if (tabContainer != null && tabContainer.getParent() != null) {
                tabContainer.setVisibility(View.GONE);
            }
        } else {
            if (tabContainer != null) {
                if (tabAdapter.getView().getParent() != null) {
                    ((ViewGroup) tabAdapter.getView().getParent()).removeView(tabAdapter.getView());
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                tabContainer.addView(tabAdapter.getView(), 0, params);
            }
        }
    }

    /**
     * Loads once, and only when all three hold: no load done yet, the page has been visible at
     * least once, and the view exists. It is called from both onCreateView and setUserVisibleHint,
     * because either can happen last.
     */
    private void loadDataIfReady() {
        if (firstLoad && visibleOnce) {
            if (contentView != null) {
                reloadData();
                firstLoad = false;
            }
        }
    }

    @Override
    public void updateHasNext(boolean hasNext) {
        if (adapter != null) {
            adapter.setHasMore(hasNext);
            adapter.notifyItemChanged(count);
        }
    }

    @Override
    public void onNoMoreData() {
    }

    /**
     * A new load-more attempt clears any earlier failure and marks more data as expected before
     * the presenter fetches.
     */
    @Override
    public void onLoadMoreStarted(boolean showFooterView) {
        if (adapter != null) {
            adapter.setHasMore(true);
            adapter.setLoadFailed(false);
        }
    }

    public void setLoadingStatus(boolean loading) {
        if (fullWarnView != null) {
            if (loading)
                fullWarnView.setLoadProgressStatus();
            else
                fullWarnView.setLoadedOk();
        }
    }

    @Override
    public void setPartLoadingStatus(boolean loading) {
        if (partWarnView != null) {
            if (loading) {
                partWarnView.setLoadProgressStatus();
            } else {
                partWarnView.setLoadedOk();
            }
        }
    }

    /**
     * Empties brandList and ends the first-load spinner, then picks the partial error view state:
     * 1002 shows no network, 1001 shows no data, and any other code shows the server error state.
     */
    @Override
    public void onLoadFailed(int code) {
        if (brandList != null) {
            brandList.clear();
        }
        if (loading == true) {
            setLoadingStatus(false);
            loading = false;
        }
        if (partWarnView != null) {
            if (code == 1002) {
                partWarnView.setLoadNoNetNoCache();
            } else if (code == 1001) {
                partWarnView.setLoadedNoData();
            } else {
                partWarnView.setLoadServerErrorNoCache();
            }
        }
    }

    /**
     * Load-more result: appends to brandList instead of replacing it. It keeps the scroll position
     * and handles the statistics key the same way as onTaskInfoLoaded. A null result or null brand
     * list leaves everything unchanged.
     */
    @Override
    public void onTaskInfoAppended(BrandTaskInfo taskBean2) {
        //refresh
        if (taskBean2 != null && taskBean2.brandV2s != null) {
            if (taskBean2.static_key != null && visibleToUser) {
                staticKey = taskBean2.static_key;
                StatisticContext.setStaticKey(true, staticKey);
                staticKeyApplied = true;
            } else {
                staticKeyApplied = false;
                staticKey = taskBean2.static_key;
            }
            brandList.addAll(taskBean2.brandV2s);
            if (adapter != null) {
                adapter.setDataList(brandList);
                adapter.setHasMore(taskBean2.has_next);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Retry from the partial WarnView, which initView sets to this fragment: reloads the current
     * tab and its header. The full WarnView uses presenter.retry instead.
     */
    @Override
    public void onAgainRefresh(int tryId) {
        if (presenter != null) {
            presenter.reloadTab(tabId);
            if (templateView != null) {
                templateView.updateHeader(tabId, categoryId);
            }
        }
    }

    /**
     * Parses the arguments only; views and the presenter are created later in onCreateView. tabId
     * is set early here so it is ready before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String tabInfoJson = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabInfoJson = bundle.getString(TAG_INFO);
            jinxuan = bundle.getBoolean(IS_JINXUAN);
            urlName = bundle.getString(TAG_URL_NAME);
            if ("".equals(urlName)) {
                categoryId = "all";
            } else {
                categoryId = bundle.getString(TAG_CATEGORY_ID);
            }
        }
        TabInfo parsed = BrandDataParser.parseTabInfo(tabInfoJson);
        this.tabInfo = parsed;
        if (parsed != null) {
            List<BrandTabBean> tabs = parsed.tabs;
            if (tabs != null && tabs.size() > 0) {
                tabId = this.tabInfo.tabs.get(0).id;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The inflated view is kept across view recreations. On the first call it is built, wired and
     * given tab data, and the presenter is created. On later calls it is just detached from its
     * old parent so the container can add it again. viewReused records which case ran, for
     * bindTabInfo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.brand_category_fragment_layout, null);
            initView();
            applyTabInfo(tabInfo);
            if (presenter == null) {
                presenter = new BrandPresenterImpl(this);
            }
            viewReused = false;
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            viewReused = true;
        }
        // Show the full-screen spinner until the first result or failure arrives, even if loading
        // itself must wait for visibility.
        if (firstLoad) {
            loading = true;
            setLoadingStatus(true);
        }
        presenter.setUrlName(urlName);
        // Set to false while this page exists and back to true in onDestroy.
        PreferenceUtil.putBoolean("brand_show_external_entrance_button", false);
        loadDataIfReady();
        return contentView;
    }

    public boolean viewReused = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Becoming visible marks the page as seen and triggers the deferred first load. It also pushes
     * a stored statistics key that has not been applied. staticKeyApplied is reset to false at the
     * end, so each later time the page becomes visible, the stored key is pushed again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleOnce = true;
            visibleToUser = true;
            loadDataIfReady();
            if (!staticKeyApplied && staticKey != null) {
                StatisticContext.setStaticKey(true, staticKey);
                staticKeyApplied = true;
            }
            setEnablePVOnUserVisibleHint(true);
            staticKeyApplied = false;
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceUtil.putBoolean("brand_show_external_entrance_button", true);
    }

    /**
     * Looks up the child views, then wires the list as a two-column grid with BrandListAdapter2
     * over brandList. It also connects the scroll listener, the refresh and error listeners, and
     * the floating tools. Must run before createTemplateView or anything else that uses adapter.
     */
    public void initView() {
        listView = (PullRefreshRecyclerView) contentView.findViewById(R.id.rv_brand_list_view);
        tabContainer = (LinearLayout) contentView.findViewById(R.id.rl_tab_container);
        fullWarnView = (WarnView) contentView.findViewById(R.id.wv_full_warn_view);
        partWarnView = (WarnView) contentView.findViewById(R.id.wv_part_warn_view);
        titleLayout = (RelativeLayout) contentView.findViewById(R.id.ly_title);
        ImageView home_button = (ImageView) contentView.findViewById(R.id.iv_out_brand);
        titleView = (TextView) contentView.findViewById(R.id.title);
        listView.setMode(1);
        listView.setId(-1);
        searchButton = (ImageView) contentView.findViewById(R.id.iv_goto_brand_search);
        searchButton.setVisibility(View.GONE);
        // Clicks open the brand search page through SchemeHelper. The overrides give the
        // statistics fields recorded for this click, using the key current at click time.
        searchButton.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getStaticKey() {
                return StatisticContext.getCurrentStaticKey();
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
                SchemeHelper.startFromAllScheme(BrandCategoryFragment.this.getContext(), "dealapp://m.deals.example/mid/brand_search");
            }

            @Override
            public String getModelName() {
                return "search_brand";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }
        });
        if (Tao800Application.isSplashShown) {
            searchButton.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
        titleLayout.getViewTreeObserver();

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        adapter = new BrandListAdapter2(getContext(), brandList);

        recyclerView = listView.getRefreshableView();
        // Scroll positions are forwarded to floatTools, which is looked up further down in this
        // method. lastVisibleItemPosition, mFirstItem and mVisibleItemCount are fields inherited
        // from RecyclerScrollTracker.
        scrollListener = new RecyclerScrollTracker(recyclerView) {
            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                floatTools.controlSwipe(firstVisibleItem, visibleItemCount, true);
                floatTools.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
                floatTools.updateUpButtonStatus(firstVisibleItem, visibleItemCount);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                if (presenter!=null){
                    presenter.onScrollStateChanged(view, scrollState, lastVisibleItemPosition);
                }

                floatTools.updateBackTopButton(mFirstItem, mVisibleItemCount, scrollState);
            }

        };

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        // Called directly after setAdapter, so the adapter sets itself up for this RecyclerView
        // right away.
        adapter.onAttachedToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(scrollListener);

        listView.setOnRefreshListener(this);
        fullWarnView.setOnLoadErrorListener(new WarnView.OnLoadErrorListener() {

            @Override
            public void onAgainRefresh(int tryId) {
                if (presenter != null) {
                    presenter.retry();
                }
            }

        });
        partWarnView.setOnLoadErrorListener(this);
        // Floating tools work on the same RecyclerView and adapter as the list. Back-to-top jumps
        // straight to position 0 with no smooth scroll.
        floatTools = (BrandFloatToolsController) contentView.findViewById(R.id.brand_float_tools_controller);
        floatTools.setListView(recyclerView);
        floatTools.setAdapter(adapter);
        floatTools.setIsHeader(true);
        floatTools.setGridMode(false);
        floatTools.setBackToTopListener(new BrandBaseListGridView.BackToTopListener() {
            @Override
            public void onBackToTop() {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    /**
     * Returns 0 before initView has created the adapter; otherwise it returns the adapter's row
     * count.
     */
    @Override
    public int getItemCount() {
        if (adapter == null) {
            return 0;
        } else {
            return adapter.countRows();
        }
    }

    /*******pull refresh callbacks********/
    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refresh();
            if (templateView != null) {
                templateView.updateHeader(tabId, categoryId);
            }
        }
    }

    /**
     * The pull gestures are handled by the shared PullRefreshCallbacks helpers, with this fragment
     * passed in.
     */
    @Override
    public void onPullDown() {
        PullRefreshCallbacks.onPullDown(this);
    }

    @Override
    public void onPullUp(float currentY) {
        PullRefreshCallbacks.onPullUp(this, currentY);
    }

    @Override
    public void onPullUpRelease(float currentY) {
        PullRefreshCallbacks.onPullUpRelease(this, currentY);
    }

    /*******pull refresh callbacks end********/
}
