/*
 * Fragment that shows the final list of limited-buy deals. The presenter owns the deal list and
 * the loading state, and calls back into the LbListContract.View methods here to switch among the
 * loading, error, empty and content states and to update the adapter. onCreateView finds the views
 * and then runs initData, initAdapter and initListeners in that order. The first load and the
 * page_view exposure are deferred until the view has been posted to. Further pages load on
 * pull-up, or when a downward scroll comes near the end of the list. Deal clicks report statistics
 * and then open a detail page or a middle page through SchemeHelper.
 */
package com.fenlezo.zhe800.limitedbuy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.limitedbuy.activity.LbMainActivity;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.view.EmptySupportRecyclerView;
import com.fenlezo.zhe800.limitedbuy.view.PinFloatToolsController;
import com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialRefreshLayout;

import unnamed.DensityUtil;
import unnamed.ExposeTracker;
import unnamed.LbFinalAdapter;
import unnamed.LbFinalPresenter;
import unnamed.LbListContract;
import unnamed.LbNetUtil;
import unnamed.LbStatistic;
import unnamed.LoadMoreScrollListener;
import unnamed.RefreshHandler;
import unnamed.NetworkChecker;
import unnamed.R;
import unnamed.ViewSizeUtil;

/**
 * Acts as the presenter's view and handles clicks on the back button and on the empty-state image.
 */
public class LbFinalFragment extends LbBaseFragment implements View
        .OnClickListener,LbListContract.View{

    // 逻辑处理
    private LbFinalPresenter presenter;

    private RelativeLayout backLayout;
    private TextView titleView;
    private EmptySupportRecyclerView recyclerView;
    private MaterialRefreshLayout refreshLayout;

    private LoadingView loadingView;
    private LinearLayout loadingLayout;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private PinFloatToolsController floatTools;

    private Context context;

    private LbFinalAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * posType and posValue tag every exposure and statistic that this fragment sends.
     */
    private String posType = "xsq";
    private String posValue = "xsq_last";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setEnablePvOnResumeOnce(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lb_finally_fragment, container, false);

        // 初始化
        context = getActivity();

        backLayout = (RelativeLayout) view.findViewById(R.id.back_rl);
        titleView = (TextView) view.findViewById(R.id.title_tv);

        refreshLayout = (MaterialRefreshLayout)view.findViewById(R.id.refresh_layout);
        recyclerView = (EmptySupportRecyclerView)view.findViewById(R.id.recycler_view);
        floatTools = (PinFloatToolsController)view.findViewById(R.id.float_tools_controller);

        loadingLayout = (LinearLayout)view.findViewById(R.id.loading_layout);
        loadingView = (LoadingView)view.findViewById(R.id.loading_view);
        noDataLayout = (LinearLayout)view.findViewById(R.id.limit_no_layout);
        noDataImage = (ImageView)view.findViewById(R.id.limit_no_data_net);

        DensityUtil.init(getActivity());
        // The order matters: initAdapter reads the presenter that initData creates, and
        // initListeners attaches listeners to the adapter that initAdapter creates. Swapping
        // either pair fails with a null reference.
        initData();// 初始化数据
        initAdapter();// 初始化适配器
        initListeners();// 初始化监听器
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 第一次进来显示加载中...
        getView().post(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        reload();
                        // 上报曝光
                        ExposeTracker.report(presenter.createExpose(posValue, "", -1, "", "0", "page_view",null));
                    }
                });
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Sends page_view again each time the fragment is shown after being hidden.
        if (!hidden) {
            // 上报曝光
            ExposeTracker.report(presenter.createExpose(posValue, "", -1, "", "0", "page_view",null));
        }
    }

    // 初始化数据
    private void initData() {
        titleView.setText(R.string.lb_final);
        // The presenter receives this fragment as its view, together with posType.
        presenter = new LbFinalPresenter(this,posType);
    }

    // 初始化适配器
    private void initAdapter() {
        // The adapter is given the list returned by presenter.getDeals(). notifyAdapter later
        // indexes into that list's size.
        adapter = new LbFinalAdapter(context, presenter.getDeals());

        // 设置头部
        View view = LayoutInflater.from(context).inflate(R.layout.lb_finally_header, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewSizeUtil.getInstance(activity).getHeaderHeight()));
        adapter.setHeaderView(view);

        // Sets the adapter on the RecyclerView, so it must come after the adapter is built.
        initLayoutManager();
        // 浮动按钮
        floatTools.setRecyclerView(recyclerView);
        floatTools.setAdapter(adapter);
        floatTools.setBackToTopListener(new PinFloatToolsController.BackToTopListener() {
            @Override
            public void onBackToTop() {
                LbStatistic.report("top",
                        10, 1, "", "page_clicks");
            }
        });

        // ScrollListener keeps the back-to-top button and the page number in step with the scroll
        // position.
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    // 初始化LayoutManger
    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    // 初始化监听器
    private void initListeners() {

        // 下拉刷新
        refreshLayout.setIsZheStyle(true);
        refreshLayout.setMaterialRefreshListener(new RefreshHandler() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // When the device is connected but the presenter is already loading, neither
                // branch runs, and the refresh indicator is not finished here.
                if (LbNetUtil.isConnected(context) && !presenter.isLoading()) {
                    requestData(false);
                } else if (!LbNetUtil.isConnected(context)) {
                    materialRefreshLayout.finishRefresh();
                    showToast(getString(R.string.app_no_net_crabs));
                }
            }

            // 上拉加载更多
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (LbNetUtil.isConnected(context) && !presenter.isLoading()) {
                    presenter.loadMore();
                } else if (!LbNetUtil.isConnected(context)) {
                    materialRefreshLayout.finishRefreshLoadMore();
                    showToast(getString(R.string.app_no_net_crabs));
                }
            }
        });

        // 设置点击监听器
        adapter.setOnDealClickListener(new LbFinalAdapter.OnDealClickListener() {
            @Override
            public void onDealClick(LbDeal deal, int position) {
                // position is zero-based. The exposure sends it as is, while LbStatistic sends
                // position + 1, so the third deal reports 2 and 3 respectively.
                ExposeTracker.report(presenter.createExpose(posValue, "deallist", position,
                        String.valueOf(deal.getDealId()), "1", "page_exchange",deal.getZid()));
                LbStatistic.report("deallist", 1, position
                        + 1, deal.getStatic_key(), "page_exchange");

                // url_type 0 opens the deal detail page. Any other value opens a middle page, with
                // url_type 1 logged as shop and every other value logged as brand. For example,
                // url_type 2 with deal id 55 builds a URL ending in jump_type=2&deal_id=55.
                if (deal.getUrl_type() == 0) {
                    exposeDeal(deal, position, "deallist");
                    openDeal(deal);
                } else {
                    String statPageName = (deal.getUrl_type() == 1 ?
                            "deallist_shop" : "deallist_brand");
                    exposeDeal(deal, position, statPageName);
                    String schemeUrl = "shopapp://m.shop.example/mid/" +
                            "xsq" + "/middle?" + "jump_type="
                            + String.valueOf(deal.getUrl_type()) + "&deal_id=" + deal
                            .getDealId();
                    SchemeHelper.startFromAllScheme(activity, schemeUrl);
                }
            }
        });

        LoadMoreScrollListener loadMoreScrollListener =
                new LoadMoreScrollListener(presenter.getDeals(),0) {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int
                            newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        layoutManager.findFirstVisibleItemPosition();
                        int lastVisiblePosition =
                                layoutManager.findLastVisibleItemPosition();

                        // This is a second load-more trigger, besides pull-up. It fires on a
                        // downward scroll once the last visible position is at most five before
                        // the adapter's data count, for example a data count of 20 with position
                        // 15 visible. Connectivity, more remaining data and an idle presenter are
                        // also required.
                        if (dy > 0 && adapter.getDataCount() - 5 <=
                                lastVisiblePosition && NetworkChecker.isAvailable()
                                && presenter.hasMore() && !presenter.isLoading()) {
                            presenter.loadMore();
                        }
                    }
                };
        recyclerView.addOnScrollListener(loadMoreScrollListener);
        loadMoreScrollListener.setRecyclerView(recyclerView);

        backLayout.setOnClickListener(this);
        noDataImage.setOnClickListener(this);
    }

    /**
     * modelItemIndex is one-based, so position 0 is sent as "1". modelIndex is always "1".
     */
    private void exposeDeal(LbDeal deal, int position, String name) {
        ExposeBean bean = new ExposeBean();
        bean.isNeedExpose = true;
        bean.posType = posType;
        bean.posValue = posValue;
        bean.modelItemIndex = String.valueOf(position
                + 1);
        bean.modelname = name;
        bean.modelId = String.valueOf(deal.getDealId());
        bean.modelIndex = "1";
        ExposeTracker.expose(bean);
    }
    // 打开详情页面
    private void openDeal(LbDeal deal) {
        // activity_type 101 builds goods_type 8 with the deal's wap URL and opens the fixed detail
        // scheme. Type 8 builds goods_type 0 and opens the deal's own URL. Every other type builds
        // goods_type 3 without a wap URL. In each case the Deal is passed as JSON under
        // DEAL_JSON_KEY.
        if (deal.getActivity_type() == 101) {
            Deal model = new Deal();
            model.id = String.valueOf(deal.getDealId());
            model.zid = deal.getZid();
            model.goods_type = 8;
            model.shortTitle = deal.getTitle();
            model.image_url = deal.getImage();
            model.deal_type = "1";
            model.wap_url = deal.getMiaosha_deal_url();
            Intent intent1 = new Intent();
            intent1.putExtra("DEAL_JSON_KEY", new Gson()
                    .toJson(model));
            SchemeHelper.startFromAllScheme(activity, "shopapp" +
                            "://m.shop.example/deal/detail/web6", intent1);
        } else if (deal.getActivity_type() == 8) {
            Deal model = new Deal();
            model.id = String.valueOf(deal.getDealId());
            model.zid = deal.getZid();
            model.goods_type = 0;
            model.shortTitle = deal.getTitle();
            model.image_url = deal.getImage();
            model.deal_type = "1";
            model.wap_url = deal.getMiaosha_deal_url();
            Intent intent1 = new Intent();
            intent1.putExtra("DEAL_JSON_KEY", new Gson()
                    .toJson(model));
            SchemeHelper.startFromAllScheme(activity, deal.getMiaosha_deal_url(), intent1);
        } else {
            Deal model = new Deal();
            model.id = String.valueOf(deal.getDealId());
            model.zid = deal.getZid();
            model.goods_type = 3;
            model.shortTitle = deal.getTitle();
            model.image_url = deal.getImage();
            model.deal_type = String.valueOf(1);
            Intent activityLink = new Intent();
            activityLink.putExtra("DEAL_JSON_KEY", new Gson().toJson
                    (model));
            SchemeHelper.startFromAllScheme(activity, "shopapp" +
                            "://m.shop.example/deal/detail/web6", activityLink);
        }
    }

    /**
     * 加载数据
     */
    private void reload() {
        requestData(true);
    }

    /**
     * 实际请求数据的操作
     */
    private void requestData(boolean isReload) {
        // The full-screen loading view is shown only on a full reload. Pull-to-refresh passes
        // false because the refresh layout shows its own indicator.
        if (isReload) {
            showLoading();
        }
        // 隐藏 NoMore 控件
        adapter.hideNoMore();
        // 发起请求
        presenter.requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed with the view, and onCreateView creates a new one.
        presenter.destroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_rl) {
            // The back button switches tabs only when the fragment is hosted by LbMainActivity;
            // otherwise it does nothing.
            if (activity != null && activity instanceof LbMainActivity) {
                ((LbMainActivity) activity).showFirstTab();
            }
        } else if (id == R.id.limit_no_data_net) {
            // Tapping the error or empty image retries with a full reload.
            reload();
        }
    }

    /**
     * @describe 显示加载中视图
     */
    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * @describe 显示加载失败视图（断网等原因）
     */
    @Override
    public void showNetErrorView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        noDataLayout.setVisibility(View.VISIBLE);
        // The network-error and empty-data views share one layout and differ only in the image.
        noDataImage.setImageResource(R.drawable.app_net_no);
    }

    /**
     * @describe 显示无数据视图（数据为空）
     */
    @Override
    public void showDataErrorView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.app_data_null);
    }

    /**
     * @describe 显示正常视图（有数据内容）
     */
    @Override
    public void showContentView() {
        hideLoading();
    }

    /**
     * @describe 设置没有更多数据视图的展示状态
     */
    @Override
    public void showNoMoreView(boolean show) {
        if (show) {
            adapter.showNoMore();
        } else {
            adapter.hideNoMore();
        }
    }

    /**
     * @describe 关闭下拉刷新
     */
    @Override
    public void hidePullRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * @describe 关闭加载更多
     */
    @Override
    public void hideLoadMore() {
        refreshLayout.finishRefreshLoadMore();
    }

    /**
     * @describe 通知 Adapter 更新数据
     */
    @Override
    public void notifyAdapter(int moreListCount) {
        // A refresh redraws everything. A load-more inserts only the new range after the existing
        // items. For example, with 1 header, 30 deals in total and 10 new ones, the range starts
        // at 1 + 30 − 10 = 21 and covers 10 items.
        if (presenter.isRefresh()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(adapter.getHeaderCount()
                    + presenter.getDeals().size() - moreListCount, moreListCount);
        }
    }

    /**
     * @describe 通过刷新 RecyclerView 触发全局的第一屏曝光
     */
    @Override
    public void triggerFirstExpose() {
        // Scrolling by one pixel and back leaves the list where it was but fires the scroll
        // listeners, which run the first-screen exposure. It does this only while the view exists
        // and is visible to the user.
        if (getView() != null && getUserVisibleHint()) {
            recyclerView.scrollBy(0, 1);
            recyclerView.scrollBy(0, -1);
        }
    }

    /**
     * @describe 开启、关闭加载更多功能
     */
    @Override
    public void enableLoadMore(boolean enable) {
        refreshLayout.setLoadMore(enable);
    }

    /**
     * @describe 更新 floatTools 中的总的数据量
     */
    @Override
    public void updateTotalItemCount(int count) {
        if (floatTools != null) {
            floatTools.setTotalCounts(count);
        }
    }

    public String getFragmentName(){
        return "com.fenlezo.zhe800.limitedbuy.fragment.LbFinalFragment";
    }

    // 监听

    public class ScrollListener extends BaseRecyclerOnScrollListener{
        /**
         * Cached by onScroll so that onScrollStateChanged can pass the latest positions to the
         * back-to-top button.
         */
        private int firstPosition;
        private int visibleCount;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int
                newState) {
            if (floatTools != null) {
                floatTools.updateBackTopButton(firstPosition, visibleCount, newState);
            }
        }

        @Override
        public void onScroll(RecyclerView view, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
            firstPosition = firstVisiblePosition;
            visibleCount = visibleItemCount;

            if (floatTools == null || adapter == null) {
                return;
            }
            floatTools.updatePageStatus(firstVisiblePosition, visibleItemCount);

            // 计算列表末尾需要从总数中扣除的项数
            int param = 0;
            if (adapter.isBottomItem(firstVisiblePosition + visibleItemCount - 1)) {
                if (adapter.isExtraItem(firstVisiblePosition
                        + visibleItemCount - 3)) {
                    param = 3;
                } else {
                    param = 2;
                }
            } else if (adapter.isFooterItem(firstVisiblePosition
                    + visibleItemCount - 1)) {
                if (adapter.isExtraItem(firstVisiblePosition
                        + visibleItemCount - 2)) {
                    param = 2;
                } else {
                    param = 1;
                }
            } else if (adapter.isExtraItem(firstVisiblePosition
                    + visibleItemCount - 1)) {
                param = 1;
            }

            // The offset subtracts the header count and param. For example, 1 header with a footer
            // preceded by an extra item gives −1 − 2 = −3.
            floatTools.setBackTopAndPageNumberStatus(firstVisiblePosition,
                    visibleItemCount, -adapter.getHeaderCount() -param);
        }
    }
}
