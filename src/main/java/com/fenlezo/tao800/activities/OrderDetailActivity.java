/*
 * Shows one order's details and lets the user pay for it, cancel it, delete it or confirm receipt.
 * onCreate reads the launch extras, which hold either a full Order or only an order id. It binds
 * views and listeners, requests the order detail from the server, and renders. setView runs right
 * away when an Order came in the intent and again when the network reply replaces mOrder.
 * orderState decides which actions and sections are visible. Order actions go through
 * operateOrder, and payment goes through PayTask, which reports back to mPayHandler; both end in
 * closeActivity.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.pay3.Order3;
import com.fenlezo.framework.pay3.Pay3;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.CommonBottomBar;
import com.fenlezo.tao800.components.CustomDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Order;
import com.fenlezo.tao800.models.SkuDesc;
import com.fenlezo.tao800.models.WelfareRaffleDeals;
import com.fenlezo.tao800.task.PayTask;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseContainerActivity3 {

	private static final int SHOW_DIALOG = 1;

	private static final int DIS_DIALOG = 2;

	/**
	 * Action codes passed to operateOrder; each one selects the endpoint, the loading text and the
	 * success or failure toast, so the three values must stay distinct.
	 */
	private static final int OPERATE_ORDER_DEL = 3;

	private static final int OPERATE_ORDER_CANCEL = 4;

	private static final int OPERATE_ORDER_RECEIPT = 5;

	private TextView mOrderStatusTv;
	private TextView mOrderDeleteTv;
	private TextView mReceiverNameTv;
	private TextView mPhoneNumTv;
	private TextView mAddressTv;
	private ImageView mDealIv;
	private TextView mDealDescTv;
	private TextView mDealSkuStyleTv;
	private TextView mPriceTv;
	private Button mOrderOperateBtn;
	private TextView mDealCountTv;
	private TextView mPostageTv;
	private TextView mQqTv;
	private TextView mExpressName;
	private TextView mExpressNo;
	private TextView mOrderIdTv;
	private TextView mCreateTimeTv;
	private RelativeLayout mExpressLayout;
	private LoadingDialog mDialog;
	private CommonBottomBar mBottomBar;
	private Order mOrder;
	private Pay3 mPay;
	private String mOrderId;
	/**
	 * Decides what closeActivity does: report a result to the caller when true, or open the order
	 * list when false. It is true unless the id-based invoke passed false.
	 */
	private boolean isFromList;
	/**
	 * Keeps startTime to a single countdown thread, although setView can run twice (once from the
	 * intent order, once from the server reply).
	 */
	private boolean isTimeStarted;

    /**
     * Receives PayTask outcome codes. 1 means success and closes with RESULT_OK. 2 and 3 are
     * failures and close with RESULT_CANCELED. 4 is a timeout, which only shows a toast and keeps
     * the page open so the user can retry.
     */
    private Handler mPayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Tao800Util.showToast(OrderDetailActivity.this, "支付成功");
                    closeActivity(true);
                    break;
                case 2:
                case 3:
                    Tao800Util.showToast(OrderDetailActivity.this, "支付失败");
                    closeActivity(false);
                    break;
                case 4:
                    Tao800Util.showToast(OrderDetailActivity.this, R.string.label_net_timeout);
                    break;
            }
        }
    };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_order_detail, false);
		// Extras must be read before initData, which builds its request from mOrder or, failing
		// that, mOrderId.
		getExtra();
		initView();
		setListener();
		initData();
		// Renders straight away if the intent carried an Order; otherwise nothing shows until
		// initData's callback renders the server copy.
		setView();
	}

	private void getExtra() {
		Intent intent = getIntent();
		if (null != intent) {
			// mOrderId is read only when no Order was passed; initData and getHttpRequester fall
			// back to it in that case.
			mOrder = (Order) intent.getSerializableExtra("order");
			// Defaults to true, so the Order-based invoke, which never sets this extra, counts as
			// coming from the list.
			isFromList = intent.getBooleanExtra("from_order_list", true);
			if (null == mOrder) {
				mOrderId = intent.getStringExtra("order_id");
			}
		}
	}

	private void setListener() {
		findViewById(R.id.rlayout_order_detail).setOnClickListener(this);
		mOrderDeleteTv.setOnClickListener(this);
		mOrderOperateBtn.setOnClickListener(this);
		mBottomBar.setOnBottomClick(new CommonBottomBar.BottomBarListener() {

			@Override
			public void onBottomClick() {
				// Matches setBottomInfo: the bottom button says confirm receipt for state 3 and
				// pay for state 1, and it is hidden for every other state, so no other branch is
				// needed.
				if (mOrder.orderState == 3) {
					confirmReceipt();
				} else if (mOrder.orderState == 1) {
					pay();
				}
			}
		});
	}

	private void initView() {
		mOrderStatusTv = (TextView) findViewById(R.id.tv_order_status);
		mOrderDeleteTv = (TextView) findViewById(R.id.tv_order_del);
		mReceiverNameTv = (TextView) findViewById(R.id.tv_receive_name);
		mPhoneNumTv = (TextView) findViewById(R.id.tv_phone_num);
		mAddressTv = (TextView) findViewById(R.id.tv_address);
		mDealIv = (ImageView) findViewById(R.id.iv_deal);
		mDealDescTv = (TextView) findViewById(R.id.tv_deal_desc);
		mDealSkuStyleTv = (TextView) findViewById(R.id.tv_deal_sku_style);
		mPriceTv = (TextView) findViewById(R.id.tv_price);
		mOrderOperateBtn = (Button) findViewById(R.id.btn_order_operate);
		mDealCountTv = (TextView) findViewById(R.id.tv_deal_count);
		mPostageTv = (TextView) findViewById(R.id.tv_postage);
		mQqTv = (TextView) findViewById(R.id.tv_Qq);
		mExpressLayout = (RelativeLayout) findViewById(R.id.rlayout_express_delivery);
		mExpressName = (TextView) findViewById(R.id.tv_express_name);
		mExpressNo = (TextView) findViewById(R.id.tv_express_no);
		mOrderIdTv = (TextView) findViewById(R.id.tv_order_id);
		mCreateTimeTv = (TextView) findViewById(R.id.tv_create_time);
		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mBottomBar = (CommonBottomBar) findViewById(R.id.common_bottom_bar);
	}

	private void initData() {
		// Load state 1 is set before the request and reset to 0 first thing in the callback,
		// whatever the outcome.
		baseLayout.setLoadStats(1);
		baseLayout.brandTipTv.setVisibility(View.GONE);
		ParamBuilder pb = new ParamBuilder();
		pb.append("user_id", Session2.getLoginUser().getId());
		pb.append("access_token", Session2.getLoginUser().getAccessToken());
		// The id inside a passed Order takes precedence over the bare id extra.
		pb.append("order_id", mOrder == null ? mOrderId : mOrder.orderId);
		String orderDetailUrl = Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().ORDER_DETAIL);
		final Object[] params = {};
		NetworkWorker.getInstance().get(orderDetailUrl, new NetworkWorker.ICallback() {

			@Override
			public void onResponse(int status, String result) {
				baseLayout.setLoadStats(0);
				try {
					JSONObject object = new JSONObject(result);
					// Replaces any intent-supplied Order with the server's data before
					// re-rendering. Only a JSON parse failure of the reply is handled: it hides
					// the pay button and shows a network error toast.
					mOrder = new Order(object.optJSONObject("data"));
					setView();
				} catch (JSONException e) {
					mBottomBar.getSubmitBtn().setVisibility(View.GONE);
					Tao800Util.showToast(OrderDetailActivity.this, R.string.label_net_error);
				}
			}
		}, params);
	}

	private void setView() {
		if (null != mOrder) {
			setOrderStatus();
			setReceiptInfo();
			setDealInfo();
			setOrderInfo();
			setExpressInfo();
			setBottomInfo();
		}
	}

	/**
	 * State 1 shows the cancel button, and the countdown writes the status text instead of
	 * stateDesc. States 2 and 3 show the server description with no top actions. Every other state
	 * allows deletion.
	 */
	private void setOrderStatus() {
		switch (mOrder.orderState) {
		case 1:
			mOrderOperateBtn.setText("取消订单");
			mOrderOperateBtn.setVisibility(View.VISIBLE);
			mOrderDeleteTv.setVisibility(View.GONE);
			startTime();
			break;
		case 2:
		case 3:
			mOrderOperateBtn.setVisibility(View.GONE);
			mOrderDeleteTv.setVisibility(View.GONE);
			mOrderStatusTv.setText(mOrder.stateDesc);
			break;
		default:
			mOrderOperateBtn.setVisibility(View.GONE);
			mOrderDeleteTv.setVisibility(View.VISIBLE);
			mOrderStatusTv.setText(mOrder.stateDesc);
			break;
		}
	}

	private void setReceiptInfo() {
		mReceiverNameTv.setText("收货人:" + mOrder.receiverName);
		mPhoneNumTv.setText("手机号:" + mOrder.receiverMobile);
		mAddressTv.setText("收货地址:" + mOrder.receiverAddress);
	}

	private void setDealInfo() {
		Image13lLoader.getInstance().loadImage(mOrder.imagesUrl, mDealIv);
		setSkuInfo();
		mDealDescTv.setText(mOrder.productName);
		mDealCountTv.setText("商品数量:   x" + mOrder.count);
		mPriceTv.setText(getPriceAndScore());
	}

	/**
	 * Builds the price text. Score only gives "50积分". Cash and score give the score first, for
	 * example "50积分 + ￥" followed by getPrice(curPrice). Cash only gives just the ￥ part. A price
	 * of 0 or less with a score of 0 gives an empty string.
	 */
	private String getPriceAndScore() {
		String price = "";
		if (mOrder.curPrice <= 0) {
			if (mOrder.curScore > 0) {
				price = mOrder.curScore + "积分";
			}
		} else {
			price = "￥" + Tao800Util.getPrice(mOrder.curPrice);
			if (mOrder.curScore > 0) {
				price = mOrder.curScore + "积分 + " + price;
			}
		}
		return price;
	}

	/**
	 * 显示商品属性信息
	 */
	private void setSkuInfo() {
		// Joins name:value pairs with four spaces, e.g. [color:red, size:L] gives "color:red
		// size:L". An empty list leaves the view's existing text untouched.
		if (null != mOrder && !Tao800Util.isEmpty(mOrder.skuDescList)) {
			int size = mOrder.skuDescList.size();
			String skuInfo = "";
			for (int i = 0; i < size; i++) {
				SkuDesc skuDesc = mOrder.skuDescList.get(i);
				if (i != 0) {
					skuInfo += "    ";
				}
				skuInfo += skuDesc.name + ":" + skuDesc.value;
			}
			mDealSkuStyleTv.setText(skuInfo);
		}
	}

	private void setOrderInfo() {
		String postage = "";
		// Postage is divided by 100 before "元" is appended, e.g. "1250" becomes "12.5元". A value
		// whose integer part is 0 shows "包邮", and a null or blank postage shows nothing after the
		// label.
		if (!StringUtil.isNull(mOrder.postage)) {
			BigDecimal postDecimal = new BigDecimal(mOrder.postage);
			if (postDecimal.intValue() > 0) {
				postage = postDecimal.divide(new BigDecimal(100)).toString() + "元";
			} else {
				postage = "包邮";
			}
		}
		mPostageTv.setText("运费:          " + postage);
		// QQ is hidden first so a re-render for an order without a seller QQ does not keep the
		// previous order's line visible.
		mQqTv.setVisibility(View.GONE);
		if (!StringUtil.isNull(mOrder.sellerQq)) {
			mQqTv.setVisibility(View.VISIBLE);
			mQqTv.setText("QQ:" + mOrder.sellerQq);
		}
		mOrderIdTv.setText("订单号:" + mOrder.orderId);
		mCreateTimeTv.setText("下单时间:" + mOrder.createTime);
	}

	private void setExpressInfo() {
		try {
			// Express details are hidden for states 1, 2, 6, 7 and 99 and shown for all others.
			// Any exception raised while filling them is logged and the screen keeps rendering.
			switch (mOrder.orderState) {
			case 1:
			case 2:
			case 6:
			case 7:
			case 99:
				mExpressLayout.setVisibility(View.GONE);
				break;
			default:
				mExpressLayout.setVisibility(View.VISIBLE);
				mExpressName.setText("快递:" + mOrder.expressName);
				mExpressNo.setText("运单号:" + mOrder.expressNo);
				break;
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	private void setBottomInfo() {
		mBottomBar.getSubmitBtn().setVisibility(View.VISIBLE);
		// The total always shows both parts, even when the score or the amount is zero.
		mBottomBar.setBottomText("总金额:", mOrder.curScore + "积分 + ￥" + Tao800Util.getPrice(mOrder.amount), "");
		switch (mOrder.orderState) {
		case 1:
			mBottomBar.getSubmitBtn().setText("付款");
			break;
		case 3:
			mBottomBar.getSubmitBtn().setText("确认收货");
			break;
		default:
			mBottomBar.getSubmitBtn().setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void handleTitleBarEvent(int eventCode) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_order_del:
			delOrder();
			break;
		case R.id.rlayout_order_detail:
			// Tapping the order block opens the product's detail page, built from just the order's
			// productId.
			WelfareRaffleDeals deal = new WelfareRaffleDeals();
			deal.z_id = mOrder.productId;
			IntegralDetailActivity.invoke(this, 0, deal);
			break;
		case R.id.btn_order_operate:
			cancelOrder();
			break;
		default:
			break;
		}
		// The base class still receives every click after the local handling.
		super.onClick(view);
	}

	private void delOrder() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定删除该订单吗?");
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				operateOrder(OPERATE_ORDER_DEL);
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		// Showing a dialog for an activity that is finishing can fail with a bad window token, so
		// the dialog is skipped then.
		if (!isFinishing()) {
			builder.create().show();
		}
	}

	private void cancelOrder() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("取消订单后将不能继续支付，确定要取消吗?");
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				operateOrder(OPERATE_ORDER_CANCEL);
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		if (!isFinishing()) {
			builder.create().show();
		}
	}

	private void confirmReceipt() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("亲,确认你已收到该商品了吗?");
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				operateOrder(OPERATE_ORDER_RECEIPT);
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		if (!isFinishing()) {
			builder.create().show();
		}
	}

	/**
	 * Without a network it only shows a toast. Otherwise it picks the URL and loading text for the
	 * action code and posts the user credentials and order id. An unknown code leaves url empty,
	 * so nothing is sent.
	 */
	private void operateOrder(final int orderStatus) {
		if (!SuNetEvn.getInstance().isHasNet()) {
			Tao800Util.showToast(this, R.string.app_net_crabs);
		} else {
			String url = "";
			switch (orderStatus) {
			case OPERATE_ORDER_DEL:
				mDialog.setMessage("正在删除订单...");
				url = Tao800API.getNetwork().ORDER_DEL_URL;
				break;
			case OPERATE_ORDER_CANCEL:
				mDialog.setMessage("正在取消订单...");
				url = Tao800API.getNetwork().ORDER_CANCEL_URL;
				break;
			case OPERATE_ORDER_RECEIPT:
				url = Tao800API.getNetwork().CONFIRM_RECEIPT_URL;
				mDialog.setMessage("正在确认收货...");
				break;
			}
			if (!StringUtil.isNull(url)) {
				if (null != mDialog && !isFinishing())
					mDialog.show();
				NetworkWorker.getInstance().post(url, new NetworkWorker.ICallback() {

					@Override
					public void onResponse(int status, String result) {
						LogUtil.d("status = " + status + ",result = " + result);
						// The loading dialog is dismissed before the reply is interpreted, so it
						// never stays up after a failure toast.
						if (null != mDialog && mDialog.isShowing() && !isFinishing()) {
							mDialog.dismiss();
						}
						try {
							// Success requires both HTTP 200 and ret "0". Any other ret shows the
							// server's msg. A non-200 status or an unparsable body shows the
							// action's own failure toast.
							if (status == 200) {
								JSONObject obj = new JSONObject(result);
								if ("0".equals(obj.optString("ret"))) {
									showSuccessMsg(orderStatus);
								} else {
									Tao800Util.showToast(OrderDetailActivity.this, obj.optString("msg"));
								}
							} else {
								showFailMsg(orderStatus);
							}
						} catch (JSONException e) {
							showFailMsg(orderStatus);
						}
					}
				}, getHttpRequester());
			}
		}
	}

	/**
	 * 展示操作成功信息
	 */
	private void showSuccessMsg(int status) {
		// Every successful action closes the page through closeActivity(true), so a caller from
		// the list receives RESULT_OK and can refresh.
		switch (status) {
		case OPERATE_ORDER_DEL:
			Tao800Util.showToast(this, "删除订单成功");
			closeActivity(true);
			break;
		case OPERATE_ORDER_CANCEL:
			closeActivity(true);
			Tao800Util.showToast(this, "取消订单成功");
			break;
		case OPERATE_ORDER_RECEIPT:
			closeActivity(true);
			Tao800Util.showToast(this, "确认收货成功");
			break;
		}
	}

	/**
	 * 展示操作失败信息
	 */
	private void showFailMsg(int status) {
		switch (status) {
		case OPERATE_ORDER_DEL:
			Tao800Util.showToast(this, "删除订单失败");
			break;
		case OPERATE_ORDER_CANCEL:
			Tao800Util.showToast(this, "取消订单失败");
			break;
		case OPERATE_ORDER_RECEIPT:
			Tao800Util.showToast(this, "确认收货失败");
			break;
		}
	}

	/**
	 * Sends the same user_id, access_token and order_id fields as the detail request, as POST
	 * parameters.
	 */
	private HttpRequester getHttpRequester() {
		HttpRequester requester = new HttpRequester();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", Session2.getLoginUser().getId());
		params.put("access_token", Session2.getLoginUser().getAccessToken());
		params.put("order_id", mOrder == null ? mOrderId : mOrder.orderId);
		requester.setParams(params);
		return requester;
	}

	private void pay() {
		PayTask payTask = new PayTask(this);
		payTask.setHandler(mPayHandler);
		// The outcome arrives asynchronously through mPayHandler, not through the return value.
		mPay = payTask.doPay(getOrder());
	}

	private Order3 getOrder() {
		Order3 order = new Order3();
		order.orderNo = mOrder.orderId;
		order.userId = Session2.getLoginUser().getId();
		order.accessToken = Session2.getLoginUser().getAccessToken();
		// The payment channel is fixed to Alipay for every order paid from this page.
		order.payChannel = "alipay";
		return order;
	}

	/**
	 * When reached from the list, the result code tells the caller whether anything changed.
	 * Otherwise the order list is opened before this page finishes, so the user lands on it.
	 */
	private void closeActivity(boolean isPaySuccess) {
		if (isFromList) {
			setResult(isPaySuccess ? RESULT_OK : RESULT_CANCELED);
		} else {
			UserOrderListActivity.invoke(this);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes through closeActivity(false), so a list caller receives
		// RESULT_CANCELED. Every other key is consumed here and never reaches the base class.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closeActivity(false);
			break;
		default:
			return true;
		}
		return true;
	}

	private void setLeftTime() {
		// Once the cancel deadline has passed, the page shows the trade as closed and hides the
		// cancel button. Otherwise it uses fields 2 and 3 of the colon-split remaining time as
		// minutes and seconds, so that string needs at least four fields.
		if (DateUtil.getDValueTime(mOrder.cancelTime) <= 0) {
			mOrderStatusTv.setText("交易关闭");
			mOrderOperateBtn.setVisibility(View.GONE);
		} else {

			String[] times = DateUtil.getDayLeftTime(this, DateUtil.getDValueTime(mOrder.cancelTime)).split(":");
			mOrderStatusTv.setText("等待买家付款（" + times[2] + "分" + times[3] + "秒）");
		}
	}

	/**
	 * The countdown draws once immediately, then every second. Each update is posted to the UI
	 * thread because the views may only be changed there. One thread serves every setView, as it
	 * reads mOrder on each tick, and it ends once the page is destroyed.
	 */
	private void startTime() {
		setLeftTime();
		// The status is redrawn even when the thread already exists, so a re-render shows the new
		// order's time at once.
		if (isTimeStarted) {
			return;
		}
		isTimeStarted = true;
		new Thread() {
			public void run() {
				while (!isDestroyed()) {
					try {
						sleep(1000);
						runOnUiThread(new Runnable() {
							public void run() {
								setLeftTime();
							}
						});

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
			}
		}.start();
	}

	/**
	 * Leaves from_order_list unset, so closeActivity reports a result to the caller.
	 */
	public static void invoke(Activity context, Order order, int requestCode) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("order", order);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Only the order id is passed, so the page relies on the server request to render anything.
	 * fromList=false makes closing open the order list instead of returning a result.
	 */
	public static void invoke(Activity context, String orderId, int requestCode, boolean fromList) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("from_order_list", fromList);
		context.startActivityForResult(intent, requestCode);
	}
}
