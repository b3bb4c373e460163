/*
 * Shows a two-column list of brands for one category, with a tab strip, a header template view and
 * floating scroll tools, and passes loading, paging and tab changes between the view and a
 * BrandPresenter. The root view is inflated once and cached, so later onCreateView calls reuse it
 * after detaching it from its old parent. Data loads once through loadIfReady, after the view
 * exists and the fragment has been made visible; reloadData then adds a header, sets the tab and
 * asks the presenter to load. Presenter callbacks such as onBrandTasks, onMoreBrands and
 * onLoadError update the shared brandList, the adapter and the two WarnViews, and report the
 * statistic key only while the fragment is visible to the user.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

public class BrandCategoryFragment2 extends BaseFragment2 implements BrandView, PullToRefreshBase.PullRefreshCallbacks, WarnView.OnLoadErrorListener {
    public TabInfo tabInfo;
    /**
     * Statistic key from the latest page; it is kept even when not reported, so setUserVisibleHint
     * can send it once the fragment becomes visible.
     */
    public JsonObjectWrapper static_key;
    public ArrayList<BrandTabBean> tabs = new ArrayList();
    /**
     * Shared with the adapter: the adapter is built on this list and setDataList is handed the
     * same instance, so clearing or appending here changes what the adapter holds.
     */
    public List<Object> brandList = new ArrayList();
    /**
     * Count from the first-page data; setHasNext uses it as the adapter position to redraw.
     */
    public int totalCount;
    public PullRefreshRecyclerView refreshView;
    public SwipeRecyclerView recyclerView;
    public BrandListAdapter2 adapter;
    public BrandPresenter presenter;
    public BrandTemplateView templateView;
    public ExposureScrollListener scrollListener;
    public WarnView fullWarnView;
    public WarnView partWarnView;
    public RelativeLayout titleLayout;
    public ImageView searchButton;
    public BrandFloatToolsController floatTools;
    public TextView titleText;
    public LinearLayout tabContainer;
    public BrandTabHelper tabAdapter;
    /**
     * Runs when a tab is picked: objects[0] must be a BrandTabBean, and a null or empty array or a
     * null bean is ignored.
     */
    public Callback3 tabCallback = new Callback3() {
        @Override
        public void callBack(Object[] objects) {
            if (null != objects) {
                if (0 != objects.length) {
                    BrandTabBean bean = (BrandTabBean)objects[0];
                    if (null != bean) {
                        BrandCategoryFragment2.this.currentTabId = bean.id;
                        if (null != adapter) {
                            // Alternate backgrounds apply only when the selected tab id is the
                            // string "0".
                            adapter.setAlternateBackground("0".equals(currentTabId));
                        }

                        // Reloading the tab and refreshing the header need a presenter; without
                        // one the new tab id is still recorded.
                        if (null != presenter) {
                            presenter.reloadTab(bean.id);
                            if (null != templateView) {
                                templateView.updateHeader(bean.id, categoryId);
                            }

                        }
                    }
                }
            }
        }
    };
    /**
     * Id of the selected tab; starts empty, then is set from the first parsed tab in onCreate, by
     * applyTabInfo and showTabs (first tab, or "0" when there are none) and by tabCallback.
     */
    public String currentTabId = "";
    public View rootView;
    public boolean userVisible = false;
    /**
     * True when the current static_key has already been reported.
     */
    public boolean staticKeySent;
    /**
     * True when onCreateView reused the cached root view; showTabs then skips re-adding the tab
     * strip.
     */
    public boolean viewRecreated = false;
    /**
     * Cleared by loadIfReady after the first load, so later visibility changes and view reuses do
     * not load again.
     */
    public boolean needsLoad = true;
    public boolean jinxuan = false;
    /**
     * Set true the first time the fragment becomes visible and never cleared, unlike userVisible,
     * which follows each visibility change.
     */
    public boolean visibleFlag = false;
    public boolean loading = false;
    public String urlName = "";
    /**
     * Defaults to "all"; onCreate also forces "all" when url_name is the empty string.
     */
    public String categoryId = "all";

    /**
     * Packs the four values into the argument bundle that onCreate reads back under the same keys.
     */
    public static Fragment newInstance(String tabInfo, String urlName, String categoryId, boolean isJinxuan) {
        Fragment fragment = new BrandCategoryFragment2();
        Bundle args = new Bundle();
        args.putString("tab_info", tabInfo);
        args.putString("url_name", urlName);
        args.putString("category_id", categoryId);
        args.putBoolean("is_jinxuan", isJinxuan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Row count comes from the adapter's countRows; zero before initView has built the
        // adapter.
        return adapter == null ? 0 : adapter.countRows();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Retry hook of the partial WarnView: it reloads the current tab, whereas the full-screen
     * WarnView calls presenter.retry.
     */
    @Override
    public void onAgainRefresh(int loginStatus) {
        if (null != presenter) {
            presenter.reloadTab(currentTabId);
            if (null != templateView) {
                templateView.updateHeader(currentTabId, categoryId);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        String tabInfo = "";
        if (bundle != null) {
            tabInfo = bundle.getString("tab_info");
            this.jinxuan = bundle.getBoolean("is_jinxuan");
            this.urlName = bundle.getString("url_name");
            // Only the exact empty string forces "all"; a missing url_name gives null, which fails
            // this test, so category_id is read instead. E.g. url_name "" with category_id "12"
            // still yields "all".
            if ("".equals(this.urlName)) {
                this.categoryId = "all";
            } else {
                this.categoryId = bundle.getString("category_id");
            }
        }

        // Parsed even without arguments, in which case the empty string is passed to the parser.
        this.tabInfo = BrandDataParser.parseTabInfo(tabInfo);
        if (this.tabInfo != null) {
            List<BrandTabBean> list = this.tabInfo.tabs;
            if (list != null && list.size() > 0) {
                // The first tab becomes the initial selection; applyTabInfo later makes the same
                // choice.
                this.currentTabId = this.tabInfo.tabs.get(0).id;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and cached on the fragment, so returning to this fragment
        // keeps its list, tabs and header.
        if (this.rootView == null) {
            this.rootView = LayoutInflater.from(this.getContext()).inflate(LayoutRes6.brand_category_fragment_layout, (ViewGroup)null);
            this.initView();
            this.applyTabInfo(this.tabInfo);
            if (this.presenter == null) {
                this.presenter = new BrandPresenterImpl(this);
            }

            this.viewRecreated = false;
        } else {
            // Reuse the cached view after detaching it from its old parent
            ViewGroup parent = (ViewGroup)this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }

            this.viewRecreated = true;
        }

        // While the first load is pending the full-screen WarnView shows progress; loading records
        // this so the first result or error can clear it.
        if (this.needsLoad) {
            this.loading = true;
            this.setLoadingState(true);
        }

        // presenter is non-null on both paths: it is created on first inflation, and a cached view
        // means that already happened.
        this.presenter.setUrlName(this.urlName);
        // Written false each time the view is provided and true again when the fragment is
        // destroyed.
        PreferenceUtil.putBoolean("brand_show_external_entrance_button", false);
        // Starts the first load right away if the fragment was made visible before its view
        // existed.
        this.loadIfReady();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceUtil.putBoolean("brand_show_external_entrance_button", true);
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onLoadError(int errCode) {
        // An error drops every loaded brand from the shared list; the adapter is not notified
        // here.
        if (this.brandList != null) {
            this.brandList.clear();
        }

        // Ends the full-screen progress if the first load was still pending.
        if (this.loading) {
            this.setLoadingState(false);
            this.loading = false;
        }

        if (null != this.partWarnView) {
            // 1002 selects the no-network-no-cache state, 1001 the no-data state and any other
            // code the server-error state, all on the partial WarnView.
            if (errCode == 1002) {
                this.partWarnView.setLoadNoNetNoCache();
            } else if (errCode == 1001) {
                this.partWarnView.setLoadedNoData();
            } else {
                this.partWarnView.setLoadServerErrorNoCache();
            }

        }
    }

    @Override
    public void onLoadMoreDone(boolean success) {
        if (null != this.adapter) {
            this.adapter.setHasMore(true);
            this.adapter.setLoadFailed(false);
        }

    }

    @Override
    public void onMoreBrands(BrandTaskInfo data) {
        // A page with no data or no brand list is ignored entirely, including its static key.
        if (data != null && data.brandV2s != null) {
            JsonObjectWrapper static_key = data.static_key;
            // Report now only if the user is looking; otherwise store the key with staticKeySent
            // false so setUserVisibleHint reports it later.
            if (static_key != null && this.userVisible) {
                this.static_key = static_key;
                StatisticContext.reportStaticKey(true, this.static_key);
                this.staticKeySent = true;
            } else {
                this.staticKeySent = false;
                this.static_key = data.static_key;
            }

            // Appends to the existing list, unlike onBrandTasks, which replaces it; the adapter is
            // then told the whole data set changed.
            this.brandList.addAll(data.brandV2s);
            if (null != this.adapter) {
                this.adapter.setDataList(this.brandList);
                this.adapter.setHasMore(data.has_next);
                this.adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onPageLoaded(int page, boolean failed) {
        // Only failures are pushed to the adapter; a successful page does not clear the failed
        // flag here.
        if (failed && null != this.adapter) {
            this.adapter.setLoadFailed(true);
        }

    }

    @Override
    public void onPullDown() {
        // Pull gestures are forwarded to shared static handlers with this fragment as the target.
        PullRefreshCallbacks.onPullDown(this);
    }

    @Override
    public void onPullUp(float hfactor) {
        PullRefreshCallbacks.onPullUp(this, hfactor);
    }

    @Override
    public void onPullUpRelease(float hfactor) {
        PullRefreshCallbacks.onPullUpRelease(this, hfactor);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks the presenter to refresh and redraws the header for the current tab
        // and category.
        if (null != this.presenter) {
            this.presenter.refresh();
            if (null != this.templateView) {
                this.templateView.updateHeader(this.currentTabId, this.categoryId);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setHasNext(boolean more) {
        if (null != this.adapter) {
            this.adapter.setHasMore(more);
            // Only the row at position totalCount is redrawn, not the whole list.
            this.adapter.notifyItemChanged(this.totalCount);
        }

    }

    @Override
    public void onBrandTasks(BrandTaskInfo data) {
        if (this.loading) {
            this.loading = false;
            this.setLoadingState(false);
        }

        this.totalCount = data.count;
        this.brandList.clear();
        if (data.brandV2s != null) {
            this.brandList.addAll(data.brandV2s);
        }
        // Same visibility rule as onMoreBrands: report only while the user is looking, otherwise
        // keep the key for setUserVisibleHint.
        if (data.static_key != null && this.userVisible) {
            this.static_key = data.static_key;
            StatisticContext.reportStaticKey(true, this.static_key);
            this.staticKeySent = true;
        } else {
            this.staticKeySent = false;
            this.static_key = data.static_key;
        }

        if (null != this.adapter) {
            this.adapter.setDataList(this.brandList);
            this.adapter.setHasMore(data.has_next);
            this.adapter.notifyDataSetChanged();
        }

        if (null != this.recyclerView) {
            // A new first page always returns the list to the top.
            this.recyclerView.scrollToPosition(0);
        }

    }

    @Override
    public void setPartLoading(boolean loading) {
        // Drives only the partial WarnView, leaving the full-screen one as it is.
        if (null != this.partWarnView) {
            if (loading) {
                this.partWarnView.setLoadProgressStatus();
            } else {
                this.partWarnView.setLoadedOk();
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On each change to visible: attempt the pending first load, report a stored key not yet
        // sent, and enable page-view tracking.
        if (isVisibleToUser) {
            this.visibleFlag = true;
            this.userVisible = true;
            this.loadIfReady();
            if (!this.staticKeySent && this.static_key != null) {
                StatisticContext.reportStaticKey(true, this.static_key);
                this.staticKeySent = true;
            }

            this.setEnablePVOnUserVisibleHint(true);
            this.staticKeySent = false;
        } else {
            this.userVisible = false;
        }

    }

    /**
     * Switches the full-screen WarnView between progress and loaded-ok; a missing WarnView makes
     * this a no-op.
     */
    public void setLoadingState(boolean loading) {
        if (null != this.fullWarnView) {
            if (loading) {
                this.fullWarnView.setLoadProgressStatus();
            } else {
                this.fullWarnView.setLoadedOk();
            }
        }

    }

    /**
     * Adds a fresh header, passes tab id and jinxuan to the presenter before loadData so the
     * request uses them, then refreshes the header.
     */
    public final void reloadData() {
        // Each call adds another header view to the adapter.
        this.createTemplateView();
        if (null != this.presenter) {
            this.presenter.setTabId(this.currentTabId);
            this.presenter.setJinxuan(this.jinxuan);
            this.presenter.loadData();
        }

        if (null != this.templateView) {
            this.templateView.updateHeader(this.currentTabId, this.categoryId);
        }

    }

    public void initView() {
        this.refreshView = (PullRefreshRecyclerView)this.rootView.findViewById(ViewIds8.rv_brand_list_view);
        this.tabContainer = (LinearLayout)this.rootView.findViewById(ViewIds8.rl_tab_container);
        this.fullWarnView = (WarnView)this.rootView.findViewById(ViewIds8.wv_full_warn_view);
        this.partWarnView = (WarnView)this.rootView.findViewById(ViewIds8.wv_part_warn_view);
        this.titleLayout = (RelativeLayout)this.rootView.findViewById(ViewIds8.ly_title);
        ImageView leftImageView = (ImageView)this.rootView.findViewById(ViewIds8.iv_out_brand);
        this.titleText = (TextView)this.rootView.findViewById(ViewIds8.title);
        this.refreshView.setMode(1);
        this.refreshView.setId(-1);
        this.searchButton = (ImageView)this.rootView.findViewById(ViewIds8.iv_goto_brand_search);
        this.searchButton.setVisibility(View.GONE);
        // A search click is tracked with the search static key and the model name "search_brand",
        // then opens the brand search scheme.
        this.searchButton.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getStaticKey() {
                return StatisticContext.searchStaticKey();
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
            public void onClick(View v) {
                super.onClick(v);
                SchemeHelper.startFromAllScheme(BrandCategoryFragment2.this.getContext(), "zhe800://m.zhe800.com/mid/brand_search");
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }
        });
        if (Tao800Application.isSplashShown) {
            this.searchButton.setVisibility(View.GONE);
        } else {
            this.searchButton.setVisibility(View.GONE);
        }
        ViewTreeObserver vto = this.titleLayout.getViewTreeObserver();

        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2);
        this.adapter = new BrandListAdapter2(this.getContext(), this.brandList);
        this.recyclerView = this.refreshView.getRefreshableView();
        // Scroll tracker feeding positions to the floating tools; floatTools is assigned further
        // down in this method, before any scroll can be delivered.
        this.scrollListener = new RecyclerScrollTracker(this.recyclerView) {
            @Override
            public void onScroll(RecyclerView recyclerView, int first, int firstVisibleItem, int visibleItemCount) {
                super.onScroll(recyclerView, first, firstVisibleItem, visibleItemCount);
                BrandCategoryFragment2.this.floatTools.controlSwipe(first, firstVisibleItem, true);
                BrandCategoryFragment2.this.floatTools.setBackTopAndPageNumberStatus(first, firstVisibleItem);
                BrandCategoryFragment2.this.floatTools.updateUpButtonStatus(first, firstVisibleItem);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null != BrandCategoryFragment2.this.presenter) {
                    // Gives the presenter the new scroll state together with the tracker's last
                    // visible position.
                    BrandCategoryFragment2.this.presenter.onScrollStateChanged(recyclerView, newState, this.lastVisibleItemPosition);
                }

                BrandCategoryFragment2.this.floatTools.updateBackTopButton(this.mFirstItem, this.mVisibleItemCount, newState);

            }
        };
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.onAttachedToRecyclerView(this.recyclerView);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        // This fragment receives onRefresh and the pull callbacks.
        this.refreshView.setOnRefreshListener(this);
        // The full-screen error view retries through presenter.retry, while the partial one, wired
        // below, calls onAgainRefresh.
        this.fullWarnView.setOnLoadErrorListener(new WarnView.OnLoadErrorListener() {
            @Override
            public void onAgainRefresh(int loginStatus) {
                if (BrandCategoryFragment2.this.presenter != null) {
                    BrandCategoryFragment2.this.presenter.retry();
                }

            }
        });
        this.partWarnView.setOnLoadErrorListener(this);
        this.floatTools = (BrandFloatToolsController)this.rootView.findViewById(ViewIds8.brand_float_tools_controller);
        this.floatTools.setListView(this.recyclerView);
        this.floatTools.setAdapter(this.adapter);
        this.floatTools.setIsHeader(true);
        this.floatTools.setGridMode(false);
        // Back-to-top jumps to the first row without animation.
        this.floatTools.setBackToTopListener(new BrandBaseListGridView.BackToTopListener() {
            @Override
            public void onBackToTop() {
                if (null != BrandCategoryFragment2.this.recyclerView) {
                    BrandCategoryFragment2.this.recyclerView.scrollToPosition(0);
                }

            }
        });
    }

    public final void createTemplateView() {
        this.templateView = new BrandTemplateView(this.getContext(), this.categoryId, this.jinxuan);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(-1, -2);
        this.templateView.setLayoutParams(lp);
        this.adapter.addHeaderView(this.templateView);
    }

    /**
     * Sets up title and tab strip from parsed tab info without loading data; a null info changes
     * nothing, and tabInfo.tabs must be non-null because addAll reads it.
     */
    public final void applyTabInfo(TabInfo tabInfo) {
        if (tabInfo == null) {
            return;
        }

        String title = tabInfo.title;
        if (null != this.titleText) {
            this.titleText.setText(title);
        }

        this.tabs.clear();
        this.tabs.addAll(tabInfo.tabs);
        this.tabAdapter = new BrandTabHelper(this.getContext(), this.tabs);
        this.tabAdapter.setListener(this.tabCallback);
        this.tabAdapter.selectTab(0);
        // The first tab is selected both in the helper and in currentTabId; with no tabs the id
        // falls back to "0".
        this.currentTabId = this.tabs != null && this.tabs.size() != 0 ? this.tabs.get(0).id : "0";
        // Jinxuan pages hide the whole tab container instead of adding the strip.
        if (this.jinxuan) {
            if (null != this.tabContainer && null != this.tabContainer.getParent()) {
                this.tabContainer.setVisibility(View.GONE);
            }
        } else if (null != this.tabContainer) {
            // Detaches the tab view from any earlier parent first, since addView throws for a
            // child that already has a parent.
            if (null != this.tabAdapter.getView().getParent()) {
                ((ViewGroup)this.tabAdapter.getView().getParent()).removeView(this.tabAdapter.getView());
            }

            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-1, -2);
            // 17 is Gravity.CENTER.
            lp.gravity = 17;
            // Index 0 puts the strip first in the container.
            this.tabContainer.addView(this.tabAdapter.getView(), 0, lp);
        }

    }

    @Override
    public void showTabs(TabInfo info) {
        String title = info.title;
        if (null != this.titleText) {
            this.titleText.setText(title);
        }

        this.tabs.clear();
        this.tabs.addAll(info.tabs);
        this.tabAdapter = new BrandTabHelper(this.getContext(), this.tabs);
        this.tabAdapter.setListener(this.tabCallback);
        this.tabAdapter.selectTab(0);
        this.currentTabId = this.tabs != null && this.tabs.size() != 0 ? this.tabs.get(0).id : "0";
        this.createTemplateView();
        if (null != this.presenter) {
            this.presenter.setTabId(this.currentTabId);
            this.presenter.loadData();
        }

        if (this.jinxuan) {
            if (null != this.tabContainer && null != this.tabContainer.getParent()) {
                this.tabContainer.setVisibility(View.GONE);
            }
        } else if (null != this.tabContainer && !this.viewRecreated) {
            if (null != this.tabAdapter.getView().getParent()) {
                ((ViewGroup)this.tabAdapter.getView().getParent()).removeView(this.tabAdapter.getView());
            }

            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-1, -2);
            lp.gravity = 17;
            this.tabContainer.addView(this.tabAdapter.getView(), 0, lp);
        }

        if (null != this.templateView) {
            this.templateView.updateHeader(this.currentTabId, this.categoryId);
        }

    }

    @Override
    public void stopRefresh() {
        if (null != this.refreshView) {
            this.refreshView.onRefreshComplete();
        }

    }

    public final void reload() {
        this.reloadData();
    }

    // Loads only once, after the fragment is visible and its view exists
    public final void loadIfReady() {
        if (this.needsLoad && this.visibleFlag && this.rootView != null) {
            this.reload();
            this.needsLoad = false;
        }

    }
}
