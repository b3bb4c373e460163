/*
 * Runs the group-buying home list screen. It builds a pull-to-refresh RecyclerView and, on each
 * switch, swaps its adapter, layout manager and item decoration between a two-column grid and a
 * single column, while a presenter owns the product and group lists. The presenter calls back
 * through the view methods (data changed or appended, refresh complete, banner loaded, dialogs,
 * coupon results) to update the list, its footer and two mutually exclusive dialogs. An inner
 * scroll listener reports exposure, feeds the float tools controller and the host callback, and
 * starts load-more near the list end. Click handlers send tracking events, then open either a wap
 * page or a native detail scheme, depending on the item kind and earlier clicks.
 */
package com.fenlezo.zhe800.pintuan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.operation.templates.views.headers.PintuanTemplateHeader;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.activity.PintuanProductListActivity;
import com.fenlezo.zhe800.pintuan.model.BannerMain;
import com.fenlezo.zhe800.pintuan.model.BasePintuan;
import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.GroupItem;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.PinCouponItem;
import com.fenlezo.zhe800.pintuan.model.Popup;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.event.NetChangeEvent;
import com.fenlezo.zhe800.pintuan.statistic.PinBaseRecyclerView;
import com.fenlezo.zhe800.pintuan.view.PinBannerView;
import com.fenlezo.zhe800.pintuan.view.PinFloatToolsController;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.NetworkStatus;
import unnamed.DensityUtil;
import unnamed.ExposeTracker;
import unnamed.PintuanR;
import unnamed.PintuanListAdapter;
import unnamed.PintuanGridAdapter;
import unnamed.PintuanLinearAdapter;
import unnamed.PintuanCateView;
import unnamed.PageRouter;
import unnamed.LoadMoreChecker;
import unnamed.ClickedItems;
import unnamed.PintuanContract;
import unnamed.PintuanHomePresenter;
import unnamed.ExposeRecyclerScrollListener;
import unnamed.UrlBuilder;
import unnamed.ExposeEventBuilder;
import unnamed.NetworkUtils;
import unnamed.PinUtil;
import unnamed.RecyclerViewUtils;
import unnamed.PintuanSectionDecoration;
import unnamed.PintuanItemDecoration;
import unnamed.PintuanPopupDialog;
import unnamed.ListenerHolder;
import unnamed.MaterialRefreshListener;

@NBSInstrumented
public class PintuanHomeFragment extends PintuanBaseFragment implements PintuanCateView, LoadMoreChecker, PintuanContract.View, PintuanSectionDecoration.SectionCallback, PintuanPopupDialog.Builder.ButtonListener, ListenerHolder.Builder.ProductListener, PinFloatToolsController.BackToTopListener {
    /**
     * Inflated once and cached, so a later onCreateView hands back the same view with its
     * listeners already attached.
     */
    private View rootView;
    private MaterialRefreshLayout refreshLayout;
    private PinBaseRecyclerView recyclerView;
    /**
     * Replaced on every setupListView call; the refresh footer and the float tools controller are
     * re-pointed at each new instance there.
     */
    private PintuanListAdapter adapter;
    private FragmentActivity activity;
    private IntentFilter networkFilter;

    /**
     * Expire and promo dialogs are kept apart: each show method returns early while the other one
     * is on screen.
     */
    private ListenerHolder expireDialog;
    private PintuanPopupDialog popupDialog;

    /**
     * Built in onCreate, before any view exists; onCreateView later attaches it to the
     * RecyclerView.
     */
    private ExposeScrollListener exposeListener;
    /**
     * Set by onFragmentVisibilityChange; gates page-url updates and the refresh done in onResume.
     */
    private boolean visibleToUser;
    private String posType;
    private String posValue;
    private PintuanContract.Presenter presenter;
    /**
     * Makes the setup in onActivityCreated run only once per instance, and keeps
     * onRefreshRequested quiet until that setup is done.
     */
    private boolean initialized = false;
    /**
     * Holds the decoration currently on the RecyclerView, so setupListView can remove it before
     * adding a new one and decorations do not stack.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private PinBannerView bannerView;
    private PintuanTemplateHeader templateHeader;
    private Handler handler = new Handler();
    private View spacerView;

    /**
     * Attaches an empty argument bundle; the fragment reads nothing from it.
     */
    public static Fragment newInstance() {
        Fragment fragment = new PintuanHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(PintuanHomeFragment.this.getClass().getName());
        super.onCreate(savedInstanceState);
        activity = getActivity();
        posType = getString(PintuanR.string.pintuan_pos);
        posValue = getString(PintuanR.string.pintuan_pos);
        // The presenter must exist before the scroll listener below, which is handed the list
        // returned by presenter.getProducts().
        presenter = new PintuanHomePresenter(activity, this);
        //注册网络监听广播对象
        networkFilter = new IntentFilter();
        // Same action string that the receiver compares against
        // ConnectivityManager.CONNECTIVITY_ACTION; the receiver is unregistered in onDestroy.
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        activity.registerReceiver(networkReceiver, networkFilter);

        ExposePageInfo info = new ExposePageInfo(true, false, posType, posValue, "", "", "deallist");

        // The last argument, 2, is the padding passed to the base exposure listener.
        exposeListener = new ExposeScrollListener(presenter.getProducts(), info, 2);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanHomeFragment", container);
        if (getActivity() != null) {
            activity = getActivity();
        }
        // Views are looked up and wired only on first inflation; a cached rootView skips all of
        // this.
        if (rootView == null) {
            rootView = inflater.inflate(PintuanR.layout.pintuan_fragment_home,
                    container, false);
            // Must run before createSpacerView, which converts 10dp to pixels through DensityUtil.
            DensityUtil.init(activity);
            refreshLayout = (MaterialRefreshLayout) rootView.findViewById(PintuanR.id.refresh_layout);
            refreshLayout.setIsZheStyle(true);
            recyclerView = (PinBaseRecyclerView) rootView.findViewById(PintuanR.id.recycler_view);
            recyclerView.addOnScrollListener(exposeListener);
            exposeListener.setRecyclerView(recyclerView);
            floatToolsController = (PinFloatToolsController) rootView.findViewById(PintuanR.id.pin_float_tools_controller);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanHomeFragment");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupListView runs before the float tools calls because it creates the adapter that the
        // controller is given.
        if (!initialized) {
            //上拉加载
            refreshLayout.setLoadMore(presenter.hasMore());
            refreshLayout.setMaterialRefreshListener(refreshListener);
            setupListView(presenter.isGridMode(), true);
            floatToolsController.setRecyclerView(recyclerView);
            floatToolsController.setAdapter(adapter);
            floatToolsController.setBackToTopListener(this);
            floatToolsController.setGridMode(presenter.isGridMode());
            floatToolsController.setShowToggleGrid(true);
            // Loading is pushed back two message-queue turns: once through the view's post, then
            // through a fresh Handler post that lands behind whatever is queued at that point.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (presenter != null) {
                                // loadData is requested first, then refreshData, both on the same
                                // deferred turn.
                                presenter.loadData();
                                presenter.refreshData();
                            }
                        }
                    });
                }
            });
            initialized = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is released before the network receiver is removed from the activity it
        // was registered on.
        presenter.release();
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void showExpireDialog(List<PinCouponItem> items) {
        // Yields to a promo popup that is on screen instead of stacking a second dialog.
        if (popupDialog != null && popupDialog.isShowing()) {
            return;
        }
        ListenerHolder.Builder builder = new ListenerHolder.Builder(activity);
        builder.setCancelable(false);
        int size = items.size();
        String text = String.format(getString(PintuanR.string.pintuan_discount_dialog_expire), size);
        SpannableString ss = new SpannableString(text);
        // Colours the count inside the message; indexOf finds the first occurrence of the digits.
        // For example, with 12 items and the text "You have 12 coupons", start is 9 and end is 11.
        int start = text.indexOf(String.valueOf(size));
        int end = start + String.valueOf(size).length();
        ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(PintuanR.color.pintuan_primary_red)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.setMessage(ss);
        builder.setItems(items);
        builder.setListener(this);

        // The builder is prepared first, but nothing is shown while the activity is finishing or
        // the fragment manager is destroyed.
        if (activity.isFinishing() || getFragmentManager().isDestroyed()) {
            return;
        }

        // Any older expire dialog is dismissed before its reference is replaced, so it does not
        // stay on screen unreachable.
        if (expireDialog != null && expireDialog.isShowing()) {
            expireDialog.dismiss();
        }
        expireDialog = builder.build();
        // Both dialogs report dismissal to the presenter in the same way; see
        // onPopupDialogDismiss.
        expireDialog.setOnDismissListener(dialog -> onExpireDialogDismiss(dialog));
        expireDialog.show();
    }

    private void onExpireDialogDismiss(DialogInterface dialog) {
        if (presenter != null) {
            presenter.onPopupDismissed();
        }
    }

    @Override
    public void showPopupDialog(String pageUrl) {
        if (expireDialog != null && expireDialog.isShowing()) {
            return;
        }
        PintuanPopupDialog.Builder builder = new PintuanPopupDialog.Builder(activity);
        builder.setCancelable(true);
        // The image comes from the presenter's current popup data, not from the pageUrl argument.
        builder.setImage(presenter.getPopup().getData().getImage());
        builder.setListener(this);
        if (activity.isFinishing()) {
            return;
        }
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }

        popupDialog = builder.build();
        popupDialog.setOnDismissListener(dialog -> onPopupDialogDismiss(dialog));
        popupDialog.show();
    }

    private void onPopupDialogDismiss(DialogInterface dialog) {
        if (presenter != null) {
            presenter.onPopupDismissed();
        }
    }

    @Override
    public void onCouponFailed() {
        showToast(getString(PintuanR.string.pintuan_add_coupon_failed));
        // Ends the loading state that onPopupAction starts before claiming coupons.
        popupDialog.hideLoading();
    }

    @Override
    public void onCouponResult(BasePintuan basePintuan) {
        Popup popupData = presenter.getPopup();
        popupDialog.hideLoading();
        // On success the coupon is marked as taken, so the next tap on the popup goes to the
        // already-claimed branch of onPopupAction instead of claiming again.
        if (basePintuan.isSuccess() && popupData != null && popupData.getData() != null) {
            popupData.getData().setHas_get_coupon(true);
            popupDialog.showCouponImage(popupData.getData().getImage_ret());
        } else {
            showToast(basePintuan.getMessage());
        }
    }

    @Override
    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    @Override
    public void onGridModeChanged(boolean showGrid) {
        // The scroll index is read before the rebuild, shifted by one toward the new mode, and
        // clamped at zero. For example, 5 becomes 6 when switching to grid; 0 becomes -1 and then
        // 0 when switching to list. Only grid mode is given the spacer view.
        int offset = RecyclerViewUtils.getOffset(recyclerView);
        setupListView(showGrid, false);
        if (showGrid) {
            offset++;
        } else {
            offset--;
        }
        if (offset < 0) {
            offset = 0;
        }
        RecyclerViewUtils.scrollTo(recyclerView, offset, 0);
    }

    @Override
    public void onRefreshRequested() {
        // Ignored until onActivityCreated has finished its one-time setup.
        if (initialized) {
            if (hostCallback != null) {
                hostCallback.onRefresh();
            }
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setLoadMore(enabled);
        }
    }

    /**
     * Rebuilds the list for the chosen mode. The banner, template header and spacer are created on
     * the first call and then reused, so their content survives mode switches.
     */
    private void setupListView(boolean gridMode, boolean initialLoad) {

        if (bannerView == null) {
            bannerView = new PinBannerView(activity);
            bannerView.setOnItemClickListener(this);
        }
        if (templateHeader == null) {
            templateHeader = new PintuanTemplateHeader(activity, "");
        }
        if (spacerView == null) {
            spacerView = createSpacerView();
        }

        // The old decoration comes off first; otherwise grid and section decorations would both
        // apply after a switch.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }

        if (gridMode) {
            itemDecoration = new PintuanItemDecoration(activity, 3, 0, true);
            exposeListener.setSpanCount(3);
            recyclerView.addItemDecoration(itemDecoration);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            // Items in the group range take one of the two columns; headers and everything after
            // the groups span the full row. With 3 headers and 4 groups, positions 3–6 get span 1,
            // and positions 0–2 and 7 onward get span 2.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the adapter field at layout time, so it always refers to the adapter
                    // assigned just below, before setLayoutManager runs.
                    if (position >= adapter.getHeaderCount() && (position < adapter.getHeaderCount() + adapter.getGroupCount())) {
                        return 1;
                    }
                    return layoutManager.getSpanCount();
                }
            });
            adapter = new PintuanGridAdapter(activity, presenter.getProducts(), presenter.getGroups());
            recyclerView.setLayoutManager(layoutManager);
        } else {
            // The section decoration calls back into this fragment and needs the product count;
            // onDataAppended keeps that count up to date.
            itemDecoration = new PintuanSectionDecoration(activity, 1, 2);
            exposeListener.setSpanCount(2);
            ((PintuanSectionDecoration) itemDecoration).setCallback(this);
            ((PintuanSectionDecoration) itemDecoration).setCount(presenter.getProducts().size());
            recyclerView.addItemDecoration(itemDecoration);
            adapter = new PintuanLinearAdapter(activity, presenter.getProducts(), presenter.getGroups());
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
        // The refresh layout's footer is bound to the new adapter; the old one is dropped.
        refreshLayout.setFooderView(adapter);
        adapter.setCateView(this);
        adapter.setBannerView(bannerView);
        adapter.setTemplateHeader(templateHeader);
        if (gridMode) {
            adapter.setSpacerView(spacerView);
        }

        boolean hasMore = presenter.hasMore();

        // The first build shows the loading footer. A mode switch with no more pages shows
        // no-more. Otherwise the new adapter keeps its default footer.
        if (initialLoad) {
            adapter.showLoading();
        } else if (!hasMore) {
            adapter.showNoMore();
        }
        recyclerView.setAdapter(adapter);
        floatToolsController.setAdapter(adapter);
        // The float tools controller is told there are three header rows in front of the data.
        floatToolsController.setHeaderSize(3);
    }

    @Override
    public void setTotalCounts(int counts) {
        floatToolsController.setTotalCounts(counts);
    }

    // type 1 ends the pull-to-refresh, anything else ends the load-more
    @Override
    public void onRefreshComplete(int type) {
        if (type == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefreshLoadMore();
        }
    }

    @Override
    public void onPageUrlChanged(String url) {
        // Only the fragment that is both shown and marked visible to the user may overwrite the
        // page URL.
        if (isVisible() && visibleToUser) {
            UrlBuilder.updatePageUrl(url);
        }
    }

    @Override
    public void onBannerClick(PinBanner banner, int position) {
        //统计
        ExposeTracker.track(PinUtil.buildTrackParams(posType, posValue,
                "banner", position, String.valueOf(banner.getId()),
                "0", "page_exchange", banner.getItem_attribute_id()));
        new ExposeEventBuilder.Builder().
                setModel("banner")
                .setId(String.valueOf(banner.getId()))
                .setType(5).setIndex(position + 1)
                .setStaticKey("")
                .send();
        SchemeHelper.startFromAllScheme(activity, banner.getLink());
    }


    @Override
    public void onGroupItemClick(Group group, int groupItemDealIndex) {
        // The list element is cast to GroupItem, so groupItemDealIndex must be a valid index into
        // group.getList().
        GroupItem groupItem = (GroupItem) group.getList().get(groupItemDealIndex);

        // This event is sent before the network check, so it is recorded even when the page cannot
        // open.
        new ExposeEventBuilder.Builder()
                .setModel("deallist_more")
                .setId(String.valueOf(group.getGroup_id()))
                .setType(2)
                .setIndex(groupItemDealIndex + 1)
                .setStaticKey(UrlBuilder.build(groupItem.getStatic_key()))
                .send();

        Deal deal = toDeal(groupItem);
        ExposeBean expose = PinUtil.buildTrackParams(posType, posValue,
                "opmodule", groupItemDealIndex, String.valueOf(group.getGroup_id()),
                "2", "page_exchange", ((GroupItem) group.getList().get(groupItemDealIndex)).getItem_attribute_id());
        // Non-normal items, and items whose zid is already in ClickedItems.items, open the wap
        // page; the rest open the native detail scheme. When offline, either branch only shows a
        // toast and sends no further tracking.
        if (!groupItem.is_normal() ||
                ClickedItems.items.containsKey(groupItem.getZid())) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                ExposeTracker.track(expose);
                ExposeBean exposeForOpenDeal = new ExposeBean();
                exposeForOpenDeal.isNeedExpose = true;
                exposeForOpenDeal.posType = posType;
                exposeForOpenDeal.posValue = posValue;
                exposeForOpenDeal.modelItemIndex = String.valueOf(groupItemDealIndex + 1);
                exposeForOpenDeal.modelname = "opmodule";
                exposeForOpenDeal.modelIndex = "2";
                exposeForOpenDeal.modelId = String.valueOf(group.getGroup_id());
                exposeForOpenDeal.item_attribute_id = PinUtil.formatItemAttributeId(((GroupItem) group.getList().get(groupItemDealIndex)).getItem_attribute_id());
                ExposeTracker.trackExpose(exposeForOpenDeal);

                // deal.wap_url is the item's detail URL with "&region_id=" appended by toDeal.
                String url = UrlBuilder.build(deal.wap_url, "deallist_more", String.valueOf(groupItemDealIndex + 1), groupItem.getDeal_id(), "2");
                PageRouter.openWap(activity, url);
            } else {
                showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                // The detail scheme carries zid and deal_id in the query; the item attribute id
                // travels as an intent extra.
                String deal_scheme = "zhe800://m.zhe800.com/mid/pina/detail?zid=" + groupItem.getZid() + "&deal_id=" + groupItem.getDeal_id();
                Intent intent = new Intent();
                intent.putExtra("item_attribute_id", ((GroupItem) group.getList().get(groupItemDealIndex)).getItem_attribute_id());

                SchemeHelper.startFromAllScheme(activity, deal_scheme, intent);
                ExposeTracker.track(expose);
            } else {
                showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
            }
        }
    }

    @Override
    public void onGroupMoreClick(Group group) {
        if (group == null) {
            return;
        }
        new ExposeEventBuilder.Builder()
                .setModel("more")
                .setId(String.valueOf(group.getGroup_id()))
                .setType(6).setIndex(1).setStaticKey("").send();
        // With no group URL, the built-in product list opens for this group id; otherwise the
        // group URL is opened directly.
        if (TextUtils.isEmpty(group.getUrl())) {
            ExposeTracker.track(PinUtil.buildTrackParams(posType, posValue, "opmodule", 0, "more", "2", "page_exchange", null));
            PintuanProductListActivity.start(activity, -1, group.getGroup_id(), null,getString(PintuanR.string.pintuan_product_list));
        } else {
            PageRouter.openUrl(activity, group.getUrl());
        }
    }

    @Override
    public void onProductClick(Product product, int position) {
        // The product is converted to a Deal only for its zid and wap_url.
        Deal deal = NetworkUtils.productToDeal(product);

        ExposeBean expose = PinUtil.buildTrackParams(posType, posValue,
                "deallist", product.getPosition_num(),
                deal.zid, "0", "page_exchange", product.getItem_attribute_id());

        // Sent before the branch, so the click is counted even when offline.
        new ExposeEventBuilder.Builder()
                .setModel("deallist")
                .setId(product.getDeal_id())
                .setType(1).setIndex(product.getPosition_num() + 1)
                .setStaticKey(product.getStaticKey())
                .send();

        // Same routing rule as onGroupItemClick: non-normal or previously clicked items go to the
        // wap page, the rest to the native detail scheme.
        if (!product.is_normal() || ClickedItems.items.containsKey(product.getZid())) {
            //如果有网络直接打开网页
            if (NetworkUtils.isNetworkAvailable(activity)) {
                ExposeTracker.track(expose);
                ExposeBean exposeForOpenDeal = new ExposeBean();
                exposeForOpenDeal.isNeedExpose = true;
                exposeForOpenDeal.posType = posType;
                exposeForOpenDeal.posValue = posValue;
                exposeForOpenDeal.modelItemIndex = String.valueOf(product.getPosition_num() + 1);
                exposeForOpenDeal.modelname = "deallist";
                exposeForOpenDeal.modelId = product.getZid();
                exposeForOpenDeal.modelIndex = "0";
                exposeForOpenDeal.item_attribute_id = PinUtil.formatItemAttributeId(product.getItem_attribute_id());
                ExposeTracker.trackExpose(exposeForOpenDeal);

                String url = UrlBuilder.build(deal.wap_url, "deallist", String.valueOf(product.getPosition_num() + 1), product.getDeal_id(), "1");
                PageRouter.openWap(activity, url);
            } else {
                showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
            }

        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                ExposeTracker.track(expose);
                String deal_scheme = "zhe800://m.zhe800.com/mid/pina/detail?zid=" + product.getZid() + "&deal_id=" + product.getDeal_id();
                Intent intent = new Intent();
                intent.putExtra("item_attribute_id", product.getItem_attribute_id());
                SchemeHelper.startFromAllScheme(activity, deal_scheme, intent);
            } else {
                showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
            }
        }

    }

    /**
     * Pull-to-refresh reloads the presenter data, tells the host, and refreshes the template
     * header. When offline it finishes the spinner at once and shows a toast, so the spinner does
     * not stay running.
     */
    private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (presenter != null) {
                    if (presenter != null) {
                        presenter.refreshData();
                    }
                    if (hostCallback != null) {
                        hostCallback.onRefresh();
                    }
                    if (templateHeader != null) {
                        templateHeader.refreshData("");
                    }
                }
            } else {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    materialRefreshLayout.finishRefresh();
                    showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
                }
            }
        }

        @Override
        public void onLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (presenter.hasMore()) {
                    if (presenter != null) {
                        presenter.loadMore();
                    }
                }
            } else {
                materialRefreshLayout.finishRefreshLoadMore();
                showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
            }

        }
    };
    /**
     * A one-pixel smooth scroll, which makes the scroll listeners run without any visible
     * movement.
     */
    public void nudgeRecyclerView() {
        recyclerView.smoothScrollBy(0, 1);
    }
    @Override
    public void openScheme(String scheme) {
        SchemeHelper.startFromAllScheme(activity, scheme);
    }


    @Override
    public void onFragmentVisibilityChange(boolean visible) {
        LogUtil.i(PintuanHomeFragment.class.getSimpleName(), "onFragmentVisibilityChange() visible=" + visible);
        if (visible) {
            if (presenter != null) {
                UrlBuilder.updatePageUrl(presenter.getPageUrl());
            }
        }
        this.visibleToUser = visible;
        if (presenter != null && visible && presenter.needRefresh()) {
            reloadData();
            if (hostCallback != null) {
                hostCallback.onRefresh();
            }
        }
        if (visible) {
            ExposeBean bean = new ExposeBean();
            bean.isNeedExpose = true;
            bean.posType = posType;
            bean.posValue = posValue;
            bean.modelIndex = "0";
            bean.visit_type = "page_view";
            ExposeTracker.track(bean);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanHomeFragment");
        LogUtil.i(PintuanHomeFragment.class.getSimpleName(), "onResume() 是否刷新" + (visibleToUser && isVisible() && presenter.needRefresh()));
        super.onResume();
        // Refreshes on resume only when the fragment is shown, marked visible, and the presenter
        // flags a refresh; this is the same check that is logged just above.
        if (visibleToUser && isVisible() && presenter.needRefresh()) {
            reloadData();
            if (hostCallback != null) {
                hostCallback.onRefresh();
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanHomeFragment");
    }

    /**
     * Clears the presenter's auto-refresh flag after requesting new data, so a later visibility
     * change or resume does not reload again.
     */
    private void reloadData() {
        presenter.refreshData();
        presenter.setAutoRefresh(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The page-view flag is set before super runs, and the visibility handler runs after it.
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        onFragmentVisibilityChange(isVisibleToUser);
    }

    /**
     * Posts a NetChangeEvent only on a transition: true when going from disconnected to connected,
     * false the other way. For example, with networkConnected true, a broadcast with no network
     * posts false; a second such broadcast posts nothing.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //注册receiver后会首次进入此方法，监听网络时ignoreFirstNetEvent确保不会首次进入时就进行刷新操作
            if (ignoreFirstNetEvent) {
                ignoreFirstNetEvent = false;
                networkConnected = NetworkUtils.isNetworkAvailable(activity);
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(activity);
                if (!networkConnected && isNetworkAvailable) {
                    NetChangeEvent netChangeEvent = new NetChangeEvent(true);
                    EventBus.getDefault().post(netChangeEvent);
                } else if (networkConnected && !isNetworkAvailable) {
                    NetChangeEvent netChangeEvent = new NetChangeEvent(false);
                    EventBus.getDefault().post(netChangeEvent);
                }
                networkConnected = isNetworkAvailable;
            }
        }
    };
    /**
     * Declared after the receiver but only read inside onReceive, by which point these initial
     * values are set.
     */
    private boolean ignoreFirstNetEvent = true;
    private boolean networkConnected = true;

    @Override
    public boolean canLoadMore(int lastVisiblePosition, RecyclerView recyclerView) {
        // With no adapter yet, load-more is allowed; otherwise the adapter decides from the last
        // visible position.
        return adapter == null || adapter.canLoad(lastVisiblePosition);
    }

    /**
     * Extends the exposure scroll listener: it forwards scroll state and offsets to the float
     * tools controller and the host callback, and triggers load-more.
     */
    public class ExposeScrollListener extends ExposeRecyclerScrollListener {
        /**
         * Updated in onScroll from the group position of the last visible item, then reused when
         * the scroll state changes.
         */
        private int firstVisiblePosition;

        public ExposeScrollListener(List<ProductGroup> groupList, ExposePageInfo info, int padding) {
            super(groupList, info, padding);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (floatToolsController != null)
                floatToolsController.updateScrollState(firstVisiblePosition, newState);
            notifyScrollState(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // GridLayoutManager extends LinearLayoutManager, so this branch runs in both grid and
            // list modes.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                notifyScroll(recyclerView.computeVerticalScrollOffset(), dy, lastVisibleItemPosition);
                if (dy > 0 && presenter != null) {
                    // start loading more when the last visible item is near the end of the list
                    int itemCount = presenter.getProducts().size() + 2 - 5;
                    if (itemCount <= lastVisibleItemPosition && NetworkStatus.isStable() && presenter.hasMore()) {
                        refreshLayout.autoRefreshLoadMore();
                    }
                }
            }
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);

            if (adapter != null && floatToolsController != null) {
                // Maps the last visible adapter position to its group position, which the float
                // tools controller then displays.
                firstVisiblePosition = adapter.getGroupPosition(firstVisibleItem + visibleItemCount - 1);
                floatToolsController.updateScrollState(firstVisiblePosition, 1);
            }
        }
    }

    /**
     * Scrolls down one pixel and back, a net zero move that still makes the scroll callbacks run.
     */
    @Override
    public void onRefreshBounce() {
        recyclerView.scrollBy(0, 1);
        recyclerView.scrollBy(0, -1);
    }

    @Override
    public void onDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataAppended(int newCount, boolean append) {
        // The cast holds because list mode is the only mode that installs a
        // PintuanSectionDecoration.
        if (!presenter.isGridMode()) {
            ((PintuanSectionDecoration) itemDecoration).setCount(presenter.getProducts().size());
        }
        // When append is true the whole list is redrawn; otherwise only the new rows are inserted.
        // For example, with 3 headers, 30 data items and 10 new ones, the insert starts at
        // position 23 with a count of 10.
        if (append) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(adapter.getHeaderCount() + adapter.getDataCount() - newCount, newCount);
        }
        // Footer and load-more state follow the presenter after every batch; with no more pages,
        // the footer switches to no-more.
        boolean hasMore = presenter.hasMore();
        refreshLayout.setLoadMore(hasMore);
        if (!hasMore) {
            adapter.showNoMore();
        }
    }

    /**
     * Forwards scroll offsets to the host; this does nothing if no host callback is set.
     */
    public void notifyScroll(int offset, int lastOffset, int lastPosition) {
        if (hostCallback != null) {
            hostCallback.onScroll(offset, lastOffset, lastPosition);
        }
    }

    public void notifyScrollState(int state) {
        if (hostCallback != null) {
            hostCallback.onScrollStateChanged(state);
        }
    }

    @Override
    public void onBannerLoaded(BannerMain banner) {
        if (banner != null && bannerView != null) {
            bannerView.setData(banner.getList());
        }
    }

    @Override
    public void onPopupAction() {

        Popup popupData = presenter.getPopup();
        if (popupData == null || popupData.getData() == null) {
            return;
        }
        String popupLink = popupData.getData().getLink();
        int type = popupData.getData().getType();
        switch (type) {
            case 1:
                openPopupLink(popupLink);
                if (popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
                break;
            case 2:
                openPopupLink(popupLink);
                if (popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
                break;
            case 3:
                openPopupLink(popupLink);
                if (popupDialog.isShowing()) {
                    popupDialog.dismiss();
                }
                break;
            case 4:
                if (Tao800Application.isLoggedIn()) {
                    if (!popupData.getData().isHas_get_coupon()) {
                        popupDialog.showLoading();
                        presenter.claimCoupons(popupData.getData().getCoupon_ids());
                    } else {
                        if (!TextUtils.isEmpty(popupData.getData().getLink())
                                && popupData.getData().getReturn_index() != 1) {
                            openPopupLink(popupLink);
                            popupDialog.dismiss();
                        } else {
                            popupDialog.dismiss();
                        }
                    }
                } else {
                    SchemeHelper.login(activity);
                }
                break;
        }
    }

    private void openPopupLink(String schemeStr) {
        if (TextUtils.isEmpty(schemeStr)) {
            return;
        }
        if (schemeStr.contains("?")) {
            schemeStr += "&p_refer=pina_popup";
        } else {
            schemeStr += "?p_refer=pina_popup";
        }
        SchemeHelper.startFromAllScheme(activity, schemeStr);
    }

    /**
     * Builds a minimal Deal with only the fields the click paths read; goods_type is set to -1.
     */
    private Deal toDeal(GroupItem groupItem) {
        Deal deal = new Deal();
        deal.id = groupItem.getDeal_id();
        deal.wap_url = groupItem.getDetail_url() + "&region_id=";
        deal.goods_type = -1;
        deal.title = groupItem.getTitle();
        deal.zid = groupItem.getZid();
        return deal;
    }

    @Override
    public void onCouponClick(boolean hasGot) {
        if (null != presenter) {
            presenter.onExchangeClick();
            // The third argument is 2 when the coupon has already been taken, otherwise 1; nothing
            // is sent while there is no presenter.
            ExposeEventBuilder.send("listexch", 9, hasGot ? 2 : 1, "", "", "page_clicks");
        }
    }

    @Override
    public String getObjectName() {
        return getTag();
    }

    @Override
    public void onBackToTop() {

    }

    @Override
    public void onPageReset() {

    }

    /**
     * Creates a full-width, 10dp strip with a light grey background. It also stores the strip in
     * spacerView, and depends on DensityUtil having been initialised in onCreateView.
     */
    public View createSpacerView() {
        spacerView = new View(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(activity, 10.0F));
        spacerView.setLayoutParams(lp);
        spacerView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        return spacerView;
    }

    @Override
    public void onPause() {
        // The tracing session is paused with the current visibility before the normal pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Tracing start and end calls wrap super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanHomeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanHomeFragment");
    }
}
