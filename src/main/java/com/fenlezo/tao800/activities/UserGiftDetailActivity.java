/*
 * Shows one gift order taken from the "gift_order" extra: goods, price in points and optional
 * cash, consignee, courier, and an order-type label from the "order_type" extra. The shipped
 * status decides which of the courier, virtual-goods and hint sections are visible and sets the
 * status label. While an order awaits shipment, the hint gets a red span and, when the IM flag is
 * on, a clickable customer-service link. The screen also requests the delivery route for the
 * courier id and tracking number with the stored cookie, parses the JSON reply, and fills the
 * route list or shows a failure or server message. Without the order extra, nothing is filled and
 * nothing is requested.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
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

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.adapters.RouteItemAdapter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.GiftOrders;
import com.fenlezo.tao800.models.Route;
import com.fenlezo.tao800.models.RouteInfo;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

public class UserGiftDetailActivity extends BaseContainerActivity3 {
	private ImageView mGoodsImg;
	private GiftOrders mOrder;
	/**
	 * Stays -1 when the extra is absent, which matches none of the type labels.
	 */
	private int mOrderType;
	private TextView tv_hint_message, tv_no_route, tv_route_load, tv_courier_number, tv_route_request;
	private static final String TAG = "UserGiftDetailActivity";
	private LinearLayout ll_courier_news, ll_route_virtual, ll_hint;
	private ListView routeList;
	/**
	 * Starts empty and is replaced by the parsed list when the route request succeeds.
	 */
	private List<Route> info = new ArrayList<Route>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_gift_detail_new);
		setTitleBar(-1, "订单详情", -1);
		initExtra();
		initView();
	}

	private void initExtra() {
		Intent intent = getIntent();
		mOrder = (GiftOrders) intent.getSerializableExtra("gift_order");
		mOrderType = intent.getIntExtra("order_type", -1);
	}

	private void initView() {
		// The points text reads "500积分" for a non-cash order with score 500; a cash order appends
		// "+", the formatted price and "元". The phone follows the consignee name after three
		// spaces only when it is not null, and the address has all newlines and spaces removed.
		if (mOrder != null) {
			((TextView) findViewById(R.id.tv_goods_name)).setText(mOrder.title);
			((TextView) findViewById(R.id.tv_my_integral)).setText(mOrder.score + "积分"
					+ (mOrder.isCashOrder ? ("+" + Tao800Util.getPrice(mOrder.price) + "元") : ""));
			((TextView) findViewById(R.id.tv_goods_price)).setText("价值: ¥" + Tao800Util.getPrice(mOrder.originPrice));
			((TextView) findViewById(R.id.tv_order_id)).setText(mOrder.no + "");
			((TextView) findViewById(R.id.tv_create_date)).setText(mOrder.created_at);
			((TextView) findViewById(R.id.tv_consignee_name)).setText(mOrder.address.consignee_name
					+ ""
					+ (StringUtil.isNull(mOrder.address.phone_number) ? "" : "   " + mOrder.address.phone_number));
			((TextView) findViewById(R.id.tv_consignee_address)).setText(mOrder.address.info.replaceAll("\n", "")
					.replaceAll(" ", ""));
			((TextView) findViewById(R.id.tv_courier_name)).setText(StringUtil.isNull(mOrder.courier_name) ? "暂无"
					: mOrder.courier_name);
			((TextView) findViewById(R.id.tv_goods_attribute)).setText(mOrder.sku_attr);
			mGoodsImg = (ImageView) findViewById(R.id.img_goods);
			tv_hint_message = (TextView) findViewById(R.id.tv_hint_message);
			tv_no_route = (TextView) findViewById(R.id.tv_no_route);
			routeList = (ListView) findViewById(R.id.lv_sv_route_list);
			ll_courier_news = (LinearLayout) findViewById(R.id.ll_courier_news);
			ll_route_virtual = (LinearLayout) findViewById(R.id.ll_route_virtual);
			ll_hint = (LinearLayout) findViewById(R.id.ll_hint);
			tv_route_load = (TextView) findViewById(R.id.tv_route_load);
			tv_courier_number = (TextView) findViewById(R.id.tv_courier_number);
			tv_route_request = (TextView) findViewById(R.id.tv_route_request);
			// Courier name and number joined by two spaces, without the 暂无 fallback used for the
			// courier name field.
			tv_courier_number.setText(mOrder.courier_name + "  " + mOrder.courier_no);
			// Any status other than -1, 0, 1, 3, 5 and 6 leaves the sections and the status label
			// as the layout defines them.
			switch (mOrder.shipped_status) {

			case -1:
				ll_courier_news.setVisibility(View.GONE);
				ll_route_virtual.setVisibility(View.GONE);
				ll_hint.setVisibility(View.GONE);
				tv_route_load.setText("待付款");
				break;
			// Statuses 0 and 6 both count as awaiting shipment; the courier section is hidden and
			// the hint shown.
			case 0:
			case 6:
				ll_courier_news.setVisibility(View.GONE);
				ll_hint.setVisibility(View.VISIBLE);
				tv_route_load.setText("待发货");
				String hintContent = "由于参与人数较多，工作人员会尽量在3个工作日内完成发货。如有疑问，请咨询";
				SpannableStringBuilder hint = new SpannableStringBuilder(hintContent);
				// Offsets 17 up to 23 (end exclusive) cover "3个工作日内", so only the shipping promise
				// turns red. Any change to the text means recounting these offsets.
				hint.setSpan(new ForegroundColorSpan(Color.RED), 17, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				tv_hint_message.setText(hint);
				// Must come after setText, because it appends the service label to the hint that
				// was just set.
				getOnlineStatus();
				break;
			case 1:
				ll_hint.setVisibility(View.GONE);
				tv_route_load.setText("已发货");
				// Shipped and completed orders pick the courier or virtual section by goods
				// category.
				getGoodsType(mOrder.cate_id);
				break;
			case 3:
				ll_hint.setVisibility(View.GONE);
				tv_route_load.setText("交易成功");
				getGoodsType(mOrder.cate_id);
				break;
			case 5:
				ll_courier_news.setVisibility(View.GONE);
				ll_route_virtual.setVisibility(View.GONE);
				ll_hint.setVisibility(View.GONE);
				tv_route_load.setText("交易关闭");
				break;
			}
			// Gives the goods image focus, so focus starts there when the screen opens rather than
			// on another view.
			mGoodsImg.setFocusable(true);
			mGoodsImg.setFocusableInTouchMode(true);
			mGoodsImg.requestFocus();
			((TextView) findViewById(R.id.tv_courier_no)).setText(mOrder.courier_no);
			// Types 0 and 1 share the exchange label. Any other value, including the -1 default,
			// leaves the layout's text.
			if (mOrderType == 0
					|| mOrderType == 1) {
				((TextView) findViewById(R.id.tv_order_type)).setText("积分兑换");
			} else if (mOrderType == 2) {
				((TextView) findViewById(R.id.tv_order_type)).setText("积分抽奖");
			} else if (mOrderType == 3) {
				((TextView) findViewById(R.id.tv_order_type)).setText("积分拍卖");
			}
			Image13lLoader.getInstance().loadImage(getImageUrl(mOrder), mGoodsImg);
			ParamBuilder param = new ParamBuilder();
			HttpRequester requester = new HttpRequester();
			// The request carries the cookie stored for ParamBuilder.DOMAIN.
			requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
			// The courier company id and tracking number are sent for every shipped status,
			// including unpaid and closed orders.
			param.append("express_id", mOrder.courier_name_no);
			param.append("express_no", mOrder.courier_no);
			NetworkWorker.getInstance().get(
					Tao800API.parseGetUrl(param.getParamList(), Tao800API.getNetwork().USER_ORDER_WULIU_DETAIL),
					new NetworkWorker.ICallback() {

						@Override
						public void onResponse(int code, String content) {
							// Only HTTP 200 with a non-empty body is parsed. Any other code, or an
							// empty body, shows the failure text instead.
							if (code == 200 && !TextUtils.isEmpty(content)) {
								tv_route_request.setVisibility(View.GONE);
								// The result is cast to List<Route> without a check, so parse kind
								// 141 must yield Route items.
								List<Route> mRouteInfo = (List<Route>) ModelParser
										.parseAsJSONArray(content, 141);
								info = mRouteInfo;
								getRoute(info);
							} else {
								tv_route_request.setVisibility(View.VISIBLE);
								tv_route_request.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");
							}
						}
					}, requester);
		}
	}

	/**
	 * 按商品类别显示快递信息或虚拟商品区域
	 * 
	 * @param id
	 */
	private void getGoodsType(int id) {
		// Category 1 shows the courier section, and 2 or 3 show the virtual-goods section. Other
		// ids change nothing, so the visibility set earlier stands.
		switch (id) {
		case 1:
			ll_courier_news.setVisibility(View.VISIBLE);
			ll_route_virtual.setVisibility(View.GONE);
			break;
		case 2:
		case 3:
			ll_courier_news.setVisibility(View.GONE);
			ll_route_virtual.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Appends 在线客服 to the hint. With the IM flag on, the text goes through Html.fromHtml with a
	 * tag handler that, whenever it is called, spans all output so far with Mspan and red;
	 * LinkMovementMethod is set so that taps reach the ClickableSpan. With the flag off, the label
	 * is plain text.
	 */
	private void getOnlineStatus() {
		String html = "在线客服";
		if (Tao800Application.isIsImOpenNew) {
			Html.TagHandler mTagHandler = new Html.TagHandler() {
				@Override
				public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
					output.setSpan(new Mspan(), 0, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					output.setSpan(new ForegroundColorSpan(Color.RED), 0, output.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
			};
			Spanned hh = Html.fromHtml(html, null, mTagHandler);
			tv_hint_message.append(hh);
			tv_hint_message.setClickable(true);
			tv_hint_message.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			tv_hint_message.append(html);
		}
	}

	/**
	 * Clickable span for the service link. It also implements View.OnClickListener, so the one
	 * onClick serves both roles.
	 */
	public class Mspan extends ClickableSpan implements android.view.View.OnClickListener {

		@Override
		public void onClick(View widget) {
			// The customer service chat, which the built IM opens by this link.
			SchemeHelper.startFromAllScheme(UserGiftDetailActivity.this, "zhe800://m.zhe800.com/mid/im/service");
		}

	}

	/**
	 * Reads only the first Route. If its ret is "0" and it has entries, the list is filled through
	 * RouteItemAdapter. If ret is "0" with no entries, or the response list is empty, the failure
	 * text is shown. Any other ret puts the server's msg in tv_no_route.
	 */
	private void getRoute(List<Route> mRouteInfo) {
		if (!Tao800Util.isEmpty(mRouteInfo)) {
			Route mRoute = mRouteInfo.get(0);
			if (!Tao800Util.isEmpty(mRoute) && "0".equals(mRoute.ret)) {
				List<RouteInfo> infos = mRoute.mList;
				if (!Tao800Util.isEmpty(infos)) {
					RouteItemAdapter itemAdapter = new RouteItemAdapter(this, infos);
					routeList.setAdapter(itemAdapter);
				} else {
					tv_route_request.setVisibility(View.VISIBLE);
					tv_route_request.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");

				}
			} else {
				tv_no_route.setVisibility(View.VISIBLE);
				tv_no_route.setText(mRoute.msg);
			}
		} else {
			tv_route_request.setVisibility(View.VISIBLE);
			tv_route_request.setText("o(╯□╰)o 物流记录抓取失败，您可以到快递公司官网查询咨询哦~");

		}
	}

	/**
	 * Uses the big image when netType is 1, and otherwise only when that image is already cached.
	 * For example, netType 0 with no cached big image falls back to image_url_normal.
	 */
	private String getImageUrl(GiftOrders orders) {
		String imgUrl = orders.image_url_normal;
		if (Tao800Application.netType == 1) {
			imgUrl = orders.image_url_big;
		} else {
			if (Image13lLoader.getInstance().hasImageCache(orders.image_url_big)) {
				imgUrl = orders.image_url_big;
			}
		}
		return imgUrl;
	}

	@Override
	protected void handleTitleBarEvent(int event) {
		// Only event 3 is handled, and it closes the screen.
		switch (event) {
		case 3:
			finish();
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
	 * The type becomes the order-type label: 0 or 1 for exchange, 2 for lottery, 3 for auction.
	 */
	public static void invoke(Activity context, int type, GiftOrders orders) {
		Intent intent = new Intent(context, UserGiftDetailActivity.class);
		intent.putExtra("gift_order", orders);
		intent.putExtra("order_type", type);
		context.startActivity(intent);
	}

}
