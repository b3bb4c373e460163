/*
 * Shows one points order taken from the intent. It fills text fields, picks which status panels
 * are visible from shipped_status and cate_id, labels the order type, and loads the goods image
 * for the current size channel. Last, it requests the express route and lists the result. The
 * customer-service text gets a clickable span only while Tao800Application.isBackground is true.
 * start launches the screen with the order and its type.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.models.GiftOrders;
import com.fenlezo.zhe800.framework.models.Route;
import com.fenlezo.zhe800.framework.models.RouteInfo;
import com.fenlezo.zhe800.im.activitys.IMChatRecordsActivity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

import unnamed.AppConfig2;
import unnamed.AppSettings;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.ListUtil;
import unnamed.RequestParams;
import unnamed.RequestParams2;
import unnamed.RouteAdapter;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.ToastUtil;

public class UserGiftDetailActivity extends BaseContainerActivity3 {

    /**
     * Comes from the gift_order extra. When it is null, showOrderDetail returns before any view is
     * looked up.
     */
    private GiftOrders order;
    private ImageView goodsImage;
    // 兑换类型
    private int orderType;

    private TextView hintMessage;
    private ListView routeList;
    private TextView noRouteText;
    /**
     * Replaced by the parsed list when the route request succeeds.
     */
    private List<Route> routes = new ArrayList();

    private LinearLayout courierNews;
    private LinearLayout hintLayout;
    private TextView courierNumber;
    private LinearLayout routeVirtualLayout;
    private TextView routeLoadText;
    private TextView routeRequestText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_gift_detail_new, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "订单详情", -1);
        loadIntentData();
        showOrderDetail();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        order = (GiftOrders) intent.getSerializableExtra("gift_order");
        // Stays -1 when the extra is absent, and the order-type label is then left unchanged.
        orderType = intent.getIntExtra("order_type", -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 展示订单的详细信息
     */
    private void showOrderDetail() {
        if (order == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_goods_name)).setText(order.title);
        String cash;
        // Example: 100 points on a cash order show as "100积分+<formatted price>元". A points-only
        // order shows "100积分".
        if (order.isCashOrder) {
            cash = "+" + ToastUtil.formatPrice((float) order.price) + "元";
        } else {
            cash = "";
        }
        ((TextView) findViewById(R.id.tv_my_integral)).setText(order.score + "积分" + cash);
        ((TextView) findViewById(R.id.tv_goods_price)).setText("价值: ¥"
                + ToastUtil.formatPrice((float) order.originPrice));
        ((TextView) findViewById(R.id.tv_order_id)).setText(order.no + "");
        ((TextView) findViewById(R.id.tv_create_date)).setText(order.created_at);
        // With no address, the consignee name and address views keep their layout text.
        if (order.address != null) {
            ((TextView) findViewById(R.id.tv_consignee_name)).setText((order.address.consignee_name + "")
                    + (StringUtil.isEmpty(order.address.phone_number) ? "" : ("   " + order.address.phone_number)));
            ((TextView) findViewById(R.id.tv_consignee_address)).setText(order.address.info.replaceAll("\n", "").replaceAll(" ", ""));
        }
        ((TextView) findViewById(R.id.tv_courier_name)).setText(StringUtil.isEmpty(order.courier_name) ? "暂无" : order.courier_name);
        ((TextView) findViewById(R.id.tv_goods_attribute)).setText(order.sku_attr);

        goodsImage = (ImageView) findViewById(R.id.img_goods);
        hintMessage = (TextView) findViewById(R.id.tv_hint_message);
        noRouteText = (TextView) findViewById(R.id.tv_no_route);
        routeList = (ListView) findViewById(R.id.lv_sv_route_list);
        courierNews = (LinearLayout) findViewById(R.id.ll_courier_news);
        // Shown by default. Statuses -1, 0, 6 and 5 and unknown statuses hide it. Statuses 1 and 3
        // leave the choice to updateRouteLayout.
        courierNews.setVisibility(View.VISIBLE);
        routeVirtualLayout = (LinearLayout) findViewById(R.id.ll_route_virtual);
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        routeLoadText = (TextView) findViewById(R.id.tv_route_load);
        courierNumber = (TextView) findViewById(R.id.tv_courier_number);
        routeRequestText = (TextView) findViewById(R.id.tv_route_request);

        courierNumber.setText(order.courier_name + "  " + order.courier_no);
        // Mapping: -1 待付款, 0 and 6 待发货, 1 已发货, 3 交易成功, 5 交易关闭, any other value an empty label.
        switch (order.shipped_status) {
            case -1:
                courierNews.setVisibility(View.GONE);
                routeVirtualLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                routeLoadText.setText("待付款");
                break;
            case 0:
            case 6:
                courierNews.setVisibility(View.GONE);
                hintLayout.setVisibility(View.VISIBLE);
                routeLoadText.setText("待发货");
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("由于参与人数较多，工作人员会尽量在3个工作日内完成发货。如有疑问，请咨询");
                ForegroundColorSpan span2 = new ForegroundColorSpan(Color.RED);
                // Colors a fixed character range of the hint red. The customer-service text is
                // appended later, past the end of this range.
                spannableStringBuilder.setSpan(span2, 17, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                hintMessage.setText(spannableStringBuilder);
                // Must follow setText above, because it appends to that hint.
                setupCustomerService();

                break;
            case 1:
                hintLayout.setVisibility(View.GONE);
                routeLoadText.setText("已发货");
                updateRouteLayout(order.cate_id);

                break;
            case 5:
                courierNews.setVisibility(View.GONE);
                routeVirtualLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                routeLoadText.setText("交易关闭");
                break;
            case 3:
                hintLayout.setVisibility(View.GONE);
                routeLoadText.setText("交易成功");
                updateRouteLayout(order.cate_id);

                break;
            default:
                hintLayout.setVisibility(View.GONE);
                courierNews.setVisibility(View.GONE);
                routeVirtualLayout.setVisibility(View.GONE);
                routeLoadText.setText("");
                break;
        }

        goodsImage.setFocusable(true);
        // In touch mode requestFocus only succeeds on a view that is focusable in touch mode, so
        // this line must come before the request.
        goodsImage.setFocusableInTouchMode(true);
        goodsImage.requestFocus();

        ((TextView) findViewById(R.id.tv_courier_no)).setText(order.courier_no);

        // Types 0 and 1 share a label. Any other value leaves the field unchanged.
        if (orderType == 0 || orderType == 1) {
            ((TextView) findViewById(R.id.tv_order_type)).setText("积分兑换");
        } else if (orderType == 2) {
            ((TextView) findViewById(R.id.tv_order_type)).setText("积分抽奖");
        } else if (orderType == 3) {
            ((TextView) findViewById(R.id.tv_order_type)).setText("积分拍卖");
        }

        ImageLoader.getInstance().displayImage(getGoodsImageUrl(order),
                goodsImage);

        // 加载物流信息
        RequestParams2 rp2 = new RequestParams2();
        // rp carries the stored settings value under RequestParams2.settingsKey. rp2 supplies the
        // query fields for the URL.
        RequestParams rp = new RequestParams();
        rp.setValue(AppSettings.getInstance().getValue(RequestParams2.settingsKey));
        rp2.put("express_id", order.courier_name_no);
        rp2.put("express_no", order.courier_no);
        // The route request is sent for every status, including those whose route panels are
        // hidden.
        HttpClient.getInstance().request(ApiUrls.buildUrl(rp2.build(), ApiUrls.getInstance().expressRouteUrl), new HttpClient.ResponseCallback() {

            @Override
            public void onResponse(int statusCode, String responseBody) {
                // Only a 200 response with a non-empty body is parsed. Anything else shows the
                // fetch-failure text.
                if (statusCode == 200 && !TextUtils.isEmpty(responseBody)) {
                    routeRequestText.setVisibility(View.GONE);
                    routes = (List) AppConfig2.parse(responseBody, 141);
                    showRoutes(routes);
                } else {
                    routeRequestText.setVisibility(View.VISIBLE);
                    routeRequestText.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");
                }
            }

        }, rp);
    }

    /**
     * Category 1 shows the courier panel and 2 or 3 show the virtual panel. Other values leave
     * both panels as showOrderDetail set them.
     */
    private void updateRouteLayout(int category) {
        switch (category) {
            case 1:
                courierNews.setVisibility(View.VISIBLE);
                routeVirtualLayout.setVisibility(View.GONE);

                break;
            case 2:
            case 3:
                courierNews.setVisibility(View.GONE);
                routeVirtualLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setupCustomerService() {

        if (Tao800Application.isBackground) {
            Spanned spanned = Html.fromHtml("在线客服", null, new Html.TagHandler() {
                @Override
                public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                    // Covers everything in output so far with a clickable span and a red span.
                    output.setSpan(new CustomerServiceSpan(), 0, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    output.setSpan(new ForegroundColorSpan(Color.RED), 0, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            });
            hintMessage.append(spanned);
            hintMessage.setClickable(true);
            // Without LinkMovementMethod, a ClickableSpan receives no taps.
            hintMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            hintMessage.append("在线客服");
        }

    }


    /**
     * 根据物流状态显示信息
     */
    private void showRoutes(List<Route> routes) {
        // Only the first route is used. If its ret is "0" and it has entries, they are listed; if
        // ret is "0" with no entries, or the list is empty, the failure text shows; any other ret
        // shows the route's msg.
        if (!ListUtil.isEmpty(routes)) {
            Route route = routes.get(0);
            if (!StringUtil.isNull(route) && "0".equals(route.ret)) {
                List<RouteInfo> routeInfos = route.mList;
                if (!ListUtil.isEmpty(routeInfos)) {
                    RouteAdapter routeAdapter = new RouteAdapter(this, routeInfos);
                    routeList.setAdapter(routeAdapter);
                } else {
                    routeRequestText.setVisibility(View.VISIBLE);
                    routeRequestText.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");
                }
            } else {
                noRouteText.setVisibility(View.VISIBLE);
                noRouteText.setText(route.msg);
            }
        } else {
            routeRequestText.setVisibility(View.VISIBLE);
            routeRequestText.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");
        }
    }

    /**
     * 获取gift中的商品图片
     */
    private String getGoodsImageUrl(GiftOrders order) {
        // Returns an empty string when the size channel is none of si1, si2 or si3.
        String url = "";
        String channel = ToastUtil.getImageSize();
        if ("si1".equals(channel)) {
            url = order.image_url_si1;
        } else if ("si2".equals(channel)) {
            url = order.image_url_si2;
        } else if ("si3".equals(channel)) {
            url = order.image_url_si3;
        }
        return url;
    }

    /**
     * Packs the order and type under the keys loadIntentData reads.
     */
    public static void start(Activity activity, int orderType, GiftOrders gift) {
        Intent intent = new Intent(activity, UserGiftDetailActivity.class);
        intent.putExtra("gift_order", gift);
        intent.putExtra("order_type", orderType);
        activity.startActivity(intent);
    }

    /**
     * Tapping the span opens the chat records screen for this activity.
     */
    public class CustomerServiceSpan extends ClickableSpan implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            IMChatRecordsActivity.start(UserGiftDetailActivity.this);
        }

    }

    @Override
    protected void handleTitleBarEvent(int viewId) {
        // View ids 3 and 7 both close the screen.
        switch (viewId) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
