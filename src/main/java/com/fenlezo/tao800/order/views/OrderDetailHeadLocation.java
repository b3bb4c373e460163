/*
 * Shows the latest logistics step (location and time) and an optional explanation line. setData
 * stores the order and puts its logistics URL as the tag of the clickable row. A tap notifies the
 * optional callback, records a tracking event and opens that URL. setData must run before a tap,
 * because onClick reads orderData.
 */
package com.fenlezo.tao800.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.ClickCallback;
import unnamed.LogisticsData;
import unnamed.OrderDetail;
import unnamed.OrderTracker;
import unnamed.StringUtil;
import unnamed.UrlOpener;

/**
 * 订单详情，物流信息
 */
public class OrderDetailHeadLocation extends OrderDetailHeadBaseView implements View.OnClickListener {

    private LinearLayout layout;

	private ImageView carImage;

	private TextView locationText;

	private TextView timeText;

	private ImageView detailImage;

	/**
	 * Set by setData and read in onClick for the tracking ids.
	 */
	private OrderDetail orderData;
	
	private LinearLayout explainLayout;
	private TextView explainText;
	
	private ClickCallback callback;

	public OrderDetailHeadLocation(Context context) {
		super(context);
	}

	public OrderDetailHeadLocation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		View.inflate(getContext(), R.layout.order_detail_headview_location, this);
        layout = (LinearLayout) findViewById(R.id.delevery_location_layout);
		carImage = (ImageView) findViewById(R.id.delevery_location_car);
		locationText = (TextView) findViewById(R.id.delevery_location_location);
		timeText = (TextView) findViewById(R.id.delevery_location_time);
		detailImage = (ImageView) findViewById(R.id.delevery_location_detail);
		explainLayout = (LinearLayout) findViewById(R.id.ll_wuliu_explain);
		explainText = (TextView) findViewById(R.id.tv_wuliu_explain);
        layout.setOnClickListener(this);
	}

	@Override
	public void setData(OrderDetail data) {
		// This tag is what onClick reads back as the URL to open.
		setLocationTag(data.getLogisticsUrl());
        orderData = data;
	}
	
	public void setWuliuData(LogisticsData.LogisticsStep step){
		// A null step hides the whole clickable row, not just its text.
		if (step == null) {
			layout.setVisibility(View.GONE);
		}else{
			layout.setVisibility(View.VISIBLE);
			setLocationText(step.getLocation());
			setTimeText(step.getTime());
		}
	}
	public void setWuLiuExplain(String explain){
		// Null or empty text hides the explanation block, and any other text shows it again.
		if(!StringUtil.isEmpty(explain)){
			explainLayout.setVisibility(View.VISIBLE);
			explainText.setText(explain);
		}else{
			explainLayout.setVisibility(View.GONE);
		}
	}
	
	public void setBackground(int background) {
	    layout.setBackgroundResource(background);
	}
	public void setImageCar(int resId) {
		carImage.setImageResource(resId);
	}

	public void setLocationText(String text) {
		locationText.setText(text);
	}

	public void setTimeText(String text) {
		timeText.setText(text);
	}

	public void setDetailImage(int resId) {
		detailImage.setImageResource(resId);
	}

	public void setLocationTag(Object tag) {
	    layout.setTag(tag);
	}

	@Override
	public void onClick(View view) {
		// The tag is the logistics URL that setData stored on the row.
		String url = (String) view.getTag();
		switch (view.getId()) {
		case R.id.delevery_location_layout:
			// The callback is optional, and the tracking event and URL opening happen whether or
			// not it is set.
			if (callback != null) {
			    callback.onLocationClick(url);
			}
			OrderTracker.track("order_" + orderData.getOrderId(), "widebutton", "1", "mylogistics",
					orderData.getOrderStatus(), "1");
			if (!StringUtil.isBlank(url)) {
				// Appends with "&", which presumes the URL already has a query string: "…?id=5"
				// becomes "…?id=5&nativeFg=1".
				url += "&nativeFg=1";
				UrlOpener.openUrl(getContext(), url);
			}
			break;
		}
	}

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }
}
