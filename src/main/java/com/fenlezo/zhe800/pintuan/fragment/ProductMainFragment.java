/*
 * Runs the main tab of a group-buy product page: a RecyclerView of product rows inside a
 * pull-to-refresh layout, a floating detail/recommend tab, a fading title bar and an optional
 * floating image. The views are found in onCreateView and initViews; onActivityCreated then takes
 * the activity's shared ProductDataModel, registers the listeners and builds the adapter, so these
 * steps must run in that order. When scrolling goes idle, the visible recommended items are worked
 * out and reported for exposure 200 ms later. Clicks on rows, tabs and the floating image open
 * pages, show dialogs and send tracking events.
 */
package com.fenlezo.zhe800.pintuan.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.activity.PintuanProductActivity;
import com.fenlezo.zhe800.pintuan.compat.FloatLayout;
import com.fenlezo.zhe800.pintuan.model.GroupItem;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.PinRecommend;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;
import com.fenlezo.zhe800.pintuan.model.SuspensionMain;
import com.fenlezo.zhe800.pintuan.view.comment.PintuanDetailTab;
import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ExposeItem;
import unnamed.ExposeManager;
import unnamed.DensityUtil;
import unnamed.ExposeTracker;
import unnamed.AppConfig2;
import unnamed.PintuanR;
import unnamed.OnProductActionListener;
import unnamed.PageRouter;
import unnamed.ProductDataModel;
import unnamed.DealExposeBuilder;
import unnamed.UrlBuilder;
import unnamed.ExposeEventBuilder;
import unnamed.NetworkUtils;
import unnamed.ParameterDialog;
import unnamed.PromiseDialog;
import unnamed.CustomDialog;
import unnamed.ProductDetailAdapter;
import unnamed.MaterialRefreshListener;

/**
 * Acts as click, product-action and float-click listener at once, so the fragment itself is passed
 * to the adapter and the floating layout.
 */
@NBSInstrumented
public class ProductMainFragment extends PintuanBaseFragment implements View.OnClickListener, OnProductActionListener, FloatLayout.OnFloatClickListener {
    /**
     * Button that jumps the list back to position 0 when tapped.
     */
    private ImageView backTopView;
    private RelativeLayout rootLayout;
    private FloatLayout floatLayout;
    /**
     * Floating tab kept outside the list; the scroll listener shows or hides it and switches its
     * selected tab.
     */
    private PintuanDetailTab detailTab;

    private RecyclerView recyclerView;
    private MaterialRefreshLayout refreshLayout;
    private ProductDetailAdapter adapter;
    /**
     * Taken from the activity in onActivityCreated and held as shared state with the adapter,
     * which gets the same instance.
     */
    private ProductDataModel productInfo;
    private PintuanProductActivity activity;
    /**
     * Set from outside through setItemAttributeId; until then it is null, and every use serializes
     * whatever value it holds.
     */
    private ItemAttributeId itemAttributeId;
    /**
     * Pixel heights read in onActivityCreated and used as scroll offsets so jumped-to rows land
     * below the title bar and the floating tab.
     */
    private int titleBarHeight,tabHeight;
    private CustomDialog customDialog;
    /**
     * Milliseconds to wait before ending a refresh that was started without a network.
     */
    private long refreshDelay = 1000;
    /**
     * Range of recommendation rows, counted from the first such row, to report on the next
     * exposure pass; -1 in both means nothing is in view.
     */
    private int exposeStart=-1,exposeEnd = -1;
    /**
     * Items reported in the last pass; the next pass skips them so an item still on screen is not
     * reported twice.
     */
    Set<Object> exposedItems = new HashSet<>();
    /**
     * Scratch set filled during a pass with every item in range, then copied into exposedItems.
     */
    Set<Object> currentExposed = new HashSet<>();
    /**
     * Last title alpha applied by the scroll listener; it keeps its value once the first row has
     * scrolled away.
     */
    private float scrollFraction = 0;

    public static ProductMainFragment newInstance() {
        ProductMainFragment fragment = new ProductMainFragment();
        return fragment;
    }


    /**
     * NBS tracing hooks wrap the super call so the fragment's creation is timed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.ProductMainFragment", container);
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(PintuanR.layout.pintuan_frag_product_main, container, false);
        refreshLayout = view.findViewById(PintuanR.id.refresh_layout);
        recyclerView = view.findViewById(PintuanR.id.recycler_view);
        // Loading more at the bottom is turned off, so this layout only serves pull-down refresh.
        refreshLayout.setIsZheStyle(true);
        refreshLayout.setLoadMore(false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.ProductMainFragment");
        return view;
    }

    /**
     * Title starts fully transparent and the scroll listener raises its alpha as the header
     * scrolls away.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        ((PintuanProductActivity)getActivity()).setTitleAlpha(0);

    }

    /**
     * Runs after onViewCreated, so initListeners can rely on the views it found.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (PintuanProductActivity) getActivity();
        titleBarHeight = activity.getResources().getDimensionPixelSize(PintuanR.dimen.title_bg_height);
        // The tab offset is the tab's dimension plus one extra pixel.
        tabHeight = activity.getResources().getDimensionPixelSize(PintuanR.dimen.pintuan_product_tab_height)+1;
        productInfo = activity.getProductData();
        // Registered before the adapter exists, but the scroll listener reads the adapter, so it
        // only works once setAdapter below has run.
        initListeners();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the fragment twice as a listener, plus the listener for the tab row
        // inside the list.
        adapter = new ProductDetailAdapter(activity, productInfo, this, this,detailTabClickListener);
        recyclerView.setAdapter(adapter);
    }

    private void initViews(View view) {
        backTopView = view.findViewById(PintuanR.id.back_top);
        rootLayout = view.findViewById(PintuanR.id.pin_product_root);
        detailTab = view.findViewById(PintuanR.id.detail_tab_f);
        // The floating tab starts with the detail tab selected.
        detailTab.selectDetailTab();
    }

    private void initListeners() {
        backTopView.setOnClickListener(this);
        refreshLayout.setMaterialRefreshListener(refreshListener);
        recyclerView.addOnScrollListener(scrollListener);

        detailTab.setTabClickListener(detailTabListener);
        detailTab.setTabEnabled(true);

    }

    /**
     * Only used to post and cancel the delayed exposure pass; it handles no messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Exposure pass: turns the row range in exposeStart and exposeEnd into item indices and
     * reports each item not reported in the previous pass.
     */
    Runnable exposeRunnable = new Runnable() {
        @Override
        public void run() {
            // Emptied first so that only items in the current range end up as the next pass's
            // exposedItems.
            currentExposed.clear();
            if(exposeStart>=0&&exposeEnd>=0){
                // Recommendations sit two per row, so rows exposeStart..exposeEnd cover item
                // indices exposeStart*2 to exposeEnd*2+1; rows 1..3 give items 2 through 7.
                for(int i = exposeStart*2; i<=exposeEnd*2+1;i++){
                    // Indices past the end of the item list are skipped, which trims the odd last
                    // slot and any range that runs past the section.
                    if(i>=0&&i<productInfo.getItems().size()){
                        Object deal = productInfo.getItems().get(i);
                        if(deal!=null){
                            currentExposed.add(deal);
                            // Already reported in the last pass and still visible, so nothing is
                            // sent for it again.
                            if(exposedItems!=null&&exposedItems.contains(deal)){
                                continue;
                            }
                        }
                        Deal dealO = buildDeal((PinRecommend)deal);
                        // Exposure is filed under the product page, keyed by product id, as the
                        // deal list model.
                        ExposePageInfo info = new ExposePageInfo(true,false,"pdetail","pdetail_"+productInfo.getProductId(),"","","deallist");
                        ExposeItem exposeItem = new ExposeItem(null,info,dealO,i);
                        ExposeManager.getInstance().add(exposeItem);
                        // Reports the 1-based position, so item index 0 is sent as "1".
                        new DealExposeBuilder.Builder().id(dealO.id).position(String.valueOf(i+1)).staticKeyId(dealO.static_key_id).modelName("deal_recommend").build();
                    }
                }
            }

            // Items that left the range drop out here and will be reported again when they come
            // back into view.
            exposedItems.clear();
            exposedItems.addAll(currentExposed);

        }
    };
    /**
     * Refresh only kicks off work: with a network it releases the adapter and asks the data model
     * to load; refreshContent later resets the adapter and ends the spinner.
     */
    MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            // Without a network the spinner keeps turning for refreshDelay ms, then stops, the
            // activity is told the refresh failed, and a toast is shown.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                adapter.release();
                // When hasMore() is false nothing is loaded, and the refresh is not ended here.
                if (productInfo.hasMore()) {
                    productInfo.loadMore();
                }
            } else {
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.stopRefresh();
                        activity.onRefreshFailed();
                        showToast(getString(PintuanR.string.pintuan_app_no_net_crabs));
                    }
                }, refreshDelay);
            }

        }

        @Override
        public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onLoadMore(materialRefreshLayout);
        }

        @Override
        public void onRefreshFinished() {


        }
    };
    /**
     * On each scroll it fades the title, shows or hides the floating tab, and picks which tab is
     * selected.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Assumes the LinearLayoutManager set in onActivityCreated.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Alpha only follows the scroll while the first row is visible; after that it keeps
            // the last value, which is also stored in scrollFraction.
            if (activity != null && firstVisibleItemPosition == 0) {
                int scrollY = recyclerView.computeVerticalScrollOffset();
                float fraction = computeScrollFraction(scrollY);
                activity.setTitleAlpha(fraction);
                scrollFraction = fraction;
            }
            //滑动listv，显示者隐藏tab
            if (firstVisibleItemPosition == 0) {
                // While the first row is visible, the floating tab shows only once the in-list
                // tab, expected as the second child, has reached the bottom of the title bar; with
                // two or fewer children it stays hidden.
                if (recyclerView.getChildCount() > 2 && recyclerView.getChildAt(1) instanceof PintuanDetailTab && recyclerView.getChildAt(1).getTop() <= titleBarHeight) {
                    detailTab.setVisibility(View.VISIBLE);
                } else {
                    detailTab.setVisibility(View.GONE);
                }
            } else {
                // Past the first row the in-list tab has scrolled away, so the floating tab always
                // shows.
                detailTab.setVisibility(View.VISIBLE);
            }
            //判断滑动到 推荐商品TAB的时候
            int recommendPosition = adapter.getRecommendPosition();
            // Recommend is selected either once the first visible row is at or past the recommend
            // position, or when the row just before it is first and the recommend title, as second
            // child, has risen to the bottom of title bar plus tab.
            if ((recommendPosition > 0 && firstVisibleItemPosition >= recommendPosition) || (firstVisibleItemPosition == recommendPosition - 1) && recyclerView.getChildCount() > 1 && recyclerView.getChildAt(1) != null && recyclerView.getChildAt(1).getId()
                    == PintuanR.id.recommend_title_layout && recyclerView.getChildAt(1).getTop() <= titleBarHeight + tabHeight) {
                detailTab.selectRecommendTab();
                adapter.showTabHeader();
            } else {
                detailTab.selectDetailTab();
                adapter.hideTabHeader();
            }

        }

        // Exposure is only computed when scrolling stops, not on each scroll frame.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Drops any pass still pending from an earlier stop, so only the latest range is
                // reported.
                handler.removeCallbacksAndMessages(null);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int start = layoutManager.findFirstVisibleItemPosition();
                int end = layoutManager.findLastVisibleItemPosition();
                // Recommendation rows start right after the recommend position; rows needed are
                // the item count halved and rounded up.
                int adapterExposeStart = adapter.getRecommendPosition() + 1;
                // One past the last recommendation row: with the recommend position at 10 and 5
                // items, rows run 11 to 13 and this is 11+3=14.
                int adapterExposeEnd = adapter.getRecommendPosition() + 1 + (productInfo.getItems().size()+1)/2;

                // The section's first row is on screen; with rows 8..13 visible and start 11, rows
                // 0..2 are reported.
                if (start <= adapterExposeStart && end >= adapterExposeStart) {
                    exposeStart = 0;
                    exposeEnd = end - adapterExposeStart;
                    handler.postDelayed(exposeRunnable, 200);
                } else if (start > adapterExposeStart && end < adapterExposeEnd) {
                    // Only section rows are visible, so both ends are shifted to section-relative
                    // rows.
                    exposeStart = start - adapterExposeStart;
                    exposeEnd = end - adapterExposeStart;
                    handler.postDelayed(exposeRunnable, 200);

                } else if(start > adapterExposeStart && end >= adapterExposeEnd){
                    // The end is capped at the section's row count; any extra slot this adds is
                    // trimmed by the bounds check in the pass.
                    exposeStart = start - adapterExposeStart;
                    exposeEnd = adapterExposeEnd - adapterExposeStart;
                    handler.postDelayed(exposeRunnable, 200);
                }else {
                    // Section is off screen, so both sets are cleared and every item counts as new
                    // when it comes back.
                    exposeStart = -1;
                    exposeEnd = -1;
                    currentExposed.clear();
                    exposedItems.clear();
                }

            }

        }


    };
    /**
     * 根据滚动偏移计算 0~1 之间的比例
     * @param first 滚动偏移
     * @return 比例
     */
    private float computeScrollFraction(int first) {

        // Scroll offset over screen width, clamped to 0..1; 540 px on a 1080 px screen gives 0.5,
        // and a width of 0 gives 0.
        float last = 0;
        if (DensityUtil.screenWidth != 0) {
            last = first * 1.0f / DensityUtil.screenWidth;
        }
        if (last > 1) {
            return 1;
        }
        if (last < 0) {
            return 0;
        }
        return last;
    }

    /**
     * Releases the adapter when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.release();
    }

    /**
     * Given to the adapter for the tab row inside the list; it syncs the floating tab's selection
     * and then jumps the list.
     */
    private PintuanDetailTab.OnTabClickListener detailTabClickListener = new PintuanDetailTab.OnTabClickListener() {
        @Override
        public void onDetailTabClick() {
            detailTab.selectDetailTab();
            scrollToTabPosition();
        }

        @Override
        public void onRecommendTabClick() {
            detailTab.selectRecommendTab();
            scrollToRecommendPosition();
        }
    };

    /**
     * Set on the floating tab; it shows or hides the adapter's tab header to match and then jumps
     * the list.
     */
    PintuanDetailTab.OnTabClickListener detailTabListener = new PintuanDetailTab.OnTabClickListener() {
        @Override
        public void onDetailTabClick() {
            adapter.hideTabHeader();
            scrollToTabPosition();
        }

        @Override
        public void onRecommendTabClick() {
            adapter.showTabHeader();
            scrollToRecommendPosition();
        }
    };

    /**
     * Ends a refresh: the adapter rebuilds its data from the shared model and the spinner stops.
     */
    public void refreshContent() {
        adapter.resetData();
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    /**
     * Fills the adapter from loaded data; the floating tab becomes clickable only when the model
     * exists and hasCoupon() is true.
     */
    public void showLoadedContent() {
        adapter.loadData();
        adapter.notifyDataSetChanged();
        detailTab.setTabEnabled(productInfo != null && productInfo.hasCoupon());

    }

    /**
     * Null-checked because the adapter exists only after onActivityCreated.
     */
    public void clearAdapter() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    /**
     * Reports a recommended-item click as a click, an exposure and an event, then opens the deal
     * page with tracking parameters added.
     */
    @Override
    public void onRecommendItemClick(PinRecommend pinRecommend, int position) {
        //deal 埋点
        Deal dealOb = buildDeal(pinRecommend);
        final ExposeBean exposeBean = buildExposeBean("deallist", position, dealOb.zid, "", "page_exchange", itemAttributeId);
        ExposeTracker.trackClick(exposeBean);

        // Exposure bean carries a 1-based index and the serialized attribute id under the product
        // page's position keys.
        final ExposeBean exposeBean2 = new ExposeBean();
        exposeBean2.isNeedExpose = true;
        exposeBean2.posType = "pdetail";
        exposeBean2.posValue = "pdetail_" + productInfo.getProductId();
        exposeBean2.modelItemIndex = String.valueOf(position+1);
        exposeBean2.modelname = "deallist";
        exposeBean2.item_attribute_id = NetworkUtils.toJson(itemAttributeId);

        ExposeTracker.trackExpose(exposeBean2);

        ExposeEventBuilder.report("deal_recommend",2,position+1, dealOb.id, pinRecommend.getStaticKeyStr(), "page_exchange");
        // The same 1-based position goes into the deal URL's tracking parameters.
        String url = UrlBuilder.appendTrackParams(dealOb.wap_url, "deal_recommend", String.valueOf(position + 1), dealOb.id, "2");
        PageRouter.openRecommendDeal(activity, url);
    }

    /**
     * Maps a recommendation onto a Deal for tracking; goods_type is fixed at -1.
     */
    private Deal buildDeal(PinRecommend pinRecommend) {
        Deal dealOb = new Deal();
        dealOb.id = pinRecommend.getDeal_id();
        // Appends an empty region_id parameter with "&" after the detail URL.
        dealOb.wap_url = pinRecommend.getDetail_url() + "&region_id=";
        dealOb.title = pinRecommend.getTitle();
        dealOb.goods_type = -1;
        dealOb.zid = pinRecommend.getZid();
        dealOb.item_attribute_id = NetworkUtils.toJson(itemAttributeId);
        dealOb.static_key_id = pinRecommend.getStaticKeyStr();
        return dealOb;
    }

    /**
     * With an activity, adds a refer parameter of the form type|value plus the model's URL suffix
     * before opening the scheme.
     */
    @Override
    public void startAttendScheme(String action) {
        StringBuilder sb = new StringBuilder(action);
        if (activity != null) {
            sb.append("&refer=").append(activity.getReferType()).append("|").append(activity.getReferValue()).append(productInfo.getUrlSuffix());
        }
        SchemeHelper.startFromAllScheme(activity, sb.toString());
        ExposeEventBuilder.report("attend", 3, 0, "", "", "page_exchange");
    }

    /**
     * Routes clicks by view id; only the back-to-top button is registered here, and other ids come
     * from views given this fragment as their listener.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        if (v.getId() == PintuanR.id.tv_pintuan_wanfa_new || v.getId() == PintuanR.id.tv_pintuan_wanfa_old) {
            SchemeHelper.startFromAllScheme(activity, "http://pin.shop.example/intr/intr.html?pub_page_from=appclient");
        } else if (v.getId() == PintuanR.id.back_top) {
            // Jumps straight to the first row without smooth scrolling.
            recyclerView.scrollToPosition(0);
        } else if (v.getId() == PintuanR.id.product_shop_recommend_layout) {
            // Goods page opens only when the store exists and its URL is not empty.
            if (productInfo.getProductStaticInfo().getStore() != null) {
                String url = productInfo.getProductStaticInfo().getStore().getGoods_url();
                if (!TextUtils.isEmpty(url)) {
                    PageRouter.openUrl(this.activity, url);
                }
            }
        } else if (v.getId() == PintuanR.id.product_shop_container) {
            if (productInfo.getProductStaticInfo().getStore() != null) {
                String storeUrl = productInfo.getProductStaticInfo().getStore().getStore_url();
                if (!TextUtils.isEmpty(storeUrl)) {
                    PageRouter.openUrl(this.activity, storeUrl);
                    // After opening the store page, a seller-brand click is reported with the
                    // product's zid and the seller id.
                    String productId = "pdetail_" + productInfo.getProductStaticInfo().getProduct().getZid();
                    String sellerId = String.valueOf(productInfo.getProductStaticInfo().getProduct().getSeller_id());
                    ExposeTracker.trackClick(productInfo.buildItemExposeBean("pdetail", productId, "sellerbrand", 0, sellerId, "1", "page_exchange",itemAttributeId));
                    ExposeEventBuilder.report("store", 7, 0, sellerId, "", "page_exchange");
                }
            }
        } else if (v.getId() == PintuanR.id.product_promise) {
            // Guarantee dialog needs product info, product and promise all present; otherwise the
            // click does nothing.
            if (productInfo.getProductStaticInfo() != null && productInfo.getProductStaticInfo().getProduct() != null && productInfo.getProductStaticInfo().getProduct().getPromise() != null) {
                //提供保障弹框
                PromiseDialog.create(activity, productInfo.getProductStaticInfo().getProduct().getPromise(), productInfo.getProductStaticInfo().getProduct().getDeliver_time()).show();
            }
        } else if (v.getId() == PintuanR.id.red_packet_tip_ll) {
            if (getActivity() instanceof PintuanProductActivity) {
                // Dialog is built on first use and reused after that.
                if (customDialog == null) {
                    customDialog = new CustomDialog(activity, PintuanR.style.pintuan_custom_dialog);
                }
                customDialog.showTip();
            }
        } else if (v.getId() == PintuanR.id.coupon_ll) {
            // Guests are sent to login instead of claiming the coupon.
            if (Tao800Application.isLogin()) {
                if (productInfo != null) {
                    productInfo.onCouponClick();
                }
            } else {
                SchemeHelper.login(activity, 3);
            }
        } else if (v.getId() == PintuanR.id.tv_todetail) {
            scrollToTabPosition();
            ExposeEventBuilder.report("picdetail", 15, 0, "", "", "page_clicks");
        } else if (v.getId() == PintuanR.id.tv_pintuan_product_params) {
            showParameterDialog();
            ExposeEventBuilder.report("para", 5, 0, "", "", "page_clicks");
        } else if (v.getId() == PintuanR.id.layout_sku) {
            activity.showSkuDialog();
        } else if (v.getId() == PintuanR.id.tv_sku_size) {
            PageRouter.openWebPage(activity, productInfo.getProductStaticInfo().getProduct().getSize_url(), getResources().getString(PintuanR.string.pintuan_product_sku_size_table), -1);
        } else if (v.getId() == PintuanR.id.root_ll) {
            // Opens the questions page for this product id and reports the event.
            String pid = productInfo.getProductId();
            String url = "https://h5.shop.example/h5/questions?productId=" + pid;
            SchemeHelper.startFromAllScheme(getContext(), url);
            ExposeEventBuilder.report("askothers", 0, 0, "", "", "page_exchange");
        } else if (v.getId() == PintuanR.id.banner_comment_ll) {

            activity.showComments(productInfo.getProductId(), "", true);
            ExposeEventBuilder.report("piceval", 14, 0, "", "", "page_exchange");
            // Makes the title fully opaque while comments are shown.
            activity.setTitleAlpha(1);

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 跳转参数规格
     */
    private void showParameterDialog() {
        // Keeps only parameters whose name and value are non-empty and not the text "null" in any
        // case; Color/Red stays, Size/null goes.
        List<ProductStaticInfo.Product.ParameterBean> filterParas = new ArrayList<>();
        List<ProductStaticInfo.Product.ParameterBean> paras = productInfo.getProductStaticInfo().getProduct().getParameter();
        if (paras != null && paras.size() > 0) {
            for (int i = 0; i < paras.size(); i++) {
                boolean nameNotNull = !TextUtils.isEmpty(paras.get(i).getName()) && !paras.get(i).getName().equalsIgnoreCase("null");
                boolean valueNotNull = !TextUtils.isEmpty(paras.get(i).getValue()) && !paras.get(i).getValue().equalsIgnoreCase("null");
                if (nameNotNull && valueNotNull) {
                    filterParas.add(paras.get(i));
                }
            }
        }
        // Dialog appears only when at least one parameter survives the filter.
        if (filterParas.size() > 0) {
            ParameterDialog.create(activity, filterParas).show();
        }
    }


    /**
     * Fills in the product page's position type and value and passes the rest to the shared
     * builder.
     */
    private ExposeBean buildExposeBean(String modelName, int position, String dealId, String keyId, String eventName, ItemAttributeId itemAttrId) {
        return NetworkUtils.buildExposeBean("pdetail", "pdetail_" + productInfo.getProductId(), modelName, position, dealId, keyId, eventName, itemAttrId);
    }

    /**
     * Float image is shown only for types 2 or 3 with a link; any other input hides an existing
     * layout.
     */
    public void updateFloatLayout(SuspensionMain.Suspension suspension) {
        if (suspension != null && (suspension.getType() == 2 || suspension.getType() == 3) && !TextUtils.isEmpty(suspension.getLink())) {
            // Seen before when the stored preference equals this link followed by this image.
            boolean isShowedImageBefore = AppConfig2.getString("_pintuan", "sp_pintuan_float_image").equals(suspension.getLink() + suspension.getImage());
            // Built on first use with full-size params and a top margin, added to the root and
            // bound; later calls reuse it.
            if (floatLayout == null) {
                floatLayout = new FloatLayout(activity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = getResources().getDimensionPixelOffset(PintuanR.dimen.pintuan_float_img_top_margin_main);
                floatLayout.setTopMargin(layoutParams.topMargin);
                floatLayout.setLayoutParams(layoutParams);
                rootLayout.addView(floatLayout);
                floatLayout.setOnImageClickListener(this);
                floatLayout.bindData(suspension.getImage(), suspension.getLink(), true, isShowedImageBefore);
            } else {
                floatLayout.setVisibility(View.VISIBLE);
                floatLayout.updateImage(suspension.getImage(), suspension.getLink(), isShowedImageBefore);
            }
        } else {
            if (floatLayout != null) {
                floatLayout.setVisibility(View.GONE);
            }
        }


    }

    public void setItemAttributeId(ItemAttributeId itemAttributeId) {
        this.itemAttributeId = itemAttributeId;
    }

    @Override
    public void onFloatClick(String url) {
        if (!TextUtils.isEmpty(url)) {
            SchemeHelper.startFromAllScheme(activity, url);

            ExposeEventBuilder.report("float", 1,1, "", "", "page_exchange");
        }
    }

    @Override
    public void saveFloatImage(String image, String url) {
        // Stores the image followed by the URL under the pintuan preferences.
        AppConfig2.putString("_pintuan", "sp_pintuan_float_image", image + url);
    }

    /**
     * Opens the group item's product, then reports the same bean as click and exposure, plus an
     * event with a 1-based position.
     */
    @Override
    public void onGroupItemClick(GroupItem item,int position) {
        PageRouter.openProduct(activity,item.getZid(),item.getDeal_id(),item.is_normal(),item.getDetail_url());
        String pid = "pdetail_"+productInfo.getProductStaticInfo().getProduct().getZid();
        String dealId = item.getDeal_id();
        ExposeBean bean = productInfo.buildItemExposeBean("pdetail",pid,"deallist",position,dealId,"2","page_exchange",itemAttributeId);
        ExposeTracker.trackClick(bean);
        ExposeTracker.trackExpose(bean);
        ExposeEventBuilder.report("deallist",1,position+1, dealId, NetworkUtils.toJson(item.getStatic_key()), "page_exchange");


    }

    @Override
    public void onTopScroll() {
        if (recyclerView != null) {
            // Scrolls to the detail tab after a 300 ms delay rather than at once.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToTabPosition();
                }
            }, 300);
        }
    }

    private void scrollToTabPosition() {
        // Stops any fling first so it cannot override the jump; the offset puts the tab row just
        // under the title bar.
        recyclerView.stopScroll();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.getDetailTabPosition(), titleBarHeight);
    }

    private void scrollToRecommendPosition() {
        // Offset leaves room for the title bar and the floating tab above the recommend row.
        recyclerView.stopScroll();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(adapter.getRecommendPosition(), titleBarHeight + tabHeight);
    }

    public void setLoadEnabled(boolean isReject) {
        adapter.setLoadEnabled(isReject);
    }

    /**
     * Same load step as the refresh listener, but offline it does nothing and shows no feedback.
     */
    public void reloadIfNetworkAvailable() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            adapter.release();
            if (productInfo.hasMore()) {
                productInfo.loadMore();
            }
        }
    }

    /**
     * Last title alpha set while the first row was visible.
     */
    public float getScrollFraction() {
        return scrollFraction;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume and start are bracketed by NBS session hooks around the super calls.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.ProductMainFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.ProductMainFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.ProductMainFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.ProductMainFragment");
    }
}
