/*
 * Shows a single message row taken from the order. setData toggles the row's visibility on the
 * message text. The remaining setters change background, logo and message text independently of
 * setData.
 */
package com.fenlezo.tao800.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.OrderDetail;

/**
 * 物流信息提示.
 *
 */
public class OrderDetailHeadMessage extends OrderDetailHeadBaseView {

	private LinearLayout messageLayout;

	private ImageView logoImage;

	private TextView messageText;

	private TextView adviceText;

	public OrderDetailHeadMessage(Context context) {
		super(context);
	}

	public OrderDetailHeadMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		View.inflate(getContext(), R.layout.order_detail_headview_message, this);
		messageLayout = (LinearLayout) findViewById(R.id.delevery_message_layout);
		logoImage = (ImageView) findViewById(R.id.delevery_message_img);
		messageText = (TextView) findViewById(R.id.delevery_message_msg);
		adviceText = (TextView) findViewById(R.id.delevery_message_advice);
	}

	@Override
	public void setData(OrderDetail data) {
		String  message = data.getMessage();
		// Null or empty hides the row. A later non-empty message makes it visible again.
		if (message == null || message.isEmpty()){
			messageLayout.setVisibility(View.GONE);
		}else{
			messageLayout.setVisibility(View.VISIBLE);
			// The order's message goes into the advice text view. The separate messageText changes
			// only through setMessageText.
			setAdviceText(message);
		}
	}

	public void setMessageBackground(int background) {
		messageLayout.setBackgroundResource(background);
	}

	public void setLogoImage(int resId) {
		logoImage.setImageResource(resId);
	}

	public void setMessageText(String message) {
		messageText.setText(message);
	}

	public void setAdviceText(String advice) {
		adviceText.setText(advice);
	}

}
