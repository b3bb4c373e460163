/*
 * Shows one limited-time deal as a header above a two-column grid of recommended deals. The
 * activity is the view for MiddlePresenter, and MiddleModel holds the deal list, the top deal,
 * paging and loading flags. onCreate runs a fixed sequence: read the deal id from the launch URI,
 * build the model and presenter, find the views and the adapter, then register the receiver and
 * listeners, which starts the first load. The presenter calls back into the MiddleView methods to
 * show loading, error and footer states and to rebuild the header, whose layout and button depend
 * on the top deal's flash status. Taps on the header, the grid items and the remind button lead to
 * deal-detail screens, to login, or to setting and cancelling a sell tip, whose outcome comes back
 * as an event.
 */
package com.fenlezo.zhe800.limitedbuy.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.MiddleItemBean;
import com.fenlezo.zhe800.limitedbuy.model.MiddleModel;
import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;
import com.fenlezo.zhe800.limitedbuy.view.EmptySupportRecyclerView;
import com.fenlezo.zhe800.limitedbuy.view.materialRefresh.MaterialRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityContextUtil;
import unnamed.ClientInfo;
import unnamed.CookieProvider;
import unnamed.DateUtil;
import unnamed.DrawableRes;
import unnamed.ExposeTracker;
import unnamed.GridSpaceDecoration;
import unnamed.IdRes2;
import unnamed.ImageLoader;
import unnamed.LayoutRes3;
import unnamed.RefreshHandler;
import unnamed.MiddleDealAdapter;
import unnamed.MiddlePresenter;
import unnamed.MiddleScrollExposer;
import unnamed.MiddleView;
import unnamed.NetworkUtil;
import unnamed.DefaultRecyclerAnimator;
import unnamed.ScrollRefreshListener;
import unnamed.SellTipCallback;
import unnamed.SellTipHelper;
import unnamed.SetOrCancelTipEvent;
import unnamed.StatsTracker;
import unnamed.StringRes;

@NBSInstrumented
public class LimitedBuyMiddleActivity extends LbBaseActivity implements View.OnClickListener, MiddleDealAdapter.AdapterItemClickListener, MiddleView, BaseLoadMoreFooterView.OnReLoadListener {

    /**
     * Set to this activity in onCreate; used as the context for scheme navigation and for the
     * liveness check in the pull-refresh handler.
     */
    public FragmentActivity activity;
    /**
     * Filled from the deal_id query parameter in initScheme. It stays null when the launch URI has
     * another prefix and becomes empty when the parameter is missing; it is passed to the
     * presenter and formatted into posValue.
     */
    public String dealId;
    public SimpleDraweeView iconView;

    public View emptyView;
    public RelativeLayout backRl;
    public MaterialRefreshLayout refreshLayout;
    public ImageView emptyImage;
    public LoadingView loadingView;
    public View loadingLayout;
    public View headerView;
    public EmptySupportRecyclerView recyclerView;
    public ImageView backTopButton;
    public RelativeLayout topDealLayout;
    public RelativeLayout recommendLayout;

    public TextView titleText;
    public TextView priceText;
    public TextView oldPriceText;
    public TextView remindText;
    public TextView buyButton;
    public ProgressBar progressBar;
    public MiddlePresenter presenter;
    public MiddleModel model;
    /**
     * Created in initView over the model's deal list; the header-binding methods add and remove
     * its header view.
     */
    public MiddleDealAdapter adapter;
    public TextView progressText;
    public TextView recommendText;
    public TextView descText;
    /**
     * Mirrors backTopButton's visibility and is set only by the scroll listener.
     */
    public boolean backTopVisible;
    /**
     * Flipped by scrollRefreshListener once dy accumulated in one direction passes 200.
     */
    public boolean headerShown = true;
    public NBSTraceUnit _nbs_trace;

    public ImageView centerImage;
    public TextView goodsStockText;
    public TextView stockText;
    public SimpleDraweeView cornerIcon;

    /**
     * Flash status of the header currently in the adapter. The value -1 means no header has been
     * built yet, so the first update never tries to remove one.
     */
    public int flashStatus = -1;
    /**
     * Sum of dy in the direction that would flip headerShown; reset to 0 whenever headerShown
     * changes.
     */
    public int scrollOffset = 0;
    /**
     * Position type handed to the model, the presenter and each exposure record.
     */
    public String posType = "xsq";
    /**
     * Rebuilt from a string resource and dealId whenever the top deal's flash status is read, then
     * pushed into the model and the scroll exposer.
     */
    public String posValue = null;

    /**
     * Built in registerListener from the presenter and model, and registered on both the model and
     * the recycler; updateHeaderView feeds it posValue.
     */
    public MiddleScrollExposer scrollExposer;
    /**
     * The listener setScrollListener keeps: back-top and pull-refresh go through it.
     */
    public ScrollRefreshListener scrollListener;

    /**
     * backTop and the pull-refresh handler go through the listener stored here; registerListener
     * installs scrollRefreshListener.
     */
    public void setScrollListener(ScrollRefreshListener l) {
        scrollListener = l;
    }

    public IntentFilter connectivityFilter;
    public GridLayoutManager layoutManager;
    /**
     * Deal last bound to the remind button, and null until a reminder is bound. onActivityResult
     * and the tip event both read it.
     */
    public Deal selectedDeal;
    /**
     * Handles connectivity broadcasts; it is registered in registerListener and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo net = manager.getActiveNetworkInfo();
                // Picks the empty-state picture: the no-data image when connected, the no-network
                // image otherwise.
                if (emptyImage != null) {
                    if (net != null && net.isConnected()) {
                        emptyImage.setImageResource(DrawableRes.app_data_null);
                    } else {
                        emptyImage.setImageResource(DrawableRes.app_net_no);
                    }
                }

                // Load-more is enabled only while the network is available and the model reports
                // another page.
                if (net != null && net.isAvailable()) {
                    if (refreshLayout != null && presenter != null) {
                        refreshLayout.setLoadMore(model.isHasNext());
                    }
                } else if (refreshLayout != null) {
                    refreshLayout.setLoadMore(false);
                }

                //网络恢复时重新请求数据
                if (net != null && net.isAvailable() && presenter != null
                        && !model.isHasLoadData() && !model.isLoadingData()) {
                    // Reached only when nothing has loaded yet and no load is running, so a
                    // reconnect after a successful load does not fetch again.
                    if (presenter != null) {
                        presenter.loadData();
                    }
                }
            }
        }
    };

    /**
     * Installed as scrollListener. The pull-refresh handler calls its onRefresh right after
     * presenter.loadData, so both presenter calls run on a pull.
     */
    public ScrollRefreshListener scrollRefreshListener = new ScrollRefreshListener() {
        @Override
        public void onRefresh() {
            presenter.refreshData();
        }

        @Override
        public void onScrollListener(int firstVisiblePosition, int dy, int dx) {
            // Near the top (first visible position under 200) the header returns as soon as dy is
            // zero or negative. Further down, the accumulated offset decides. Example: with the
            // header shown and dy of 80 on three calls, the offset sums to 240. The next call sees
            // 240 > 200, hides the header and resets to 0; from then on only negative dy
            // accumulate until -200 brings it back.
            if (firstVisiblePosition < 200) {
                if (!headerShown && dy <= 0) {
                    headerShown = true;
                }
            } else if (scrollOffset > 200 && headerShown) {
                headerShown = false;
                scrollOffset = 0;
            } else if (scrollOffset < -200 && !headerShown) {
                headerShown = true;
                scrollOffset = 0;
            }

            // Only motion toward the opposite state is added, so scrolling the other way does not
            // reduce the running offset.
            if ((headerShown && dy > 0) || (!headerShown && dy < 0)) {
                scrollOffset += dy;
            }

            // The back-to-top button appears once the first visible position passes 200 and hides
            // otherwise.
            if (firstVisiblePosition > 200) {
                backTopButton.setVisibility(View.VISIBLE);
                backTopVisible = true;
            } else {
                backTopButton.setVisibility(View.GONE);
                backTopVisible = false;
            }
        }
    };

    /**
     * Builds the standard header and styles the buy button for the given flash status.
     */
    public final View createStatusHeader(int statusIndex) {
        headerView = createStandardHeader();
        // Statuses 2, 3 and 4 change the button's label and background; any other value keeps the
        // layout's defaults.
        switch (statusIndex) {
            case 2:
                buyButton.setText(getString(StringRes.lb_final_buy));
                buyButton.setBackgroundResource(DrawableRes.lb_selector_pintuan_pin);
                break;
            case 3:
                buyButton.setText(getString(StringRes.lb_middle_end_buy));
                buyButton.setBackgroundResource(DrawableRes.lb_selector_pintuan_pin);
                break;
            case 4:
                buyButton.setText(getString(StringRes.lb_middle_none));
                buyButton.setBackgroundResource(DrawableRes.lb_shape_gray_round_rect);
                break;
        }
        return headerView;
    }

    public final View createStandardHeader() {
        // Inflates a fresh header and rebinds every header field, so earlier references now point
        // at the new layout. The picture is sized to a square as wide as the screen.
        headerView = LayoutInflater.from(this).inflate(LayoutRes3.lb_middle_header, null);
        descText = headerView.findViewById(IdRes2.tv_desc);
        oldPriceText = headerView.findViewById(IdRes2.tv_oldPrice);
        priceText = headerView.findViewById(IdRes2.tv_price);
        topDealLayout = headerView.findViewById(IdRes2.rl_topdeal);
        recommendLayout = headerView.findViewById(IdRes2.rl_recommend);
        iconView = headerView.findViewById(IdRes2.icon_layout);
        int width = ScreenUtil.getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        iconView.setLayoutParams(layoutParams);
        titleText = headerView.findViewById(IdRes2.tv_title);
        buyButton = headerView.findViewById(IdRes2.btn_buy);
        recommendText = headerView.findViewById(IdRes2.tv_recommend);
        remindText = headerView.findViewById(IdRes2.tv_remind);
        progressBar = headerView.findViewById(IdRes2.progressbar);
        progressText = headerView.findViewById(IdRes2.tv_progress);
        return headerView;
    }

    public final View createSmallHeader() {
        // Small-header variant used by bindFlashHeader. It binds the stock, center image, goods
        // stock and corner icon views, and does not rebind remindText, progressBar or
        // progressText.
        headerView = LayoutInflater.from(this).inflate(LayoutRes3.lb_middle_s_header, null);
        descText = headerView.findViewById(IdRes2.tv_desc);
        oldPriceText = headerView.findViewById(IdRes2.tv_oldPrice);
        priceText = headerView.findViewById(IdRes2.tv_price);
        topDealLayout = headerView.findViewById(IdRes2.rl_topdeal);
        recommendLayout = headerView.findViewById(IdRes2.rl_recommend);
        iconView = headerView.findViewById(IdRes2.icon_layout);
        stockText = headerView.findViewById(IdRes2.activity_stock);
        titleText = headerView.findViewById(IdRes2.tv_title);
        buyButton = headerView.findViewById(IdRes2.btn_buy);
        recommendText = headerView.findViewById(IdRes2.tv_recommend);
        centerImage = headerView.findViewById(IdRes2.center_img);
        goodsStockText = headerView.findViewById(IdRes2.goods_stock);
        cornerIcon = headerView.findViewById(IdRes2.corner_icon);
        return headerView;
    }

    /**
     * Must follow initScheme, because the presenter receives dealId when it is constructed.
     */
    public final void initModel() {
        model = new MiddleModel();
        model.setPosType(posType);
        model.setPosValue(posValue);
        presenter = new MiddlePresenter(this, this, model, dealId, posType);
    }

    public final void initRecyclerView() {
        // Two-column grid whose span lookup reads the adapter, so initView creates the adapter
        // before this runs.
        layoutManager = new GridLayoutManager(this, 2);
        model.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int dataSize = adapter.getDataSize();
                // Headers and footers span both columns, deal items one. With one header and 10
                // items, position 0 spans 2, positions 1 to 10 span 1, and position 11 spans 2.
                if (position < adapter.getHeaderSize() || position >= adapter.getHeaderSize() + dataSize) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultRecyclerAnimator());

        recyclerView.setHasFixedSize(false);
        // The decoration takes the header and footer counts as they are at setup time.
        GridSpaceDecoration gridSpacingDecoration = new GridSpaceDecoration(
                0, 0, 0, adapter.getHeaderSize(), adapter.getFooterSize(), false);
        recyclerView.addItemDecoration(gridSpacingDecoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The label comes from SellTipHelper.isFavorLocal for this id and begin time, and handleRemind
     * later reads that label back to choose between setting and cancelling. The deal is stored in
     * selectedDeal so the login return and the tip event can refer to it.
     */
    public final void bindRemindButton(final String id, final String begin_time, String title, final String expire_time) {
        if (!SellTipHelper.isFavorLocal(id, begin_time)) {
            buyButton.setText(StringRes.lb_middle_remind_cancel);
        } else {
            buyButton.setText(StringRes.lb_middle_remind);
        }
        selectedDeal = new Deal();
        selectedDeal.id = id;
        selectedDeal.begin_time = begin_time;
        selectedDeal.expire_time = expire_time;
        selectedDeal.title = title;
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A logged-out user is sent to login with request code 1; onActivityResult retries
                // handleRemind when that returns RESULT_OK.
                if (Tao800Application.isLogin()) {
                    handleRemind(selectedDeal);
                } else {
                    SchemeHelper.login(LimitedBuyMiddleActivity.this, 1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Reporting position 0 with dy 0 to the listener hides the back-to-top button and sets
     * headerShown back to true.
     */
    public void backTop() {
        recyclerView.scrollToPosition(0);
        if (scrollListener != null) {
            scrollListener.onScrollListener(0, 0, 0);
        }
    }

    @Override
    public void onReLoad() {
        presenter.reload();
    }

    /**
     * Acts on the button's current text: the remind label sets a sell tip, the cancel label
     * cancels it, and any other label does nothing. The label itself changes only in
     * onEventSetOrCancelTip or when rebound.
     */
    public final void handleRemind(Deal deal) {
        if (deal == null) return;
        SellTipData sellTipData = new SellTipData();
        sellTipData.id = deal.id;
        sellTipData.begin_time = deal.begin_time;
        sellTipData.expire_time = deal.expire_time;
        sellTipData.isDeal = true;
        // Compares against the resolved string resources, so the result depends on whichever label
        // bindRemindButton or the event handler last wrote.
        if (buyButton.getText().toString().equals(getResources().getString(StringRes.lb_middle_remind))) {
            SellTipHelper.setSellTip(this, sellTipData, new SellTipSetResult());
        } else if (buyButton.getText().toString().equals(getResources().getString(StringRes.lb_middle_remind_cancel))) {
            SellTipHelper.cancelSellTip(this, sellTipData);
        }
    }

    /**
     * Needs a non-null model.getTopDeal(). It opens that deal, then records a click at module
     * index 1 and an exposure with item index 0 and module index "1".
     */
    public final void openTopDeal() {
        jumpToDealDetail(model.getTopDeal());
        //入口跳转
        StatsTracker.trackItemClick("deallist_deal", 1, 1, model.getTopDeal().getStatic_key(), "page_exchange");
        //商品曝光
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.isNeedExpose = true;
        exposeBean.posType = posType;
        exposeBean.posValue = posValue;
        exposeBean.modelItemIndex = String.valueOf(0);
        exposeBean.modelname = "deallist_deal";
        exposeBean.modelId = String.valueOf(model.getTopDeal().getDealId());
        exposeBean.modelIndex = "1";
        ExposeTracker.trackExpose(exposeBean);
    }

    /**
     * Branches on activity type. Types 100, 101 and 8 pass a deal with title, image and a web URL
     * as JSON; 99 passes only the id, plus a page title and a cookie, to a separate web route. Any
     * other type gets its goods_type from the flash status.
     */
    public final void jumpToDealDetail(LbDeal middleItemBean) {
        if (middleItemBean.getActivity_type() == 100) {
            Deal deal = new Deal();
            deal.id = String.valueOf(middleItemBean.getDealId());
            deal.zid = middleItemBean.getZid();
            deal.goods_type = 6;
            deal.shortTitle = middleItemBean.getTitle();
            deal.image_url = middleItemBean.getImage();
            deal.deal_type = String.valueOf(1);
            deal.wap_url = middleItemBean.getDetail_url();
            Intent intent = new Intent();
            intent.putExtra("DEAL_JSON_KEY", NBSGsonInstrumentation.toJson(new Gson(), deal));
            SchemeHelper.startFromAllScheme(activity, "shopapp://m.shopapp.example/deal/detail/web6", intent);
        } else if (middleItemBean.getActivity_type() == 101) {
            Deal deal = new Deal();
            deal.id = String.valueOf(middleItemBean.getDealId());
            deal.zid = middleItemBean.getZid();
            deal.goods_type = 8;
            deal.shortTitle = middleItemBean.getTitle();
            deal.image_url = middleItemBean.getImage();
            deal.deal_type = String.valueOf(1);
            deal.wap_url = middleItemBean.getMiaosha_deal_url();
            Intent intent = new Intent();
            intent.putExtra("DEAL_JSON_KEY", NBSGsonInstrumentation.toJson(new Gson(), deal));
            SchemeHelper.startFromAllScheme(activity, "shopapp://m.shopapp.example/deal/detail/web6", intent);
        } else if (middleItemBean.getActivity_type() == 99) {
            Deal deal = new Deal();
            deal.id = String.valueOf(middleItemBean.getDealId());
            Intent intent = new Intent();
            intent.putExtra("WEB_TITLE_KEY", activity.getString(StringRes.webview_tittle));
            intent.putExtra("DEAL_JSON_KEY", NBSGsonInstrumentation.toJson(new Gson(), deal));
            intent.putExtra("TAOBAO_COOKIE_KEY", CookieProvider.getInstance().getCookie());
            SchemeHelper.startFromAllScheme(activity, "shopapp://m.shopapp.example/deal/taobao/web5", intent);
        } else if (middleItemBean.getActivity_type() == 8) {
            Deal deal = new Deal();
            deal.id = String.valueOf(middleItemBean.getDealId());
            deal.zid = middleItemBean.getZid();
            deal.goods_type = 0;
            deal.shortTitle = middleItemBean.getTitle();
            deal.image_url = middleItemBean.getImage();
            deal.deal_type = String.valueOf(1);
            deal.wap_url = middleItemBean.getMiaosha_deal_url();
            Intent intent = new Intent();
            intent.putExtra("DEAL_JSON_KEY", NBSGsonInstrumentation.toJson(new Gson(), deal));
            // Type 8 opens the item's own getMiaosha_deal_url rather than the fixed detail scheme.
            SchemeHelper.startFromAllScheme(activity, middleItemBean.getMiaosha_deal_url(), intent);
        } else {
            Deal deal = new Deal();
            deal.id = String.valueOf(middleItemBean.getDealId());
            deal.zid = middleItemBean.getZid();
            // Flash status 3 or 4 gives goods_type 1; any other status gives 3.
            if (middleItemBean.getFlash_status() == 3 || middleItemBean.getFlash_status() == 4) {
                deal.goods_type = 1;
            } else {
                deal.goods_type = 3;
            }
            deal.shortTitle = middleItemBean.getTitle();
            deal.image_url = middleItemBean.getImage();
            deal.deal_type = String.valueOf(1);
            Intent intent = new Intent();
            intent.putExtra("DEAL_JSON_KEY", NBSGsonInstrumentation.toJson(new Gson(), deal));
            SchemeHelper.startFromAllScheme(activity, "shopapp://m.shopapp.example/deal/detail/web6", intent);
        }
    }

    @Override
    public void exposeList() {
        // Scrolling one pixel down and back leaves the list where it was but fires the scroll
        // listeners, so the scroll exposer re-reads the visible items.
        recyclerView.scrollBy(0, 1);
        recyclerView.scrollBy(0, -1);
    }

    /**
     * Builds a deal with goods_type 1 from the bean's id, zid and image, and opens the fixed
     * detail scheme with it as JSON.
     */
    public final void openRecommendDeal(MiddleItemBean itemBean) {
        Deal deal = new Deal();
        deal.id = itemBean.getDealId();
        deal.zid = itemBean.getZid();
        deal.deal_type = String.valueOf(1);
        deal.image_url = itemBean.getImage();
        deal.goods_type = 1;
        Intent intent = new Intent();
        intent.putExtra("DEAL_JSON_KEY", NBSGsonInstrumentation.toJson(new Gson(), deal));
        SchemeHelper.startFromAllScheme(activity, "shopapp://m.shopapp.example/deal/detail/web6", intent);
    }

    @Override
    public void finishRefresh(int type) {
        // Type 1 ends the pull-to-refresh spinner; any other value ends load-more.
        if (type == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
    }

    /**
     * Builds the small-header layout. The header is rebuilt only when the flash status differs
     * from the bound one; the corner icon, picture, texts, prices and label are refreshed on every
     * call.
     */
    public final void bindFlashHeader(LbDeal topDeal) {
        if (flashStatus != topDeal.getFlash_status()) {
            // Removal is skipped on the first bind, while flashStatus is still -1.
            if (flashStatus != -1 && headerView != null) {
                adapter.removeHeaderView(headerView);
            }
            // Recorded before the layout is built, so later calls with the same status skip the
            // rebuild.
            flashStatus = topDeal.getFlash_status();
            headerView = createSmallHeader();
            // The header is added only when the adapter has none, so headers are never stacked.
            if (adapter.getHeaderSize() == 0) {
                adapter.addHeaderView(headerView);
                topDealLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        openTopDeal();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            switch (flashStatus) {
                case 1:
                    posValue = getString(StringRes.lb_unit_middle_remind, dealId);
                    buyButton.setText(getString(StringRes.lb_middle_remind));
                    buyButton.setBackgroundResource(DrawableRes.lb_selector_pintuan_pin);
                    // For activity type 101 the reminder window comes from the presell start and
                    // end times, and no reminder is bound when presell is null. Other types use
                    // the begin and end times.
                    if (topDeal.getActivity_type() == 101) {
                        if (topDeal.getPresell() != null) {
                            bindRemindButton(dealId, DateUtil.formatTime(topDeal.getPresell().getStart_time()), topDeal.getTitle(),
                                    DateUtil.formatTime(topDeal.getPresell().getEnd_time()));
                        }
                    } else {
                        bindRemindButton(dealId, DateUtil.formatTime(topDeal.getBegin_time()), topDeal.getTitle(),
                                DateUtil.formatTime(topDeal.getEnd_time()));
                    }
                    if (!TextUtils.isEmpty(topDeal.getButton_text())) {
                        descText.setText(topDeal.getButton_text());
                    }
                    // Status 1 shows a stock line, status 2 the activity stock, status 3 an
                    // overlay picture, and status 4 only restyles the button.
                    stockText.setVisibility(View.VISIBLE);
                    stockText.setText(getString(StringRes.lb_unit_limit, topDeal.getStock()));
                    break;
                case 2:
                    posValue = getString(StringRes.lb_unit_middle_buy, dealId);
                    buyButton.setText(getString(StringRes.lb_middle_buy));
                    buyButton.setBackgroundResource(DrawableRes.lb_selector_pintuan_pin);
                    goodsStockText.setVisibility(View.VISIBLE);
                    goodsStockText.setText(getString(StringRes.lb_activity_stock, String.valueOf(topDeal.getActivity_stock())));
                    break;
                case 3:
                    posValue = getString(StringRes.lb_unit_middle_end_none, dealId);
                    buyButton.setText(getString(StringRes.lb_middle_end_buy));
                    buyButton.setBackgroundResource(DrawableRes.lb_selector_pintuan_pin);
                    centerImage.setVisibility(View.VISIBLE);
                    centerImage.setImageResource(DrawableRes.lb_float_huodong_end);
                    break;
                case 4:
                    posValue = getString(StringRes.lb_unit_middle_end_none, dealId);
                    buyButton.setText(getString(StringRes.lb_middle_none));
                    buyButton.setBackgroundResource(DrawableRes.lb_shape_round_rect_with_999999);
                    break;
            }

        }
        // The corner icon is sized to half the bitmap's pixel dimensions taken as dp; for example,
        // a 120×60 bitmap becomes 60×30 dp converted to pixels. With no URL it is hidden, and a
        // failed load leaves it as it was.
        if (!TextUtils.isEmpty(topDeal.getPraise_cornor_image())) {
            ImageLoader.loadWithCallback(this, topDeal.getPraise_cornor_image(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    cornerIcon.getLayoutParams().width = ScreenUtil.dip2px(LimitedBuyMiddleActivity.this, bitmap.getWidth() / 2);
                    cornerIcon.getLayoutParams().height = ScreenUtil.dip2px(LimitedBuyMiddleActivity.this, bitmap.getHeight() / 2);
                    cornerIcon.setImageBitmap(bitmap);
                    cornerIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Throwable e) {
                }
            });
        } else {
            cornerIcon.setVisibility(View.GONE);
        }
        ImageLoader.load(iconView, topDeal.getBig_image());
        if (!TextUtils.isEmpty(topDeal.getTitle())) {
            titleText.setText(topDeal.getTitle());
        }
        // The old price is set and struck through only when present; likewise an empty title keeps
        // the previous text.
        if (!TextUtils.isEmpty(topDeal.getList_price())) {
            oldPriceText.setText(getString(StringRes.lb_unit_RMB, topDeal.getList_price()));
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        String priceString = getString(StringRes.lb_unit_RMB, topDeal.getPrice());
        SpannableString span = new SpannableString(priceString);
        // Only the first character of the formatted price is set to 14 dp; the rest keeps the
        // view's text size.
        span.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(this, 14)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        priceText.setText(span);
        // The recommend row is shown only when the model has a non-empty middle label.
        if (TextUtils.isEmpty(model.getMiddleLabel())) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendText.setText(model.getMiddleLabel());
        }
    }

    @Override
    public void hideLoadMore() {
        if (adapter != null) {
            adapter.hideFooter();
        }
    }

    @Override
    public void hideLoading() {
        // Clears the model's loading flag, which the network receiver and the pull-refresh handler
        // check before starting another load.
        if (loadingLayout != null && loadingView != null) {
            model.setIsLoadingData(false);
            loadingView.setLoading(false);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hidePullRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Load-more starts enabled only if the model already reports a next page.
     */
    public final void initData() {
        refreshLayout.setIsZheStyle(true);
        refreshLayout.setLoadMore(model.isHasNext());
    }

    /**
     * Sets dealId only for URIs that start with the middle-page prefix; a missing deal_id becomes
     * the empty string, and other URIs leave dealId unchanged.
     */
    public final void initScheme(Intent data) {
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        String uriData = uri.toString();
        if (uriData.startsWith("shopapp://m.shop.example/mid/xsq/middle")) {
            String dealId;
            if (TextUtils.isEmpty(uri.getQueryParameter("deal_id"))) {
                dealId = "";
            } else {
                dealId = uri.getQueryParameter("deal_id");
            }
            this.dealId = dealId;
        }
    }

    /**
     * Needs the model from initModel, because the adapter is built around model.getDealList(); the
     * recycler is configured only after the adapter exists.
     */
    public void initView() {
        ScreenUtil.setDisplay(activity);
        refreshLayout = findViewById(IdRes2.refresh_layout);
        loadingView = findViewById(IdRes2.loading_view);
        loadingLayout = findViewById(IdRes2.loading_layout);
        recyclerView = findViewById(IdRes2.recycler_view);
        emptyImage = findViewById(IdRes2.empty_img);
        emptyView = findViewById(IdRes2.empty_view);
        recyclerView.setEmptyView(emptyView);
        backTopButton = findViewById(IdRes2.back_top);
        backRl = findViewById(IdRes2.back_rl);
        if (NetworkUtil.isNetworkAvailable()) {
            emptyImage.setImageResource(DrawableRes.app_data_null);
        } else {
            emptyImage.setImageResource(DrawableRes.app_net_no);
        }
        // The adapter receives this activity as its item click listener.
        adapter = new MiddleDealAdapter(this, model.getDealList(), this);
        initRecyclerView();
    }

    @Override
    public void notifyAdapter(int updateCount) {
        // After signalling the changes, load-more is re-synced with the model's next-page flag so
        // paging stops once the last page arrives.
        adapter.notifyItemRangeInserted(adapter.getItemCount(), updateCount);
        adapter.notifyDataSetChanged();
        refreshLayout.setLoadMore(model.isHasNext());
    }

    @Override
    public boolean delayPV() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts a tracing unit named after this class before any setup runs.
        NBSTraceEngine.startTracing(LimitedBuyMiddleActivity.class.getName());
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(LayoutRes3.lb_middle_activity);
        initScheme(getIntent());
        initModel();
        initView();
        registerListener();
        initData();
        onInitComplete();
        setEnablePV(true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,LimitedBuyMiddleActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and unregisters the receiver that registerListener registered.
        presenter.destroy();
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSetOrCancelTip(SetOrCancelTipEvent event) {
        Log.i("jdoe", "收到event");
        // Acts only on successful events whose sourceId matches selectedDeal's id, so tips for
        // other deals leave this button alone. Code 500 switches to the cancel label and logs a
        // remind click; code 501 restores the remind label.
        if (event.success && selectedDeal != null && TextUtils.equals(event.sourceId, selectedDeal.id)) {
            if (event.resultCode == 500) {
                buyButton.setText(StringRes.lb_middle_remind_cancel);
                StatsTracker.trackClick("remind", 1, 1, ClientInfo.getClientId(), "page_clicks");
            } else if (event.resultCode == 501) {
                buyButton.setText(StringRes.lb_middle_remind);
            }
        }
    }


    @Override
    public void onItemClickListener(MiddleItemBean itemBean, int position) {
        // Logs the click with a 1-based position, then opens a copy that holds only the id, zid,
        // image and title.
        if (itemBean != null) {
            StatsTracker.trackItemClick("deallist_recommend", 2, position + 1, itemBean.getStatic_key(), "page_exchange");
            MiddleItemBean exposeBean = new MiddleItemBean();
            exposeBean.setId(itemBean.getDealId());
            exposeBean.setZid(itemBean.getZid());
            exposeBean.setImage(itemBean.getImage());
            exposeBean.setTitle(itemBean.getTitle());
            openRecommendDeal(exposeBean);
        }

    }

    @Override
    public void onScrollListener(int firstVisiblePosition, int dy, int dx) {
        // Adapter scroll callbacks are forwarded to the stored listener, which drives headerShown
        // and the back-to-top button.
        if (scrollListener != null) {
            scrollListener.onScrollListener(firstVisiblePosition, dy, dx);
        }
    }

    /**
     * Call after initModel and initView. It registers the connectivity receiver and refresh
     * handler, and starts the first load if none is running. It then wires the scroll exposer into
     * both the model and the recycler and attaches the click listeners.
     */
    public void registerListener() {
        connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, connectivityFilter);
        refreshLayout.setMaterialRefreshListener(new RefreshHandler() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // When online and idle, it loads and then calls the scroll listener's onRefresh,
                // which asks the presenter to refresh as well. Otherwise it stops the spinner and
                // shows a no-network toast, but only while the activity is alive.
                if (NetworkUtil.isNetworkAvailable() && !model.isLoadingData()) {
                    if (presenter != null) {
                        presenter.loadData();
                    }
                    if (scrollListener != null)
                        scrollListener.onRefresh();
                } else {
                    if (ActivityContextUtil.isActivityAlive(activity)) {
                        materialRefreshLayout.finishRefresh();
                        showToastMsg(getString(StringRes.app_no_net_crabs));
                    }
                }

            }

            public void onfinish() {

            }
        });
        // Starts the first page; skipped if showLoading has already marked a load in progress.
        if (presenter != null && !model.isLoadingData()) {
            presenter.loadData();
        }
        setScrollListener(scrollRefreshListener);
        adapter.setItemClickListener(this);
        scrollExposer = new MiddleScrollExposer(this, presenter, model);
        model.setScrollListener(scrollExposer);
        recyclerView.addOnScrollListener(scrollExposer);
        scrollExposer.setRecyclerView(recyclerView);
        emptyView.setOnClickListener(this);
        backTopButton.setOnClickListener(this);
        backRl.setOnClickListener(this);
    }

    public void setBackIv(int resId) {
        backTop();
    }

    public void showBottomBanner() {

    }

    @Override
    public void showContentView() {
    }

    @Override
    public void showDataErrorView() {
        // Both error views hide the loading layout and show emptyView; they differ only in the
        // picture.
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        emptyView.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(DrawableRes.app_data_null);
    }

    @Override
    public void showFooterErrView() {
        // Footer state changes have no effect until the adapter exists.
        if (adapter != null) {
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.ERR);
        }

    }

    @Override
    public void showFooterLoadingView() {
        if (adapter != null) {
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.LOADING);
        }
    }

    @Override
    public void showFooterNoMoreView() {
        if (adapter != null) {
            adapter.setFooterState(BaseLoadMoreFooterView.STATE.NO_MORE);
        }
    }

    @Override
    public void showLoading() {
        if (loadingLayout != null && loadingView != null) {
            // Sets the model's loading flag, which keeps the receiver and refresh handler from
            // starting a parallel load.
            model.setIsLoadingData(true);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setLoading(true);
        }
    }

    @Override
    public void showNetErrorView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        emptyView.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(DrawableRes.app_net_no);
    }

    @Override
    public void updateHeaderView() {
        // Recomputes posValue from the flash status on every call and passes it to the scroll
        // exposer and the model. It then uses the small header for activity types 2 or 9 with
        // candidate type 332, and the standard header for everything else.
        LbDeal topDeal = model.getTopDeal();
        if (topDeal != null) {
            switch (topDeal.getFlash_status()) {
                case 1:
                    posValue = getString(StringRes.lb_unit_middle_remind, dealId);
                    scrollExposer.setStatusText(posValue);
                    break;
                case 2:
                    posValue = getString(StringRes.lb_unit_middle_buy, dealId);
                    scrollExposer.setStatusText(posValue);
                    break;
                case 3:
                case 4:
                    posValue = getString(StringRes.lb_unit_middle_end_none, dealId);
                    scrollExposer.setStatusText(posValue);
                    break;
            }
            // Records a view of the top deal on every header update.
            StatsTracker.trackItemView(topDeal.getStatic_key());

            model.setPosValue(posValue);
            int activityType = topDeal.getActivity_type();
            if ((activityType == 2 || activityType == 9)
                    && topDeal.getCandidate_deal_type_id() == 332) {
                bindFlashHeader(topDeal);
            } else {
                // Like bindFlashHeader, the old header is removed and a new one built only when
                // the flash status changes. Status 1 gets the standard header with a remind
                // button, 2 to 4 a status header, and any other status the plain standard header.
                if (flashStatus != topDeal.getFlash_status()) {
                    if (flashStatus != -1 && headerView != null) {
                        adapter.removeHeaderView(headerView);
                    }
                    flashStatus = topDeal.getFlash_status();
                    switch (flashStatus) {
                        case 1:
                            posValue = getString(StringRes.lb_unit_middle_remind, dealId);
                            headerView = createStandardHeader();
                            if (topDeal.getActivity_type() == 101) {
                                if (topDeal.getPresell() != null) {
                                    bindRemindButton(dealId, DateUtil.formatTime(topDeal.getPresell().getStart_time()), topDeal.getTitle(),
                                            DateUtil.formatTime(topDeal.getPresell().getEnd_time()));
                                }
                            } else {
                                bindRemindButton(dealId, DateUtil.formatTime(topDeal.getBegin_time()), topDeal.getTitle(),
                                        DateUtil.formatTime(topDeal.getEnd_time()));
                            }
                            break;
                        case 2:
                            posValue = getString(StringRes.lb_unit_middle_buy, dealId);
                            headerView = createStatusHeader(flashStatus);
                            break;
                        case 3:
                        case 4:
                            posValue = getString(StringRes.lb_unit_middle_end_none, dealId);
                            headerView = createStatusHeader(flashStatus);
                            break;
                        default:
                            headerView = createStandardHeader();
                            break;
                    }
                    // Both the deal area and the picture open the top deal.
                    if (adapter.getHeaderSize() == 0) {
                        adapter.addHeaderView(headerView);
                        topDealLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                openTopDeal();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                        iconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                openTopDeal();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }
                // These fields are refreshed on every call, so a new price or title shows even
                // when the header itself was kept.
                ImageLoader.load(iconView, topDeal.getBig_image());
                titleText.setText(topDeal.getTitle());
                // Only activity type 101 replaces the description text.
                if (activityType == 101) {
                    descText.setText(topDeal.getDescription());
                }
                oldPriceText.setText(getString(StringRes.lb_unit_RMB, topDeal.getList_price()));
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                String priceString = getString(StringRes.lb_unit_RMB, topDeal.getPrice());
                SpannableString span = new SpannableString(priceString);
                span.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(this, 14)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // When the price contains a decimal point, the part from the last dot onward is
                // also set to 14 dp; for a price ending in 19.90 that part is ".90".
                if (priceString.contains(".")) {
                    span.setSpan(new AbsoluteSizeSpan(ScreenUtil.dip2px(this, 14)), priceString.lastIndexOf("."), priceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                priceText.setText(span);
                if (TextUtils.isEmpty(model.getMiddleLabel())) {
                    recommendLayout.setVisibility(View.GONE);
                } else {
                    recommendLayout.setVisibility(View.VISIBLE);
                    recommendText.setText(model.getMiddleLabel());
                }
                // Statuses other than 1 animate the progress bar and percentage from 0 up to
                // getSchedule over 1000 ms, and the end listener writes the exact final value.
                // Status 1 hides the progress views and shows the button text instead.
                if (flashStatus != 1) {
                    progressText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    ValueAnimator animator = ValueAnimator.ofInt(topDeal.getSchedule()).setDuration(1000);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int length = (int) animation.getAnimatedValue();
                            progressBar.setProgress(length);
                            progressText.setText("已抢" + length + "%");
                        }
                    });
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            progressText.setText("已抢" + topDeal.getSchedule() + "%");
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                } else {
                    remindText.setText(topDeal.getButton_text());
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void updateTotalItemCount(int count) {

    }

    @Deprecated
    @Override
    public void enableLoadMore(boolean hasMore) {

    }

    @Override
    public void triggerFirstExpose() {
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int vId = v.getId();
        if (vId == IdRes2.empty_view) {
            if (NetworkUtil.isNetworkAvailable()) {
                if (presenter != null)
                    presenter.loadData();
            }

        } else if (vId == IdRes2.back_rl) {
            finish();

        } else if (vId == IdRes2.back_top) {
            backTop();

            StatsTracker.trackClick("top", 10, 1, ClientInfo.getClientId(), "page_clicks");

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Passed to SellTipHelper.setSellTip. The button label follows onEventSetOrCancelTip rather
     * than these callbacks.
     */
    public class SellTipSetResult implements SellTipCallback {

        private SellTipSetResult() {
        }

        @Override
        public void SellTipFailed() {

        }

        @Override
        public void SellTipSuccess(String bizLogId) {
        }

        @Override
        public void favorFailed() {

        }

        @Override
        public void favorSuccess(String b) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the login started from the remind button, so a successful login
        // carries on with the reminder action.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            handleRemind(selectedDeal);
        }
    }

    @Override
    public void onRestart() {
        // Each lifecycle override places the superclass call between the instrumentation hooks for
        // that lifecycle step.
        NBSAppInstrumentation.activityRestartBeginIns(LimitedBuyMiddleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LimitedBuyMiddleActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LimitedBuyMiddleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LimitedBuyMiddleActivity.class.getName());
        super.onStop();
    }
}
