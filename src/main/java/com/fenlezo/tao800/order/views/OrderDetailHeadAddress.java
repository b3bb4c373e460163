/*
 * Shows the order's receiver name, mobile number and joined address, plus an optional
 * delivery-error line that opens the address picker when tapped. setData copies the order's
 * ReceiveAddress into receiveAddress, and onClick reads it later to pass the current address id.
 * Because the base constructor calls initView, the child views exist before setData or any setter
 * runs. The host context must be an OrderDetailActivity, because onClick casts to it.
 */
package com.fenlezo.tao800.order.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.order.activity.OrderDetailActivity;
import com.fenlezo.zhe800.address.SimpleAddressListActivity;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;

import unnamed.DeliveryError;
import unnamed.OrderDetail;
import unnamed.OrderTracker;
import unnamed.ReceiveAddress;
import unnamed.StringUtil;

/**
 * 订单详情,地址类型
 */
public class OrderDetailHeadAddress extends OrderDetailHeadBaseView implements View.OnClickListener{

	private ImageView locationImage;

	private TextView nameText;

	private TextView numberText;

	private TextView addressText;

	private TextView errorText;
	/**
	 * Stays null until setData sees a non-null address, and onClick then passes a null id.
	 */
	private ReceiveAddressInfo receiveAddress;
	public OrderDetailHeadAddress(Context context) {
		super(context);
	}

	public OrderDetailHeadAddress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		// Attaches the inflated layout to this view, so the findViewById calls below search its
		// children.
		View.inflate(getContext(), R.layout.order_detail_headview_addr, this);
		locationImage = (ImageView) findViewById(R.id.delevery_addr_location);
		nameText = (TextView) findViewById(R.id.delevery_addr_name);
		numberText = (TextView) findViewById(R.id.delevery_addr_number);
		addressText = (TextView) findViewById(R.id.delevery_addr_address);
		errorText = (TextView) findViewById(R.id.delevery_addr_error);
		// Only the error line gets this listener, which is why onClick never checks which view was
		// tapped.
		errorText.setOnClickListener(this);
	}

	@Override
	public void setData(OrderDetail data) {
		ReceiveAddress address = data.getReceiveAddress();
        // With a null address the three text views keep whatever they showed before, because
        // nothing clears them.
        if (address!=null){
		    fillReceiveAddress(address);
		    setNameText(address.getReceiverName());
		    setNumberText(address.getMobile());
		    setAddressText(formatAddress(address));
        }
		DeliveryError error = data.getDeliveryError();
		// When the code matches neither known value, clickability stays as it was before this
		// call.
		if (error != null &&  !StringUtil.isEmpty(error.getMessage())) {		
			setErrorText(error.getMessage());
			errorText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(error.getCode()) && "order_allow_change_deliver".equals(error.getCode())) {		
				//可修改
				errorText.setClickable(true);
			}else if (!TextUtils.isEmpty(error.getCode()) && "order_not_allow_change_deliver".equals(error.getCode())) {			
				//不可修改
				errorText.setClickable(false);
			}
		}else{
			errorText.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins province, city, county and street with no separator and skips empty parts, so "浙江省",
	 * "杭州市", "", "文三路1号" gives "浙江省杭州市文三路1号". Any exception, including a null argument, is
	 * swallowed and "" is returned.
	 */
	public String formatAddress(ReceiveAddress receiveAddress) {
		String address = "";
		try {
			StringBuffer buffer = new StringBuffer();
			if(!TextUtils.isEmpty(receiveAddress.getProvinceName())){
				buffer.append(receiveAddress.getProvinceName());
			}
			if(!TextUtils.isEmpty(receiveAddress.getCityName())){
				buffer.append(receiveAddress.getCityName());
			}
			if(!TextUtils.isEmpty(receiveAddress.getCountyName())){
				buffer.append(receiveAddress.getCountyName());
			}
			if(!TextUtils.isEmpty(receiveAddress.getAddress())){
				buffer.append(receiveAddress.getAddress());
			}
			address = buffer.toString();
		} catch (Exception e) {
		}
		return address;
	}

	public void setLocationImage(int resId) {
		locationImage.setImageResource(resId);
	}

	public void setNameText(String nameString) {
		nameText.setText(nameString);
	}

	public void setNumberText(String numberString) {
		numberText.setText(numberString);
	}

	public void setAddressText(String address) {
		addressText.setText(address);
	}

	public void setErrorText(String message) {
		errorText.getPaint().setAntiAlias(true);
		errorText.setText(message);
	}

	public void setAddressTag(Object tag) {
		errorText.setTag(tag);
	}

	@Override
	public void onClick(View v) {
		// Reads the order id and status from the host activity's data field, so the view must live
		// inside an OrderDetailActivity that already holds its order.
		OrderTracker.track("order_" + ((OrderDetailActivity) this.getContext()).data.getOrderId(), "button", "1", "change",
							((OrderDetailActivity) this.getContext()).data.getOrderStatus(), "1");
		// Passes the copied address id, or null if setData never saw an address.
		SimpleAddressListActivity.start((Activity)getContext(), 1, receiveAddress == null ? null : receiveAddress.id);
	}

	/**
	 * Numeric ids become strings through "" + value, so id 12 becomes "12". isSelected is set to
	 * true on the copy.
	 */
	private void fillReceiveAddress(ReceiveAddress receiveAddr) {
		receiveAddress = new ReceiveAddressInfo();
		receiveAddress.id = "" + receiveAddr.getId();
		receiveAddress.receiverName = receiveAddr.getReceiverName();
		receiveAddress.mobile = receiveAddr.getMobile();
		receiveAddress.postCode = receiveAddr.getPostCode();
		receiveAddress.provinceId = "" +receiveAddr.getProvinceId();
		receiveAddress.provinceName = receiveAddr.getProvinceName();
		receiveAddress.cityId = "" +receiveAddr.getCityId();
		receiveAddress.cityName = receiveAddr.getCityName();
		receiveAddress.countyId = "" +receiveAddr.getCountyId();
		receiveAddress.countyName = receiveAddr.getCountyName();
		receiveAddress.address = receiveAddr.getAddress();
		receiveAddress.isSelected = true;
	}
}
