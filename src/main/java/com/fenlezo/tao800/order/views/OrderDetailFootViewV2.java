/*
 * An order-detail footer that lists payment rows, the order number and time, and customer-service
 * entry points. setData must come first: it stores the OrderDetail that every other method reads,
 * rebuilds one OrderDetailFooterPayInfoItemView per pay item plus a final-amount row, and fills
 * the labels. initOnlineService then picks the visible service layout from the order's onlineType
 * and sets serviceType. It may set serviceType later through an asynchronous lookup for the
 * seller. handleConsultClick uses serviceType to choose between a configured help page, the
 * platform service and the shop service.
 */
package com.fenlezo.tao800.order.views;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import unnamed.ApiUrls;
import unnamed.BehaviorLogger;
import unnamed.JsonObjectWrapper;
import unnamed.OrderDetail;
import unnamed.OrderShopNavigator;
import unnamed.OrderTracker;
import unnamed.RequestParams;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UrlOpener;

public class OrderDetailFootViewV2 extends LinearLayout implements
		View.OnClickListener {
	//视图部分
	private TextView orderIdText;
	private TextView customerServiceText;
	private Button copyButton;
	private TextView createTimeText;
	private LinearLayout onlineDiscussLayout;
	private LinearLayout shopZheImLayout;
	private LinearLayout shopZheLeftLayout;
	private LinearLayout shopZheImRightLayout;
	private LinearLayout footerInfoLayout;

	private OrderDetail orderData;
	private Activity activity;

	/**
	 * Shared by updateServiceType, the network callback and handleConsultClick. 0 opens the
	 * configured help page, 1 the platform service and 2 the shop service; it stays 0 until
	 * something sets it.
	 */
	private int serviceType;

	private final int onlineTypeOne=1;
	private final int onlineTypeTwo=2;
	private final int onlineTypeZero=0;

	/**
	 * These final fields are compile-time constants, which lets handleConsultClick use them as
	 * switch labels. They hold the same values, 0 to 2, as the online constants above.
	 */
	private final int shopTypeZero=0;
	private final int shopTypeOne=1;
	private final int shopTypeTwo=2;


	public OrderDetailFootViewV2(Context context) {
		super(context);
		this.activity = (Activity) context;
		initView(context);
	}

	private void initView(Context context) {

		LayoutInflater.from(context).inflate(R.layout.order_detail_footview_v2,
				this);

		customerServiceText= (TextView) findViewById(R.id.tv_online_question);

		onlineDiscussLayout=(LinearLayout) findViewById(R.id.ll_online_discuss);
		shopZheImLayout=(LinearLayout) findViewById(R.id.ll_shop_zhe_im);
		shopZheLeftLayout=(LinearLayout) findViewById(R.id.ll_shop_zhe_left);
		shopZheImRightLayout=(LinearLayout) findViewById(R.id.ll_shop_zhe_im_right);
		footerInfoLayout  = (LinearLayout) findViewById(R.id.ll_footer_info);
		orderIdText=(TextView) findViewById(R.id.order_detail_footview_order);
		copyButton=(Button) findViewById(R.id.order_detail_footview_copy);
		createTimeText=(TextView) findViewById(R.id.order_detail_footview_time);

		onlineDiscussLayout.setOnClickListener(this);
		shopZheLeftLayout.setOnClickListener(this);
		shopZheImRightLayout.setOnClickListener(this);
		copyButton.setOnClickListener(this );
	}

	public void setData(OrderDetail orderData){
		this.orderData=orderData;
		renderPayInfo();
		bindOrderText();
	}

	private void bindOrderText() {
		setOrderIdText("订单编号："+orderData.getOrderId());
		setCreateTimeText("下单时间："+orderData.getCreateTime());

	}

	private void renderPayInfo() {
		if (orderData.getPayInfo() != null) {
			// Clearing first keeps a repeated setData from stacking duplicate rows.
			footerInfoLayout.removeAllViews();

			for (int i = 0; i < orderData.getPayInfo().getItems().size(); i++) {
				OrderDetailFooterPayInfoItemView itemView = new OrderDetailFooterPayInfoItemView(
						activity);
				// Order id and state go into static fields of the item view, so every row,
				// including the final one, ends up with the values from the last call.
				itemView.setOrderIdAndState(orderData.getOrderId(), orderData.getOrderState());
				itemView.setItemContent(orderData.getPayInfo().getItems().get(i));
				footerInfoLayout.addView(itemView);
			}
			OrderDetailFooterPayInfoItemView itemView = new OrderDetailFooterPayInfoItemView(
					activity);
			itemView.setItemContent(orderData.getPayInfo().getFinalAmountItem());
			itemView.setOrderIdAndState(orderData.getOrderId(), orderData.getOrderState());
			footerInfoLayout.addView(itemView);
		}
	}

	public void initOnlineService(int type,String sellerId) {
		// orderData and its customer-service info must already be set; a non-numeric onlineType
		// throws NumberFormatException. Example: "1" shows the IM layout and hides the discuss
		// layout, "0" does the reverse, and any other number hides both.
		setOnlineButtonVisibility(Integer.parseInt(orderData.getCustomerService().getOnlineType()));
		updateServiceType(type, sellerId);
		onlineDiscussLayout.setOnClickListener(this);
		shopZheLeftLayout.setOnClickListener(this);
		shopZheImRightLayout.setOnClickListener(this);

	}

	private void updateServiceType(int type,String sellerId) {
		// Status "0" ignores the type argument and decides from the help-page config alone.
		// Otherwise, a type of 1 or 2 asks the server about the seller, and any other type also
		// decides from the config.
		if (isStatusZero()) {
			// isHelpUnavailable is true when the help-page config value is non-empty; that case
			// selects the help page (0), otherwise the platform (1).
			if(isHelpUnavailable()){
				serviceType=onlineTypeZero;
				customerServiceText.setText("客服中心");;
			}else{
				serviceType=onlineTypeOne;
				customerServiceText.setText("联系平台");
			}
		} else {
			if(onlineTypeOne==type||onlineTypeTwo==type){
				setCustomerType(sellerId);
			}else {
				if(isHelpUnavailable()){
					serviceType=onlineTypeZero;
					customerServiceText.setText("客服中心");;
				}else{
					serviceType=onlineTypeOne;
					customerServiceText.setText("联系平台");
				}
			}
		}
	}

	private void setCustomerType(String sellerId) {
		HttpRequester requester = new HttpRequester();
		RequestParams params = new RequestParams();
		params.put("sellerId", sellerId);
		params.put("api-version", "4");
		requester.mNeedRetry = false;
		// Until the response arrives, serviceType and the label keep their previous values, which
		// are 0 and the layout's text on first use.
		NetworkWorker.getInstance().get(
				ApiUrls.buildUrl(params.getParamString(),
						"https://im.shop.example/com.example.im.userCenter/im/customerService/type"),
				new NetworkWorker.ICallback() {
					@Override
					public void onResponse(int code, final String result) {
						LogUtil.i("OrderDetailFootViewV2", "onResponse: result : "+result);
						if (code == 200  && result!=null && !result.isEmpty()) {
							try {
								JsonObjectWrapper json = new JsonObjectWrapper(
										result);
								int type=-1;
								if(json.has("data")){
									type=json.getInt("data");
								}
								// Data 1 maps to serviceType 2 (shop) and data 2 to serviceType 1
								// (platform). A missing or other value, a non-200 code or an empty
								// body all choose the shop. A JSON error is only logged and leaves
								// the previous choice in place.
								if(type==shopTypeOne){
									//私有，需要绑定商家id调用联系商家
									serviceType=shopTypeTwo;
									customerServiceText.setText("联系商家");
								}else if(type==shopTypeTwo){
									//通用，联系平台
									serviceType=shopTypeOne;
									customerServiceText.setText("联系平台");
								}else {
									//没有匹配到默认联系商家
									serviceType=shopTypeTwo;
									customerServiceText.setText("联系商家");
								}


							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							serviceType=shopTypeTwo;
							customerServiceText.setText("联系商家");
						}
					}
				}, requester);
	}

	private void setOnlineButtonVisibility(int status) {
		if (status == 1) {
			onlineDiscussLayout.setVisibility(View.GONE);
			shopZheImLayout.setVisibility(View.VISIBLE);
		} else if (status == 0) {
			onlineDiscussLayout.setVisibility(View.VISIBLE);
			shopZheImLayout.setVisibility(View.GONE);
		} else {
			onlineDiscussLayout.setVisibility(View.GONE);
			shopZheImLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Reads the orderData field, so a copy click before setData throws
			// NullPointerException.
			case R.id.order_detail_footview_copy:
				((ClipboardManager)getContext().
						getSystemService(Context.CLIPBOARD_SERVICE)).
						setText(orderData.getOrderId());
				ToastUtil.show(getContext(), "复制成功");
				break;
			case R.id.ll_online_discuss:
				handleConsultClick();
				break;
			case R.id.ll_shop_zhe_left:
				OrderShopNavigator.openShopService(this.activity, this.orderData);
				break;
			case R.id.ll_shop_zhe_im_right:
				OrderShopNavigator.openPlatformService(this.activity, this.orderData);
				break;
			default:
				break;
		}
	}

	private void handleConsultClick() {
		// The click is tracked before the target is chosen, whatever serviceType holds.
		OrderTracker.track("order_" + orderData.getOrderId(), "button", "1", "consult",
				orderData.getOrderState(), "1");
		String url;
		switch (this.serviceType) {
			case shopTypeZero:
				// Example: a config value of .../help and channel c1 give
				// .../help?pub_page_from=zheclient&im_channel=c1. If reading the channel throws,
				// for instance with no customer-service info, the page opens without im_channel.
				try {
					String channel =  this.orderData.getCustomerService().getImChannel();
					url = BehaviorLogger.getConfig("order.detail.enter.help.new")
							+ "?pub_page_from=zheclient&im_channel=" + channel;
					UrlOpener.open(activity, url );
				}catch (Exception e){
					url = BehaviorLogger.getConfig("order.detail.enter.help.new")
							+ "?pub_page_from=zheclient";
					UrlOpener.open(activity, url);
                    e.printStackTrace();
				}
				break;
			case shopTypeOne:
				OrderShopNavigator.openPlatformService(this.activity, this.orderData);
				break;
			case shopTypeTwo:
				OrderShopNavigator.openShopService(this.activity, this.orderData);
				break;
			default:
				UrlOpener.open(activity,"https://s.shop.example/ms/shophd/app/jfintro/helper.html?pub_page_from=zheclient");
				break;
		}
	}

	
	public void setOrderIdText(String text){
		orderIdText.setText(text);
	}
	
	public void setCreateTimeText(String text){
		createTimeText.setText(text);
	}


	private boolean isStatusZero(){
		// Only the exact string "0" counts; a null status or customer-service object throws
		// NullPointerException.
		return this.orderData.getCustomerService().getStatus().equals("0");
	}
	private boolean isHelpUnavailable(){
		return !StringUtil.isEmpty( BehaviorLogger.getConfig("order.detail.enter.help.new"));
	}
}
