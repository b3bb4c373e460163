/*
 * A footer row showing an order's number and creation time, with a button that copies the order
 * number to the clipboard. setData fills both labels and stores the OrderDetail as the copy
 * button's tag. onClick reads the order back from the clicked view's tag, so the button does
 * nothing until setData has run.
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

import unnamed.OrderDetail;
import unnamed.ToastUtil;

public class OrderDetailFootView extends LinearLayout implements
		View.OnClickListener {

	private TextView orderIdText;

	private Button copyButton;

	private TextView createTimeText;

	private TextView orderDetailText;

	private Activity activity;

	public OrderDetailFootView(Context context) {
		super(context);
		// The context must be an Activity; any other Context throws ClassCastException here.
		this.activity = (Activity) context;
		initView(context);
	}

	private void initView(Context context) {

		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		LayoutInflater.from(context).inflate(R.layout.order_detail_footview,
				this);

		orderIdText=(TextView) findViewById(R.id.order_detail_footview_order);
		copyButton=(Button) findViewById(R.id.order_detail_footview_copy);
		createTimeText=(TextView) findViewById(R.id.order_detail_footview_time);
		
		copyButton.setOnClickListener(this );

	}

	public void setData(OrderDetail orderData){
		// Each label is a fixed prefix plus the raw value; a null value shows as the word null
		// through string concatenation.
		setOrderIdText("订单编号："+orderData.getOrderId());
		setCreateTimeText("下单时间："+orderData.getCreateTime());
		setOrderDetailFootTag(orderData);
	}

	@Override
	public void onClick(View v) {
		final OrderDetail orderData=(OrderDetail) v.getTag();

		//不能对未初始化的组件进行操作
		if (orderData!=null) {
			switch (v.getId()) {
			// Uses the older android.text.ClipboardManager, whose setText stores the order id as
			// plain text.
			case R.id.order_detail_footview_copy:							
				((ClipboardManager)getContext().
						getSystemService(Context.CLIPBOARD_SERVICE)).
						setText(orderData.getOrderId());
				ToastUtil.show(getContext(), "复制成功");
				break;
			default:
				break;
			}
		}
		
	}
	
	public void setOrderDetailFootTag(Object object){
		// orderDetailText is never bound to a view
		if (orderDetailText != null) {
			orderDetailText.setTag(object);
		}
		copyButton.setTag(object);
	}
	
	public void setOrderIdText(String text){
		orderIdText.setText(text);
	}
	
	public void setCreateTimeText(String text){
		createTimeText.setText(text);
	}
}
