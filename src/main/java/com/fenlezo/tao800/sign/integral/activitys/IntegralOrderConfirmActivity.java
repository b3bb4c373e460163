/*
 * Confirms an order for a points-redemption deal. It reads the deal from the launching intent and
 * shows its image, title and chosen SKU. The user can step a quantity, capped by stock, the
 * per-user limit and the total count, while the user's default shipping address is fetched from
 * the server. Price and postage are recomputed each time the quantity or address changes, from the
 * quantity text and the selected address; amounts are kept in fen (hundredths of a yuan) and
 * converted to yuan only for display. Submitting requires an address, then hands a parameter map
 * to a CreateOrderTask whose result arrives as a message on resultHandler.
 */
package com.fenlezo.tao800.sign.integral.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.CommonBottomBar;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.sign.integral.beans.WelfareRaffleDeals;
import com.fenlezo.tao800.userCenter.activities.SimpleAddressListActivity;
import com.fenlezo.tao800.userCenter.activities.SimpleEditAddressActivity;
import com.fenlezo.tao800.userCenter.modles.ReceiveAddressInfo;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.AppSettings;
import unnamed.RequestParams;
import android.app.AlertDialog;
import unnamed.ApiUrls;
import unnamed.ChannelConfig;
import unnamed.DeviceInfo;
import unnamed.HttpClient;
import unnamed.ImageLoader;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtil;
import com.fenlezo.tao800.task.CreateOrderTask;
import unnamed.RequestParams2;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class IntegralOrderConfirmActivity extends BaseContainerActivity3
{

	/**
	 * Puts the deal in a serializable extra under "deal", the same key readDealFromIntent reads
	 * back.
	 */
	public static void start(Activity act, WelfareRaffleDeals deal)
	{
		Intent intent = new Intent(act, IntegralOrderConfirmActivity.class);
		intent.putExtra("deal", deal);
		act.startActivity(intent);
	}

	/**
	 * Accepted by onActivityResult as an address-returning request, alongside 140 and 141.
	 */
	private final int REQUEST_CODE_SELECT_ADDRESS = 6;

	private Button subtractButton;

	private Button plusButton;

	private TextView countText;

	private RelativeLayout modifyAddressLayout;

	private TextView modifyConsigneeText;

	private TextView setAddressText;

	private LinearLayout addressFailLayout;

	private LinearLayout consigneeInfoLayout;

	private TextView consigneeNameText;

	private TextView consigneePhoneText;

	private TextView consigneeAddressText;

	private TextView postInfoText;

	private TextView loadingText;

	private CommonBottomBar bottomBar;

	/**
	 * Upper bound for the quantity, computed in renderDeal; zero or negative means changeCount
	 * applies no cap on increments.
	 */
	private int stockCount;

	/**
	 * Stays null until an address comes from the server or another screen; submitOrder refuses to
	 * proceed while it is null, and postage depends on its province.
	 */
	private ReceiveAddressInfo selectedAddress;

	/**
	 * Holds the order-creation task for the current submission, replaced on each submit.
	 */
	private CreateOrderTask progressDialog;

	private WelfareRaffleDeals deal;

	/**
	 * Unit price as a decimal string; renderDeal normalises it to fen, e.g. a SKU price of "12.5"
	 * yuan becomes "1250".
	 */
	private String unitPriceFen;

	private Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Lets the anonymous handler below pass this activity as a Context to the toast helpers.
		activity = this;
		setView(R.layout.layer_integral_order_confirm, false);

		// Order matters: the deal must be read before rendering, and views must be bound before
		// listeners and rendering touch them.
		readDealFromIntent();
		bindViews();
		bindListeners();
		renderDeal();
		loadDefaultAddress();

	}

	/**
	 * Leaves deal null when there is no intent; renderDeal then skips the whole deal section.
	 */
	private void readDealFromIntent()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			deal = (WelfareRaffleDeals) intent.getSerializableExtra("deal");
		}
	}

	@Override
	protected void handleTitleBarEvent(int accId)
	{

	}

	private void bindViews()
	{
		plusButton = (Button) findViewById(R.id.btn_num_plus);
		subtractButton = (Button) findViewById(R.id.btn_num_subtract);
		countText = (TextView) findViewById(R.id.tv_deal_count);
		modifyAddressLayout = (RelativeLayout) findViewById(R.id.rlayout_modify_address);
		modifyConsigneeText = (TextView) findViewById(R.id.tv_modify_consigness_info);
		setAddressText = (TextView) findViewById(R.id.tv_set_address);
		addressFailLayout = (LinearLayout) findViewById(R.id.llayout_address_fail);
		consigneeInfoLayout = (LinearLayout) findViewById(R.id.llayout_consignee_info);
		consigneeNameText = (TextView) findViewById(R.id.tv_consignee_name);
		consigneeAddressText = (TextView) findViewById(R.id.tv_consignee_address);
		consigneePhoneText = (TextView) findViewById(R.id.tv_consignee_phone);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		postInfoText = (TextView) findViewById(R.id.tv_post_info);
		bottomBar = (CommonBottomBar) findViewById(R.id.common_bottom_bar);

		RelativeLayout rlayout_left = (RelativeLayout) findViewById(R.id.title_left_rl);
		rlayout_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("订单确认");
	}

	/**
	 * Both the address layout and the failure layout open the address list with the current
	 * selection, while the set-address text opens the editor directly; ids not handled here fall
	 * through to the base class.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rlayout_modify_address:
			SimpleAddressListActivity.startForResult(this, 1, selectedAddress);
			break;
		case R.id.tv_set_address:
			SimpleEditAddressActivity.launchNonAddressList(this, 0);
			break;
		case R.id.llayout_address_fail:
			SimpleAddressListActivity.startForResult(this, 1, selectedAddress);
			break;
		case R.id.btn_num_subtract:
			changeCount(false);
			break;
		case R.id.btn_num_plus:
			changeCount(true);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void bindListeners()
	{
		subtractButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		modifyAddressLayout.setOnClickListener(this);
		setAddressText.setOnClickListener(this);
		addressFailLayout.setOnClickListener(this);

		bottomBar.setOnBottomClick(new CommonBottomBar.BottomClickListener()
		{
			@Override
			public void onBottomClick()
			{
				submitOrder();
			}
		});
	}

	/**
	 * Without an address it shows a prompt dialog and stops; otherwise the handler is attached
	 * before create() so the task's result messages have a receiver, and an analytics event
	 * records the deal id.
	 */
	private void submitOrder()
	{
		if (!hasAddress())
		{
			return;
		}
		progressDialog = new CreateOrderTask(this, "正在创建订单...");
		progressDialog.setParams(buildOrderParams());
		progressDialog.setCallBack(resultHandler);
		progressDialog.create();
		Analytics.onEvent(this, "scorebuy", "d:" + deal.id);
	}

	/**
	 * Prices go out in fen: cur_price is the per-unit price, amount is goods plus postage, and
	 * score is the points required times the quantity.
	 */
	private HashMap<String, Object> buildOrderParams()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 基本参数
		params.put("user_id", UserSession.getUser().getId());
		params.put("access_token", UserSession.getUser().getAccessToken());
		params.put("seller_id", deal.seller_id);
		params.put("trade_code", "Z0001");
		// intValue drops any fractional fen from the total.
		params.put("amount", String.valueOf(getTotalPrice().intValue()));
		params.put("pay_channel", "alipay");
		params.put("product_id", deal.z_id);
		params.put("product_name", deal.title);
		params.put("sku_num", buildSkuCode());
		params.put("cur_price", String.valueOf(unitPriceFen));// 分
		params.put("count", String.valueOf(getCount()));
		params.put("postage", String.valueOf(getPostage().intValue()));// 运费
		params.put("receiver_name", selectedAddress.receiverName);
		params.put("receiver_mobile", selectedAddress.mobile);
		params.put("address_id", selectedAddress.id);
		params.put("receiver_address", selectedAddress.address);

		params.put("score", String.valueOf(getTotalScore()));
		params.put("pay_platform", "app");
		params.put("client_info", buildClientInfo());
		return params;
	}

	/**
	 * Any exception while adding fields is printed, and whatever was added before it is still
	 * serialised and returned.
	 */
	private String buildClientInfo()
	{
		JsonObjectWrapper clientInfo = new JsonObjectWrapper();
		try
		{
			clientInfo.put("source", "tao800");
			clientInfo.put("channelId", ChannelConfig.channelId);
			clientInfo.put("platform", "android");
			clientInfo.put("userId", UserSession.getUser().getId());
			clientInfo.put("version", Tao800Application.getInstance().getVersionName());
			clientInfo.put("deviceId", DeviceInfo.getDeviceId());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return clientInfo.toString();
	}

	/**
	 * Each property becomes "pid-vid", joined by ":" when both exist, e.g. (3,7) and (5,2) give
	 * "3-7:5-2"; the result is empty when the deal or both properties are null.
	 */
	private String buildSkuCode()
	{
		String code = "";
		if (deal != null)
		{
			if (deal.mSkuProp1 != null)
			{
				code = deal.mSkuProp1.p_id + "-" + deal.mSkuProp1.v_id;
			}
			if (deal.mSkuProp2 != null)
			{
				if (!StringUtil.isEmpty(code))
				{
					code += ":";
				}
				code += deal.mSkuProp2.p_id + "-" + deal.mSkuProp2.v_id;
			}
		}
		return code;
	}

	/**
	 * Code 1 is success: it opens the order list and closes this screen. Codes 2 and 3 show a
	 * failure toast and code 4 a timeout toast; these open the order list but leave the screen
	 * open, and other codes are ignored.
	 */
	private Handler resultHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:// 支付成功
				ToastUtil.showToast((Context) activity, "支付成功");
				openOrderList();
				finish();
				break;
			case 2:// 支付失败
			case 3:
				ToastUtil.showToast((Context) activity, "支付失败");
				openOrderList();
				break;
			case 4:
				ToastUtil.show(activity, R.string.label_net_timeout);
				openOrderList();
				break;
			}
		}
	};

	/**
	 * Opens the order-list web page, whose address comes from ToastUtil.getWebUrl under the key
	 * "order_list".
	 */
	private void openOrderList()
	{
		DealCommonWebViewActivity6_w3.invoke(this, ToastUtil.getWebUrl("order_list"));
	}

	/**
	 * An OK result carrying data, for any of the three address request codes, takes the "address"
	 * extra; a missing extra reloads the default address instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			if (requestCode == REQUEST_CODE_SELECT_ADDRESS || requestCode == 140 || requestCode == 141)
			{
				selectedAddress = (ReceiveAddressInfo) data.getSerializableExtra("address");
				if (selectedAddress == null)
				{
					loadDefaultAddress();
				}
				else
				{
					refreshAddressView();
				}
			}
		}
		else if (requestCode == 141)
		{
			loadDefaultAddress();
		}
	}

	private boolean hasAddress()
	{
		if (selectedAddress == null)
		{
			showAddressDialog();
			return false;
		}
		return true;
	}

	/**
	 * Confirm opens the new-address editor and cancel just closes the dialog; nothing is shown if
	 * the activity is already finishing.
	 */
	private void showAddressDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_notice9);
		builder.setMessage("请设置收货人信息，以便将商品邮寄给你");
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SimpleEditAddressActivity.launchNew(IntegralOrderConfirmActivity.this, 0, 132, 0);
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		if (!this.isFinishing())
		{
			builder.create().show();
		}
	}

	/**
	 * Picks the image URL matching the size class reported by ToastUtil.getImageSizeType; any
	 * other size class yields an empty string.
	 */
	private String getDealImageUrl(WelfareRaffleDeals deal)
	{
		String url = "";
		final String imgSize = ToastUtil.getImageSizeType();
		if ("si1".equals(imgSize))
		{
			url = deal.image_url_si1;
		}
		else if ("si2".equals(imgSize))
		{
			url = deal.image_url_si2;
		}
		else if ("si3".equals(imgSize))
		{
			url = deal.image_url_si3;
		}
		return url;
	}

	/**
	 * When both SKU properties exist, the second one's stock and price override the first's, and
	 * the style label joins both with three spaces.
	 */
	private void renderDeal()
	{
		if (deal != null)
		{
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(getDealImageUrl(deal), (ImageView) findViewById(R.id.img_integral_order_pic));
			((TextView) findViewById(R.id.tv_deal_desc)).setText(deal.title);

			String sku = "";
			if (deal.mSkuProp1 != null)
			{
				stockCount = deal.mSkuProp1.scort_count;
				unitPriceFen = deal.mSkuProp1.p_cur_price;
				sku = deal.mSkuProp1.p_name + ":" + deal.mSkuProp1.v_name;
				((TextView) findViewById(R.id.tv_deal_style)).setText(deal.mSkuProp1.p_name + ":"
						+ deal.mSkuProp1.v_name);
			}
			if (deal.mSkuProp2 != null)
			{
				stockCount = deal.mSkuProp2.scort_count;
				unitPriceFen = deal.mSkuProp2.p_cur_price;
				if (StringUtil.isBlank(sku))
				{
					sku = deal.mSkuProp2.p_name + ":" + deal.mSkuProp2.v_name;
				}
				else
				{
					sku += "   " + deal.mSkuProp2.p_name + ":" + deal.mSkuProp2.v_name;
				}
			}

			// Clamps the quantity cap, e.g. SKU stock 10, maxCount 3 and total_count 5 give
			// min(min(10,3),5)=3; with no SKU stock it is min(maxCount,total_count), and a
			// non-positive maxCount is ignored when SKU stock is positive.
			if (stockCount <= 0)
			{
				stockCount = Math.min(deal.maxCount, deal.total_count);
			}
			else
			{
				if (deal.maxCount <= 0)
				{
					stockCount = Math.min(stockCount, deal.total_count);
				}
				else
				{
					stockCount = Math.min(Math.min(stockCount, deal.maxCount), deal.total_count);
				}

			}
			// With exactly one purchasable unit there is nothing to step, so both buttons are
			// disabled.
			if (stockCount == 1)
			{
				setPlusEnabled(false);
				setMinusEnabled(false);
			}

			if (!StringUtil.isBlank(sku))
			{
				((TextView) findViewById(R.id.tv_deal_style)).setText(sku);
			}
			// Without a SKU price, deal_cur_price is used as it stands, already in fen; a SKU
			// price in yuan is multiplied by 100 and truncated to an int.
			if (StringUtil.isBlank(unitPriceFen))
			{
				unitPriceFen = new BigDecimal(deal.deal_cur_price).toString();
			}
			else
			{
				unitPriceFen = String.valueOf(new BigDecimal(unitPriceFen).multiply(new BigDecimal(100)).intValue())/*
																													 *智能专区接口给的单位是元 需要改为分
																													 * ，便于计算
																													 */;
			}
		}
		// 初始化底部
		bottomBar.setBottomText("", "", "确认兑换");
	}

	/**
	 * Does nothing for a logged-out user; otherwise it shows the loading state and requests the
	 * address list filtered with default=1.
	 */
	private void loadDefaultAddress()
	{
		if (!UserSession.isLogin())
		{
			return;
		}
		baseLayout.setLoadStats(1);
		baseLayout.brandTipText.setVisibility(View.GONE);
		RequestParams2 urlParam = new RequestParams2();
		urlParam.put("user_id", UserSession.getUser().getId());
		urlParam.put("access_token", UserSession.getUser().getAccessToken());
		urlParam.put("default", "1");

		RequestParams params = new RequestParams();
		params.setHeaders(AppSettings.getInstance().getString(RequestParams2.SETTINGS_KEY));

		HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback()
		{

			@Override
			public void onResponse(int statusCode, String response)
			{
				// Loading is cleared before anything else, so it also ends when the response leads
				// to a login redirect.
				baseLayout.setLoadStats(0);
				if (isNeedLogin(statusCode, response))
				{
					return;
				}

				// On a 200 response with a body, the first parsed address becomes the selection,
				// and an empty list switches to the set-address prompt. Any other response calls
				// refreshAddressView, which with no selection reveals the failure layout.
				if (statusCode == 200 && !ToastUtil.isEmpty(response))
				{
					List<ReceiveAddressInfo> list = (List<ReceiveAddressInfo>) AppConfig2.parseList(response, 131, "data");
					if (ListUtil.isEmpty(list))
					{
						updateAddressViews(false);
					}
					else
					{
						selectedAddress = list.get(0);
						refreshAddressView();
					}
				}
				else
				{
					refreshAddressView();
				}
			}
		};

		HttpClient.getInstance().request(ApiUrls.buildUrl(urlParam.build(), ApiUrls.getInstance().userAddressListUrl), callback, new Object[]
		{ params });
	}

	/**
	 * Switches between the consignee details and the set-address prompt; the modify-address layout
	 * stays clickable only while an address exists.
	 */
	private void updateAddressViews(boolean isHasAddress)
	{
		loadingText.setVisibility(View.GONE);
		consigneeInfoLayout.setVisibility(isHasAddress ? View.VISIBLE : View.GONE);
		setAddressText.setVisibility(isHasAddress ? View.GONE : View.VISIBLE);
		modifyConsigneeText.setVisibility(isHasAddress ? View.VISIBLE : View.GONE);
		modifyAddressLayout.setOnClickListener(isHasAddress ? this : null);
	}

	/**
	 * Hides the prompts, shows the consignee details, enables the submit button and recomputes
	 * postage and price when an address is selected.
	 */
	private void refreshAddressView()
	{
		setAddressText.setVisibility(View.GONE);
		addressFailLayout.setVisibility(View.GONE);
		postInfoText.setVisibility(selectedAddress != null ? View.VISIBLE : View.GONE);
		loadingText.setVisibility(View.GONE);
		if (selectedAddress != null)
		{
			updateAddressViews(true);
			consigneeNameText.setText("收货人:" + selectedAddress.receiverName);
			consigneeAddressText.setText("收货地址:" + selectedAddress.provinceName + selectedAddress.cityName
					+ selectedAddress.countyName + selectedAddress.address);
			// Masks the middle digits by keeping the first three characters and everything from
			// index 7 on, e.g. "13812345678" becomes "138****5678".
			String mobile = selectedAddress.mobile.substring(0, 3) + "****"
					+ selectedAddress.mobile.substring(7, selectedAddress.mobile.length());
			consigneePhoneText.setText(mobile);
			refreshPostInfo();
			bottomBar.getSubmitBtn().setEnabled(true);
		}
		else
		{
			addressFailLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * postType 0 shows the free-shipping label, and any other type shows getPostageDescription;
	 * the price summary refreshes even when the deal has no post info.
	 */
	private void refreshPostInfo()
	{
		if (deal != null && deal.mPostInfo != null)
		{
			if (deal.mPostInfo.postType == 0)
			{
				postInfoText.setText("包邮");
			}
			else
			{
				postInfoText.setText(getPostageDescription());
			}
		}
		refreshPriceSummary();
	}

	/**
	 * Postage is held in fen and shown in yuan, e.g. 1500 gives "运费:15元"; zero or less gives the
	 * free-shipping label.
	 */
	public String getPostageDescription()
	{
		return getPostage().intValue() <= 0 ? "包邮" : "运费:" + getPostage().divide(new BigDecimal(100)).toString() + "元";
	}

	/**
	 * Postage is charged only when the address's province is on the no-free list: the first-item
	 * price plus the extra price for each further unit, e.g. first 1000, extra 500 and count 3
	 * give 1000+500×2=2000 fen.
	 */
	public BigDecimal getPostage()
	{
		BigDecimal postageFee;
		if (isNoFreeProvince())
		{
			postageFee = new BigDecimal(deal.mPostInfo.firstPostPrice);
			if (getCount() > 1)
			{
				postageFee = postageFee.add(new BigDecimal(deal.mPostInfo.addPostPrice).multiply(new BigDecimal(
						getCount() - 1)));
			}
		}
		else
		{
			postageFee = new BigDecimal(0);
		}
		return postageFee;
	}

	/**
	 * noFree is a comma-separated list of province ids, matched exactly against the selected
	 * address's provinceId; the result is false when no address is selected.
	 */
	public boolean isNoFreeProvince()
	{
		if (selectedAddress != null)
		{
			String[] ff = deal.mPostInfo.noFree.split(",");
			for (String item : ff)
			{
				if (selectedAddress.provinceId.equals(item))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The quantity is read back from the displayed text, so that text is the single record of the
	 * quantity; empty text counts as 1.
	 */
	public int getCount()
	{
		String cStr = countText.getText().toString();
		int c = 1;
		if (!ToastUtil.isEmpty(cStr))
		{
			c = Integer.valueOf(cStr);
		}
		return c;
	}

	/**
	 * Shows points plus yuan when points are positive, otherwise yuan only, e.g. 200 points × 2
	 * with a total of 2500 fen gives "400积分+25元".
	 */
	private void refreshPriceSummary()
	{
		int ss = getTotalScore();
		String pp = getTotalPrice().divide(new BigDecimal(100)).toString() + "元";
		String summary = ss > 0 ? (ss + "积分" + "+" + pp) : pp;
		bottomBar.setBottomText("", summary, "确认兑换");
	}

	public int getTotalScore()
	{
		return deal.required_integral * getCount();
	}

	/**
	 * 返回结果以分为单位
	 */
	public BigDecimal getTotalPrice()
	{
		// Postage is added only when an address is selected, postType is 1 and the province is on
		// the no-free list; e.g. unit 1250 × 2 plus first 1000 plus extra 500 gives 4000 fen.
		BigDecimal totalPrice = new BigDecimal(unitPriceFen).multiply(new BigDecimal(getCount()));// 暂时单位为分

		if (selectedAddress != null && deal.mPostInfo != null)
		{
			if (deal.mPostInfo.postType == 1)
			{
				if (isNoFreeProvince())
				{
					if (getCount() > 1)
					{
						BigDecimal postPrice = new BigDecimal(deal.mPostInfo.firstPostPrice);
						BigDecimal addPrice = new BigDecimal(deal.mPostInfo.addPostPrice).multiply(new BigDecimal(
								getCount() - 1));// 加邮
						totalPrice = totalPrice.add(postPrice).add(addPrice);// 首次邮费+加邮
					}
					else
					{
						BigDecimal postPrice = new BigDecimal(deal.mPostInfo.firstPostPrice);
						totalPrice = totalPrice.add(postPrice);// 首次邮费
					}
				}
			}
		}
		return totalPrice;
	}

	/**
	 * With a positive cap, plus is disabled once the quantity reaches stockCount, e.g. with a cap
	 * of 3 a step from 2 to 3 disables it. The text is written before refreshPostInfo runs because
	 * pricing reads the quantity from that text.
	 */
	private void changeCount(boolean isAdd)
	{
		int count = getCount();
		if (isAdd)
		{
			if (stockCount <= 0)
			{
				count++;
				setPlusEnabled(true);
			}
			else
			{
				count++;
				if (count < stockCount)
				{
					setPlusEnabled(true);
				}
				else
				{
					setPlusEnabled(false);
				}
			}
			setMinusEnabled(true);

		}
		else
		{
			count--;
			// Minus is disabled at 1, so this button cannot take the quantity below one.
			setMinusEnabled(count > 1 ? true : false);
			setPlusEnabled(true);
		}
		countText.setText("" + count);
		refreshPostInfo();
	}

	private void setPlusEnabled(boolean enabled)
	{
		plusButton.setEnabled(enabled);
	}

	private void setMinusEnabled(boolean enabled)
	{
		subtractButton.setEnabled(enabled);
	}
}
