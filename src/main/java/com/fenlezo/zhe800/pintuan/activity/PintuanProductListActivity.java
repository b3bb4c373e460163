/*
 * Shows a scrolling product list for one of several fixed list types, or for a product group, and
 * routes taps to detail pages, web pages, banners, groups and sharing. onCreate reads the list
 * type, group id, title and attribute id from intent extras or a deep-link URI, records a page
 * view, then builds a PinProductPresenter. The presenter must exist before initView, because
 * initView takes its scroll helper, and initView must run before initData, because initData wires
 * the views it found. The presenter loads pages and calls back through ViewCallback to update the
 * adapter, the refresh layout and the loading view. A connectivity receiver swaps the empty-state
 * image and restarts loading when the network returns.
 */
package com.fenlezo.zhe800.pintuan.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.PinShareInfo;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.view.EmptySupportRecyclerView;
import com.fenlezo.zhe800.pintuan.view.PinFloatToolsController;
import com.fenlezo.zhe800.pintuan.view.TuanDiscountDialog;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import java.util.ArrayList;

import unnamed.ShareDialog;
import unnamed.ShareInfoItem;
import unnamed.MaterialRefreshListener;
import unnamed.UrlUtil;
import unnamed.TrackBuilder;
import unnamed.BannerClickHandler;
import unnamed.ExposeTracker;
import unnamed.ProductClickListener;
import unnamed.NetworkUtil;
import unnamed.PinUtil;
import unnamed.ProductAdapter;
import unnamed.PosTypeProvider;
import unnamed.GridItemDecoration;
import unnamed.DrawableIds;
import unnamed.ItemFilter;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.UrlOpener;
import unnamed.StringIds;
import unnamed.PinProductPresenter;

/**
 * Acts as the presenter's view callback and as the click target for the adapter, the discount
 * dialog and the item decoration, so most public methods below are called from outside this class.
 */
@NBSInstrumented
public class PintuanProductListActivity extends PintuanBaseActivity implements ProductClickListener, TuanDiscountDialog.Builder.OnUseListener, GridItemDecoration.Listener, View.OnClickListener, PinProductPresenter.ViewCallback, PosTypeProvider.Callback {

    /**
     * Key used both as an intent extra and as a deep-link query parameter; start() writes it and
     * both branches of parseIntent read it.
     */
    private static final String PARAM_STATIC_TYPE = "staticType";
    private static final String PARAM_GROUP_ID = "groupId";
    private static final String PARAM_TITLE = "title";
    private static final String TAG = "PintuanProductListActivity";
    /**
     * Stays null until the first initData call, so the callbacks that use it depend on that call
     * having run.
     */
    public ProductAdapter adapter;
    public TextView titleTv;
    public ItemAttributeId itemAttributeId;
    public RelativeLayout shareRl;
    public ShareDialog shareDialog;
    public String title;
    /**
     * Values 1, 2, 4 and 5 select fixed lists, -1 means the extra was absent, and a URI that
     * leaves it at 0 finishes the activity.
     */
    public int staticType;
    /**
     * Read only from intent extras, where -1 means absent; onCreate uses it only when staticType
     * is -1.
     */
    public int groupId;
    public GridItemDecoration itemDecoration;
    /**
     * Set by trackPageView before the presenter and adapter are built, which both receive them;
     * unmatched list types leave them null.
     */
    public String posType, posValue;
    public PinProductPresenter presenter;    //数据处理类
    public MaterialRefreshLayout refreshLayout;    //下拉刷新容器
    public LoadingView loadingView;    //请求数据loading view
    public View loadingLayout;
    public Context context;
    public RelativeLayout backRl;
    public EmptySupportRecyclerView recyclerView;
    public PinProductPresenter.ScrollHelper scrollHelper;
    public ImageView emptyImg;
    public View emptyView;
    public ImageView backTopIv;
    /**
     * Becomes true at the end of the first initData; it keeps the network receiver from loading
     * before the list is wired and makes later initData calls take the lighter branch.
     */
    public boolean initialized = false;
    public IntentFilter intentFilter;
    public PinFloatToolsController floatTools;
    /**
     * Runs on each connectivity change. It picks the empty-state image, enables load-more only
     * while a network is available, and reloads when the presenter is idle. Every view and the
     * presenter are null-checked because the receiver is registered in onCreate before initView
     * runs.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = manager.getActiveNetworkInfo();

                if (emptyImg != null) {
                    // The image check uses isConnected, while the two checks below use
                    // isAvailable.
                    if (netInfo != null && netInfo.isConnected()) {
                        emptyImg.setImageResource(DrawableIds.pintuan_app_data_null);
                    } else {
                        emptyImg.setImageResource(DrawableIds.pintuan_app_net_no);
                    }
                }

                if (netInfo != null && netInfo.isAvailable()) {
                    if (refreshLayout != null && presenter != null) {
                        // Load-more also depends on the presenter still reporting further pages,
                        // so a reconnect does not enable it past the last page.
                        refreshLayout.setLoadMore(presenter.hasMore());
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.setLoadMore(false);
                    }
                }

                if (netInfo != null && netInfo.isAvailable()) {
                    if (presenter != null) {
                        // Reloads only when no load, refresh or error is pending and initData has
                        // finished, so a broadcast cannot start a second request.
                        if (!presenter.isLoading() && initialized && !presenter.isRefreshing() && !presenter.hasError()) {
                            presenter.loadData();
                        }
                    }
                }

            }
        }
    };
    //刷新、加载更多监听器
    public MaterialRefreshListener refreshListener = new MaterialRefreshListener() {

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // With a network but a presenter error, the refresh is only finished.
            if (PinUtil.hasNetwork(context) && !presenter.hasError()) {
                if (presenter != null) {
                    // Starts a first-page load; the pull indicator closes later, when the
                    // presenter calls finishRefresh with type 1.
                    presenter.loadData();
                    presenter.getDataModel().reset();
                }
            } else if (!PinUtil.hasNetwork(context)) {
                // Without a network the indicator is closed at once, otherwise it would keep
                // spinning with no request to end it.
                materialRefreshLayout.finishRefreshing();
                PintuanProductListActivity.this.showToastMsg(getString(StringIds.pintuan_app_no_net_crabs));
            } else {
                materialRefreshLayout.finishRefreshing();
            }
        }

        @Override
        public void onRefreshCancel() {
        }

        @Override
        public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            // Uses NetworkUtil rather than the context-based check used by onRefresh; the
            // presenter closes the footer through finishRefresh with any type other than 1.
            if (NetworkUtil.isNetworkConnected()) {
                presenter.loadMore();
            } else {
                materialRefreshLayout.finishLoadingMore();
                PintuanProductListActivity.this.showToastMsg(getString(StringIds.pintuan_app_no_net_crabs));
            }
        }
    };


    /**
     * Builds an explicit intent whose extras match the keys read by the non-URI branch of
     * parseIntent; the attribute id travels as a Serializable extra.
     */
    public static void start(Context context, int staticType, int groupId, ItemAttributeId itemAttributeId, String title) {
        Intent intent = new Intent(context, PintuanProductListActivity.class);
        intent.putExtra(PARAM_STATIC_TYPE, staticType);
        intent.putExtra(PARAM_GROUP_ID, groupId);
        intent.putExtra("itemAttributeId", itemAttributeId);
        intent.putExtra(PARAM_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Maps the list type to the sort code sent to the presenter after the first page arrives. For
     * example, staticType 5 gives 14 and 4 gives 15; any other value gives 0.
     */
    public final int getStaticTypeCode() {
        int num = 0;
        if (staticType == 1) {
            num = 12;
        } else if (staticType == 2) {
            num = 13;
        } else if (staticType == 5) {
            num = 14;
        } else if (staticType == 4) {
            num = 15;
        }
        return num;
    }


    /**
     * Fills staticType, groupId, itemAttributeId and title from one of two sources: a deep-link
     * URI with the given prefix, or plain intent extras. A title that is null or empty falls back
     * to a string resource.
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        String title = "";
        if (intent != null) {
            Uri uri = intent.getData();
            // Only URIs that start with this prefix are read as deep links; any other intent, with
            // or without data, goes to the extras branch.
            if (uri != null && !TextUtils.isEmpty(uri.toString()) && uri.toString().startsWith("zhe800://m.zhe800.com/mid/pintuan/jump")) {
                try {
                    title = uri.getQueryParameter(PARAM_TITLE);
                    String staticType = uri.getQueryParameter(PARAM_STATIC_TYPE);
                    String iaid = uri.getQueryParameter("iaid");
                    if (!TextUtils.isEmpty(staticType)) {
                        // A non-numeric value such as "abc" makes Integer.valueOf throw. The catch
                        // below then leaves staticType at 0 and skips the iaid parse, so the check
                        // that follows finishes the activity.
                        this.staticType = Integer.valueOf(staticType);
                    }

                    if (!TextUtils.isEmpty(iaid)) {
                        itemAttributeId = PinUtil.parseItemAttributeId(iaid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A deep link without a usable list type ends the activity here.
                if (this.staticType == 0) {
                    finish();
                    return;
                }

            } else {
                // The -1 defaults mark missing extras; onCreate relies on them to pick the
                // presenter mode or to finish.
                this.staticType = intent.getIntExtra(PARAM_STATIC_TYPE, -1);
                groupId = intent.getIntExtra(PARAM_GROUP_ID, -1);
                itemAttributeId = (ItemAttributeId) intent.getSerializableExtra("itemAttributeId");
                title = intent.getStringExtra(PARAM_TITLE);
            }
        }
        this.title = TextUtils.isEmpty(title) ? getString(StringIds.pintuan_product_list) : title;
    }

    /**
     * True for every list type except 1 and 2. Those two keep the floating tools visible and feed
     * them scroll positions; all others hide the tools.
     */
    public final boolean isCustomStaticType() {
        return staticType != 1 && staticType != 2;
    }


    /**
     * Called from onResume when the presenter asks for a reload; auto-loading is then switched
     * off.
     */
    public final void reloadData() {
        if (presenter != null) {
            presenter.loadData();
        }
        presenter.setAutoLoad(false);
    }

    /**
     * Chooses posType and posValue from the list type, or "pmore" for the group case, and sends
     * one page_view exposure with model index "0". These fields must be set before onCreate builds
     * the presenter, which receives them.
     */
    public final void trackPageView() {
        if (staticType == 1) {
            posType = "ptoday";
            posValue = "ptoday";
        } else if (staticType == 2) {
            posType = "psales";
            posValue = "psales";
        } else if (staticType == 5) {
            posType = "pinvite";
            posValue = "pinvite";
        } else if (staticType == 4) {
            posType = "pdraw";
            posValue = "pdraw";
        } else if (staticType == -1 && groupId != -1) {
            posType = "pmore";
            posValue = "pmore";
        }

        ExposeBean bean = new ExposeBean();
        bean.isNeedExpose = true;
        bean.posType = posType;
        bean.posValue = posValue;
        bean.modelIndex = "0";
        bean.visit_type = "page_view";
        bean.item_attribute_id = PinUtil.formatItemAttributeId(itemAttributeId);
        ExposeTracker.trackExpose(bean);
    }

    /**
     * positionStart is not used here. The whole adapter is rebound, the load-more footer is
     * cleared and pull-up loading follows hasMore.
     */
    @Override
    public void onDataUpdated(int positionStart) {
        adapter.setLoadMore(false);
        adapter.notifyDataSetChanged();
        refreshLayout.setLoadMore(presenter.hasMore());
        LogUtil.i(TAG, "更新allbuyitem");
    }

    /**
     * Builds one share item per channel listed in the share info's comma-separated channel string,
     * then replaces any dialog already showing. It returns without showing anything when the share
     * info, its list or its channel string is missing or empty.
     */
    public final void showShareDialog() {
        if (isFinishing()) return;

        Dialog dialog = shareDialog;
        if (dialog != null && dialog.isShowing()) {
            shareDialog.dismiss();
        }

        PinShareInfo shareInfo = presenter.getShareInfo();
        if (shareInfo == null || shareInfo.getList() == null || TextUtils.isEmpty(shareInfo.getList().getShareChannel())) {
            return;
        }

        ArrayList<ShareInfoItem> shareInfoItems = new ArrayList<>();
        String share_channel = shareInfo.getList().getShareChannel();
        // For example "1, 3" splits into "1" and " 3", which trim and parse to channels 1 and 3,
        // giving two items that differ only in channel. A non-numeric entry makes parseInt throw,
        // and this method does not catch it.
        String[] channels = share_channel.split(",");
        // Parallel to shareInfoItems: index i holds the channel of item i, and both go to the
        // dialog.
        int[] share_channels = new int[channels.length];
        for (int i = 0; i < channels.length; i++) {
            final PinShareInfo.PinShare share = shareInfo.getList();
            ShareInfoItem tmp = new ShareInfoItem();
            tmp.title = share.getTitle();
            // With no share image set, the first product group's shop image is used and written
            // back into the share info. Later iterations and later calls then find it already set;
            // an empty image URL is stored when the product has none.
            if (TextUtils.isEmpty(share.getShareImagesUrl())) {
                if (presenter.getProductGroups() != null && !presenter.getProductGroups().isEmpty()) {
                    Product tmpData = ((ProductGroup) presenter.getProductGroups().get(0)).getProduct();
                    String picUrl = tmpData.getShop_image();
                    if (!TextUtils.isEmpty(picUrl)) {
                        share.setShareImagesUrl(picUrl);
                    } else {
                        share.setShareImagesUrl("");
                    }
                }
            }
            tmp.imageUrl = share.getShareImagesUrl();
            tmp.picUrl = share.getShareImagesUrl();
            tmp.thumbUrl = share.getShareImagesUrl();
            tmp.linkUrl = share.getShareLinkUrl();
            tmp.content = share.getContent();
            int channel = Integer.parseInt(channels[i].trim());
            tmp.channel = channel;
            share_channels[i] = channel;
            shareInfoItems.add(tmp);
        }

        shareDialog = new ShareDialog(this, shareInfoItems, share_channels);
        shareDialog.show();

    }

    /**
     * Also clears the presenter's loading flag. Before initView the views are null and nothing
     * happens, including the flag.
     */
    @Override
    public void hideLoadingView() {
        if (loadingLayout != null && loadingView != null) {
            presenter.setLoading(false);
            loadingView.setLoading(false);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls down one pixel and back, which fires the RecyclerView's scroll callbacks, including
     * the presenter's scroll helper, while leaving the visible position unchanged.
     */
    @Override
    public void exposeList() {
        recyclerView.scrollBy(0, 1);
        recyclerView.scrollBy(0, -1);
    }

    /**
     * Type 1 ends a pull-to-refresh; any other value ends a load-more.
     */
    @Override
    public void finishRefresh(int type) {
        if (type == 1) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadingMore();
        }
    }

    /**
     * Works the type out again from staticType and groupId instead of reading the posType field,
     * and returns an empty string when no case matches.
     */
    @Override
    public String getPosType() {
        String posType = "";
        if (staticType == 1) {
            posType = "ptoday";
        } else if (staticType == 2) {
            posType = "psales";
        } else if (staticType == 5) {
            posType = "pinvent";
        } else if (staticType == 4) {
            posType = "pdraw";
        } else if (staticType == -1 && groupId != -1) {
            posType = "pmore";
        }

        return posType;
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The first call configures the empty state, the refresh listener, the decoration, the layout
     * manager, the adapter, the floating tools and the scroll listener, then starts the first
     * load. Later calls only restart the loading view when the presenter needs a refresh. It
     * assumes initView has already found every view it touches.
     */
    public final void initData() {
        if (!initialized) {
            if (NetworkUtil.isNetworkConnected()) {
                emptyImg.setImageResource(DrawableIds.pintuan_app_data_null);
            } else {
                emptyImg.setImageResource(DrawableIds.pintuan_app_net_no);
            }
            refreshLayout.setLoadMore(presenter.hasMore());
            refreshLayout.setMaterialRefreshListener(refreshListener);
            emptyView.setOnClickListener(this);
            itemDecoration = new GridItemDecoration(context, 1, 0);
            itemDecoration.setListener(this);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter is given the presenter's product groups, item list, display type and the
            // page's tracking fields; onItemsLoaded later sizes its inserts from
            // presenter.getProductGroups().
            adapter = new ProductAdapter(context, presenter.getProductGroups(), presenter.getDataModel().getItems(), presenter.getDisplayType(), staticType, groupId, posType, posValue, itemAttributeId, presenter);
            adapter.setClickListener(this);
            adapter.setDataModel(presenter.getDataModel());
            // This listener records page type "deal_recommend", source 2, the product's own
            // position plus one and its static key string. It also puts the product's item
            // attribute id in the extras and passes source "2" to the web URL. The activity's own
            // onProductClick uses "deallist", source 1 and the page's attribute id.
            adapter.setOnProductClickListener(new ProductClickListener() {
                @Override
                public void onProductClick(Product product, int position) {
                    TrackBuilder.Builder builder = new TrackBuilder.Builder();
                    builder.setPageType("deal_recommend");
                    builder.setDealId(String.valueOf(product.getDeal_id()));
                    builder.setSource(2);
                    builder.setPosition(product.getPosition_num() + 1);
                    builder.setStaticKey(product.getStaticKeyStr());
                    builder.send();


                    Deal deal = presenter.getDeal(product);
                    ExposeBean bean = presenter.buildExpose("deallist", product.getPosition_num(), deal.zid, String.valueOf(0), "page_exchange", itemAttributeId);
                    // Normal products whose zid is not filtered open the native detail scheme, but
                    // only with a network. All other products record a click exposure and open
                    // their web URL without a network check.
                    if (product.is_normal() && !ItemFilter.filteredZids.containsKey(product.getZid())) {
                        if (PinUtil.hasNetwork(context)) {
                            ExposeTracker.trackExpose(bean);
                            String url = "zhe800://m.zhe800.com/mid/pina/detail?zid=" + product.getZid() + "&deal_id=" + product.getDeal_id();
                            Intent extras = new Intent();
                            extras.putExtra("item_attribute_id", product.getItem_attribute_id());
                            SchemeHelper.startFromAllScheme(context, url, extras);
                        } else {
                            showToastMsg(context.getString(StringIds.pintuan_app_no_net_crabs));
                        }
                    } else {
                        ExposeTracker.trackExpose(bean);

                        ExposeBean exposeBean = new ExposeBean();
                        exposeBean.isNeedExpose = true;
                        exposeBean.posType = posType;
                        exposeBean.posValue = posValue;
                        exposeBean.modelItemIndex = String.valueOf((product.getPosition_num() + 1));
                        exposeBean.modelname = "deallist";
                        exposeBean.modelId = deal.zid;
                        exposeBean.modelIndex = String.valueOf(0);
                        exposeBean.item_attribute_id = PinUtil.formatItemAttributeId(itemAttributeId);
                        ExposeTracker.trackClick(exposeBean);
                        String url = UrlUtil.buildUrl(deal.wap_url, "deal_recommend", String.valueOf((product.getPosition_num() + 1)), product.getDeal_id(), "2");
                        UrlOpener.open(context, url);
                    }

                }

                @Override
                public void onBannerClick(PinBanner banner, int position) {
                    BannerClickHandler.handleBanner(PintuanProductListActivity.this, banner, position);
                }

                @Override
                public void onGroupClick(Group group, int position) {
                    BannerClickHandler.handleGroup(PintuanProductListActivity.this, group, position);
                }

                @Override
                public void onGroupShow(Group group) {
                    BannerClickHandler.handleGroupShow(PintuanProductListActivity.this, group);
                }
            });


            recyclerView.setAdapter(adapter);

            // The floating tools get the same RecyclerView and adapter so they can track position
            // and item count.
            floatTools.setRecyclerView(recyclerView);
            floatTools.setAdapter(adapter);

            // Added after the adapter is set; it is the second scroll listener, after the
            // presenter's scroll helper added in initView.
            recyclerView.addOnScrollListener(new ScrollListener());

            if (presenter != null) {
                presenter.loadData();
            }
            // Set only after the first load starts, so the network receiver cannot load earlier.
            initialized = true;
        } else if (presenter.needsRefresh()) {
            // Hiding first resets the presenter's loading flag and the views before showing them
            // again.
            hideLoadingView();
            showLoadingView();
        }
    }

    /**
     * Finds and wires the views. It takes the scroll helper from the presenter, so onCreate must
     * build the presenter first. The floating tools are hidden for custom list types.
     */
    public final void initView() {
        ScreenUtil.setDisplay(this);
        titleTv = (TextView) findViewById(ViewIds.tv_title_detail);
        titleTv.setText(title);
        backRl = (RelativeLayout) findViewById(ViewIds.back_rl);
        backRl.setOnClickListener(this);
        refreshLayout = (MaterialRefreshLayout) findViewById(ViewIds.refresh_layout);
        loadingView = (LoadingView) findViewById(ViewIds.loading_view);
        loadingLayout = findViewById(ViewIds.loading_layout);
        refreshLayout.setIsZheStyle(true);
        recyclerView = (EmptySupportRecyclerView) findViewById(ViewIds.recycler_view);
        emptyImg = (ImageView) findViewById(ViewIds.empty_img);
        emptyView = findViewById(ViewIds.empty_view);
        // The RecyclerView shows this view while it has no items; a tap on it retries loading
        // through onClick.
        recyclerView.setEmptyView(emptyView);
        scrollHelper = presenter.getScrollHelper();
        recyclerView.addOnScrollListener(scrollHelper);
        scrollHelper.setRecyclerView(recyclerView);
        backTopIv = (ImageView) findViewById(ViewIds.back_top);
        backTopIv.setOnClickListener(this);
        floatTools = (PinFloatToolsController) findViewById(ViewIds.pin_float_tools_controller);

        if (isCustomStaticType()) {
            floatTools.setVisibility(View.GONE);
        }
        shareRl = (RelativeLayout) findViewById(ViewIds.share_rl);
        shareRl.setOnClickListener(this);
    }


    /**
     * On the first page the adapter is fully rebound and, for fixed list types, the sort code is
     * sent. Later pages notify only the inserted range. Example: positionStart 20 with no
     * load-more footer gives start 21, and with 40 groups inserts 19 items; with the footer, start
     * stays 20 and 20 items are inserted.
     */
    @Override
    public void onItemsLoaded(int positionStart) {
        itemDecoration.setTotalCount(presenter.getProductGroups().size());
        // The footer flag is copied from the presenter only when it differs, before any notify
        // call, so the range maths below uses the current footer state.
        if (presenter.getLoadMoreFlag() != adapter.isLoadMore()) {
            adapter.setLoadMore(presenter.getLoadMoreFlag());
        }
        adapter.setDisplayType(presenter.getDisplayType());
        if (presenter.isFirstPage()) {
            adapter.notifyDataSetChanged();
            // Group lists, where staticType is -1, are not given a sort code.
            if (staticType != -1) {
                presenter.setSortType(getStaticTypeCode());
            }
        } else {
            int start = !adapter.isLoadMore() ? positionStart + 1 : positionStart;
            adapter.notifyItemRangeInserted(start, presenter.getProductGroups().size() - start);
        }

        refreshLayout.setLoadMore(presenter.hasMore());

    }


    /**
     * Opens the URL chosen in the discount dialog through the shared scheme router.
     */
    @Override
    public void onUseUrl(String url) {
        SchemeHelper.startFromAllScheme(context, url);
    }


    /**
     * finish() is called after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles four ids: the empty view retries loading, the back area finishes, back-to-top jumps
     * to the first item and hides itself, and the share area opens the share dialog. The
     * instrumentation enter and exit calls bracket every branch.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == ViewIds.empty_view) {
            if (presenter != null) {
                presenter.loadData();
            }
        } else if (id == ViewIds.back_rl) {
            finish();
        } else if (id == ViewIds.back_top) {
            recyclerView.scrollToPosition(0);
            backTopIv.setVisibility(View.GONE);
        } else if (id == ViewIds.share_rl) {
            showShareDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Order matters: parseIntent fills the fields that trackPageView reads, and trackPageView sets
     * posType and posValue before the presenter receives them. The presenter is created before
     * initView, and initView runs before initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PintuanProductListActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(LayoutIds.pintuan_activity_static_type);
        super.setEnablePV(true);
        context = this;
        parseIntent();
        trackPageView();

        // The list type wins over the group id: presenter mode 3 takes staticType, mode 4 takes
        // groupId, and when both are -1 the activity finishes before anything is registered.
        if (staticType != -1) {
            presenter = new PinProductPresenter(this, this, posType, posValue, 3, staticType);
        } else if (groupId != -1) {
            presenter = new PinProductPresenter(this, this, posType, posValue, 4, groupId);
        } else {
            finish();
            return;
        }
        presenter.setViewCallback(this);
        presenter.setItemAttributeId(itemAttributeId);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered before the views exist, which is why every reference in the receiver is
        // null-checked.
        registerReceiver(networkReceiver, intentFilter);

        initView();

        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's resources after the default destroy.
        if (presenter != null) {
            presenter.release();
        }

        // intentFilter is set only on the path that registers the receiver, so an onCreate that
        // finished early skips unregistering.
        if (networkReceiver != null && intentFilter != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PintuanProductListActivity.class.getName());
        super.onResume();
        // Lets the presenter decide whether returning to the page needs a fresh load.
        if (presenter.shouldReload()) reloadData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Records page type "deallist", source 1, the passed position plus one and the product's
     * static key. It then opens the native detail page for normal, unfiltered products when a
     * network is available, otherwise the product's web URL with source "1".
     */
    @Override
    public void onProductClick(Product product, int position) {
        Deal deal = presenter.getDeal(product);
        TrackBuilder.Builder builder = new TrackBuilder.Builder();
        builder.setPageType("deallist");
        builder.setDealId(String.valueOf(product.getDeal_id()));
        builder.setSource(1);
        builder.setPosition(position + 1);
        builder.setStaticKey(product.getStaticKey());
        builder.send();


        ExposeBean bean = presenter.buildExpose("deallist", product.getPosition_num(), deal.zid, String.valueOf(0), "page_exchange", itemAttributeId);
        if (product.is_normal() && !ItemFilter.filteredZids.containsKey(product.getZid())) {
            if (PinUtil.hasNetwork(context)) {
                ExposeTracker.trackExpose(bean);
                String url = "zhe800://m.zhe800.com/mid/pina/detail?zid=" + product.getZid() + "&deal_id=" + product.getDeal_id();
                Intent extras = new Intent();
                // Here the extras carry the page's attribute id, not the product's own.
                extras.putExtra("item_attribute_id", itemAttributeId);
                SchemeHelper.startFromAllScheme(this, url, extras);
            } else {
                showToastMsg(getString(StringIds.pintuan_app_no_net_crabs));
            }
        } else {
            ExposeTracker.trackExpose(bean);

            ExposeBean exposeBean = new ExposeBean();
            exposeBean.isNeedExpose = true;
            exposeBean.posType = posType;
            exposeBean.posValue = posValue;
            exposeBean.modelItemIndex = String.valueOf((product.getPosition_num() + 1));
            exposeBean.modelname = "deallist";
            exposeBean.modelId = deal.zid;
            exposeBean.modelIndex = String.valueOf(0);
            exposeBean.item_attribute_id = PinUtil.formatItemAttributeId(itemAttributeId);
            ExposeTracker.trackClick(exposeBean);
            String url = UrlUtil.buildUrl(deal.wap_url, "deallist", String.valueOf((product.getPosition_num() + 1)), product.getDeal_id(), "1");
            UrlOpener.open(this, url);
        }

    }


    @Override
    public void onOpenUrl(String url) {
        UrlUtil.openUrl(url);
    }

    /**
     * No action is taken for this callback.
     */
    @Override
    public void onBackShow(int state) {
    }

    /**
     * No position hides its divider, so every item is separated.
     */
    @Override
    public boolean isHideDivider(int position, RecyclerView parent) {
        return false;
    }

    /**
     * Shows or removes the share button as the presenter requests.
     */
    @Override
    public void setShareVisible(boolean isVisible) {
        if (isVisible) {
            shareRl.setVisibility(View.VISIBLE);
        } else {
            shareRl.setVisibility(View.GONE);
        }
    }

    /**
     * For list types 1 and 2 the floating tools stay visible, so this button is not touched; other
     * types show or hide it as asked.
     */
    @Override
    public void setBackIv(int visibility) {
        if (staticType == 1 || staticType == 2) {
            return;
        }
        backTopIv.setVisibility(visibility);
    }

    /**
     * Sets the presenter's loading flag before showing the views, mirroring hideLoadingView, and
     * does nothing before initView.
     */
    @Override
    public void showLoadingView() {
        if (loadingLayout != null && loadingView != null) {
            presenter.setLoading(true);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.setLoading(true);
        }
    }


    /**
     * Passes the total item count on to the floating tools for their position display.
     */
    @Override
    public void updateTotalItemCount(int totalCount) {
        floatTools.setTotalCounts(totalCount);
    }

    @Override
    public void onBannerClick(PinBanner banner, int position) {
        BannerClickHandler.handleBanner(this, banner, position);
    }

    @Override
    public void onGroupClick(Group group, int position) {
        BannerClickHandler.handleGroup(this, group, position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PintuanProductListActivity.class.getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PintuanProductListActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * No action is taken for this callback; ScrollListener does the scroll work.
     */
    @Override
    public void onScrollListener(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PintuanProductListActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PintuanProductListActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onGroupShow(Group group) {
        BannerClickHandler.handleGroupShow(this, group);
    }

    /**
     * Feeds the floating tools the last visible position for list types 1 and 2, and keeps that
     * position so a scroll-state change can repeat it.
     */
    public class ScrollListener extends BaseRecyclerOnScrollListener {

        public int position;

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (!isCustomStaticType() && floatTools != null) {
                // One past the first visible index. For example, first 10 with 5 visible gives 15;
                // if item 14 is a header, 14 is reported instead.
                int lastVisibleItemPosition = firstVisibleItem + visibleItemCount;

                // a header item at the last visible slot is not counted
                if (adapter != null && adapter.isHeader(lastVisibleItemPosition - 1)) {
                    lastVisibleItemPosition--;
                }

                position = lastVisibleItemPosition;
                floatTools.updateScrollState(lastVisibleItemPosition, 1);

            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (!isCustomStaticType() && floatTools != null) {
                // A state change has no position of its own, so the position last stored by
                // onScroll is sent with the new state.
                floatTools.updateScrollState(position, newState);
            }
        }
    }

}
