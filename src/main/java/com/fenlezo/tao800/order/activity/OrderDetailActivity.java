/*
 * Shows the detail screen for one order. getorderdetail loads the order, and its parsed
 * OrderDetail then fills the header view, the footer view, the operation buttons and the list
 * adapter before the content is revealed. The order id comes from the "id" extra, or from the
 * order_id query parameter of a matching deep link, and most reloads reuse the orderId field. Up
 * to four bottom buttons each carry a CommonOperation tag; onClick dispatches on its state code to
 * pay, cancel, remind, confirm or extend receipt, or rebuy, and most of these send a request,
 * reload the order and broadcast "refresh_order_list". Shared fields such as data, orderIds,
 * currentAction and the in-flight flags connect each asynchronous callback to the button that
 * started it.
 */
package com.fenlezo.tao800.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.order.views.OrderCancelOrderView;
import com.fenlezo.tao800.order.views.OrderDetailFootViewV2;
import com.fenlezo.tao800.order.views.OrderDetailHeadView;
import com.fenlezo.zhe800.common.cartopenapi.impls.CartableCommonImpl;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.order.orderdetail.bean.CommonOperation;
import com.fenlezo.zhe800.order.orderlist.bean.GoodsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CartManager;
import unnamed.Cartable;
import unnamed.OrderRefreshEvent;
import unnamed.NetworkChecker;
import unnamed.StatHelper;
import unnamed.DimenUtils;
import unnamed.LoginRedirector;
import unnamed.DeviceUtil;
import unnamed.DensityUtil;
import unnamed.ChannelConfig;
import unnamed.ExposeTracker;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import unnamed.RequestParams;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.ConfirmDialog;
import unnamed.OrderDetail;
import unnamed.CancelReason;
import unnamed.OrderDetailParser;
import unnamed.NoticeInfo;
import unnamed.GoodsDetail;
import unnamed.OrderItem;
import unnamed.ProductItem;
import unnamed.ExpressInfo;
import unnamed.OrderListItem;
import unnamed.LogisticsData;
import unnamed.RefreshOrderStatusListener;
import unnamed.OrderRefreshListener;
import unnamed.OrderScrollListener;
import unnamed.ParamUtil;
import unnamed.OrderTracker;
import unnamed.UrlOpener;
import unnamed.PopupFactory;
import unnamed.OrderDetailAdapter;

public class OrderDetailActivity extends BaseContainerActivity3 implements View.OnClickListener, ConfirmDialog.ConfirmDialogListener, RefreshOrderStatusListener, OrderRefreshListener, BaseLayout.OnLoadErrorListener {
    /**
     * Matches the type value -1 that every plain reload passes to getorderdetail; only type 0,
     * passed after a confirmed receipt, opens the evaluation page once the reload finishes.
     */
    public static final int ORDER_JUST_REFRESH_STATUS_CODE = -1;
    private ConfirmDialog addressErrorDialog;
    private String cancelDesc = "";
    private CommonOperation currentOperation;
    /**
     * Set when a confirm dialog is opened for state code 10007, 10008 or 10009, and read by
     * onPositiveClick to decide which request to send once the user agrees.
     */
    private String currentAction;
    /**
     * The latest parsed order; most click handlers and request builders read it without a null
     * check, so they rely on a successful load having happened first.
     */
    public OrderDetail data = null;
    private ConfirmDialog dialog;
    private OrderDetailParser dp = null;
    private OrderDetailFootViewV2 footview;
    private OrderDetailHeadView headView;
    /**
     * The value last read from the online-status response; it keeps its previous value when a
     * response lacks the "data" key or fails to parse.
     */
    public int imstate;
    /**
     * Stays true while a batch add-to-cart request is in flight, so repeated calls to addToCart
     * are ignored until the response clears it.
     */
    private boolean isAddingToCart = false;
    public boolean isRefund = false;
    private boolean isLoadingProducts;
    private ImageView ivBack;
    /**
     * Time in milliseconds of the last click that isRepeatClick accepted.
     */
    private long lastClickTime;
    /**
     * One OrderListItem per ordered item; rebuilt by updateListDeals and handed to the adapter.
     */
    private List<OrderListItem> listDeals = new ArrayList<>();
    private SwipeRecyclerView mRecy;
    private OrderDetailAdapter mSwipleAdapter;
    /**
     * Set before leaving for payment so that onResume reloads the order when the user comes back.
     */
    private boolean needReload = false;
    private String orderId = "";
    /**
     * The rebuy candidates: one ProductItem per list item whose k field is not 2. It is cleared at
     * the start of every updateListDeals call.
     */
    private List<ProductItem> productList = new ArrayList<>();
    /**
     * Exactly four bottom buttons, filled from the highest index down by bindOperationButtons.
     */
    private Button[] rebtn = new Button[4];
    /**
     * Products reported by the product-type query as unable to be rebought; when this list is
     * non-empty, the rebuy fails.
     */
    private List<ProductItem> rebuyProducts = new ArrayList<>();
    private ConfirmDialog rebuyFailDialog;
    private ConfirmDialog partialStockDialog;
    private View rootView;
    private OrderCancelOrderView cancelOrderView;
    /**
     * Order ids sent with pay and cancel requests. It holds either the current order id or a
     * comma-separated list built by queryActiveOrders.
     */
    private String orderIds = "";
    /**
     * Filled from the add-to-cart response's "validList" array and posted again when the user
     * accepts the partial-stock dialog.
     */
    private List<ProductItem> invalidProducts = new ArrayList<>();
    private final String payAction = "pay";
    private final String cancelAction = "cancel";
    /**
     * Guards requestPay against concurrent requests; it is reset as soon as any response arrives.
     */
    boolean isPaying = false;
    private RelativeLayout ll_titile_view;
    private String payUrl;
    public OrderDetail newData = null;
    /**
     * Running sum of vertical scroll deltas, compared with cound to show or hide the title bar.
     */
    private int scrollMove = 0;
    private TextView title_text;
    /**
     * 5 dp converted to pixels by DensityUtil, used as the scroll threshold for the title bar.
     */
    private  int cound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters: the deep-link parser may overwrite the id from the extra, and
        // both must run before initData issues the first request with orderId.
        super.onCreate(savedInstanceState);
        this.cound = DensityUtil.dip2px(this, 5.0f);
        setView(R.layout.layer_orderdetail, false);
        Intent intent = getIntent();
        getIntentId(intent);
        getTaoMiIntent(intent);
        initView();
        initData();
        initListener();
        // Registered here and unregistered in onDestroy, so OrderRefreshEvent is delivered only
        // while this screen exists.
        EventBus.getDefault().register(this);
        setEnablePV(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either flag triggers a single reload with the loading layout shown. Both are cleared
        // first, so a later resume does not reload again unless something sets them anew.
        if (this.isRefund || this.needReload) {
            this.isRefund = false;
            this.needReload = false;
            hideContent();
            getorderdetail(this.orderId, -1);
        }
    }

    /**
     * Fetches the time-limit delay history for the order and passes it to the header view, but
     * only when the status is 200 and the body is non-empty; any other response leaves the
     * header's notice unchanged.
     */
    private void initNoticeDate(String orderid) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("orderId", orderid);
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(mRequestParams.build(), "http://api.shop.example/orders/order_limit_time_delay_history"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String data) {
                LogUtil.d("orderNotice status : " + status);
                LogUtil.d("orderNotice result : " + data);
                if (status == 200 && !StringUtil.isEmptyString(data)) {
                    NoticeInfo noticeInfo = new NoticeInfo(data);
                    OrderDetailActivity.this.headView.setNoticeData(noticeInfo);
                }
            }
        }, new Object[0]);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts this screen with the order id in the "id" extra, which getIntentId reads.
     */
    @Deprecated
    public static void invoke(Activity context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    /**
     * Starts the screen the same way as the two-argument overload, with the id in the "id" extra.
     */
    public static void invoke(Activity context, String orderId, List<GoodsInfo> dealsInfoList) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    /**
     * The button array must be filled before initButtonsOnScreenViewWidth reads its layout params,
     * and the adapter must be set before the header and footer views are added to the list.
     */
    void initView() {
        this.rootView = findViewById(R.id.rootview);
        this.mRecy = (SwipeRecyclerView) this.baseLayout.findViewById(R.id.list_swip_model);
        this.ll_titile_view = (RelativeLayout) findViewById(R.id.ll_titile_view);
        this.title_text = (TextView) findViewById(R.id.title_text);
        this.ivBack = (ImageView) findViewById(R.id.img_back_btn);
        this.rebtn[0] = (Button) findViewById(R.id.button_01);
        this.rebtn[1] = (Button) findViewById(R.id.button_02);
        this.rebtn[2] = (Button) findViewById(R.id.button_03);
        this.rebtn[3] = (Button) findViewById(R.id.button_04);
        for (Button btn : this.rebtn) {
            btn.setOnClickListener(this);
        }
        this.baseLayout.setOnLoadErrorListener(this);
        initButtonsOnScreenViewWidth();
        initAdapter();
        this.mRecy.setLayoutManager(new LinearLayoutManager(this));
        this.headView = new OrderDetailHeadView(this);
        this.headView.setRefreshOrderStatus(this);
        this.mRecy.addHeaderView(this.headView);
        this.footview = new OrderDetailFootViewV2(this);
        this.mRecy.addFooterView(this.footview);
        // The back arrow finishes the screen unless it is already finishing, so a double tap does
        // not call finish twice.
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OrderDetailActivity.this.isFinishing()) {
                    OrderDetailActivity.this.finish();
                }
            }
        });
    }

    private void initData() {
        hideContent();
        getorderdetail(this.orderId, -1);
    }

    private void initListener() {
        // The anonymous listener copies the offsets into the fields it inherits before delegating;
        // onScrolled adds each dy to scrollMove so the title bar can follow the total distance.
        this.mRecy.addOnScrollListener(new OrderScrollListener(this.mRecy) {
            @Override
            public void onOffsetChanged(RecyclerView recyclerView, int bottomDivider, int topDivider, int itemCount) {
                this.bottomDivider = bottomDivider;
                this.topDivider = topDivider;
                this.itemCount = itemCount;
                super.onOffsetChanged(recyclerView, bottomDivider, topDivider, itemCount);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is negative when scrolling back up, so scrollMove drops again and the title
                // bar can be hidden once it is at or below the threshold.
                OrderDetailActivity.this.scrollMove = OrderDetailActivity.this.scrollMove + dy;
                OrderDetailActivity.this.showOrderListTitle();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    // The title bar appears once the list has scrolled past a small threshold.
    private void showOrderListTitle() {
        // For example, with cound equal to 10, scrolling down 12 px shows the bar, and scrolling
        // back up 4 px leaves 8 and hides it again.
        if (this.scrollMove > this.cound) {
            this.ll_titile_view.setVisibility(View.VISIBLE);
        } else {
            this.ll_titile_view.setVisibility(View.GONE);
        }
    }

    private void setTitle(String title) {
        this.title_text.setText(title);
    }

    /**
     * A null intent switches to the error layout and leaves orderId as the empty string; a missing
     * extra makes orderId null.
     */
    private void getIntentId(Intent intent) {
        if (intent == null) {
            showErrorState();
            return;
        }
        try {
            this.orderId = intent.getStringExtra("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only URIs starting with the order-detail deep-link prefix are handled; for those, the
     * order_id query parameter replaces any id taken from the "id" extra.
     */
    private void getTaoMiIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null && uri.toString().startsWith("shopapp://m.shop.example/mid/order_detail")) {
                schemeAnalysis(uri, intent);
                try {
                    this.orderId = uri.getQueryParameter("order_id");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Splits the screen width, minus the button margins, evenly across the four buttons.
    private void initButtonsOnScreenViewWidth() {
        // Sums the left and right margins of all four buttons so the space left over can be shared
        // out equally.
        int btnSpaceWidth = 0;
        int screenWidth = DimenUtils.getDisplayMetrics(this).widthPixels;
        Button[] buttonArr = this.rebtn;
        int length = buttonArr.length;
        int i = 0;
        while (i < length) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonArr[i].getLayoutParams();
            // For example, a 1080 px screen with four buttons of 5 px margins on each side gives
            // 40 px of margins, so each button becomes 1040 / 4 = 260 px; any remainder from the
            // integer division is dropped.
            btnSpaceWidth = (btnSpaceWidth + lp.leftMargin) + lp.rightMargin;
            i++;
        }
        int realWidth = screenWidth - btnSpaceWidth;
        for (Button mButton : this.rebtn) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mButton.getLayoutParams();
            layoutParams.width = realWidth / 4;
            mButton.setLayoutParams(layoutParams);
            // Every button starts hidden; bindOperationButtons shows only those that receive an
            // operation.
            mButton.setVisibility(View.GONE);
        }
    }

    public SwipeRecyclerView getmRecy() {
        return this.mRecy;
    }

    @Override
    protected void handleTitleBarEvent(int eventType) {
        // Event type 7 from the base title bar closes the screen.
        if (eventType == 7 && !isFinishing()) {
            finish();
        }
    }

    /**
     * Rebuilds listDeals and productList from the order's items. An empty item list switches to
     * load state 9 and leaves the adapter's list untouched. A single item becomes one entry with
     * both a and b set true, while a longer list gets a on the first entry, b on the last, and a
     * 1-based index string in I.
     */
    public void updateListDeals(OrderDetail orderDetail) {
        this.productList.clear();
        List<OrderItem> mOrderItems = orderDetail.getProductList();
        ExpressInfo mExpressInfo = orderDetail.getSellerInfo();
        if (mOrderItems.size() <= 0) {
            showEmptyState();
        } else if (mOrderItems.size() == 1) {
            if (this.listDeals.size() > 0) {
                this.listDeals.clear();
            }
            OrderListItem dealsInfoTn = new OrderListItem();
            // In the single-item case, one entry receives both the order-level fields and the
            // item-level fields, since it is both the first entry and the last.
            dealsInfoTn.A = orderDetail.getPayInfo().loadPayDetail();
            dealsInfoTn.c = true;
            dealsInfoTn.a = true;
            dealsInfoTn.b = true;
            dealsInfoTn.f = mExpressInfo.b();
            dealsInfoTn.e = mExpressInfo.a();
            dealsInfoTn.h = mExpressInfo.d();
            dealsInfoTn.g = mExpressInfo.c();
            dealsInfoTn.G = orderDetail.d();
            dealsInfoTn.B = orderDetail.loadExtraInfo();
            dealsInfoTn.D = orderDetail.loadTrackInfo();
            GoodsDetail mGoodsDetail = mOrderItems.get(0).a();
            dealsInfoTn.t = mOrderItems.get(0).g();
            dealsInfoTn.u = mOrderItems.get(0).h();
            dealsInfoTn.o = mGoodsDetail.d();
            dealsInfoTn.j = mGoodsDetail.g();
            dealsInfoTn.i = mGoodsDetail.f();
            dealsInfoTn.N = mGoodsDetail.l();
            dealsInfoTn.M = mGoodsDetail.k();
            dealsInfoTn.s = mGoodsDetail.b();
            dealsInfoTn.p = mGoodsDetail.c();
            dealsInfoTn.n = mOrderItems.get(0).c();
            dealsInfoTn.z = orderDetail.getOrderState();
            dealsInfoTn.J = orderDetail.loadReceiveInfo();
            dealsInfoTn.K = orderDetail.getRefundInfo();
            dealsInfoTn.d = mExpressInfo.a();
            dealsInfoTn.O = mOrderItems.get(0).i();
            dealsInfoTn.C = mOrderItems.get(0).e();
            dealsInfoTn.F = mOrderItems.get(0).f();
            dealsInfoTn.r = mGoodsDetail.e();
            dealsInfoTn.v = mGoodsDetail.i();
            dealsInfoTn.m = mGoodsDetail.a();
            dealsInfoTn.q = mGoodsDetail.h();
            dealsInfoTn.l = mOrderItems.get(0).d();
            dealsInfoTn.y = orderDetail.getOrderId();
            dealsInfoTn.k = mOrderItems.get(0).b();
            dealsInfoTn.H = orderDetail.getPayInfo().loadPayStatus();
            dealsInfoTn.w = ((OrderItem) orderDetail.getProductList().get(0)).a().j();
            dealsInfoTn.L = orderDetail.getCouponCode();
            dealsInfoTn.E = orderDetail.getExpressInfo().getLogisticsHint();
            dealsInfoTn.x = ((OrderItem) orderDetail.getProductList().get(0)).j();
            this.listDeals.add(dealsInfoTn);
            // Items whose k equals 2 are still listed but are left out of productList, so rebuy
            // never sends them.
            if (2 != dealsInfoTn.k) {
                this.productList.add(new ProductItem(dealsInfoTn));
            }
            if (!ListUtil.isEmpty(this.listDeals)) {
                this.mSwipleAdapter.a_(this.listDeals);
                this.mSwipleAdapter.notifyDataSetChanged();
            }
        } else if (mOrderItems.size() > 1) {
            if (this.listDeals.size() > 0) {
                this.listDeals.clear();
            }
            for (int i = 0; i < mOrderItems.size(); i++) {
                OrderListItem mDealsInfoTn = new OrderListItem();
                mDealsInfoTn.K = orderDetail.getRefundInfo();
                if (i == 0) {
                    mDealsInfoTn.a = true;
                    mDealsInfoTn.b = false;
                    mDealsInfoTn.f = mExpressInfo.b();
                    mDealsInfoTn.g = mExpressInfo.c();
                } else if (i == mOrderItems.size() - 1) {
                    mDealsInfoTn.a = false;
                    mDealsInfoTn.b = true;
                    mDealsInfoTn.G = orderDetail.d();
                    mDealsInfoTn.B = orderDetail.loadExtraInfo();
                    mDealsInfoTn.D = orderDetail.loadTrackInfo();
                    mDealsInfoTn.J = orderDetail.loadReceiveInfo();
                } else {
                    mDealsInfoTn.a = false;
                    mDealsInfoTn.b = false;
                }
                GoodsDetail goodsDetail = mOrderItems.get(i).a();
                mDealsInfoTn.e = mExpressInfo.a();
                mDealsInfoTn.h = mExpressInfo.d();
                mDealsInfoTn.r = goodsDetail.e();
                mDealsInfoTn.l = mOrderItems.get(i).d();
                mDealsInfoTn.k = mOrderItems.get(i).b();
                mDealsInfoTn.t = mOrderItems.get(i).g();
                mDealsInfoTn.u = mOrderItems.get(i).h();
                mDealsInfoTn.v = goodsDetail.i();
                mDealsInfoTn.o = goodsDetail.d();
                mDealsInfoTn.d = mExpressInfo.a();
                mDealsInfoTn.j = goodsDetail.g();
                mDealsInfoTn.p = goodsDetail.c();
                mDealsInfoTn.n = mOrderItems.get(i).c();
                mDealsInfoTn.i = goodsDetail.f();
                mDealsInfoTn.M = goodsDetail.k();
                mDealsInfoTn.N = goodsDetail.l();
                mDealsInfoTn.z = orderDetail.getOrderState();
                mDealsInfoTn.q = goodsDetail.h();
                mDealsInfoTn.m = goodsDetail.a();
                mDealsInfoTn.s = goodsDetail.b();
                mDealsInfoTn.A = orderDetail.getPayInfo().loadPayDetail();
                mDealsInfoTn.y = orderDetail.getOrderId();
                mDealsInfoTn.O = mOrderItems.get(i).i();
                mDealsInfoTn.C = mOrderItems.get(i).e();
                mDealsInfoTn.F = mOrderItems.get(i).f();
                mDealsInfoTn.H = orderDetail.getPayInfo().loadPayStatus();
                mDealsInfoTn.I = (i + 1) + "";
                mDealsInfoTn.w = ((OrderItem) orderDetail.getProductList().get(i)).a().j();
                mDealsInfoTn.L = orderDetail.getCouponCode();
                mDealsInfoTn.E = orderDetail.getExpressInfo().getLogisticsHint();
                mDealsInfoTn.x = mOrderItems.get(i).j();
                this.listDeals.add(mDealsInfoTn);
                if (2 != mDealsInfoTn.k) {
                    this.productList.add(new ProductItem(mDealsInfoTn));
                }
            }
            if (!ListUtil.isEmpty(this.listDeals)) {
                this.mSwipleAdapter.a_(this.listDeals);
                this.mSwipleAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initAdapter() {
        this.mSwipleAdapter = new OrderDetailAdapter(this);
        this.mRecy.setAdapter(this.mSwipleAdapter);
    }

    /**
     * Asks for the seller's online service state and passes it to the footer. A failed or empty
     * response passes 0, while a parsed "data" value is stored in imstate before being passed on.
     */
    private void loadImStatus(final String busUid) {
        HttpRequester mHttpRequester = new HttpRequester();
        RequestParams requestParams = new RequestParams();
        requestParams.put("idType", "2");
        requestParams.put("busUid", busUid);
        requestParams.put("serveType", "1");
        mHttpRequester.mNeedRetry = false;
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(requestParams.build(), ApiUrls.getInstance().IM_GET_ONLINE_SELLER_INFO), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String data) {
                if (status != 200 || data == null || data.isEmpty()) {
                    OrderDetailActivity.this.footview.initOnlineService(0, busUid);
                    return;
                }
                try {
                    JsonObjectWrapper jsonObject = new JsonObjectWrapper(data);
                    if (jsonObject.has("data")) {
                        OrderDetailActivity.this.imstate = jsonObject.getInt("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OrderDetailActivity.this.footview.initOnlineService(OrderDetailActivity.this.imstate, busUid);
            }
        }, new Object[]{mHttpRequester});
    }

    /**
     * The first step of the online-service chain: only a successful, non-empty config response
     * goes on to loadImStatus, and any other response sets up the footer with state 0.
     */
    private  void checkImConfig(final String busUid){
        HttpRequester mHttpRequester = new HttpRequester();
        RequestParams mrequest = new RequestParams();
        mrequest.put("key", "h5.orderdetail.customgroup");
        mrequest.put("sellerId", busUid);
        mHttpRequester.mNeedRetry = false;
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(mrequest.build(), ApiUrls.getInstance().GET_IM_CONFIG), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String data) {
                if (status != 200 || data == null || data.isEmpty()) {
                    OrderDetailActivity.this.footview.initOnlineService(0,busUid);
                    return;
                }
                loadImStatus(busUid);
            }
        }, new Object[]{mHttpRequester});
    }

    /**
     * Loads the order when the network is connected; otherwise it only sets load state 2. On a
     * good response it stores data, sets the title, loads logistics when needed, fills the header,
     * footer, buttons and list, shows the content and starts the online-service chain. type 0 then
     * opens the evaluation page.
     */
    public void getorderdetail(final String orderid, final int type) {
        if (NetworkChecker.isConnected()) {
            HttpRequester mHttpRequester = new HttpRequester();
            RequestParams mrequest = new RequestParams();
            mrequest.put("orderId", orderid);
            mrequest.put("version", Tao800Application.getInstance().getVersionName());
            NetworkWorker.getInstance().get(ApiUrls.buildUrl(mrequest.build(), ApiUrls.getInstance().GET_ORDER_DETAIL), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String data) {
                    try {
                        // Any non-200 status switches to load state 9, and 401 also redirects to
                        // login; a 200 with an empty body, a parse result of null, or any
                        // exception thrown inside the callback switches to the error layout.
                        if (status != 200) {
                            OrderDetailActivity.this.showEmptyState();
                            if (status == 401) {
                                LoginRedirector.a(OrderDetailActivity.this);
                            }
                        } else if (data == null || StringUtil.isEmptyString(data)) {
                            OrderDetailActivity.this.showErrorState();
                        } else {
                            JsonObjectWrapper mJsonObject = new JsonObjectWrapper(data);
                            OrderDetailActivity.this.dp = new OrderDetailParser(mJsonObject);
                            OrderDetailActivity.this.data = OrderDetailActivity.this.dp.a();
                            if (OrderDetailActivity.this.data != null) {
                                if (OrderDetailActivity.this.data.getTitleInfo() != null) {
                                    if (OrderDetailActivity.this.data.getTitleInfo().getTitle() != null) {
                                        OrderDetailActivity.this.setTitle(OrderDetailActivity.this.data.getTitleInfo().getTitle());
                                    }
                                }
                                String expId = OrderDetailActivity.this.data.getExpressInfo().getExpressId();
                                String expCode = OrderDetailActivity.this.data.getExpressInfo().getExpressNo();
                                String dataStatus = OrderDetailActivity.this.data.getOrderState();
                                // Logistics are loaded for every status that needsStatusRefresh
                                // does not exclude, and also for status "7" when both the express
                                // id and number are present.
                                if (OrderDetailActivity.this.needsStatusRefresh(dataStatus) || ("7".equals(dataStatus) && OrderDetailActivity.this.isValidExpress(expId, expCode))) {
                                    OrderDetailActivity.this.loadLogistics(expId, expCode);
                                }
                                OrderDetailActivity.this.headView.setData(OrderDetailActivity.this.data);
                                OrderDetailActivity.this.footview.setData(OrderDetailActivity.this.data);
                                // Only enabled operations are passed on, and buttons are bound
                                // before the list so they are ready when the content appears.
                                OrderDetailActivity.this.bindOperationButtons(OrderDetailActivity.this.filterOperations(OrderDetailActivity.this.data));
                                OrderDetailActivity.this.updateListDeals(OrderDetailActivity.this.data);
                                OrderDetailActivity.this.showContent();
                                OrderDetailActivity.this.checkImConfig(OrderDetailActivity.this.data.getSellerInfo().getSellerId());
                                if (type == 0) {
                                    OrderDetailActivity.this.goEvaluate();
                                }
                            } else {
                                OrderDetailActivity.this.showErrorState();
                            }
                        }
                    } catch (Exception e) {
                        OrderDetailActivity.this.showErrorState();
                        e.printStackTrace();
                    }
                }
            }, new Object[]{mHttpRequester});
            // The notice request runs alongside the detail request and always uses the orderId
            // field rather than the orderid argument.
            initNoticeDate(this.orderId);
        } else {
            showLoadingState();
        }
    }

    /**
     * Returns a new list, so the sort in bindOperationButtons does not reorder the order's own
     * operation list.
     */
    private List<CommonOperation> filterOperations(OrderDetail orderDetail) {
        List<CommonOperation> result = new ArrayList<>();
        for (CommonOperation operation : orderDetail.getOperations()) {
            if (operation.isEnabled()) {
                result.add(operation);
            }
        }
        return result;
    }

    /**
     * True only when both the express id and the express number are non-null strings according to
     * StringUtil.isNullString.
     */
    private boolean isValidExpress(String expId, String expCode) {
        return (StringUtil.isNullString(expId) || StringUtil.isNullString(expCode)) ? false : true;
    }

    /**
     * Returns false for "0", "1", "7", "99" and "101" and true for every other status;
     * getorderdetail adds a separate express check for status "7".
     */
    private boolean needsStatusRefresh(String status) {
        switch (status) {
            case "0":
            case "1":
            case "7":
            case "99":
            case "101":
                return false;
            default:
                return true;
        }
    }

    private void loadLogistics(String express_id, String express_no) {
        HttpRequester mHttpRequester = new HttpRequester();
        RequestParams mrequest = new RequestParams();
        mrequest.put("order_id", this.orderId);
        mrequest.put("express_id", express_id);
        mrequest.put("express_no", express_no);
        mrequest.put("source", "native");
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(mrequest.build(), ApiUrls.getInstance().GET_ORDER_LOGISTICS_DETAIL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String data) {
                // Clears the previous logistics line first, so it stays empty when the response
                // fails, has no steps, or throws while parsing.
                OrderDetailActivity.this.headView.setWuliuData(null);
                if (status == 200 && data != null && !data.isEmpty()) {
                    try {
                        LogisticsData mLogisticsData = new LogisticsData(new JsonObjectWrapper(data));
                        List<LogisticsData.LogisticsStep> steps = mLogisticsData.a();
                        if (steps == null) {
                            OrderDetailActivity.this.headView.setWuliuData(null);
                            return;
                        }
                        // Only the first step of the list is shown; the logistics hint is shown
                        // beside it when the order's express info is present.
                        OrderDetailActivity.this.headView.setWuliuData(steps.get(0));
                        if (!(OrderDetailActivity.this.data == null || OrderDetailActivity.this.data.getExpressInfo() == null)) {
                            OrderDetailActivity.this.headView.setWuLiuExplain(OrderDetailActivity.this.data.getExpressInfo().getLogisticsHint());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Object[]{mHttpRequester});
    }

    // Fills the buttons from right to left, highest-weighted operation first.
    private void bindOperationButtons(List<CommonOperation> operations) {
        for (Button btn : this.rebtn) {
            btn.setVisibility(View.GONE);
        }
        // Sorts in descending order of getAmount, so the highest amount comes first. If either
        // operation is null, or getAmount throws, the comparison returns -1.
        Collections.sort(operations, new Comparator<CommonOperation>() {
            @Override
            public int compare(CommonOperation opt1, CommonOperation opt2) {
                return compareOperations(opt1, opt2);
            }

            public int compareOperations(CommonOperation opt1, CommonOperation opt2) {
                int result = -1;
                if (!(opt1 == null || opt2 == null)) {
                    try {
                        result = opt2.getAmount() - opt1.getAmount();
                    } catch (Exception e) {
                    }
                }
                return result;
            }
        });
        // For example, amounts 3, 2 and 1 place 3 on button_04, 2 on button_03 and 1 on button_02,
        // and button_01 stays hidden; operations beyond the fourth are dropped.
        int buttonIndex = this.rebtn.length - 1;
        for (CommonOperation operation : operations) {
            String buttonType = operation.getStateCode();
            this.rebtn[buttonIndex].setText(operation.getCopyWriter());
            this.rebtn[buttonIndex].setVisibility(View.VISIBLE);
            // The tag is how onClick knows which operation a button stands for.
            this.rebtn[buttonIndex].setTag(operation);
            styleButton(buttonIndex, buttonType);
            buttonIndex--;
            if (buttonIndex < 0) {
                return;
            }
        }
    }

    /**
     * Red filled style for 10001 and 10008, red frame on white for 10010, 10012 and 10014, and a
     * grey default for all other codes. Only 10011 makes the button unclickable.
     */
    private void styleButton(int buttonIndex, String buttonType) {
        switch (buttonType) {
            case "10001":
            case "10008":
                this.rebtn[buttonIndex].setBackgroundResource(R.drawable.red_rectangele_corners_selector);
                this.rebtn[buttonIndex].setTextColor(Color.WHITE);
                break;
            case "10010":
            case "10012":
            case "10014":
                this.rebtn[buttonIndex].setBackgroundResource(R.drawable.red_frame_white_bg_selector);
                this.rebtn[buttonIndex].setTextColor(-1703868);
                break;
            default:
                this.rebtn[buttonIndex].setBackgroundResource(R.drawable.item_order_button);
                this.rebtn[buttonIndex].setTextColor(Color.parseColor("#545C66"));
                break;
        }
        if ("10011".equals(buttonType)) {
            this.rebtn[buttonIndex].setClickable(false);
        } else {
            this.rebtn[buttonIndex].setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Only views that are Buttons are handled, and their tag must hold the CommonOperation set
        // by bindOperationButtons.
        super.onClick(view);
        if (view instanceof Button) {
            this.currentOperation = (CommonOperation) view.getTag();
            ExposeBean exposeBean;
            switch (this.currentOperation.getStateCode()) {
                case "10001":
                    this.needReload = true;
                    exposeBean = new ExposeBean();
                    exposeBean.posType = "order";
                    exposeBean.posValue = "order";
                    exposeBean.modelname = "pay";
                    exposeBean.modelItemIndex = "1";
                    exposeBean.visit_type = "page_exchange";
                    ExposeTracker.track(exposeBean);
                    // Pay runs natively only when the operation has no URL; otherwise the URL is
                    // opened after the switch. In both cases needReload is set, so returning from
                    // the payment page reloads the order.
                    if (StringUtil.isEmptyString(this.currentOperation.getUrl())) {
                        pay();
                        break;
                    }
                    break;
                case "10002":
                    if (this.data != null) {
                        OrderTracker.a("order_" + this.data.getOrderId(), "button", "1", "cancel", this.data.getOrderState(), "2");
                    }
                    cancelOrder();
                    break;
                case "10003":
                    remindGoods();
                    break;
                case "10006":
                    exposeBean = new ExposeBean();
                    exposeBean.posType = "order";
                    exposeBean.posValue = "order";
                    exposeBean.modelname = "transport";
                    exposeBean.modelItemIndex = "1";
                    exposeBean.visit_type = "page_exchange";
                    ExposeTracker.track(exposeBean);
                    if (this.data != null) {
                        OrderTracker.a("order_" + this.data.getOrderId(), "button", "1", "logistics", this.data.getOrderState(), "1");
                        break;
                    }
                    break;
                case "10007":
                    this.currentAction = "10007";
                    // 10007, 10008 and 10009 only open a confirm dialog and record currentAction;
                    // the request itself is sent from onPositiveClick.
                    this.dialog = new ConfirmDialog(this);
                    this.dialog.setContent("", this.currentOperation.getPromptContent(), "确定", "取消");
                    this.dialog.setListener(this);
                    this.dialog.show();
                    break;
                case "10008":
                    this.currentAction = "10008";
                    this.dialog = new ConfirmDialog(this);
                    this.dialog.setContent("宝贝收到了么？", "确认后您的付款就会支付给商家", "确认收到", "还没收到");
                    this.dialog.setListener(this);
                    this.dialog.show();
                    break;
                case "10009":
                    this.currentAction = "10009";
                    this.dialog = new ConfirmDialog(this);
                    this.dialog.setContent(this.currentOperation.getCopyWriter(), this.currentOperation.getPromptContent(), "删除", "再想想");
                    this.dialog.setListener(this);
                    this.dialog.show();
                    break;
                case "10010":
                    if (this.data != null) {
                        OrderTracker.a("order_" + this.data.getOrderId(), "button", "1", "evaluation", this.data.getOrderState(), "1");
                        break;
                    }
                    break;
                case "10011":
                    // Returns before the URL step, so this code never opens a link.
                    view.setClickable(false);
                    return;
                case "10014":
                    // Rebuy runs natively only when there is no URL, and a second tap within one
                    // second returns without doing anything.
                    if (StringUtil.isNullString(this.currentOperation.getUrl())) {
                        if (!isRepeatClick(1000)) {
                            rebuyProducts(true, 1, this.productList);
                            break;
                        }
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Every operation that reaches this point and has a URL opens it with "&nativeFg=1"
            // appended, whether or not a native action ran above.
            String buttonUrl = this.currentOperation.getUrl();
            if (!StringUtil.isNullString(buttonUrl)) {
                UrlOpener.b(this, buttonUrl + "&nativeFg=1");
            }
        }
    }

    // Returns true when called again within timeSpanMin milliseconds of the last accepted click.
    private synchronized boolean isRepeatClick(int timeSpanMin) {
        boolean result;
        long timeSpan = System.currentTimeMillis();
        // A clock that reads the same or earlier than the last click counts as a fresh click. For
        // example, with a 1000 ms span: a click at 5000 is accepted, one at 5400 is rejected and
        // leaves lastClickTime at 5000, and one at 6000 is accepted.
        if (timeSpan - this.lastClickTime <= 0 || timeSpan - this.lastClickTime >= ((long) timeSpanMin)) {
            this.lastClickTime = timeSpan;
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds one radio button per cancel reason, using the reason's id parsed as an int as the
     * view id, and anchors the popup to the list. With no reasons, nothing is shown and the window
     * stays fully opaque.
     */
    private void showCancelPopup(String text, int textColor) {
        this.cancelOrderView = new OrderCancelOrderView(this);
        List<CancelReason> reasons = this.data.getCancelInfo().getReasons();
        if (reasons != null && !reasons.isEmpty()) {
            // Dims the window to half opacity while the popup is open; cancelOrderLoading and
            // cancelOrderData set it back to 1.
            setBackgroundAlpha(0.5f);
            int n = reasons.size();
            for (int i = 0; i < n; i++) {
                RadioButton rbtn = PopupFactory.a(this);
                rbtn.setText(reasons.get(i).b());
                rbtn.setId(Integer.parseInt(reasons.get(i).a()));
                this.cancelOrderView.addReasonButton(rbtn);
            }
            PopupWindow mPopupWindow = PopupFactory.a(this, this.mRecy, this.cancelOrderView);
            this.cancelOrderView.setCancelOrder(this);
            this.cancelOrderView.setPupoWindow(mPopupWindow);
            this.cancelOrderView.setContentText(text);
            this.cancelOrderView.setContentTextColor(textColor);
            this.cancelOrderView.setOrderId(this.data.getOrderId());
        }
    }

    /**
     * Sends a remind request for the current order and shows the server's "msg" on success, or a
     * fixed failure toast when the response fails or is empty.
     */
    private void remindGoods() {
        HttpRequester mHttpRequester = new HttpRequester();
        RequestParams mrequest = new RequestParams();
        mrequest.put("order_id", this.data.getOrderId());
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(mrequest.build(), ApiUrls.getInstance().GET_ORDER_REMIND_GOODS), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String data) {
                if (status != 200 || data == null || data.isEmpty()) {
                    Toast.makeText(OrderDetailActivity.this, "提醒收货失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderDetailActivity.this, new JsonObjectWrapper(data).optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Object[]{mHttpRequester});
    }

    /**
     * On success it reloads with type 0, so the reload opens the evaluation page, and it
     * broadcasts so the order list refreshes too. On failure it shows the content again and a
     * toast.
     */
    private void confirmReceipt() {
        HttpRequester mHttpRequester = new HttpRequester();
        RequestParams mrequest = new RequestParams();
        mrequest.put("order_id", this.data.getOrderId());
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(mrequest.build(), ApiUrls.getInstance().GET_ORDER_CONFIRM_GOODS_RECEIPT), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String data) {
                if (status != 200 || data == null || data.isEmpty()) {
                    OrderDetailActivity.this.showContent();
                    Toast.makeText(OrderDetailActivity.this, "确认收货失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                OrderDetailActivity.this.getorderdetail(OrderDetailActivity.this.data.getOrderId(), 0);
                Intent intent = new Intent("refresh_order_list");
                OrderDetailActivity.this.sendBroadcast(intent);
            }
        }, new Object[]{mHttpRequester});
    }

    /**
     * Opens the evaluation URL built from the API prefix and the order id, with orderType fixed at
     * 0.
     */
    private void goEvaluate() {
        if (this.data != null) {
            OrderTracker.a("order_" + this.data.getOrderId(), "popup", "1", "immediate", this.data.getOrderState(), "1");
        }
        Object[] objArr = new Object[]{ApiUrls.getInstance().EVALUATE_ORDER_RECEIVE_POINTS, this.data.getOrderId(), Integer.valueOf(0)};
        UrlOpener.b(this, String.format(Locale.CHINA, "%sorder_id=%s&from=order_detail&pub_page_from=shopclient&nativeFg=1&orderType=%d", objArr));
    }

    /**
     * Sent as a POST with the seller and order ids as parameters. On success it shows the server's
     * "msg", reloads the order and broadcasts the list refresh.
     */
    private void extendReceipt() {
        HttpRequester mHttpRequester = new HttpRequester();
        Map<String, Object> map = new HashMap<>();
        map.put("sellerid", this.data.getSellerInfo().getSellerId());
        map.put("orderid", this.data.getOrderId());
        mHttpRequester.setParams(map);
        NetworkWorker.getInstance().post(ApiUrls.getInstance().POST_ORDER_EXTEND_RECEIPT, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String data) {
                if (status != 200 || data == null || data.isEmpty()) {
                    OrderDetailActivity.this.showContent();
                    Toast.makeText(OrderDetailActivity.this, "延长收货失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(OrderDetailActivity.this, new JsonObjectWrapper(data).optString("msg"), Toast.LENGTH_SHORT).show();
                OrderDetailActivity.this.getorderdetail(OrderDetailActivity.this.data.getOrderId(), -1);
                Intent intent = new Intent("refresh_order_list");
                OrderDetailActivity.this.sendBroadcast(intent);
            }
        }, new Object[]{mHttpRequester});
    }

    @Override
    public void cancelOrderLoading(int cancelWindowstate) {
        switch (cancelWindowstate) {
            case 0:
                setBackgroundAlpha(1.0f);
                hideContent();
                break;
            case 1:
                setBackgroundAlpha(1.0f);
                break;
            default:
                break;
        }
    }

    @Override
    public void cancelOrderData(int cancelWindowstate) {
        switch (cancelWindowstate) {
            case 0:
                requestCancel();
                break;
            case 1:
                setBackgroundAlpha(1.0f);
                break;
            default:
                break;
        }
    }

    /**
     * Changes the alpha of the whole activity window, not just one view.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void refreshOrderStatus() {
        hideContent();
        getorderdetail(this.orderId, -1);
        Intent intent = new Intent("refresh_order_list");
        sendBroadcast(intent);
    }

    /**
     * Despite its name, this handler runs on the main thread because of ThreadMode.MAIN. It reacts
     * only to events whose a() equals "orderdetail", and it reloads without hiding the content
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackgroundThread(OrderRefreshEvent event) {
        if ("orderdetail".equals(event.a())) {
            getorderdetail(this.orderId, -1);
            Intent intent = new Intent("refresh_order_list");
            sendBroadcast(intent);
        }
    }

    private void requestPay() {
        // A call made while a payment request is in flight does nothing. The flag is cleared by
        // the response callback on every outcome.
        if (!this.isPaying) {
            this.isPaying = true;
            HashMap<String, Object> mapAddCar = new HashMap<>();
            mapAddCar.put("platform_type", "android");
            mapAddCar.put("product_type", "shopapp");
            mapAddCar.put("pay_type", "alipayapp,weixinapp12,unionpayacpapp,qqpayapp");
            mapAddCar.put("channel", ChannelConfig.channelId);
            mapAddCar.put("source", "app");
            mapAddCar.put("ver", Tao800Application.getInstance().getVersionName());
            mapAddCar.put("device_id", DeviceUtil.getDeviceId());
            mapAddCar.put("order_ids", this.orderIds);
            mapAddCar.put("pay_show_desc", "{\"clearHistory\":\"0\"} ");
            mapAddCar.put("from", "orderDetail");
            HttpRequester mHttpRequester = new HttpRequester();
            mHttpRequester.setParams(mapAddCar);
            NetworkWorker.getInstance().post(" http://api.shop.example/orders/cashier/gatewayurl", new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String data) {
                    OrderDetailActivity.this.isPaying = false;
                    if (status == 200 && data != null) {
                        JsonObjectWrapper resultJson = new JsonObjectWrapper(data);
                        if (resultJson.has("ret")) {
                            int result = resultJson.optInt("ret");
                            String msg = resultJson.optString("msg");
                            // ret 0 with a data.url opens the cashier page and sets needReload;
                            // ret -1 shows the server message; any other ret, or a missing field,
                            // is ignored silently.
                            if (result == 0) {
                                if (resultJson.has("data")) {
                                    JsonObjectWrapper mData = resultJson.optJSONObject("data");
                                    if (mData != null && mData.has("url")) {
                                        OrderDetailActivity.this.payUrl = mData.optString("url");
                                        OrderDetailActivity.this.needReload = true;
                                        UrlOpener.a(OrderDetailActivity.this, OrderDetailActivity.this.payUrl);
                                    }
                                }
                            } else if (result == -1) {
                                Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }, new Object[]{mHttpRequester});
        }
    }

    /**
     * When data.w() is true, the ids of the related active orders are fetched first and requestPay
     * runs from that callback; otherwise only the current order id is paid.
     */
    private void pay() {
        if (this.data.w()) {
            queryActiveOrders("pay");
            return;
        }
        this.orderIds = this.data.getOrderId();
        requestPay();
    }

    /**
     * isFirst starts with the product-type check; later calls post the given products to the cart,
     * with pos used only for tracking. An empty productList always ends with the failure dialog.
     */
    private void rebuyProducts(boolean isFirst, int pos, List<ProductItem> products) {
        if (this.productList.size() == 0) {
            showRebuyFailDialog();
        } else if (isFirst) {
            loadProductType();
        } else {
            addToCart(ParamUtil.a("prodList", products), pos);
        }
    }

    private void loadProductType() {
        // Only one product-type query runs at a time; the flag is cleared as soon as a response
        // arrives.
        if (!this.isLoadingProducts) {
            this.isLoadingProducts = true;
            HttpRequester mHttpRequester = new HttpRequester();
            RequestParams mrequest = new RequestParams();
            mrequest.put("zids", joinZids());
            mrequest.put("version", Tao800Application.getInstance().getVersionName());
            NetworkWorker.getInstance().get(ApiUrls.buildUrl(mrequest.build(), "http://api.shop.example/orders/client/get_product_type"), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String data) {
                    OrderDetailActivity.this.isLoadingProducts = false;
                    try {
                        if (status != 200 || StringUtil.isNullString(data)) {
                            OrderDetailActivity.this.showServerError();
                            return;
                        }
                        JsonObjectWrapper mObjectWrapper = new JsonObjectWrapper(data);
                        JsonObjectWrapper pintuan = mObjectWrapper.optJSONObject("data").optJSONObject("pintuan");
                        // A pintuan redirect flag with a non-empty target opens that scheme
                        // instead of rebuying. Without a redirect, any product returned as
                        // unavailable shows the failure dialog, and only an empty list adds the
                        // whole productList to the cart with pos 1.
                        if (!pintuan.optBoolean("isRedirect", false) || StringUtil.isNullString(pintuan.optString("redirectTo"))) {
                            OrderDetailActivity.this.rebuyProducts.clear();
                            OrderDetailActivity.this.rebuyProducts = OrderDetailActivity.this.parseProducts(mObjectWrapper.optJSONObject("data").optJSONArray("products"));
                            if (OrderDetailActivity.this.rebuyProducts.size() > 0) {
                                OrderDetailActivity.this.showRebuyFailDialog();
                            } else {
                                OrderDetailActivity.this.addToCart(ParamUtil.a("prodList", OrderDetailActivity.this.productList), 1);
                            }
                            return;
                        }
                        SchemeHelper.startFromAllScheme(OrderDetailActivity.this, pintuan.optString("redirectTo"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Object[]{mHttpRequester});
        }
    }

    /**
     * Reports a rebuy outcome: pos is the button position and status is "1" on success or "2" on
     * failure.
     */
    private void trackRebuy(int pos, String status) {
        OrderTracker.a("order_" + this.data.getOrderId(), "button", pos + "", "rebuy", this.data.getOrderState(), status);
    }

    /**
     * For example, products with ids 12 and 34 give "12,34," and the trailing comma is cut to
     * "12,34". The list must be non-empty, which rebuyProducts checks before this is reached.
     */
    private String joinZids() {
        String zids = "";
        for (ProductItem pro : this.productList) {
            zids = zids + pro.a() + ",";
        }
        return zids.substring(0, zids.length() - 1);
    }

    private void addToCart(JSONObject carts, final int pos) {
        // A call made while an add-to-cart request is in flight does nothing; a null cart body
        // shows the failure dialog without sending anything.
        if (!this.isAddingToCart) {
            if (carts == null) {
                showRebuyFailDialog();
                return;
            }
            this.isAddingToCart = true;
            HttpRequester mHttpRequester = new HttpRequester();
            mHttpRequester.mNeedRetry = false;
            NetworkWorker.getInstance().postJson("http://api.shop.example/h5/api/cart/batch/addcart", carts, new NetworkWorker.ICallbackJson() {
                @Override
                public void onResponse(int status, JSONObject data) {
                    OrderDetailActivity.this.isAddingToCart = false;
                    try {
                        if (status != 200 || StringUtil.isNullString(data.toString())) {
                            OrderDetailActivity.this.showServerError();
                            return;
                        }
                        // Result code "0" counts as success and hands every productList item, by
                        // its a() and b() values, to CartManager. A non-empty "validList" leads to
                        // the partial-stock dialog, and anything else to the failure dialog.
                        if ("0".equals(data.optJSONObject("result").optString("code"))) {
                            OrderDetailActivity.this.trackRebuy(pos, "1");
                            ArrayList<Cartable> cartables = new ArrayList<>();
                            for (ProductItem product : OrderDetailActivity.this.productList) {
                                cartables.add(new CartableCommonImpl(product.a(), product.b()));
                            }
                            CartManager.a().a(OrderDetailActivity.this, cartables);
                        } else if (data.has("validList") && data.optJSONArray("validList").length() != 0) {
                            OrderDetailActivity.this.invalidProducts.clear();
                            OrderDetailActivity.this.parseInvalidList(data.optJSONArray("validList").toString());
                            OrderDetailActivity.this.showPartialStockDialog();
                        } else {
                            OrderDetailActivity.this.showRebuyFailDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, mHttpRequester);
        }
    }

    /**
     * Tracks a failure with pos 3 on every call, even when the dialog is already on screen. The
     * dialog is created once and reused.
     */
    private void showRebuyFailDialog() {
        trackRebuy(3, "2");
        if (this.rebuyFailDialog == null) {
            this.rebuyFailDialog = new ConfirmDialog(this);
        }
        if (!this.rebuyFailDialog.isShowing()) {
            this.rebuyFailDialog.setContent("", "再次购买失败，可以到商品详情页看看相似哒", "确定");
            this.rebuyFailDialog.show();
        }
    }

    /**
     * Appends to invalidProducts, so the caller clears it first to avoid keeping entries from an
     * earlier attempt.
     */
    private void parseInvalidList(String invalidListJson) {
        if (StringUtil.isNullString(invalidListJson)) {
            showServerError();
            return;
        }
        JsonArrayWrapper jsonArrayWrapper = new JsonArrayWrapper(invalidListJson);
        for (int i = 0; i < jsonArrayWrapper.length(); i++) {
            this.invalidProducts.add(new ProductItem(jsonArrayWrapper.getJsonObject(i)));
        }
    }

    /**
     * The dialog and its listener are created once. Accepting posts invalidProducts to the cart as
     * a second attempt with pos 2, and either button dismisses the dialog.
     */
    private void showPartialStockDialog() {
        if (this.partialStockDialog == null) {
            this.partialStockDialog = new ConfirmDialog(this);
            this.partialStockDialog.setContent("", "部分商品缺货，可将有货的商品加入购物车", "加入购物车", "取消");
            this.partialStockDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick() {
                    OrderDetailActivity.this.rebuyProducts(false, 2, OrderDetailActivity.this.invalidProducts);
                    OrderDetailActivity.this.partialStockDialog.dismiss();
                }

                @Override
                public void onNegativeClick() {
                    OrderDetailActivity.this.partialStockDialog.dismiss();
                }
            });
        }
        if (!this.partialStockDialog.isShowing()) {
            this.partialStockDialog.show();
        }
    }

    private void showServerError() {
        StatHelper.showToast(this, R.string.label_server_error);
    }

    /**
     * Keeps only products whose e() is false; loadProductType treats every product kept here as a
     * reason to fail the rebuy.
     */
    private List<ProductItem> parseProducts(JsonArrayWrapper josnProductArrary) {
        List<ProductItem> products = new ArrayList<>();
        for (int i = 0; i < josnProductArrary.length(); i++) {
            ProductItem product = new ProductItem(josnProductArrary.getJsonObject(i));
            if (!product.e()) {
                products.add(product);
            }
        }
        return products;
    }

    /**
     * Mirrors pay: when data.w() is true, the related order ids and a description are fetched
     * before the popup opens. Otherwise only this order's id is used, with the order's own cancel
     * tip.
     */
    private void cancelOrder() {
        if (this.data.w()) {
            queryActiveOrders("cancel");
            return;
        }
        this.orderIds = this.data.getOrderId();
        showCancelPopup(this.data.getCancelInfo().getTip(), Color.parseColor("#545C66"));
    }

    /**
     * Sends orderIds together with the reason chosen in the popup. On a good response it reloads
     * by orderId, shows the server's "msg" (null if parsing fails) and broadcasts the list
     * refresh; a failed response does nothing.
     */
    private void requestCancel() {
        HttpRequester mHttpRequester = new HttpRequester();
        RequestParams mrequest = new RequestParams();
        mrequest.put("order_id", this.orderIds);
        mrequest.put("reason", this.cancelOrderView.getCancelReason());
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(mrequest.build(), ApiUrls.getInstance().GET_ORDER_CANCEL_REASON), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String data) {
                if (status == 200 && data != null && !data.isEmpty()) {
                    String msg = null;
                    try {
                        OrderDetailActivity.this.getorderdetail(OrderDetailActivity.this.orderId, -1);
                        msg = new JSONObject(data).optString("msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent("refresh_order_list");
                    OrderDetailActivity.this.sendBroadcast(intent);
                }
            }
        }, new Object[]{mHttpRequester});
    }

    @Override
    public void onAgainRefresh() {
        hideContent();
        getorderdetail(this.orderId, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 140 with an "address" extra starts the update; the loading layout is
        // shown until the update response arrives.
        if (140 == requestCode && intent != null && intent.getExtras() != null && intent.getExtras().get("address") != null) {
            hideContent();
            updateAddress((ReceiveAddressInfo) intent.getExtras().get("address"));
        }
    }

    /**
     * Posts the chosen address for the current order. ret "0" reloads the order, ret "25004" shows
     * the server message in a reused dialog, and any other ret shows it in a toast. A non-200
     * status switches to load state 9.
     */
    private void updateAddress(final ReceiveAddressInfo addressDetil) {
        try {
            HttpRequester mHttpRequester = new HttpRequester();
            Map<String, Object> map = new HashMap<>();
            map.put("userId", Tao800Application.getCurrentUser().getId());
            map.put("orderId", this.data.getOrderId());
            map.put("receiverName", addressDetil.receiverName);
            map.put("receiverMobile", addressDetil.mobile);
            map.put("addressId", addressDetil.id);
            map.put("provinceId", addressDetil.provinceId);
            map.put("cityId", addressDetil.cityId);
            map.put("countyId", addressDetil.countyId);
            map.put("provinceName", addressDetil.provinceName);
            map.put("cityName", addressDetil.cityName);
            map.put("countyName", addressDetil.countyName);
            map.put("receiverAddress", addressDetil.address);
            map.put("postCode", addressDetil.postCode);
            mHttpRequester.setParams(map);
            NetworkWorker.getInstance().post("http://api.shop.example/orders/h5/updateOrderAddress", new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String data) {
                    if (200 != status) {
                        Toast.makeText(OrderDetailActivity.this, "网络异常 请重试!", Toast.LENGTH_SHORT).show();
                        OrderDetailActivity.this.showEmptyState();
                        return;
                    }
                    JsonObjectWrapper mJsonObject = new JsonObjectWrapper(data);
                    String result = mJsonObject.optString("ret");
                    if ("0".equals(result)) {
                        Toast.makeText(OrderDetailActivity.this, "收货地址修改成功！", Toast.LENGTH_SHORT).show();
                        OrderDetailActivity.this.getorderdetail(OrderDetailActivity.this.orderId, -1);
                    } else if ("25004".equals(result)) {
                        if (OrderDetailActivity.this.addressErrorDialog == null) {
                            OrderDetailActivity.this.addressErrorDialog = new ConfirmDialog(OrderDetailActivity.this);
                        }
                        OrderDetailActivity.this.addressErrorDialog.setContent("", mJsonObject.optString("msg"), "确定");
                        OrderDetailActivity.this.addressErrorDialog.show();
                        OrderDetailActivity.this.showContent();
                    } else {
                        Toast.makeText(OrderDetailActivity.this, mJsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        OrderDetailActivity.this.showContent();
                    }
                }
            }, new Object[]{mHttpRequester});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Collects the ids of all related active orders into a comma-separated list before paying or cancelling.
    private void queryActiveOrders(final String buttonType) {
        HttpRequester mHttpRequester = new HttpRequester();
        RequestParams mrequest = new RequestParams();
        mrequest.put("batchParam", this.data.x());
        mrequest.put("buttonType", buttonType);
        NetworkWorker.getInstance().get(ApiUrls.buildUrl(mrequest.build(), "http://api.shop.example/orders/client/queryActiveOrderList"), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String data) {
                if (200 != status) {
                    Toast.makeText(OrderDetailActivity.this, "支付请求失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, ids [11, 22] build "11,22,", which is cut to "11,22". An empty
                // array leaves "", which fails the length check and shows a toast.
                JsonObjectWrapper dataJson = new JsonObjectWrapper(data).optJSONObject("data");
                JsonArrayWrapper orderIdValue = dataJson.optJSONArray("ids");
                OrderDetailActivity.this.cancelDesc = dataJson.optString("desc");
                OrderDetailActivity.this.orderIds = "";
                for (int i = 0; i < orderIdValue.length(); i++) {
                    OrderDetailActivity.this.orderIds = OrderDetailActivity.this.orderIds + orderIdValue.c(i) + ",";
                }
                if (OrderDetailActivity.this.orderIds.length() > 1) {
                    OrderDetailActivity.this.orderIds = OrderDetailActivity.this.orderIds.substring(0, OrderDetailActivity.this.orderIds.length() - 1);
                    // buttonType decides the next step: "pay" sends the payment request, and
                    // "cancel" opens the popup with the description returned by the server.
                    if ("pay".equals(buttonType)) {
                        OrderDetailActivity.this.requestPay();
                    } else if ("cancel".equals(buttonType)) {
                        OrderDetailActivity.this.showCancelPopup(OrderDetailActivity.this.cancelDesc, Color.parseColor("#545C66"));
                    }
                } else {
                    Toast.makeText(OrderDetailActivity.this, "数据失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Object[]{mHttpRequester});
    }

    /**
     * The show and hide helpers below pass fixed state codes to baseLayout; hideContent and
     * showContent also toggle rootView so that only one of the two is visible.
     */
    private void showLoadingState() {
        this.baseLayout.setLoadStats(2);
    }

    private void showErrorState() {
        this.baseLayout.setLoadStats(4);
    }

    private void hideContent() {
        this.rootView.setVisibility(View.GONE);
        this.baseLayout.setLoadStats(1);
    }

    private void showContent() {
        this.rootView.setVisibility(View.VISIBLE);
        this.baseLayout.setLoadStats(0);
    }

    private void showEmptyState() {
        this.baseLayout.setLoadStats(9);
    }

    @Override
    public void onPositiveClick() {
        switch (this.currentAction) {
            case "10007":
                if (this.data != null) {
                    OrderTracker.a("order_" + this.data.getOrderId(), "button", "1", "delay", this.data.getOrderState(), "2");
                }
                extendReceipt();
                break;
            case "10008":
                if (this.data != null) {
                    OrderTracker.a("order_" + this.data.getOrderId(), "button", "1", "done", this.data.getOrderState(), "2");
                }
                hideContent();
                confirmReceipt();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeClick() {
    }
}
