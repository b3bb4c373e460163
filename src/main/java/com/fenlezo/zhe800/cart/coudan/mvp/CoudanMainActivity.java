/*
 * Shows a two-column, paged list of deals that a shopper can add to the cart to reach a promotion
 * or coupon threshold, with a sort bar, a promotion banner, a floating cart bar and a back-to-top
 * control. The launch helpers put the target type and ids into the intent. launchWithInfo also
 * copies the cart type, promotion id and already-added items into static fields before the
 * activity starts. onCreate attaches a presenter and builds the views, ending with initData; the
 * presenter then calls back into onDataLoaded, onLoadError and the dialog and status methods. The
 * paging state (page, lastRequestedPage, loadingMore, totalCount) is shared by the sort callback,
 * the scroll listener and the result handler, and every fresh query resets it before calling
 * loadDeals.
 */
package com.fenlezo.zhe800.cart.coudan.mvp;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.cart.coudan.views.FloatTools.CouBaseListGridView;
import com.fenlezo.zhe800.cart.coudan.views.FloatTools.CouFloatToolsController;
import com.fenlezo.zhe800.cart.coudan.views.SortView;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoadingDialog;
import unnamed.CartInfo;
import unnamed.CoudanPresenter;
import unnamed.ClientInfo;
import unnamed.DensityUtil;
import unnamed.CouponInfo;
import unnamed.RequestParams2;
import unnamed.PromotionInfo;
import unnamed.CoudanLaunchInfo;
import unnamed.CoudanPresenterImpl;
import unnamed.ScreenUtils;
import unnamed.ToastUtil;
import unnamed.ExposeTracker;
import unnamed.LoadMoreScrollListener;
import unnamed.CommonUtils;
import unnamed.CartJsonUtils;
import unnamed.CartViewIds;
import unnamed.CartBar;
import unnamed.CartLayoutIds;
import unnamed.ScrollCallback;
import unnamed.ExposeScrollListener;
import unnamed.CoudanAdapter;
import unnamed.CoudanStats;
import unnamed.DealListResult;
import unnamed.DealSkuEvent;
import unnamed.CartItem;

@NBSInstrumented
public class CoudanMainActivity extends CBaseActivity implements View.OnClickListener, WarnView.OnLoadErrorListener {
    /**
     * Created and attached in onCreate before initViews runs, because initData at the end of
     * initViews already calls loadDeals on it.
     */
    public CoudanPresenter presenter;

    public LinearLayout container;

    /**
     * listWarnView covers the list area and warnView covers the whole page; fallbackMode picks
     * which of the two shows progress, errors and success.
     */
    public WarnView listWarnView;
    public PullRefreshRecyclerView pullRefreshView;
    public LoadMoreScrollListener scrollListener;

    public GridLayoutManager gridLayoutManager;
    public SwipeRecyclerView recyclerView;
    public RelativeLayout backTopLayout;

    public WarnView warnView;
    public LoadingDialog loadingDialog;
    public ViewGroup titleBarParent;
    public RelativeLayout backButton;
    public TextView titleText;
    public CouFloatToolsController floatTools;
    public CoudanAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initAdapter. onDataLoaded clears it for a
     * fresh query and appends to it for a next page, so the adapter only needs a notify.
     */
    public List<DealListResult.DealItem> items = new ArrayList<>();
    public ExposeScrollListener exposeTracker;
    public SortView sortView;
    /**
     * Total deal count reported by the last result; loadNextPage compares it with the loaded count
     * to decide whether more pages exist.
     */
    public int totalCount = 0;
    public int pageSize = 20;
    /**
     * One-based page number sent as the page parameter. Every fresh query resets it to 1, and
     * loadNextPage recomputes it from the adapter size.
     */
    public int page = 1;
    public int lastVisibleIndex = 0;

    {
        new Handler();
    }

    public String urlName = "";
    public String order = "";
    /**
     * Set true after a sort or filter change and false again in onResume; while true, status and
     * errors go to listWarnView instead of warnView.
     */
    public boolean fallbackMode = false;
    public String categoryName = "";
    /**
     * Receives a key and a value from the sort view. An order key replaces only order; a url_name
     * key replaces urlName and clears order. Both reset paging so the next result replaces the
     * list. Arrays with fewer than two entries are ignored, though true is still returned.
     */
    public SortView.SortCallBack sortCallback = new SortView.SortCallBack() {
        @Override
        public boolean callBack(Object[] objects) {
            if (objects.length > 1) {
                page = 1;
                lastRequestedPage = -1;
                String key = (String) objects[0];
                String value = (String) objects[1];
                fallbackMode = true;
                if ("order".equals(key)) {
                    order = value;
                } else if ("url_name".equals(key)) {
                    urlName = value;
                    order = "";
                }
                // An empty urlName is reported to exposure tracking as all, the same rule
                // initAdapter and initViews use; the request itself still sends the empty value.
                String queryUrlName = "";
                if (!"".equals(urlName)) {
                    queryUrlName = urlName;
                } else {
                    queryUrlName = "all";
                }
                if (adapter != null) {
                    adapter.setExposeParams(order, "", "", queryUrlName, "");
                }
                // Clearing loadingMore makes onDataLoaded clear items and scroll to the top, and
                // lets showLoadingView show its progress state.
                loadingMore = false;
                presenter.loadDeals(pageType, accessGetPage(CoudanMainActivity.this), buildRequestParams());
            }
            return true;
        }
    };
    /**
     * True while a next page is being fetched; onDataLoaded then appends instead of replacing, and
     * showLoadingView shows no progress state.
     */
    public boolean loadingMore = false;
    public boolean resumed;
    /**
     * Page whose result was last handled. onDataLoaded drops a result when this already equals
     * page, and -1 forces the next result through.
     */
    public int lastRequestedPage = -1;
    public int firstVisibleIndex = 0;
    public boolean needReload;
    public View rootView;
    public CartBar cartBar;
    public TextView filterText;
    public LinearLayout filterBar;
    /**
     * Static, so items set by launchWithInfo carry over into the new instance; the list is shared
     * by every instance of this activity in the process.
     */
    public static List<CartItem> addedCartItems;

    /**
     * The static accessors below read or write instance fields for code that holds only an
     * activity reference; each setter returns the value it stored.
     */
    public static int accessGetPage(CoudanMainActivity activity) {
        return activity.page;
    }

    public static int accessSetPage(CoudanMainActivity activity, int page) {
        activity.page = page;
        return activity.page;
    }

    public static CartBar accessGetCartBar(CoudanMainActivity activity) {
        return activity.cartBar;
    }

    public static int accessSetLastRequestedPage(CoudanMainActivity activity, int para) {
        activity.lastRequestedPage = para;
        return activity.lastRequestedPage;
    }

    public static void accessShowBackTop(CoudanMainActivity activity) {
        activity.showBackTop();
    }

    public static SwipeRecyclerView accessGetRecyclerView(CoudanMainActivity activity) {
        return activity.recyclerView;
    }

    public static boolean accessSetNeedReload(CoudanMainActivity activity, boolean para) {
        activity.needReload = para;
        return activity.needReload;
    }

    public static void accessHideBackTop(CoudanMainActivity activity) {
        activity.hideBackTop();
    }

    public static GridLayoutManager accessGetGridLayoutManager(CoudanMainActivity activity) {
        return activity.gridLayoutManager;
    }

    public static int accessGetLastVisibleIndex(CoudanMainActivity activity) {
        return activity.lastVisibleIndex;
    }

    public static int accessSetLastVisibleIndex(CoudanMainActivity activity, int para) {
        activity.lastVisibleIndex = para;
        return activity.lastVisibleIndex;
    }

    public static void accessLoadNextPage(CoudanMainActivity activity) {
        activity.loadNextPage();
    }

    public static CouFloatToolsController accessGetFloatTools(CoudanMainActivity activity) {
        return activity.floatTools;
    }

    public static int accessGetFirstVisibleIndex(CoudanMainActivity activity) {
        return activity.firstVisibleIndex;
    }

    public static int accessSetFirstVisibleIndex(CoudanMainActivity activity, int para) {
        activity.firstVisibleIndex = para;
        return activity.firstVisibleIndex;
    }

    public static boolean accessSetFallbackMode(CoudanMainActivity activity, boolean para) {
        activity.fallbackMode = para;
        return activity.fallbackMode;
    }

    public static String accessGetOrder(CoudanMainActivity activity) {
        return activity.order;
    }

    public static String accessSetOrder(CoudanMainActivity activity, String para) {
        activity.order = para;
        return activity.order;
    }

    public static String accessGetUrlName(CoudanMainActivity activity) {
        return activity.urlName;
    }

    public static String accessSetUrlName(CoudanMainActivity activity, String para) {
        activity.urlName = para;
        return activity.urlName;
    }

    public static CoudanAdapter accessGetAdapter(CoudanMainActivity activity) {
        return activity.adapter;
    }

    public static boolean accessSetLoadingMore(CoudanMainActivity activity, boolean para) {
        activity.loadingMore = para;
        return activity.loadingMore;
    }

    public static RequestParams2 accessBuildRequestParams(CoudanMainActivity activity) {
        return activity.buildRequestParams();
    }

    public static CoudanPresenter accessGetPresenter(CoudanMainActivity activity) {
        return activity.presenter;
    }

    public static View accessGetRootView(CoudanMainActivity activity) {
        return activity.rootView;
    }

    /**
     * Wraps only the non-null sections in a data object; for example, passing only checkItems
     * gives {"data":{"checkItems":[...]}}. If a put throws, the exception is printed and the
     * object is returned as built so far, possibly with no data key.
     */
    public static JSONObject buildCartRequest(JSONArray deleteItems, JSONObject upsertItem, JSONArray checkItems, JSONArray chooseGifts) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject dataObj = new JSONObject();
            if (deleteItems != null)
                dataObj.put("deleteItems", deleteItems);
            if (upsertItem != null)
                dataObj.put("upsertItem", upsertItem);
            if (checkItems != null)
                dataObj.put("checkItems", checkItems);
            if (chooseGifts != null)
                dataObj.put("chooseGifts", chooseGifts);
            jsonObject.put("data", dataObj);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Starts the page with only type, id and coupon text; unlike launchWithInfo, it leaves the
     * static cart type, promotion and item fields as they were.
     */
    public static void launch(Context from, int type, String id, String coudan) {
        Intent intent = new Intent(from, CoudanMainActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("coupon", coudan);
        from.startActivity(intent);
    }

    /**
     * The static fields are set here, before startActivity, so the new instance finds them once it
     * is created; the coupon extra carries the text for the promotion.
     */
    public static void launchWithInfo(Context from, CoudanLaunchInfo pager) {
        Intent intent = new Intent(from, CoudanMainActivity.class);
        intent.putExtra("type", pager.type);
        intent.putExtra("id", pager.id);
        intent.putExtra("shopId", pager.getShopId());
        intent.putExtra("zId", pager.getZid());
        cartType = pager.getCartType();
        addedCartItems = pager.addedItems;
        String coupon = "";
        hasPromo = false;
        // For cart type 3, the coupon text comes straight from the launch info, and any non-empty
        // text marks a promotion.
        if (cartType == 3) {
            coupon = pager.getCoupon();
            promoId = pager.getPromoId();
            if (!"".equals(coupon)) {
                hasPromo = true;
            }
        } else {
            promoId = pager.getPromoId();
            // For other cart types, a coupon's description wins over a discount. With only a
            // discount, its value is appended to the empty string and so becomes the text.
            if (pager.coupon != null || pager.discount != null) {
                hasPromo = true;
                if (pager.coupon == null) {
                    coupon += pager.discount.value;
                } else {
                    coupon = pager.coupon.description;
                }
                promoId = pager.getPromoId();
            }
        }
        intent.putExtra("coupon", coupon);
        from.startActivity(intent);
    }

    @Override
    public void onItemClick(DealListResult.DealItem item, int position) {
        // Only goods type, id and zid are copied into a Deal to build the detail deep link; the id
        // is turned into text by concatenation.
        Deal deal = new Deal();
        deal.goods_type = item.goodsType;
        deal.id = item.id + "";
        deal.zid = item.zid;

        String url = "zhe800://m.zhe800.com/mid/zdetail?zid=" + deal.zid + "&dealid=" + deal.id + "&goods_type=" + deal.goods_type;
        SchemeHelper.startFromAllScheme(CoudanMainActivity.this, url);
    }

    @Override
    public void onLoadError(int errCode) {
        // Code 19 shows the common no-cache error. Every other code, including the 18 that
        // onDataLoaded uses for empty or missing results, shows the no-data state.
        if (errCode == 19) {
            if (fallbackMode) {
                if (listWarnView != null) {
                    listWarnView.setLoadCommonErrorNoCache();
                }
            } else {
                if (warnView != null) {
                    warnView.setLoadCommonErrorNoCache();
                }
            }
        } else {
            if (!fallbackMode) {
                if (warnView != null) {
                    warnView.setLoadedNoData();
                }
            } else {
                if (listWarnView != null) {
                    listWarnView.setLoadedNoData();
                }
            }
        }
    }

    @Override
    public void onLoginRequired() {
        // The 215 request code is matched in onActivityResult, which reloads the list once login
        // returns.
        ToastUtil.prepareLogin(this);
        SchemeHelper.login(this, 215);
    }

    @Override
    public void onCartItemAdded(CartItem addItem) {
        // Merges the added item into the static list, then posts the whole list as check items and
        // refreshes the cart bar; a null item changes nothing.
        if (addItem == null)
            return;
        if (addedCartItems == null)
            addedCartItems = new ArrayList<>();
        mergeAddedItem(addItem);
        syncCheckItems(addedCartItems, 0);
        if (cartBar != null)
            cartBar.refresh();
        CoudanStats.recordAdd(addItem.productId, addItem.skuId);
    }

    @Override
    public void onCartDataLoaded(Object o) {
        if (o == null)
            return;
        // For cart type 3, the promotion is found by comparing promoId with each promotion id as
        // text; other cart types look up both maps by promoId directly.
        CartInfo cartInfo = (CartInfo) o;
        PromotionInfo td = null;
        CouponInfo tg = null;
        if (cartType == 3) {
            if (cartInfo.promotions != null) {
                Collection<PromotionInfo> values = cartInfo.promotions.values();
                if (values != null) {
                    for (PromotionInfo d : values) {
                        if (promoId.equals("" + d.id)) {
                            td = d;
                            break;
                        }
                    }
                }
            }
        } else {
            if (cartInfo.coupons != null)
                tg = cartInfo.coupons.get(promoId);
            if (cartInfo.promotions != null)
                td = cartInfo.promotions.get(promoId);
        }
        // When both match, the coupon's description takes precedence over the promotion's; when
        // neither matches, hasPromo and promoText keep their earlier values.
        if (tg != null || td != null) {
            hasPromo = true;
            if (tg == null) {
                promoText = td.description;
            } else {
                promoText = tg.description;
            }
        }

        // The null checks cover a call made before initFilterBar has built the bar; initFilterBar
        // then applies the same hasPromo and promoText itself.
        if (filterBar != null) {
            filterBar.setVisibility(hasPromo ? View.VISIBLE : View.GONE);
        }
        if (filterText != null) {
            filterText.setText(promoText);
        }
    }

    @Override
    public void showDialog() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    /**
     * Posts the given items as check items with an empty parameter map and retries turned off.
     * Exceptions while building the request are printed, and nothing is posted.
     */
    public void syncCheckItems(List<CartItem> cartItems, int zId) {
        HttpRequester httpRequester = new HttpRequester();
        HashMap<String, Object> requestParams = new HashMap<>();
        try {
            JSONObject jsonObject = buildCartRequest(null, null, CartJsonUtils.toCheckItems(cartItems), null);
            httpRequester.setParams(requestParams);
            httpRequester.mNeedRetry = false;
            if (presenter != null)
                presenter.postCart(3, jsonObject, httpRequester);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds every query parameter from current state, so callers must set page, urlName and order
     * before calling; common parameters are added last.
     */
    public final RequestParams2 buildRequestParams() {
        RequestParams2 requestParams = new RequestParams2();
        requestParams.putInt("page", page);
        requestParams.putInt("size", pageSize);
        requestParams.putString("url_name", urlName);
        requestParams.putString("order", order);
        requestParams.putInt("type", pageType);
        requestParams.putString("id", coudanId);
        requestParams.putString("shop_id", shopId);
        requestParams.putString("zid", zid);
        CommonUtils.addCommonParams(requestParams);
        return requestParams;
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void hideBackTop() {
        if (backTopLayout != null) {
            backTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a 34dp single-line banner for the promotion text and wraps it in a white vertical
     * layout. The wrapper goes at index 1 of container, just below the sort view that initViews
     * puts at index 0, so container must already be looked up.
     */
    public final void initFilterBar() {
        if (filterBar == null) {
            filterBar = new LinearLayout(this);
        }
        filterBar.setOrientation(LinearLayout.HORIZONTAL);
        filterBar.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams binLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 34));
        filterBar.setLayoutParams(binLayout);

        if (filterText == null) {
            filterText = new TextView(this);
        }
        filterText.setGravity(Gravity.CENTER);
        filterText.setText("");
        filterText.setMaxLines(1);
        filterText.setEllipsize(TextUtils.TruncateAt.END);
        filterText.setPadding(DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10), 0);
        filterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        filterText.setTextColor(Color.parseColor("#595858"));
        LinearLayout.LayoutParams binTextLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        binTextLayout.gravity = Gravity.CENTER;
        filterText.setLayoutParams(binTextLayout);

        filterBar.addView(filterText);

        LinearLayout verticalLayout = new LinearLayout(this);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        LinearLayout.LayoutParams verticalLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        verticalLayout.setLayoutParams(verticalLayoutParams);

        // Kept hidden while it is added, then shown only if a promotion is already known.
        filterBar.setVisibility(View.GONE);
        verticalLayout.addView(filterBar);
        container.addView(verticalLayout, 1);
        if (filterBar != null) {
            filterBar.setVisibility(hasPromo ? View.VISIBLE : View.GONE);
        }
        if (filterText != null) {
            filterText.setText(promoText);
        }
    }

    /**
     * The adapter holds the items list that onDataLoaded fills, so later loads only need
     * notifyDataSetChanged; exposure params use all for an empty urlName.
     */
    public final void initAdapter() {
        adapter = new CoudanAdapter(this, false, this.presenter);
        adapter.setHasPromo(hasPromo);
        adapter.bindRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        String type = "";
        if (!"".equals(urlName)) {
            type = urlName;
        } else {
            type = "all";
        }
        if (adapter != null) {
            adapter.setExposeParams(order, "", "", type, "");
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public final void loadNextPage() {
        // Two trailing items of the adapter are not deals
        int totalLast = adapter.getItemCount() - 2;
        // Integer division gives the number of full pages already loaded: 42 adapter items mean 40
        // deals and page 2, so the request then asks for page 3.
        page = totalLast / pageSize;

        // With totalCount 100 and 40 deals loaded, 20 + 40 < 100 takes this branch. With
        // totalCount 50, 60 < 50 fails but 40 < 50 takes the next one. With totalCount 40, neither
        // holds and the listener is marked all loaded.
        if (pageSize + totalLast < totalCount) {
            page = page + 1;
            loadingMore = true;
            if (scrollListener != null)
                scrollListener.setAllLoaded(false);
            presenter.loadDeals(pageType, accessGetPage(CoudanMainActivity.this), buildRequestParams());
        } else if (totalLast < totalCount) {
            page = page + 1;
            loadingMore = true;
            if (scrollListener != null)
                scrollListener.setAllLoaded(false);
            presenter.loadDeals(pageType, accessGetPage(CoudanMainActivity.this), buildRequestParams());
        } else {
            if (scrollListener != null)
                scrollListener.setAllLoaded(true);
        }
    }

    /**
     * Starts a fresh query with the current sort and filter. Page is 1, lastRequestedPage is -1 so
     * the result is not dropped, and loadingMore is cleared so the result replaces the list.
     */
    public final void initData() {
        loadingMore = false;
        page = 1;
        lastRequestedPage = -1;
        presenter.loadDeals(pageType, accessGetPage(CoudanMainActivity.this), buildRequestParams());
    }

    /**
     * Reads the title bar views from rootView; pageType 4 selects the first of the two titles. A
     * 300 ms transition with no start delays animates the back-to-top control showing and hiding
     * inside its parent.
     */
    public final void initTitleBar() {
        backButton = rootView.findViewById(CartViewIds.rl_back);
        titleText = rootView.findViewById(CartViewIds.tv_title_text);
        backTopLayout = rootView.findViewById(CartViewIds.rlayout_back_top);

        if (pageType == 4) {
            titleText.setText("跨店活动");
        } else {
            titleText.setText("凑单");
        }
        titleBarParent = (ViewGroup) backTopLayout.getParent();
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(300);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        titleBarParent.setLayoutTransition(transition);

        backButton.setOnClickListener(this);
    }

    /**
     * Wires the page in order: views, cart bar, float tools, sort view, grid and listeners, then
     * filter bar, title bar and adapter, and finally initData. The sort view must take index 0 of
     * container before the filter bar takes index 1. The adapter must exist before
     * floatTools.setAdapter and before results arrive.
     */
    public final void initViews() {
        pullRefreshView = this.rootView.findViewById(CartViewIds.rv_goods_list);
        pullRefreshView.setId(View.NO_ID);
        container = rootView.findViewById(CartViewIds.ll_coudan_container);
        warnView = rootView.findViewById(CartViewIds.warn_view);
        cartBar = new CartBar(this);
        cartBar.setOnCartClickListener(new CartBar.OnCartClickListener() {
            @Override
            public void onCartClick() {
                // Cart type 2 goes back by closing this page; other cart types open the cart
                // through a deep link.
                if (cartType == 2) {
                    finish();
                } else {
                    SchemeHelper.startFromAllScheme(CoudanMainActivity.this, "zhe800://m.zhe800.com/mid/cart/home");
                }
            }
        });
        // Attaching is posted so it runs once rootView, just set as the content view, is attached
        // and the current setup has finished.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                cartBar.attach(rootView);
            }
        });
        floatTools = rootView.findViewById(CartViewIds.float_tools_controller);
        floatTools.setIsHeader(true);
        floatTools.setBackToTopListener(new CouBaseListGridView.BackToTopListener() {
            @Override
            public void onBackToTop() {
                accessShowBackTop(CoudanMainActivity.this);
                if (accessGetRecyclerView(CoudanMainActivity.this) != null)
                    accessGetRecyclerView(CoudanMainActivity.this).scrollToPosition(0);
            }
        });

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);

        listWarnView = rootView.findViewById(CartViewIds.list_loading_view);
        pullRefreshView.setPullToRefreshEnabled(false);
        listWarnView.setOnLoadErrorListener(this);

        // Built from the same id and page type used in the deal requests; the id is passed as
        // text.
        sortView = new SortView(this, coudanId + "", pageType);
        sortView.setFromFlag(fromFlag);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sortView.setLayoutParams(bottomParams);
        container.addView(sortView, 0);

        if (sortView != null) {
            sortView.setSortCallBack(sortCallback);
        }

        recyclerView = (SwipeRecyclerView) pullRefreshView.getRefreshableView();

        exposeTracker = new ExposeScrollListener(this.recyclerView);
        // The first callback value decides the back-to-top control: zero or less shows it, and
        // anything above hides it and clears needReload.
        exposeTracker.setCallback(new ScrollCallback() {
            @Override
            public void callBack(Object[] obj) {
                if (obj.length > 0) {
                    if ((int) obj[0] <= 0) {
                        showBackTop();
                    } else {
                        needReload = false;
                        hideBackTop();
                    }
                }
            }
        });

        // Two spans: view types 1 and 3 take the full width and type 2 takes one span, so deals
        // sit two per row.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (adapter == null)
                    return 0;
                Log.i("GridLayoutManager", "pos::" + position
                        + "@@isHeader::" + adapter.isHeader(position)
                        + "$$isFooter::" + adapter.isFooter(position)
                        + "%%size()::" + adapter.getItemCount());
                switch (adapter.getItemViewType(position)) {
                    case 1:
                    case 3:
                        return gridLayoutManager.getSpanCount();

                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        String type = "";
        if (!"".equals(urlName)) {
            type = urlName;
        } else {
            type = "all";
        }

        // The current exposure position and module name are joined with a pipe and combined with
        // order and the url_name type into page exposure info.
        String valuePos = ExposeTracker.getCurrent().posValue;
        String valueModelname = ExposeTracker.getCurrent().modelname;
        String value = valuePos + "|" + valueModelname;
        ExposePageInfo exposePageInfo = new ExposePageInfo(true, false, "rigup", "rigup_" + type, value,
                "", "deallist_" + order + "|||" + type + "|0");

        exposeTracker.setRecyclerView(this.recyclerView);
        recyclerView.addOnScrollListener(exposeTracker);
        warnView.setOnLoadErrorListener(this);

        // registerListeners needs recyclerView, so it runs only after recyclerView has been taken
        // from pullRefreshView.
        registerListeners();
        initFilterBar();
        initTitleBar();
        initAdapter();
        floatTools.setListView(recyclerView);
        floatTools.setAdapter(adapter);
        initData();
    }

    public final void showBackTop() {
        if (backTopLayout != null) {
            backTopLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Items match on both productId and skuId. A match has its count raised by one, whatever count
     * the added item carries; only an unmatched item is appended. addedCartItems must be non-null,
     * which onCartItemAdded ensures.
     */
    public final void mergeAddedItem(CartItem cartItem) {
        boolean addNew = true;
        for (int position = 0; position < addedCartItems.size(); position++) {
            CartItem item = addedCartItems.get(position);
            if (cartItem.productId.equals(item.productId) && cartItem.skuId.equals(item.skuId)) {
                item.count += 1;
                addNew = false;
                break;
            }
        }
        if (addNew) {
            addedCartItems.add(cartItem);
        }
    }

    @Override
    public void onDataLoaded(int dataType, Object httpResult) {
        // A result for the page that was already handled is ignored
        if (lastRequestedPage == page) {
            return;
        }
        // Recorded before the checks, so even a failed result blocks a second result for the same
        // page until a new query resets the value.
        lastRequestedPage = page;
        // A missing result or missing deal list reports code 18, which onLoadError shows as no
        // data.
        if (httpResult == null || ((DealListResult) httpResult).deals == null) {
            onLoadError(18);
            return;
        }
        pullRefreshView.onRefreshComplete();
        if (httpResult == null) {
            onLoadError(18);
            return;
        }
        // The total is stored before items change, so floatTools and loadNextPage see the server's
        // count.
        totalCount = ((DealListResult) httpResult).total;
        if (!loadingMore) {
            items.clear();
        }
        if (floatTools != null) {
            floatTools.setTotalCount(totalCount);
        }

        try {
            // The category of the first deal names the page; an empty list throws here and falls
            // back to an empty name.
            categoryName = ((DealListResult) httpResult).deals.get(0).categoryName;
        } catch (Exception e) {
            e.printStackTrace();
            categoryName = "";
        }
        // Client category info is updated only while the page is resumed; the cart bar gets the
        // category either way.
        if (resumed)
            ClientInfo.updateCategory(true, categoryName);
        if (cartBar != null) {
            cartBar.setCategory(categoryName);
        }
        // The result title fills the banner only when no promotion text is set.
        if (filterText != null) {
            if (TextUtils.isEmpty(promoText)) {
                filterText.setText(((DealListResult) httpResult).title);
            }
        }
        items.addAll(((DealListResult) httpResult).deals);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // A fresh query scrolls back to the top and shows the back-to-top control; an appended
            // page keeps the current position.
            if (!loadingMore) {
                showBackTop();
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
        // An empty page still reports no data, after the adapter has been notified.
        if (((DealListResult) httpResult).deals.size() == 0) {
            onLoadError(18);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 33 brings the chosen SKU back. The price text is parsed and multiplied by
        // 100 before being turned into text, so 12.5 becomes 1250.0, and the add uses request code
        // 34.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            float price = 0;
            String zId = "";
            String skuId = "";
            int skuCount = 1;
            String productId = "";
            String needQueryScheme = "";
            if (data != null) {
                zId = data.getStringExtra("zId");
                productId = data.getStringExtra("productId");
                skuCount = data.getIntExtra("count", 1);
                price = Float.parseFloat(data.getStringExtra("price"));
                needQueryScheme = data.getStringExtra("jk");
                skuId = data.getStringExtra("skuNum");
            }
            if (presenter != null)
                presenter.addToCart(productId, needQueryScheme, zId, (price * 100) + "", skuId, skuCount, 34);
        } else if (requestCode == 215) {
            initData();
        }
    }

    @Override
    public void onAgainRefresh(int requestFlag) {
        // Same reset as initData, but with page 1 passed directly instead of read back from the
        // field.
        loadingMore = false;
        page = 1;
        lastRequestedPage = -1;
        presenter.loadDeals(pageType, 1, buildRequestParams());
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls bracket the handling; the back button and the
        // finish-order button both close the page.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == CartViewIds.rl_back || id == CartViewIds.btn_finish_order) {
            this.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CoudanMainActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Registered first so onDealSkuReturned can receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        rootView = LayoutInflater.from(this).inflate(CartLayoutIds.coudan_order_main_layout, null);
        setContentView(rootView);
        ExposeBean bean = new ExposeBean();
        bean.posType = "rigup";
        bean.posValue = "rigup";
        bean.modelname = "";
        bean.modelItemIndex = "0";
        bean.modelIndex = "0";
        bean.visit_type = "page_view";
        bean.modelId = "";
        // Page-view exposure starts with fixed position values before any view is built.
        setEnablePV(true);
        ExposeTracker.startPage(bean);
        setEnablePV(true);
        // The presenter is attached before initViews because initViews ends with initData, which
        // loads deals through it.
        presenter = new CoudanPresenterImpl();
        presenter.attachView(this);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Subscribe
    public void onDealSkuReturned(DealSkuEvent event) {
        float price = 0f;
        String zid = "";
        String item_id = "";
        String schemeStr = "";
        int count = 1;
        String brand_id = "";
        if (event != null) {
            item_id = event.zid;
            schemeStr = event.productId;
            count = event.count;
            price = Float.parseFloat(event.price);
            brand_id = event.jk;
            zid = event.skuNum;
        }
        if (presenter != null)
            presenter.addToCart(schemeStr, brand_id, item_id, (price * 100) + "", zid, count, 34);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the event bus, detaches the presenter so later results no longer reach
        // this instance, and releases the cart bar.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.detachView();
        if (cartBar != null)
            cartBar.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so onDataLoaded stops updating client category info while the page is in the
        // background.
        resumed = false;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CoudanMainActivity.class.getName());
        super.onResume();
        // Resuming refreshes the cart bar, marks the page resumed for category updates and clears
        // fallbackMode, so status goes back to warnView.
        resumed = true;
        if (cartBar != null) {
            cartBar.refresh();
        }
        fallbackMode = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public final void registerListeners() {
        // onLoadMore is left empty; next pages are loaded from onScrollStateChanged instead.
        scrollListener = new LoadMoreScrollListener(this) {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                // lastVisibleIndex is one past the last visible position; for example, a first
                // item of 34 with 6 visible gives 40.
                lastVisibleIndex = firstVisibleItem + visibleItemCount;
                floatTools.onListScroll(firstVisibleItem, visibleItemCount, true);
                // When the first visible item is unchanged since the last call, the page-number
                // and first-item updates are skipped.
                if (firstVisibleItem == firstVisibleIndex) {
                    return;
                }
                floatTools.setBackTopAndPageNumberStatus(firstVisibleItem, visibleItemCount);
                floatTools.onFirstItemChanged(firstVisibleItem, visibleItemCount);
                firstVisibleIndex = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loading starts once scrolling stops with the visible range reaching the end of
                // the deals. With 42 adapter items, finalLast is 40, and a lastVisibleIndex of 40
                // triggers loadNextPage.
                int finalLast = adapter.getItemCount() - 2;
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleIndex >= finalLast) {
                    loadNextPage();
                }
                floatTools.onListScrollStateChanged(mFirstItem, mVisibleItemCount, newState);
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        scrollListener.setRecyclerView(recyclerView);
        scrollListener.setLoadMoreEnabled(true);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void showLoadingView() {
        // A next-page load shows no progress state, so the list stays visible while more deals
        // arrive.
        if (loadingMore)
            return;
        if (fallbackMode) {
            if (listWarnView != null) {
                listWarnView.setLoadProgressStatus();
            }
        } else {
            if (warnView != null) {
                warnView.setLoadProgressStatus();
            }
        }
    }

    @Override
    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showLoadedOk() {
        // Success goes to the same view that fallbackMode chose for progress and errors.
        if (fallbackMode) {
            if (listWarnView != null) {
                listWarnView.setLoadedOk();
            }
        } else {
            if (warnView != null) {
                warnView.setLoadedOk();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Instrumentation records the key press before the default handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, CoudanMainActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // This and the following lifecycle callbacks only wrap the default behaviour with
        // instrumentation calls.
        NBSAppInstrumentation.activityRestartBeginIns(CoudanMainActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CoudanMainActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CoudanMainActivity.class.getName());
        super.onStop();
    }
}
