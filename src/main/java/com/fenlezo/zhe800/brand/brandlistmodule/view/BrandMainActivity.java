/*
 * Shows a brand list screen made of a tab bar, a template header, a pull-to-refresh list and
 * floating tools, implementing BrandListContract.ViewCallback for a BrandListPresenter it creates
 * with itself. onCreate builds the views in initView, creates the presenter and asks it for
 * initial data. showTabs, showBrandList, appendBrandList and the loading and error methods then
 * write results into those views. showTabs fills tabItems, picks the first tab, adds the template
 * header and starts the category load. Shared state: dataList is shared with the list adapter,
 * selectedCategory records the tab that retry and refresh reload, and isTranslated tracks whether
 * the tab bar is slid away.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.view;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenlezo.zhe800.brand.FloatTools.BrandBaseListGridView;
import com.fenlezo.zhe800.brand.FloatTools.BrandFloatToolsController;
import com.fenlezo.zhe800.brand.brandDetailModule.views.BrandHitBaseActivity;
import com.fenlezo.zhe800.brand.brandlistmodule.view.widget.BrandTabCategoryView;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTabBean;
import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTaskInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.model.TabInfo;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceIds;
import unnamed.BrandListContract;
import unnamed.BrandListAdapter2;
import unnamed.RecyclerScrollTracker;
import unnamed.BrandListPresenter;
import unnamed.BrandTabHelper;
import unnamed.Callback3;
import unnamed.AnalysisType;
import unnamed.StatisticContext;
import unnamed.ExposeClickListener;
import unnamed.DensityUtil;
import unnamed.BehaviorLogger;

/**
 * 新品牌列表主界面
 */
public class BrandMainActivity extends BrandHitBaseActivity implements BrandListContract.ViewCallback, WarnView.OnLoadErrorListener, PullToRefreshBase.OnRefreshListener {
    //item绑定的Adapter
    private BrandListAdapter2 adapter;
    //tab绑定的Adapter
    private BrandTabHelper tabAdapter;
    //列表容器
    private PullRefreshRecyclerView refreshRecyclerView;
    //列表
    private SwipeRecyclerView recyclerView;
    //布局容器
    private LinearLayout tabContainer;
    //视图展示抽象类
    private BrandListContract.Presenter presenter;
    /**
     * Created only by addTemplateView, which showTabs calls, and added as a list header.
     * selectCallback, the category panel listener and onLoadError call updateHeader on it without
     * a null check, so they rely on showTabs having run.
     */
    private BrandTemplateView templateView;
    //全失败状态
    private WarnView fullWarnView;
    //部分加载状态
    private WarnView partWarnView;
    //标签是否平移了
    private boolean isTranslated = false;
    //记录当前分类ID
    private String selectedCategory = "all";
    //记录刷新的位置
    private int refreshPosition;
    //记录是否在前台
    private boolean isForeground = true;
    //记录标题栏高度
    private int titleHeight;
    //品牌特卖更多分类控件
    private BrandTabCategoryView tabCategoryView;
    //品牌特卖浮层
    private BrandFloatToolsController floatToolsController;
    //记录滚动状态
    private RecyclerScrollTracker scrollListener;

    private RelativeLayout titleLayout;
    private ImageView searchButton;

    /**
     * objects[0] must be a BrandTabBean and the optional objects[1] an Integer position. For {tab,
     * 3} the tab's id is loaded and position 3 is marked in the category panel; for {tab} position
     * 0 is marked. A second element that is not an Integer fails at the unboxing cast.
     */
    private Callback3 selectCallback = new Callback3() {
        @Override
        public void callBack(Object[] objects) {
            if(objects == null || objects.length == 0) {
                return;
            }
            BrandTabBean tabItem = (BrandTabBean) objects[0];
            if(tabItem != null) {
                // Recorded before loading, so a later retry or refresh reloads this tab.
                selectedCategory = tabItem.id;
                if(presenter != null) {
                    presenter.loadCategory(tabItem.id);
                   templateView.updateHeader(tabItem.id, "");
                }
            }

            // The category load above has already run; this return only skips the panel highlight.
            if(tabCategoryView == null) {
                return;
            }
            int position = 0;
            if (objects.length > 1) {
                position = (int) objects[1];
            }
            tabCategoryView.setSelectedPos(position);
        }
    };

    private ArrayList<BrandTabBean> tabItems = new ArrayList<BrandTabBean>();

    private List<Object> dataList = new ArrayList<Object>();

    @Override
    public int getViewKey() {
        return 10003;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_brand_main);
        // The flag is set to false for the page's lifetime and restored to true in onDestroy; the
        // two calls must stay paired.
        BehaviorLogger.put("brand_show_external_entrance_button", false);
        // initView must run before loadData because the load's results are written into the views,
        // adapter and warn views created there.
        initView();  //初始化界面
        // Creates the presenter only once, passing this activity as its callback.
        if(presenter == null) {
            // 本页主流程
            presenter = new BrandListPresenter(this);
        }
        loadData();
        setEnablePV(true);
    }

    private void loadData() {
        if(presenter != null) {
            presenter.loadInitialData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BehaviorLogger.put("brand_show_external_entrance_button", true);
    }

    @Override
    public void initView() {
        refreshRecyclerView = (PullRefreshRecyclerView) findViewById(ResourceIds.id.rv_brand_list_view);
        tabContainer = (LinearLayout) findViewById(ResourceIds.id.rl_tab_container);
        fullWarnView = (WarnView) findViewById(ResourceIds.id.wv_full_warn_view);
        partWarnView = (WarnView) findViewById(ResourceIds.id.wv_part_warn_view);
        titleLayout = (RelativeLayout) findViewById(ResourceIds.id.ly_title);
        tabCategoryView = (BrandTabCategoryView) findViewById(ResourceIds.id.btv_tab_category_view);
        backButton = (ImageView) findViewById(ResourceIds.id.iv_out_brand);

        //设置模式
        refreshRecyclerView.setMode(1);
        refreshRecyclerView.setId(-1);
        //closeBtn点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrandMainActivity.this.finish();
            }
        });

        //品牌特卖更多分类按钮
        tabCategoryView.setListener(new BrandTabCategoryView.CategorySelectListener() {
            @Override
            public void onSelected(int type) {
                // Closes the panel and tells the tab helper first, then validates type. With 5
                // tabs, an index of 5 or -1 only closes the panel and loads nothing.
                if(tabCategoryView != null) {
                    //把列表消失了
                    tabCategoryView.setCategoryLayoutVisible(false);
                    //设置更多分类消失，箭头自动隐藏
                    tabCategoryView.setVisibility(View.GONE);
                }
                if(tabAdapter != null) {
                    tabAdapter.onCategoryClosed();
                }

                if(type < 0 || tabItems == null || type >= tabItems.size()) {
                    return;
                }
                //设置下标被选中
                if(tabAdapter != null) {
                    // Keeps the tab bar highlight in step with the panel choice before the
                    // category loads.
                    tabAdapter.selectTab(type);
                }

                //获取选择的

                BrandTabBean tabItem = tabItems.get(type);
                if (tabItem != null) {
                    //复制给选择的
                    selectedCategory = tabItem.id;
                    if(presenter != null) {
                        presenter.loadCategory(tabItem.id);

                        //刷新模版view
                        templateView.updateHeader(tabItem.id, "");
                    }
                }
            }
        });

        // 搜索入口
        searchButton = (ImageView) findViewById(ResourceIds.id.iv_goto_brand_search);
        // Hidden first, then shown only when Tao800Application.brandSearchEnabled is true.
        searchButton.setVisibility(View.GONE);
        searchButton.setOnClickListener(new ExposeClickListener() {
            @Override
            public void onClick(View v) {
                // super.onClick runs before navigation. The overrides below return, for this
                // entry, the fixed model name, empty indexes, the visit type and the current
                // static key.
                super.onClick(v);
                String scheme = "zhe800://m.zhe800.com/mid/brand_search";
                SchemeHelper.startFromAllScheme(BrandMainActivity.this, scheme);
            }

            @Override
            public String getModelName() {
                return "search_brand";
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
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getStaticKey() {
                return StatisticContext.getCurrentStaticKey();
            }
        });
        if (Tao800Application.brandSearchEnabled) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.GONE);
        }


        titleLayout.getViewTreeObserver();
        // 此监听未被注册
        new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (titleLayout != null) {
                    int viewH = titleLayout.getMeasuredHeight(); // 获取高度
                    titleHeight = viewH + 1;
                }
            }
        };

        //竖向布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        // The adapter is built over dataList. That is the same list that showBrandList clears and
        // refills and that appendBrandList extends before passing it back through setDataList.
        adapter = new BrandListAdapter2(this, dataList);
        //获取列表
        recyclerView = (SwipeRecyclerView) refreshRecyclerView.getRefreshableView();
        // Scroll events pass the first visible index and top offset to the float tools. State
        // changes pass lastVisibleItemPosition to the presenter, and the first item and visible
        // count to the back-to-top button.
        scrollListener = new RecyclerScrollTracker(recyclerView) {
            @Override
            public void onScroll(RecyclerView recyclerView, int i, int top, int d) {
                super.onScroll(recyclerView, i, top, d);
                // floatToolsController is only assigned further down in initView, so these
                // callbacks depend on initView having completed.
                floatToolsController.controlSwipe(i, top, true);
                //回到顶部与页码状态
                floatToolsController.setBackTopAndPageNumberStatus(i, top);
                floatToolsController.updateUpButtonStatus(i, top);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                if(presenter != null) {
                    presenter.onScrollStateChanged(recyclerView, state, lastVisibleItemPosition);
                }
                // mFirstItem, mVisibleItemCount and lastVisibleItemPosition are read from the
                // RecyclerScrollTracker base state.
                floatToolsController.updateBackTopButton(mFirstItem, mVisibleItemCount, state);
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);


        // A pull gesture calls onRefresh on this activity.
        refreshRecyclerView.setOnRefreshListener(this);

        //代表数据请求失败
        fullWarnView.setOnLoadErrorListener(new WarnView.OnLoadErrorListener() {
            @Override
            public void onLoadError(int flag) {
                if(presenter != null) {
                    presenter.loadInitialData();
                }
            }
        });

        partWarnView.setOnLoadErrorListener(this);

        recyclerView.setOnMoveTouchListener(new SwipeRecyclerView.OnMoveTouchListener() {
            @Override
            public void onMoveUp() {
                // Swiping up slides the tab bar away and swiping down brings it back, both over
                // 300 ms.
                hideTabBar(300);
            }

            @Override
            public void onMoveDown() {
                showTabBar(300);
            }
        });
        floatToolsController = (BrandFloatToolsController) findViewById(ResourceIds.id.brand_float_tools_controller);
        floatToolsController.setListView(recyclerView);
        floatToolsController.setAdapter(adapter);
        floatToolsController.setIsHeader(true);
        floatToolsController.setGridMode(false);
        floatToolsController.setBackToTopListener(new BrandBaseListGridView.BackToTopListener() {
            @Override
            public void onBackToTop() {
                // Brings the tab bar back in 10 ms, so it is visible when the list jumps to the
                // first row.
                showTabBar(10);
                if(recyclerView != null){
                    recyclerView.scrollToPosition(0);
                }

            }
        });

    }

    private void hideTabBar(int duration) {
        if(isTranslated ) {
            return;
        }
        // The tab container and the list move by the same 60 dp offset at the same time, so they
        // keep their positions relative to each other.
        float longRange = DensityUtil.dip2px(this, 60);
        if(tabContainer != null){
            ObjectAnimator.ofFloat(tabContainer, "translationY", -longRange).setDuration(duration).start();
            ObjectAnimator.ofFloat(refreshRecyclerView, "translationY", -longRange).setDuration(duration).start();
            // isTranslated flips only when tabContainer exists; without it the method does
            // nothing.
            isTranslated = true;
            if(tabAdapter != null) {
                tabAdapter.onHide();
            }
        }
    }

    private void showTabBar(int duration) {
        if(!isTranslated) {
            return;
        }
        float longRange = DensityUtil.dip2px(this, 60);
        if(tabContainer != null){
            // Returns both views to translationY 0, undoing the shared offset that hideTabBar set.
            ObjectAnimator.ofFloat(tabContainer, "translationY", 0).setDuration(duration).start();
            ObjectAnimator.ofFloat(refreshRecyclerView, "translationY", 0).setDuration(duration).start();
            if(tabAdapter != null) {
                tabAdapter.onShow();
            }
            isTranslated = false;
        }
    }


    /**
     * 添加模板view
     */
    private void addTemplateView() {
        //刚开始肯定是第0个
        templateView = new BrandTemplateView(this, selectedCategory, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        templateView.setLayoutParams(params);
        // Added as a list header, so it scrolls with the rows. It was built with the
        // selectedCategory that showTabs set just before calling here.
        recyclerView.addHeaderView(templateView);
    }


    private ImageView backButton;

    @Override
    public int getDataCount() {
        // Reports 0 until initView has created the adapter.
        return adapter == null? 0 : adapter.countRows();
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override
    public void showFullLoading(boolean load) {
        if (fullWarnView != null) {
            // true shows the full-page progress state; false clears it.
            if (load) {
                fullWarnView.setLoadProgressStatus();
            } else {
                fullWarnView.setLoadedOk();
            }
        }
    }

    //错误处理
    @Override
    public void showFullError(int error) {
        if(fullWarnView != null) {
            // Code 1002 selects the no-network, no-cache view and any other code shows the no-data
            // view; showPartError follows the same rule.
            if(error == 1002) {
                fullWarnView.setLoadNoNetNoCache();
            } else {
                fullWarnView.setLoadedNoData();
            }
        }
    }

    @Override
    public void showBrandList(BrandTaskInfo data) {
        // Replaces rather than appends. data and its brandV2s must be non-null here, and
        // data.count becomes refreshPosition before the list is swapped.
        refreshPosition = data.count;
        dataList.clear();
        dataList.addAll(data.brandV2s);

        if(data.static_key != null && isForeground) {
            // Posted to the handler, so the static key is set after the current callback, and
            // skipped if the activity has started finishing by then.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if(!isFinishing()) {
                        //触发爆光
                        StatisticContext.setStaticKey(true, data.static_key);
                    }
                }
            });
        }
        if(floatToolsController != null){
            // Page count is computed from the reported total count, not from the rows held in
            // dataList.
            floatToolsController.computePageCount(refreshPosition);
        }

        //数据绑定
        if(adapter != null) {
            adapter.setDataList(dataList);
            adapter.setHasMore(data.has_next);
            adapter.notifyDataSetChanged();
        }
        if(recyclerView != null){
            // A replaced list starts again at the top.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showPartLoading(boolean load) {
        if(partWarnView != null) {
            if(load) {
                partWarnView.setLoadProgressStatus();
            } else {
                partWarnView.setLoadedOk();
            }
        }
    }

    @Override
    public void showPartError(int i) {
        // Drops the rows held from the previous load before showing the partial error state.
        if(dataList != null) {
            dataList.clear();
        }
        if(partWarnView != null) {
            if(i == 1002) {
                partWarnView.setLoadNoNetNoCache();
            } else {
                partWarnView.setLoadedNoData();
            }
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showLoadMoreError(int error, boolean isEnd) {
        //刷新失败 弹气泡
        Toast.makeText(this, "数据加载失败，请重试！", Toast.LENGTH_SHORT).show();
        // The toast shows on every failure, but the adapter is marked as failed only when isEnd is
        // true.
        if(isEnd && adapter != null) {
            adapter.setLoadFailed(true);
        }
    }

    @Override
    public void completeRefresh() {
        if(refreshRecyclerView != null){
            refreshRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void showTabs(TabInfo response) {
        // tabItems is refilled in place rather than replaced, and that list is then passed to the
        // category panel and to a new tab helper.
        tabItems.clear();
        tabItems.addAll(response.tabs);
        if(tabCategoryView != null){
            tabCategoryView.setmTabTypeItems(tabItems);
        }

        tabAdapter = new BrandTabHelper(this, tabItems);
        tabAdapter.setListener(selectCallback);

        // The more button makes the panel visible and toggles its category list between shown and
        // hidden on each press.
        tabAdapter.setOnMoreClickListener(new Callback3() {
            @Override
            public void callBack(Object[] objects) {
                if(tabCategoryView != null) {
                    tabCategoryView.setVisibility(View.VISIBLE);
                    boolean isShow = tabCategoryView.getCategoryVisible();
                    if (!isShow) {
                        tabCategoryView.setCategoryLayoutVisible(true);
                    } else {
                        tabCategoryView.setCategoryLayoutVisible(false);
                    }
                }
            }
        });

        String id = "";
        // With no tabs the id stays "", and that empty id is what initCategory and updateHeader
        // receive.
        if(tabItems != null && tabItems.size() != 0) {
            id = tabItems.get(0).id;
        }
        //给Adapter赋值
        selectedCategory = id;
        // selectedCategory is set before addTemplateView, so the header is built for the first
        // tab; the presenter's category load and exposure follow.
        addTemplateView();
        if(presenter != null) {
            presenter.initCategory(id);
            //触发爆光
            presenter.triggerExposure();
        }


        if(tabContainer != null) {
            // Android rejects adding a view that already has a parent, so the tab view is first
            // detached from any earlier parent.
            if (tabAdapter.getView().getParent() != null) {
                ((ViewGroup) tabAdapter.getView().getParent()).removeView(tabAdapter.getView());
            }
            // Index 0 places the tab bar ahead of the container's other children.
            tabContainer.addView(tabAdapter.getView(), 0);
        }
        templateView.updateHeader(id, "");
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreComplete(boolean success) {
        // success is ignored: both outcomes reset the footer to has-more and clear the failed
        // flag.
        if(adapter != null) {
            adapter.setHasMore(true);
            adapter.setLoadFailed(false);
        }
    }

    @Override
    public void appendBrandList(BrandTaskInfo data) {

        // Unlike showBrandList, this ignores null data or a null brandV2s list, and it leaves the
        // scroll position where it was.
        if(data != null) {
            if(data.brandV2s != null) {
                dataList.addAll(data.brandV2s);
                if(adapter != null) {
                    adapter.setDataList(dataList);
                    adapter.setHasMore(data.has_next);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setLoadMoreVisible(boolean show) {
        if(adapter != null) {
            adapter.setHasMore(show);
            // Only the row at refreshPosition is redrawn, not the whole list.
            adapter.notifyItemChanged(refreshPosition);
        }
    }

    @Override
    public void onLoadError(int type) {
        //重新加载
        if(presenter != null) {
            // A retry from the partial warn view reloads just the selected tab and its header, not
            // the tab list.
            presenter.loadCategory(selectedCategory);
            //刷新模版view
            templateView.updateHeader(selectedCategory, "");
        }
    }

    @Override
    public void onRefresh() {
        // Refresh is handed to the presenter; the header update is skipped while templateView has
        // not been built yet.
        if (presenter != null) {
            presenter.refresh();
            //刷新模版view
            if (templateView != null) {
                templateView.updateHeader(selectedCategory, "");
            }
        }
    }
}
