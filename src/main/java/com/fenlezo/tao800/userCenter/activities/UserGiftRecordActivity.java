/*
 * Shows the details of one points-raffle entry and the express tracking for its prize. start packs
 * a GiftOrders object and an order type into the Intent, and onCreate reads them back, looks up
 * the views, then fills them from the order. Which block becomes visible depends on raffle_status
 * and, for a won prize, on shipped_status and cate_id. Filling the views also sends a tracking
 * request whose callback hands the parsed Route list to showRoutes, which binds a RouteAdapter to
 * the list view or shows a failure or no-route message. The order must be read before the views
 * are filled, since every later step reads giftOrder.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.models.GiftOrders;
import com.fenlezo.zhe800.framework.models.Route;
import com.fenlezo.zhe800.framework.models.RouteInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.RequestParams;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.ListUtil;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.RouteAdapter;
import unnamed.AppConfig2;
import unnamed.ToastUtil;

/**
 * 用户抽奖的兑奖记录
 */

public class UserGiftRecordActivity extends BaseContainerActivity3 {
    /**
     * Extra keys written by start and read back by readIntentExtras; both sides must use these
     * same constants.
     */
    private static final String INTENT_EXTRA_GIFT_ORDER = "gift_order";
    private static final String INTENT_EXTRA_ORDER_TYPE = "order_type";
    /**
     * Order passed in through the Intent; every display method reads from it.
     */
    private GiftOrders giftOrder;
    /**
     * Order type from the Intent, -1 when the extra is missing; it is only stored here.
     */
    private int orderType;
    /**
     * Starts as an empty list and is replaced by the parsed tracking response before that response
     * is passed to showRoutes.
     */
    private List<Route> routes;
    private ImageView goodsImageView;
    private TextView goodsNameView, myIntegralView, goodsPriceView, orderIdView, createDateView, orderTypeView,
            consigneeNameView, consigneeAddressView, recordNameView, recordNumberView, noRouteView, courierNameView, courierNoView, courierNumberView,
            routeRequestView, orderIdRecordView, createDateRecordView, orderTypeRecordView, routeLoadView, addressRecordView;
    private ListView routeListView;
    private TableLayout recordTable;
    private LinearLayout recordDetailLayout, courierInfoLayout, routeVirtualLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_gift_detail_record, true);
        routes = new ArrayList<Route>();
        setTitleBar(R.drawable.titile_bar_back_icon, "抽奖结果", -1);
        // Extras are read first because bindViews looks up views only when giftOrder is non-null,
        // and fillOrderDetails then writes into those views.
        readIntentExtras();
        bindViews();
        fillOrderDetails();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        giftOrder = (GiftOrders) intent.getSerializableExtra(INTENT_EXTRA_GIFT_ORDER);
        orderType = intent.getIntExtra(INTENT_EXTRA_ORDER_TYPE, -1);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        // Without an order no lookup runs and every view field stays null.
        if (null != giftOrder) {
            goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
            myIntegralView = (TextView) findViewById(R.id.tv_my_integral);
            goodsPriceView = (TextView) findViewById(R.id.tv_goods_price);
            orderIdView = (TextView) findViewById(R.id.tv_order_id);
            createDateView = (TextView) findViewById(R.id.tv_create_date);
            consigneeAddressView = (TextView) findViewById(R.id.tv_consignee_address);
            courierNameView = (TextView) findViewById(R.id.tv_courier_name);
            courierNoView = (TextView) findViewById(R.id.tv_courier_no);
            orderTypeView = (TextView) findViewById(R.id.tv_order_type);
            recordNameView = (TextView) findViewById(R.id.record_name);
            recordNumberView = (TextView) findViewById(R.id.record_number);
            goodsImageView = (ImageView) findViewById(R.id.img_goods);
            noRouteView = (TextView) findViewById(R.id.tv_no_route);
            routeListView = (ListView) findViewById(R.id.lv_sv_route_list);

            courierInfoLayout = (LinearLayout) findViewById(R.id.ll_courier_news);
            routeVirtualLayout = (LinearLayout) findViewById(R.id.ll_route_virtual);
            recordDetailLayout = (LinearLayout) findViewById(R.id.ll_record_detail);
            courierNumberView = (TextView) findViewById(R.id.tv_courier_number);
            routeRequestView = (TextView) findViewById(R.id.tv_route_request);
            orderIdRecordView = (TextView) findViewById(R.id.tv_order_id_record);
            createDateRecordView = (TextView) findViewById(R.id.tv_create_date_record);
            orderTypeRecordView = (TextView) findViewById(R.id.tv_order_type_record);
            addressRecordView = (TextView) findViewById(R.id.tv_address_record);
            consigneeNameView = (TextView) findViewById(R.id.tv_consignee_name);
            routeLoadView = (TextView) findViewById(R.id.tv_route_load);
            recordTable = (TableLayout) findViewById(R.id.tl_record);
        }
    }

    private void fillOrderDetails() {
        // Header: title, required points with a 积分 suffix, and the original price narrowed to
        // float before ToastUtil.formatPrice formats it.
        goodsNameView.setText(giftOrder.title);
        myIntegralView.setText(giftOrder.required_jifen + "积分");
        goodsPriceView.setText("价值: ¥" + ToastUtil.formatPrice((float) giftOrder.originPrice));
        // The order-id view shows the join time, the date view shows the result time, and the type
        // view shows the join count with a 次 suffix, so 3 becomes 3次.
        orderIdView.setText(giftOrder.join_time);
        createDateView.setText(giftOrder.result_time);
        // An empty courier name shows 暂无 here.
        courierNameView.setText(StringUtil.isEmpty(giftOrder.courier_name) ? "暂无" : giftOrder.courier_name);
        courierNoView.setText(giftOrder.courier_no);
        orderTypeView.setText(giftOrder.join_count + "次");

        //快递公司和快递单号拼接展示
        courierNumberView.setText(giftOrder.courier_name + "  " + giftOrder.courier_no);
        //加载图片
        ImageLoader.getInstance().displayImage(getOrderImageUrl(giftOrder), goodsImageView);
        // The image is made focusable and requests focus, so the first focus on the screen lands
        // on it.
        goodsImageView.setFocusable(true);
        goodsImageView.setFocusableInTouchMode(true);
        goodsImageView.requestFocus();

        // raffle_status picks the block: 0 shows a waiting message, 1 shows the table with the
        // entrant's name and phone, and 2 shows the winning details; any other value changes no
        // visibility.
        switch (giftOrder.raffle_status) {
            case 0:
                consigneeAddressView.setVisibility(View.VISIBLE);
                consigneeAddressView.setText("耐心等待，会有好运降临哦~");

                break;
            case 1:
                recordTable.setVisibility(View.VISIBLE);
                recordNameView.setText(giftOrder.name);
                recordNumberView.setText(giftOrder.phone_number);

                break;
            case 2:
                recordDetailLayout.setVisibility(View.VISIBLE);

                showWinningDetails();

                break;
            default:

                break;
        }

        //查询物流
        RequestParams2 urlParams = new RequestParams2();

        // The tracking request runs whatever the raffle status. The courier id and number go into
        // the query string appended to expressRouteUrl, and the stored login token goes into the
        // request params.
        RequestParams params = new RequestParams();
        params.setToken(AppSettings.getInstance().getString(RequestParams2.TOKEN_KEY));
        urlParams.put("express_id", giftOrder.courier_name_no);
        urlParams.put("express_no", giftOrder.courier_no);
        HttpClient.getInstance().request(ApiUrls.appendQuery(urlParams.build(), ApiUrls.getInstance().expressRouteUrl), new HttpClient.ResponseCallback() {

            @Override
            public void onResponse(int statusCode, String response) {
                // Only an HTTP 200 with a non-empty body is parsed; any other status or an empty
                // body shows the failure text.
                if (statusCode == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(response)) {
                    routeRequestView.setVisibility(View.GONE);
                    // The parsed list also replaces the routes field before showRoutes reads it.
                    routes = (List<Route>) AppConfig2.parse(response, 141);
                    showRoutes(routes);
                } else {
                    routeRequestView.setVisibility(View.VISIBLE);
                    routeRequestView.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");
                }
            }
        }, params);
    }

    private void showWinningDetails() {
        consigneeAddressView.setVisibility(View.VISIBLE);
        consigneeAddressView.setText("哇~中奖啦!");
        // This is the same view as the status 0 waiting message, here recoloured red.
        consigneeAddressView.setTextColor(getResources().getColor(R.color.app_title_text_select_red));

        // Order number, creation time and a fixed 积分抽奖 type fill the record block.
        orderIdRecordView.setText(giftOrder.no);
        createDateRecordView.setText(giftOrder.created_at);
        orderTypeRecordView.setText("积分抽奖");
        if (null != giftOrder.address) {
            // Newlines and spaces are stripped, so a multi-line address shows as one line.
            addressRecordView.setText(giftOrder.address.info.replaceAll("\n", "").replaceAll(" ", ""));
            // The phone is appended after three spaces only when it is non-empty.
            consigneeNameView.setText(giftOrder.address.consignee_name + ""
                    + (StringUtil.isEmpty(giftOrder.address.phone_number) ? "" : "   " + giftOrder.address.phone_number));
        }

        // Statuses 1 and 3 show 已发货 and pick the delivery block by category; every other status
        // shows 待发货 and hides both delivery blocks.
        switch (giftOrder.shipped_status) {
            case 1:
            case 3:
                routeLoadView.setText("已发货");
                updateDeliveryLayout(giftOrder.cate_id);
                break;
            default:
                routeLoadView.setText("待发货");
                courierInfoLayout.setVisibility(View.GONE);
                routeVirtualLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void updateDeliveryLayout(int cateId) {
        // Category 1 shows the courier block, and 2 or 3 show the virtual block; any other
        // category leaves both as they were.
        switch (cateId) {
            case 1:
                courierInfoLayout.setVisibility(View.VISIBLE);
                routeVirtualLayout.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                courierInfoLayout.setVisibility(View.GONE);
                routeVirtualLayout.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    /**
     * Only the first Route is used. ret "0" with a non-empty RouteInfo list fills the list view.
     * An empty list, a null first entry or an empty outer list shows the generic failure text. Any
     * other ret shows the server's msg in noRouteView.
     */
    private void showRoutes(List<Route> routes) {
        if (!ListUtil.isEmpty(routes)) {
            Route route = routes.get(0);
            if (!StringUtil.isNull(route) && "0".equals(route.ret)) {
                List<RouteInfo> list = route.mList;
                if (!ListUtil.isEmpty(list)) {
                    RouteAdapter adapter = new RouteAdapter(this, list);
                    routeListView.setAdapter(adapter);
                } else {
                    routeRequestView.setVisibility(View.VISIBLE);
                    routeRequestView.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");
                }
            } else if (StringUtil.isNull(route)) {
                routeRequestView.setVisibility(View.VISIBLE);
                routeRequestView.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");
            } else {
                noRouteView.setVisibility(View.VISIBLE);
                noRouteView.setText(route.msg);
            }
        } else {
            routeRequestView.setVisibility(View.VISIBLE);
            routeRequestView.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");
        }
    }

    /**
     * 根据设置决定最终使用哪个尺寸的图片
     */
    private String getOrderImageUrl(GiftOrders giftOrder) {
        // si1, si2 or si3 from ToastUtil.getImageSize selects the matching URL field; any other
        // setting returns the empty string, which is passed on to displayImage.
        String image = "";
        String imageLevel = ToastUtil.getImageSize();
        if ("si1".equals(imageLevel)) {
            image = giftOrder.image_url_si1;
        } else if ("si2".equals(imageLevel)) {
            image = giftOrder.image_url_si2;
        } else if ("si3".equals(imageLevel)) {
            image = giftOrder.image_url_si3;
        }
        return image;
    }

    @Override
    protected void handleTitleBarEvent(int eventId) {
        // Event ids 3 and 7 both close the screen; other ids are ignored.
        switch (eventId) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Launch helper that puts the order and type under the keys readIntentExtras reads.
     */
    public static void start(Activity activity, int orderType, GiftOrders ordersFromIntegral) {
        Intent intent = new Intent(activity, UserGiftRecordActivity.class);
        intent.putExtra(INTENT_EXTRA_GIFT_ORDER, ordersFromIntegral);
        intent.putExtra(INTENT_EXTRA_ORDER_TYPE, orderType);
        activity.startActivity(intent);
    }
}
