/*
 * Builds the vertical header of an order detail screen from five stacked sections and passes data
 * down to them. The constructor casts its context to Activity, then creates the sections in a
 * fixed order and keeps them in headViews in that same order: shipped status, notice, location
 * (hidden at first), address and message. setData sends one OrderDetail to every section, while
 * the notice and logistics setters find the one section of the matching type, make it visible and
 * hand it the data. The shipped-status section reports refresh requests back to this view, which
 * passes them on to the listener stored by setRefreshOrderStatus.
 */
package com.fenlezo.tao800.order.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.ColorHelper;
import unnamed.DensityUtil;
import unnamed.LogisticsData;
import unnamed.NoticeInfo;
import unnamed.OrderDetail;
import unnamed.OrderRefreshListener;

public class OrderDetailHeadView extends LinearLayout implements
		OrderRefreshListener {
	private Activity ctx;
	private ArrayList<OrderDetailHeadBaseView> headViews = new ArrayList<OrderDetailHeadBaseView>();
	private OrderDetailHeadBaseView currentView;
	private OrderRefreshListener refreshListener;

	public OrderDetailHeadView(Context context) {
		super(context);
		// The cast throws ClassCastException if the view is built with a context that is not an
		// Activity, such as the application context.
		ctx = (Activity) context;
		_initData(context);
	}

	private void _initData(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 10 dp converted to pixels becomes the gap below the header, e.g. 20 px at a screen
		// density of 2.0.
		int bottom = DensityUtil.dipToPx(context, 10.0F);
		params.setMargins(0, 0, 0, bottom);
		this.setLayoutParams(params);
		this.setBackgroundColor(ColorHelper.parseColor("f0f0f0"));
		// currentView is only a working reference while the sections are built; when this method
		// returns it points at the message section.
		currentView = new OrderDetailHeadShippedViewNew(ctx);
		((OrderDetailHeadShippedViewNew)currentView).setRefreshOrderStatus(this);
		addView(currentView);
		headViews.add(currentView);
		currentView = new OrderDetailHeadNoticeView(ctx);
		addView(currentView);
		headViews.add(currentView);
		currentView = new OrderDetailHeadLocation(ctx);
		// The location section stays gone until setWuliuData or setWuLiuExplain makes it visible.
		currentView.setVisibility(View.GONE);
		addView(currentView);
		headViews.add(currentView);
		currentView = new OrderDetailHeadAddress(ctx);
		addView(currentView);
		headViews.add(currentView);
		currentView = new OrderDetailHeadMessage(ctx);
		addView(currentView);
		headViews.add(currentView);
	}

	public void setData(OrderDetail detailData) {
		// A null detail leaves every section as it was.
		if(detailData != null){
			for (OrderDetailHeadBaseView orderDetailHeadBaseView : headViews) {
				// Each section is guarded separately, so one section throwing on partial data does
				// not stop the later sections from being filled.
				try{
					orderDetailHeadBaseView.setData(detailData);
				} catch(Exception e){
					e.printStackTrace();
				}
			}			
		}
	}

	public void setNoticeData(NoticeInfo data) {
		for (OrderDetailHeadBaseView orderDetailHeadBaseView : headViews) {
			if (orderDetailHeadBaseView instanceof OrderDetailHeadNoticeView) {
				// Showing the section here undoes any earlier hiding; break stops at the first
				// match, and only one notice section is ever added.
				orderDetailHeadBaseView.setVisibility(View.VISIBLE);
				((OrderDetailHeadNoticeView) orderDetailHeadBaseView)
						.setNoticeData(data);
				break;
			}
		}
	}

	public void setWuliuData(LogisticsData.LogisticsStep data) {
		for (OrderDetailHeadBaseView orderDetailHeadBaseView : headViews) {
			if (orderDetailHeadBaseView instanceof OrderDetailHeadLocation) {
				orderDetailHeadBaseView.setVisibility(View.VISIBLE);
				((OrderDetailHeadLocation) orderDetailHeadBaseView)
						.setWuliuData(data);
				break;
			}
		}
	}

	public void setWuLiuExplain(String data) {
		for (OrderDetailHeadBaseView orderDetailHeadBaseView : headViews) {
			if (orderDetailHeadBaseView instanceof OrderDetailHeadLocation) {
				orderDetailHeadBaseView.setVisibility(View.VISIBLE);
				((OrderDetailHeadLocation) orderDetailHeadBaseView)
						.setWuLiuExplain(data);
				break;
			}
		}
	}
	
	public void setRefreshOrderStatus(OrderRefreshListener refreshListener){
		this.refreshListener = refreshListener;
	}

	@Override
	public void refreshOrderStatus() {
		// Refresh requests that arrive before a listener is registered are dropped.
		if(refreshListener != null){
			refreshListener.refreshOrderStatus();
		}
	}
}
