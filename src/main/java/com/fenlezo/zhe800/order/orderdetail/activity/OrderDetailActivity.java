/*
 * Shows one order's detail screen. The order id comes from the launch extras or from a matching
 * deep-link URI, and the order detail is then requested from the server. A successful response
 * fills a header view, a footer view, a recycler list with one row per product, and up to four
 * operation buttons. onCreate fixes the order of setup: intent parsing, view setup (which creates
 * the adapter and the head and foot views), the first load, then the scroll listener and EventBus
 * registration. Every reload (refresh callbacks, resume flags, order events, error retry) goes
 * through loadOrderDetail, which replaces the shared data and responseParser fields that click
 * handlers and dialogs later read.
 */
package com.fenlezo.zhe800.order.orderdetail.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.order.orderdetail.bean.CommonOperation;
import com.fenlezo.zhe800.order.orderdetail.views.OrderCancelOrderView;
import com.fenlezo.zhe800.order.orderdetail.views.OrderDetailFootViewV2;
import com.fenlezo.zhe800.order.orderdetail.views.OrderDetailHeadView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.OrderDetailListener;
import unnamed.PositionScrollListener;
import unnamed.AccountCleaner;
import unnamed.OrderDetail;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.OrderShopDealAdapter;
import unnamed.ShippingStateInfo;
import unnamed.OrderDetailResponse;
import unnamed.OrderNoticeHistory;
import unnamed.LogisticsParser;
import unnamed.OrderDetailHelper;
import unnamed.DensityUtil2;
import unnamed.ProductDetail;
import unnamed.ExposeReporter;
import unnamed.ProductListItem;
import unnamed.ImChatLauncher;
import unnamed.StatisticContext;
import unnamed.OrderWebViewUtil;
import unnamed.ExposeManager;
import unnamed.ListUtil;
import unnamed.SearchParamsReader;
import unnamed.PopupUtils;
import unnamed.DrawableResIds;
import unnamed.SellerInfo;
import unnamed.ViewResourceIds;
import unnamed.OrderDetailItem;
import unnamed.RLayout;
import unnamed.NetworkMonitor;
import unnamed.JsonObjectWrapper;
import unnamed.OrderCancelCallback;
import unnamed.OrderEvent;
import unnamed.OrderStateDialog;
import unnamed.OrderStatusListener;
import unnamed.RequestParams4;

/**
 * 订单详情页面
 * 显示订单详细信息、物流状态、商品信息、卖家信息及可执行的操作
 */
public class OrderDetailActivity extends BaseContainerActivity3 implements OrderDetailListener, View.OnClickListener,
        OrderCancelCallback, OrderStatusListener, BaseLayout.OnAgainRefreshListener, OrderStateDialog.ConfirmCallback {

    /** 解析后的订单详情响应 */
    public OrderDetailResponse responseParser = null;
    /** 订单详细数据 */
    public OrderDetail data = null;
    /** 最多支持4个操作按钮 */
    public final Button[] operationButtons = new Button[4];
    /** 列表视图 */
    public SwipeRecyclerView recyclerView;
    /** 适配器 */
    public OrderShopDealAdapter adapter;
    /** 标题文本 */
    public TextView titleText;

    /** 根视图 */
    public View rootView;
    /** 订单ID */
    public String orderId = "";
    /** 订单列表 */
    public final List<OrderDetailItem> orderItems = new ArrayList<>();
    /** 取消订单弹窗视图 */
    public OrderCancelOrderView cancelOrderView;
    /** 标题栏容器 */
    public RelativeLayout titleBarLayout;
    /** 详情头部视图 */
    public OrderDetailHeadView headView;
    /** 详情底部视图 */
    public OrderDetailFootViewV2 footView;
    /** 标记是否退款 */
    public boolean isRefund = false;
    /** 标记是否需要刷新 */
    public boolean needRefresh = false;
    /** 滚动偏移量 */
    public int scrollOffset;
    /** 滚动阈值 */
    public int scrollThreshold;
    /** 防连点上次点击时间 */
    public long lastClickTime;
    /** 待执行的操作状态码 */
    public String pendingCode;
    /** 是否显示售后Toast提示 */
    public boolean showAfterSaleToast;
    /** 是否已显示Toast */
    public boolean toastShown;
    /** 退款状态不为2的订单项 */
    public final List<SearchParamsReader> afterSaleItems = new ArrayList<>();
    /** 订单详情辅助类 */
    public OrderDetailHelper detailHelper;

    public OrderDetailActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * 跳转到订单详情页
     */
    public static void invoke(Activity activity, String orderId) {
        // Both launchers put the order id under the "id" extra, which readIntentExtras reads back
        // in onCreate; this one sets no showAfterSaleToast extra, so it is read as false.
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        activity.startActivity(intent);
    }

    /**
     * 跳转到订单详情页（带售后提示）
     */
    public static void invoke(Activity activity, String orderId, boolean showAfterSaleToast) {
        // The extra boolean lets loadOrderDetail show the order's toast message, at most once per
        // activity because of toastShown.
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("showAfterSaleToast", showAfterSaleToast);
        activity.startActivity(intent);
    }

    /**
     * 将卖家ID交给底部视图
     */
    public final void trackOrderId(String orderId) {
        // The caller, loadOrderDetail, passes the seller id taken from data; footView is created
        // in initViews, so this only works after the views are set up.
        footView.loadServiceType(orderId);
    }

    /**
     * 初始化滚动监听
     */
    public final void initScrollListener() {
        // The anonymous listener copies the visible range into the base listener's fields before
        // delegating, and separately adds up vertical scroll distance for the floating title bar.
        PositionScrollListener positionScrollListener = new PositionScrollListener(recyclerView) {
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mFirstItem = firstVisibleItem;
                mVisibleItemCount = visibleItemCount;
                mTotalItemCount = totalItemCount;

                super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing in this class resets scrollOffset, so it is a running sum of every
                // reported dy; scrolling down 30px and then up 10px leaves it at 20.
                scrollOffset += dy;
                // Checked on every scroll callback, so the title bar appears as soon as the sum
                // passes the threshold set in onCreate.
                updateFloatButton();
            }
        };

        recyclerView.addOnScrollListener(positionScrollListener);
    }

    /**
     * 防连点检查
     * @param antiShakeTime 间隔时间(ms)
     * @return true 表示处于防抖时间内，应拦截
     */
    public final synchronized boolean isRapidClick(int antiShakeTime) {
        // Returns true only when the last accepted click was 1 to antiShakeTime-1 ms ago; a
        // rejected click does not move lastClickTime. With 1000, clicks at 0, 400 and 1200 ms
        // return false, true, false. The method is synchronized, so concurrent callers on this
        // activity are handled one at a time.
        long time = System.currentTimeMillis();
        // The > 0 test means a click in the same millisecond, or a clock that moved backwards, is
        // not counted as rapid.
        if (time - lastClickTime > 0L && time - lastClickTime < antiShakeTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 显示取消订单弹窗
     * @param msg 提示内容
     * @param colorInt 文字颜色
     */
    public final void showCancelPopup(String msg, int colorInt) {
        // A new view is built on every call, so reasons from an earlier popup do not carry over;
        // requestCancel later reads the chosen reason from this same instance.
        cancelOrderView = new OrderCancelOrderView(this);
        List<ShippingStateInfo> reasons = data.getCancelInfo().getReasons();
        // With no reasons the method returns before dimming the window or showing anything.
        if (reasons == null || reasons.isEmpty()) {
            return;
        } else {
            // Dims the whole window to half opacity; cancelOrderData(1) and cancelOrderLoading set
            // it back to 1.0.
            setWindowAlpha(0.5f);
            for (int i = 0, size = reasons.size(); i < size; i++) {
                RadioButton radioButton = PopupUtils.createOrderChoiceButton(this);
                radioButton.setText(reasons.get(i).getCopyWriter());
                // Each reason's state code becomes the radio button's view id, so the code must
                // parse as an int; a non-numeric code throws NumberFormatException here.
                radioButton.setId(Integer.parseInt(reasons.get(i).getStateCode()));
                cancelOrderView.addRadioButton(radioButton);
            }
        }

        // The popup is anchored on the recycler view. The view then gets the popup handle and this
        // activity as its callback, and it reports back through cancelOrderData and
        // cancelOrderLoading.
        PopupWindow popupWindow = PopupUtils.showPopupWindow(this, recyclerView, cancelOrderView);

        cancelOrderView.setCancelOrder(this);
        cancelOrderView.setPupoWindow(popupWindow);
        cancelOrderView.setContentText(msg);
        cancelOrderView.setContentTextColor(colorInt);
        cancelOrderView.setOrderId(data.getOrderId());
    }

    /**
     * 筛选有效操作按钮
     */
    public final List<CommonOperation> filterVisibleOperations(OrderDetail orderDetailInfoDetail) {
        // Keeps only the enabled operations, in server order, in a new list; showOperationButtons
        // sorts this list, so data's own list keeps its order.
        List<CommonOperation> visibleOperations = new ArrayList<>();
        for (CommonOperation operation : orderDetailInfoDetail.getOperations())
            if (operation.isEnabled()) {
                visibleOperations.add(operation);
            }
        return visibleOperations;
    }

    /**
     * 取消订单操作
     */
    public final void cancelOrder() {

        if (!data.isCancelable()) {
            String orderID = data.getOrderId();
            // The tip is shown in the same #545C66 grey that styleButton uses for default buttons;
            // the popup opens only when data reports isCancelable() as false.
            showCancelPopup(data.getCancelInfo().getTip(), Color.parseColor("#545C66"));

        }
    }

    /**
     * 设置窗口透明度（半透明遮罩）
     */
    public final void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole window, so everything behind the popup fades; passing 1.0
        // restores it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * 显示根视图并将加载状态置为0
     */
    public final void showLoading2() {
        // Makes rootView visible with load state 0. loadOrderDetail calls this after all data is
        // bound, while showContent hides rootView before each request.
        rootView.setVisibility(View.VISIBLE);
        baseLayout.setLoadStats(0);
    }

    /**
     * 隐藏根视图并将加载状态置为1
     */
    public final void showContent() {
        // Hides rootView with load state 1. Called before each reload (initData, onAgainRefresh,
        // onResume, refreshOrderStatus) and from cancelOrderLoading(0).
        rootView.setVisibility(View.GONE);
        baseLayout.setLoadStats(1);
    }

    public final void showEmpty() {
        // Used for an empty response body, a response without data, any exception while parsing or
        // binding, and a null launch intent.
        baseLayout.setLoadStats(4);
    }

    /**
     * 显示网络错误状态
     */
    public final void showNetworkError() {
        // Set only when the cached connectivity check fails before a detail request.
        baseLayout.setLoadStats(2);
    }

    /**
     * 显示无数据状态
     */
    public final void showNoData() {
        // Used for any non-200 detail response and for an order whose product list is empty.
        baseLayout.setLoadStats(9);
    }

    /**
     * 设置标题文本
     */
    public final void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * 更新浮动标题栏显隐
     */
    public final void updateFloatButton() {
        // The comparison is strict, so at exactly the threshold the bar stays hidden: with a 10px
        // threshold, an offset of 10 keeps it hidden and 11 shows it.
        if (scrollOffset > scrollThreshold) {
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {
            titleBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 状态不是 0、1、99、101、7 时返回 true
     */
    public final boolean isValidStatus(String status) {
        // A switch on a String throws NullPointerException for null, so status must not be null.
        // loadOrderDetail queries logistics for every status outside this list; status "7" also
        // needs express info.
        switch (status) {
            case "0":
            case "1":
            case "99":
            case "101":
            case "7":
                return false;
        }
        return true;
    }

    /**
     * 准备订单商品列表数据并更新UI
     * 根据商品数量分别处理单商品和多商品场景
     */
    public final void prepareItems(OrderDetail orderDetailInfoDetail) {
        OrderDetailItem orderDetailItem;
        // Rebuilds orderItems from the product list. The single-product and multi-product branches
        // fill the same fields, but only the multi-product branch sets typeCode, and only the
        // single-product branch records the static key in StatisticContext.
        List<ProductListItem> productList = orderDetailInfoDetail.getProductList();
        SellerInfo seller = orderDetailInfoDetail.getSeller();
        // An empty product list shows the no-data state and leaves the previous orderItems and the
        // adapter's rows unchanged.
        if (productList.size() <= 0) {
            showNoData();
        } else if (productList.size() == 1) {

            // Both lists are cleared before rebuilding, so a reload replaces the rows instead of
            // appending to them.
            if (orderItems.size() > 0) {
                orderItems.clear();
            }
            afterSaleItems.clear();
            orderDetailItem = new OrderDetailItem();

            orderDetailInfoDetail.getPayInfo().loadPayDetail();
            // The item's fields get values whose names don't match: orderCode holds the seller
            // nickname, orderType the shop URL, orderId the seller id and payTime the order id.
            // The multi-product loop repeats the same pairings, so change both together.
            orderDetailItem.orderCode = seller.getNickName();
            String sellerId = seller.getSellerId();
            orderDetailItem.status = seller.getShopIconType();

            orderDetailItem.orderType = seller.getShopUrl();

            orderDetailInfoDetail.markViewed();
            orderDetailInfoDetail.loadExtraInfo();
            orderDetailInfoDetail.loadTrackInfo();

            // Only the first product is read; the size check above guarantees there is exactly
            // one.
            ProductDetail product = productList.get(0).getProductInfo();

            orderDetailItem.operations = productList.get(0).getOperationsTwo();
            orderDetailItem.orderInfo = productList.get(0).getRefundOperations();

            orderDetailItem.dealImageUrl = product.getImageUrl();
            orderDetailItem.payType = product.getPayType();
            orderDetailItem.statusText = product.getPrice();
            product.loadRefundInfo();
            product.loadDealInfo();
            orderDetailItem.count = product.getCount();

            orderDetailItem.shopName = product.getShopName();
            orderDetailItem.dealName = product.getTitle();
            orderDetailItem.remark = orderDetailInfoDetail.getStatus();

            orderDetailInfoDetail.loadReceiveInfo();
            orderDetailItem.refundInfo = orderDetailInfoDetail.getRefundInfo();
            orderDetailItem.orderId = seller.getSellerId();

            String score = productList.get(0).getCommentLevel();
            String pointPrice = productList.get(0).getPointPrice();
            orderDetailItem.expireTime = productList.get(0).getReturnType();
            orderDetailItem.address = product.getAddress();

            orderDetailItem.subItems = product.getSubItems();
            orderDetailItem.zid = product.getZid();
            orderDetailItem.shopPhone = product.getShopPhone();
            orderDetailItem.quantity = productList.get(0).getGoodsType();
            orderDetailItem.payTime = orderDetailInfoDetail.getOrderId();
            orderDetailItem.refundStatus = productList.get(0).getAccessProductWay();

            orderDetailInfoDetail.getPayInfo().loadPayStatus();
            ProductDetail productDetail = productList.get(0).getProductInfo();
            orderDetailItem.createTime = productDetail.getCreateTime();
            orderDetailItem.couponCode = orderDetailInfoDetail.getCouponCode();

            orderDetailInfoDetail.getExpressInfo().getLogisticsHint();

            orderDetailItem.staticKey = productList.get(0).getStaticKey();

            // Only this branch reports the static key; the loop below stores staticKey on each
            // item but does not record it.
            StatisticContext.recordStaticKey(orderDetailItem.staticKey);

            orderItems.add(orderDetailItem);
            // Items with refundStatus other than 2 go to afterSaleItems, which is cleared together
            // with orderItems before rebuilding.
            if ((2 != orderDetailItem.refundStatus)) {
                afterSaleItems.add(new SearchParamsReader(orderDetailItem));
            }
            // orderItems holds exactly one item at this point, so the adapter is always refreshed
            // in this branch.
            if (!ListUtil.isEmpty(orderItems)) {
                adapter.setItems(orderItems);
                adapter.notifyDataSetChanged();
            }

        } else if (productList.size() > 1) {
            if (orderItems.size() > 0) {
                orderItems.clear();
            }
            afterSaleItems.clear();
            // One row per product, in server order; the index k decides which seller fields a row
            // gets.
            for (int k = 0; k < productList.size(); k++) {
                orderDetailItem = new OrderDetailItem();
                orderDetailItem.refundInfo = orderDetailInfoDetail.getRefundInfo();

                // Only row 0 gets the seller nickname and shop URL; the other rows leave these
                // fields unset.
                if (k == 0) {

                    orderDetailItem.orderCode = seller.getNickName();

                    orderDetailItem.orderType = seller.getShopUrl();
                } else if (k == productList.size() - 1) {
                    orderDetailInfoDetail.markViewed();
                    orderDetailInfoDetail.loadExtraInfo();
                    orderDetailInfoDetail.loadTrackInfo();
                    orderDetailInfoDetail.loadReceiveInfo();
                }
                ProductDetail product = productList.get(k).getProductInfo();

                String sellerId = seller.getSellerId();
                orderDetailItem.status = seller.getShopIconType();


                orderDetailItem.address = product.getAddress();
                orderDetailItem.quantity = productList.get(k).getGoodsType();
                orderDetailItem.refundStatus = productList.get(k).getAccessProductWay();

                orderDetailItem.operations = productList.get(k).getOperationsTwo();
                orderDetailItem.orderInfo = productList.get(k).getRefundOperations();
                orderDetailItem.subItems = product.getSubItems();

                orderDetailItem.dealImageUrl = product.getImageUrl();
                orderDetailItem.orderId = seller.getSellerId();
                orderDetailItem.dealName = product.getTitle();
                orderDetailItem.shopName = product.getShopName();
                orderDetailItem.payType = product.getPayType();
                orderDetailItem.shopPhone = product.getShopPhone();
                orderDetailItem.zid = product.getZid();

                product.loadDealInfo();
                product.loadRefundInfo();
                orderDetailItem.statusText = product.getPrice();
                orderDetailItem.count = product.getCount();
                orderDetailItem.remark = orderDetailInfoDetail.getStatus();
                orderDetailInfoDetail.getPayInfo().loadPayDetail();
                orderDetailItem.payTime = orderDetailInfoDetail.getOrderId();

                String score = productList.get(k).getCommentLevel();
                String pointPrice = productList.get(k).getPointPrice();
                orderDetailItem.expireTime = productList.get(k).getReturnType();
                orderDetailInfoDetail.getPayInfo().loadPayStatus();
                // A 1-based position string: the third product gets "3".
                orderDetailItem.typeCode = "" + (k + 1);
                orderDetailItem.createTime = productList.get(k).getProductInfo().getCreateTime();
                orderDetailItem.couponCode = orderDetailInfoDetail.getCouponCode();


                orderDetailInfoDetail.getExpressInfo().getLogisticsHint();
                orderDetailItem.staticKey = productList.get(k).getStaticKey();

                orderItems.add(orderDetailItem);


                if ((2 != orderDetailItem.refundStatus)) {
                    afterSaleItems.add(new SearchParamsReader(orderDetailItem));
                }
            }
            if (!ListUtil.isEmpty(orderItems)) {
                adapter.setItems(orderItems);
                adapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * 取消订单数据回调
     */
    @Override
    public void cancelOrderData(int cancelState) {
        // 0 sends the cancel with the chosen reason; only state 1 restores full opacity.
        if (cancelState == 0) {
            // The reason is read from the cancelOrderView that showCancelPopup created most
            // recently.
            requestCancel();
        }
        if (cancelState == 1) {
            setWindowAlpha(1.0f);
        }
    }

    /** Cancels the order with the chosen reason, then shows the server's message and reloads. */
    public final void requestCancel() {
        // Reads the reason from cancelOrderView, so this call must come after showCancelPopup; the
        // order id comes from the orderId field, not from data.
        RequestParams4 requestParams = new RequestParams4();
        requestParams.put("order_id", orderId);
        requestParams.put("reason", cancelOrderView.getCancelReason());
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(requestParams.build(),
                NetworkUtils.getNetwork().GET_ORDER_CANCEL_REASON), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String responseBody) {
                // Only the status and a non-empty body are checked, so the msg toast and the
                // reload happen whatever msg says; any other response is dropped without feedback.
                if (statusCode == 200 && !StringUtil.isEmptyString(responseBody)) {
                    Toast.makeText(OrderDetailActivity.this, new JsonObjectWrapper(responseBody).optString("msg"), Toast.LENGTH_SHORT).show();
                    // refreshOrderStatus also sends the refresh_order_list broadcast after
                    // starting the reload.
                    refreshOrderStatus();
                }
            }
        });
    }

    /**
     * 取消订单加载状态回调
     */
    @Override
    public void cancelOrderLoading(int addReasonLoading) {
        // State 0 restores opacity and also hides rootView through showContent; state 1 only
        // restores opacity; any other value does nothing.
        switch (addReasonLoading) {
            case 0:
                setWindowAlpha(1.0f);
                showContent();
                break;
            case 1:
                setWindowAlpha(1.0f);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到H5智能客服
     */
    @Override
    public void goH5Smart(String url) {
        // Passes the whole data object, which stays null until the first successful load.
        ImChatLauncher.openImWebChat(this, data, url);
    }

    /**
     * 处理标题栏事件
     * @param eventTag 事件标签
     */
    @Override
    public void handleTitleBarEvent(int eventTag) {
        // Only tag 7 closes the page; isFinishing stops finish from being called a second time.
        if (eventTag == 7 && !isFinishing()) {
            finish();
        }
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // packageCount -1 means loadOrderDetail will not open the evaluate page afterwards.
        showContent();
        loadOrderDetail(orderId, -1);
    }

    /**
     * 解析Scheme跳转参数
     */
    public final void initScheme(Intent intent) {
        // Runs after readIntentExtras, so a matching URI overrides the "id" extra.
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        // Only URIs starting with these prefixes are parsed. Any other data URI leaves orderId as
        // read from the extras.
        if (!uri.toString().startsWith("shopapp://m.shop.example/mid/order_detail")
                && !uri.toString().startsWith("zhe800://m.zhe800.com/mid/order_detail")) {
            return;
        }
        // schemeAnalysis gets the URI first, then order_id is read; getQueryParameter returns null
        // when order_id is absent, so orderId then becomes null.
        schemeAnalysis(uri, intent);
        try {
            orderId = uri.getQueryParameter("order_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图组件
     */
    public final void initViews() {
        // All four buttons, the recycler view and the title views must be in the inflated layout;
        // the steps below dereference them.
        rootView = findViewById(ViewResourceIds.rootview);
        recyclerView = (SwipeRecyclerView) baseLayout.findViewById(ViewResourceIds.list_swip_model);
        titleBarLayout = (RelativeLayout) findViewById(ViewResourceIds.ll_titile_view);
        titleText = (TextView) findViewById(ViewResourceIds.title_text);
        ImageView backButton = (ImageView) findViewById(ViewResourceIds.img_back_btn);

        operationButtons[0] = (Button) findViewById(ViewResourceIds.button_01);
        operationButtons[1] = (Button) findViewById(ViewResourceIds.button_02);
        operationButtons[2] = (Button) findViewById(ViewResourceIds.button_03);
        operationButtons[3] = (Button) findViewById(ViewResourceIds.button_04);

        // All four buttons share this activity's onClick, which tells them apart by the
        // CommonOperation stored in each button's tag.
        for (Button e: operationButtons) {
            e.setOnClickListener(this);
        }

        baseLayout.setOnLoadErrorListener(this);

        // Needs the buttons' layout params, so it must follow the lookups above.
        setupButtonWidths();
        setupAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        headView = new OrderDetailHeadView(this);
        headView.setRefreshOrderStatus(this);
        recyclerView.addHeaderView(headView);

        // footView gets the helper created in onCreate, which onDestroy releases.
        footView = new OrderDetailFootViewV2(this, detailHelper);
        recyclerView.addFooterView(footView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    /**
     * 页面结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (140 == requestCode) {
            if (data != null && data.getExtras() != null && data.getExtras().get("address") != null) {
                showContent();
            }
        }
    }

    /**
     * 重新刷新
     */
    @Override
    public void onAgainRefresh() {
        // A retry from the base layout's error state repeats the initial load.
        showContent();
        loadOrderDetail(orderId, -1);
    }

    /***
     * 操作
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v instanceof Button) {
            // Expects every clicked Button to carry a CommonOperation tag; showOperationButtons
            // sets the tag on each button it makes visible.
            CommonOperation value = (CommonOperation) v.getTag();
            String code = value.getStateCode();
            // After the switch, most cases go on to the URL step: 10011 returns early, and 10014
            // returns only for a rapid click with no URL.
            switch (code) {
                case "10002":
                    if (data != null) {
                        // The report is sent only when data is loaded; cancelOrder then decides
                        // whether the popup opens.
                        ExposeReporter.reportExpose("order_" + data.getOrderId(), "button", "1", "cancel", data.getStatus(), "2");
                    }
                    cancelOrder();
                    break;
                case "10006":
                    ExposeBean exposeBean = new ExposeBean();
                    exposeBean.posType = "order";
                    exposeBean.posValue = "order";
                    exposeBean.modelname = "transport";
                    exposeBean.modelItemIndex = "1";
                    exposeBean.visit_type = "page_exchange";
                    ExposeManager.reportSafely(exposeBean);
                    if (data != null) {
                        ExposeReporter.reportExpose("order_" + data.getOrderId(), "button", "1", "logistics", data.getStatus(), "1");
                    }
                    break;
                case "10009":
                    // Stored so onPositiveClick can tell which action the dialog confirmed.
                    pendingCode = "10009";
                    new OrderStateDialog(this);
                    final OrderStateDialog orderStateDialog = new OrderStateDialog(this);
                    orderStateDialog.setContent(value.getCopyWriter(), value.getPromptContent(), "删除", "再想想");
                    orderStateDialog.setConfirmCallback(this);
                    orderStateDialog.show();
                    break;
                case "10010":
                    if (data != null) {
                        ExposeReporter.reportExpose("order_" + data.getOrderId(), "button", "1", "evaluation", data.getStatus(), "1");
                    }
                    break;
                case "10014":
                    if (StringUtil.isNullString(value.getUrl())) {
                        if (isRapidClick(1000)) {
                            return;
                        }
                    }
                    break;
                case "10011":
                    // Disables the tapped button and stops. styleButton also makes 10011
                    // unclickable whenever the buttons are rebuilt.
                    v.setClickable(false);
                    return;
            }
            String url = value.getUrl();
            if (!StringUtil.isNullString(url)) {
                // The flag is joined with '&', so it reads as a query parameter only when url
                // already has a query part.
                OrderWebViewUtil.openUrl(this, url + "&nativeFg=1");
            }
        }
    }

    /**
     * 创建Activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed once, before layout, so updateFloatButton can compare the pixel scroll sum
        // against it.
        scrollThreshold = ScreenUtil.dip2px(this, 5.0f);
        setView(RLayout.layer_orderdetail, false);
        detailHelper = new OrderDetailHelper(this, this);
        // The order matters: extras are read first, then the URI may override orderId; views must
        // exist before initData binds results and before the scroll listener is attached to
        // recyclerView.
        Intent intent = getIntent();
        readIntentExtras(intent);
        initScheme(intent);
        initViews();
        initData();
        initScrollListener();
        // Registered after the first request has started; onDestroy unregisters it, so order
        // events are handled only while the activity exists.
        EventBus.getDefault().register(this);
        setEnablePV(true);
    }

    /**
     * 销毁Activity
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the helper that footView also uses.
        detailHelper.release();
    }

    /**
     * 接收订单事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBackgroundThread(OrderEvent messageEvent) {
        // ThreadMode.MAIN delivers on the main thread whatever the method name says; only events
        // of type "orderdetail" reload the order and send the refresh_order_list broadcast.
        if ("orderdetail".equals(messageEvent.getType())) {
            loadOrderDetail(orderId, -1);
            sendBroadcast(new Intent("refresh_order_list"));
        }
    }

    /**
     * 弹窗确定回调
     */
    @Override
    public void onPositiveClick() {
        switch (pendingCode) {
            case "10009":
                break;
            default:
                break;
        }
    }

    /**
     * Activity 可见
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared before loading, so one resume starts at most one reload.
        if (isRefund || needRefresh) {
            isRefund = false;
            needRefresh = false;
            showContent();
            loadOrderDetail(orderId, -1);
        }
    }

    /**
     * 跳转评价页
     */
    public final void goEvaluate() {
        if (data != null) {
            ExposeReporter.reportExpose("order_" + data.getOrderId(), "popup", "1", "immediate", data.getStatus(), "1");
        }
        // type is fixed at 0, so orderType=0 is always sent. The format appends order_id directly
        // to the base URL, so the base string itself supplies the separator.
        int type = 0;
        // Reads data without a null check; the only caller in this class is loadOrderDetail, after
        // data is set and when packageCount is 0.
        OrderWebViewUtil.openUrl(this,
                String.format(Locale.CHINA, "%sorder_id=%s&from=order_detail&pub_page_from=zheclient&nativeFg=1&orderType=%d",
                        NetworkUtils.getNetwork().EVALUATE_ORDER_RECEIVE_POINTS,
                        data.getOrderId(),
                        type
                ));
    }

    /**
     * 查询物流详情
     */
    public final void queryLogistics(String expressId, String waybNo) {
        HttpRequester httpRequester = new HttpRequester();
        RequestParams4 requestParams = new RequestParams4();
        // Sends order_id from the field together with the express id and number that
        // loadOrderDetail read from data.
        requestParams.put("order_id", orderId);
        requestParams.put("express_id", expressId);
        requestParams.put("express_no", waybNo);
        requestParams.put("source", "native");
        NetworkWorker.getInstance().get(
                NetworkUtils.appendQueryParams(requestParams.build(),
                        NetworkUtils.getNetwork().GET_ORDER_LOGISTICS_DETAIL),
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int statusCode, String responseBody) {
                        // The header's tracking data is cleared on every response, so old tracking
                        // does not stay visible after a failed or empty result.
                        headView.setWuliuData(null);
                        if (statusCode == 200 && (responseBody != null && !responseBody.isEmpty())) {
                            try {
                                LogisticsParser parser = new LogisticsParser(new JsonObjectWrapper(responseBody));
                                List<LogisticsParser.LogisticsInfo> list = parser.parse();
                                if (list == null) {
                                    headView.setWuliuData(null);
                                    return;
                                }
                                // Only the first parsed entry is shown; the logistics hint is
                                // added when data still has express info.
                                headView.setWuliuData(list.get(0));
                                if (data != null && data.getExpressInfo() != null) {
                                    headView.setWuLiuExplain(data.getExpressInfo().getLogisticsHint());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }, httpRequester);
    }

    /**
     * 刷新订单状态
     */
    @Override
    public void refreshOrderStatus() {
        // Unlike initData, this also sends the refresh_order_list broadcast so anything listening
        // for that action can reload.
        showContent();
        loadOrderDetail(orderId, -1);
        sendBroadcast(new Intent("refresh_order_list"));
    }

    /**
     * 查询订单通知历史
     */
    public final void queryNoticeHistory(String orederId) {
        RequestParams4 requestParams4 = new RequestParams4();
        // This request uses the key "orderId", while the cancel and logistics requests use
        // "order_id".
        requestParams4.put("orderId", orederId);
        NetworkWorker.getInstance().get(
                NetworkUtils.appendQueryParams(requestParams4.build(),
                        "http://th5.m.shop.example/orders/order_limit_time_delay_history"),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String responseBody) {
                        // The status and body are both logged at debug level before any check.
                        LogUtil.d("orderNotice status : " + statusCode);
                        LogUtil.d("orderNotice result : " + responseBody);
                        // A non-200 or empty response leaves the header's earlier notice data in
                        // place.
                        if (statusCode == 200) {
                            if (!StringUtil.isEmptyString(responseBody)) {
                                OrderNoticeHistory orderNoticeHistory = new OrderNoticeHistory(responseBody);
                                headView.setNoticeData(orderNoticeHistory);
                            }
                        }
                    }
                });
    }

    /**
     * 显示加载状态
     */
    @Override
    public void showLoading(boolean isLoading) {
        // true hides rootView through showContent and false shows it through showLoading2.
        if (isLoading) {
            showContent();
        } else {
            showLoading2();
        }
    }

    /**
     * 加载订单详情数据
     * @param orderId 订单ID
     */
    public final void loadOrderDetail(String orderId, int packageCount) {
        // When the cached check reports no connection, no request is sent, including the
        // notice-history request at the end.
        if (!NetworkMonitor.isConnectedCached()) {
            showNetworkError();
            return;
        }
        HttpRequester httpRequester = new HttpRequester();
        RequestParams4 requestParams = new RequestParams4();
        // The app's version name is sent with each detail request.
        requestParams.put("orderId", orderId);
        requestParams.put("version", Application.getInstance().getVersionName());
        NetworkWorker.getInstance().get(
                NetworkUtils.appendQueryParams(requestParams.build(), NetworkUtils.getNetwork().GET_ORDER_DETAIL),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String responseBody) {
                        try {
                            // A 401 is also non-200, so the no-data state is shown first and then
                            // the unauthorized handler runs.
                            if (statusCode != 200) {
                                showNoData();
                                if (statusCode == 401) {
                                    AccountCleaner.handleUnauthorized(OrderDetailActivity.this);
                                }
                                return;
                            } else if (responseBody == null || StringUtil.isEmptyString(responseBody)) {
                                showEmpty();
                                return;
                            }
                            // responseParser and data are replaced before the null check, so a
                            // response without data leaves data null for later clicks and dialogs.
                            JsonObjectWrapper obj = new JsonObjectWrapper(responseBody);
                            responseParser = new OrderDetailResponse(obj);
                            data = responseParser.getData();
                            if (data != null) {
                                if (data.getTitleInfo() != null) {
                                    if (data.getTitleInfo().getTitle() != null) {
                                        setTitleText(data.getTitleInfo().getTitle());
                                    }
                                }
                                // A null express info throws here, and the catch below shows the
                                // empty state.
                                String expressId = data.getExpressInfo().getExpressId();
                                String expressNo = data.getExpressInfo().getExpressNo();
                                String status = data.getStatus();
                                // Logistics are queried for any status isValidStatus accepts, and
                                // for "7" only when hasExpressInfo passes. For example, "3" always
                                // queries, "7" with a number that isNullString rejects does not,
                                // and "0" never does.
                                if (isValidStatus(status)
                                        || ("7".equals(status)
                                        && hasExpressInfo(expressId, expressNo))) {
                                    queryLogistics(expressId, expressNo);
                                }
                                // Binds the head, foot, buttons and list rows first; showLoading2
                                // reveals rootView only after all of them are filled.
                                headView.setData(data);
                                footView.setData(data);
                                showOperationButtons(filterVisibleOperations(data));
                                prepareItems(data);
                                showLoading2();
                                trackOrderId(data.getSeller().getSellerId());
                                // Only packageCount 0 opens the evaluate page; every caller in
                                // this class passes -1.
                                if (packageCount == 0) {
                                    goEvaluate();
                                }
                                // toastShown limits the message to one showing per activity,
                                // across reloads.
                                if (showAfterSaleToast && !toastShown && !TextUtils.isEmpty(data.getToastMessage())) {
                                    Toast.makeText(OrderDetailActivity.this, data.getToastMessage(), Toast.LENGTH_SHORT).show();
                                    toastShown = true;
                                }
                            } else {
                                showEmpty();
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or binding, including one from
                            // prepareItems, ends in the empty state.
                            showEmpty();
                            e.printStackTrace();
                        }
                    }
                }, httpRequester);
        // Passes the field, not the parameter; every caller here passes the field, so both match.
        // The request starts right away, without waiting for the detail response.
        queryNoticeHistory(this.orderId);
    }

    /**
     * 跳转到平台客服
     */
    @Override
    public void toZheServer(int type) {
        // data is null until the first successful load.
        ImChatLauncher.openOrderService(this, data, type);
    }

    /**
     * 判断是否有快递信息
     */
    public final boolean hasExpressInfo(String expressId, String waybNo) {
        // True only when neither value is rejected by isNullString; if either is missing, the
        // result is false.
        return !(StringUtil.isNullString(expressId) || StringUtil.isNullString(waybNo));
    }

    /**
     * 显示并排列操作按钮
     */
    public final void showOperationButtons(List<CommonOperation> orderInfoList) {
        // All buttons are hidden first, so operations missing from the new list disappear.
        for (Button e : operationButtons) {
            e.setVisibility(View.GONE);
        }
        // Sorts by amount, largest first: amounts 3, 1, 2 become 3, 2, 1.
        Collections.sort(orderInfoList, new Comparator<CommonOperation>() {
            @Override
            public int compare(CommonOperation lhs, CommonOperation rhs) {
                if (lhs == null || rhs == null) {
                    return -1;
                }
                try {
                    return rhs.getAmount() - lhs.getAmount();
                } catch (Exception e) {
                    return -1;
                }
            }
        });
        // Fills buttons from the last index backwards, so the largest amount goes to index 3. With
        // two operations, indices 3 and 2 are shown and 0 and 1 stay hidden.
        int buttonIndex = operationButtons.length - 1;
        for (CommonOperation value : orderInfoList) {
            String stateCode = value.getStateCode();
            operationButtons[buttonIndex].setText(value.getCopyWriter());
            operationButtons[buttonIndex].setVisibility(View.VISIBLE);
            operationButtons[buttonIndex].setTag(value);
            styleButton(buttonIndex, stateCode);
            buttonIndex--;
            // Stops after index 0, so at most four operations are shown and any further ones are
            // skipped.
            if (buttonIndex < 0) {
                break;
            }
        }
    }

    /**
     * 设置按钮宽度
     */
    public final void setupButtonWidths() {
        // Each button gets a quarter of the screen width after all four buttons' horizontal
        // margins are taken off. For example, 1080px with 10px on each side gives (1080 - 80) / 4
        // = 250px, using integer division.
        int widthPixels = DensityUtil2.getDisplayMetrics(this).widthPixels;
        int padding = 0;

        for (Button e : operationButtons) {
            // The cast requires the buttons' parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) e.getLayoutParams();
            padding += layoutParams.leftMargin + layoutParams.rightMargin;
        }

        int rest = widthPixels - padding;
        for (Button e : operationButtons) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) e.getLayoutParams();
            layoutParams.width = rest / 4;
            e.setLayoutParams(layoutParams);
            // Buttons start hidden; showOperationButtons reveals the ones it fills.
            e.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮样式
     */
    public final void styleButton(int buttonIndex, String stateCode) {

        // 10001 gets the filled background with white text; 10010, 10012 and 10014 get the framed
        // white background with the accent text colour; every other code gets the default
        // background with #545C66 text.
        switch (stateCode) {
            case "10001":
                operationButtons[buttonIndex].setBackgroundResource(DrawableResIds.red_rectangele_corners_selector);
                operationButtons[buttonIndex].setTextColor(0xffffffff);
                break;
            case "10010":
            case "10012":
            case "10014":
                operationButtons[buttonIndex].setBackgroundResource(DrawableResIds.order_red_frame_white_bg_selector);
                operationButtons[buttonIndex].setTextColor(0xffe60044);
                break;
            default:
                operationButtons[buttonIndex].setBackgroundResource(DrawableResIds.item_order_button);
                operationButtons[buttonIndex].setTextColor(Color.parseColor("#545C66"));
                break;
        }
        // Clickability is set again on every restyle, so a button reused for another operation
        // becomes clickable again even if onClick disabled it for 10011 earlier.
        if ("10011".equals(stateCode)) {
            operationButtons[buttonIndex].setClickable(false);
        } else {
            operationButtons[buttonIndex].setClickable(true);
        }

    }

    /**
     * 初始化列表适配器
     */
    public final void setupAdapter() {
        // Must run after initViews has found recyclerView; prepareItems later pushes orderItems
        // into this adapter.
        adapter = new OrderShopDealAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 读取Intent参数
     */
    public final void readIntentExtras(Intent intent) {
        // A null intent leaves orderId at its empty default and shows the empty state; onCreate
        // still goes on to initData with that id.
        if (intent == null) {
            showEmpty();
            return;
        }
        try {
            // A missing "id" extra sets orderId to null; initScheme may replace it from the URI
            // afterwards.
            orderId = intent.getStringExtra("id");
            showAfterSaleToast = intent.getBooleanExtra("showAfterSaleToast", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹窗取消按钮回调
     */
    @Override
    public void onNegativeClick() {
    }
}
