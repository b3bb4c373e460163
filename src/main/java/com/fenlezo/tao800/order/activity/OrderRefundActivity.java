/*
 * Shows the after-sale choices for one order item and opens the chosen option's URL. It reads a
 * RefundBean and a post-fee flag from the launching Intent; onCreate must store both before
 * bindViews runs. bindViews fills two or three option rows, by list position, from the bean's
 * operation list, plus the unsupported-operation text. onClick then picks the URL. Without the
 * post-fee flag, it appends order parameters to the URL stored as the row's tag. With the flag, it
 * opens the operation's URL unchanged.
 */
package com.fenlezo.tao800.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.order.orderdetail.bean.CommonOperation;
import com.fenlezo.zhe800.order.orderdetail.bean.RefundBean;

import unnamed.StringUtil;
import unnamed.UrlOpener;

/**
 * 申请退款列表
 */
public class OrderRefundActivity extends BaseContainerActivity3 implements
		View.OnClickListener {
	private RelativeLayout goodsLayout;
	/** 仅退款 */
	private RelativeLayout refundOnlyLayout;
	private RelativeLayout postPlusLayout;
	private TextView goodsTitle;
	private TextView goodsContent;
	private TextView refundTitle;
	private TextView refundContent;
	private TextView postPlusTitle;
	private TextView postPlusContent;
	private TextView unsupportTitle;
	private TextView unsupportContent;
	private RefundBean refundBean;
	/** 申请退款是否支持补邮费 */
	private boolean hasPostPlus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_order_refund, true);
		setTitleBar(R.drawable.titile_bar_back_icon, "申请售后", -1);
		// Both extras fall back when absent: false for the flag and null for the bean. With a null
		// bean, bindViews leaves the rows empty and attaches no click listeners.
		hasPostPlus = getIntent().getBooleanExtra("isHasPostPlus", false);
		refundBean = getIntent().getParcelableExtra("refundInfo");
		bindViews();

	}

	private void bindViews() {
		goodsLayout = (RelativeLayout) findViewById(R.id.order_refund_goods);
		refundOnlyLayout = (RelativeLayout) findViewById(R.id.order_refund_only);
		goodsTitle = (TextView) findViewById(R.id.refund_goods_title);
		goodsContent = (TextView) findViewById(R.id.refund_goods_content);
		refundTitle = (TextView) findViewById(R.id.refund_title);
		refundContent = (TextView) findViewById(R.id.refund_content);
		postPlusLayout = (RelativeLayout) findViewById(R.id.order_post_plus);
		postPlusTitle = (TextView) findViewById(R.id.order_post_plus_title);
		postPlusContent = (TextView) findViewById(R.id.order_post_plus_content);
		unsupportTitle = (TextView) findViewById(R.id.refund_unsupport_title);
		unsupportContent = (TextView) findViewById(R.id.refund_unsupport_content);
		// The operation list must hold at least two entries, or three when hasPostPlus is true. A
		// shorter list throws IndexOutOfBoundsException here, outside any try block.
		if (refundBean != null) {
			goodsTitle.setText(refundBean.operationInfo.getOperations().get(0).getTitle());
			goodsContent.setText(refundBean.operationInfo.getOperations().get(0).getContent());
			refundTitle.setText(refundBean.operationInfo.getOperations().get(1).getTitle());
			refundContent.setText(refundBean.operationInfo.getOperations().get(1).getContent());
			if (hasPostPlus) {// 申请退款是否支持补邮费
				postPlusTitle.setText(refundBean.operationInfo.getOperations().get(2).getTitle());
				postPlusContent.setText(refundBean.operationInfo.getOperations().get(2).getContent());
				refundOnlyLayout.setTag(refundBean.operationInfo.getOperations().get(2).getUrl());
				postPlusLayout.setVisibility(View.VISIBLE);
			} else {
				postPlusLayout.setVisibility(View.GONE);
			}
			unsupportTitle.setText(refundBean.operationInfo.getUnsupportOperation().getTitle());
			unsupportContent.setText(refundBean.operationInfo.getUnsupportOperation().getContent());
			// Listeners are attached only inside this null check, so onClick never runs for these
			// rows with a null refundBean.
			goodsLayout.setOnClickListener(this);
			goodsLayout.setTag(refundBean.operationInfo.getOperations().get(0).getUrl());
			refundOnlyLayout.setOnClickListener(this);
			refundOnlyLayout.setTag(refundBean.operationInfo.getOperations().get(1).getUrl());
			postPlusLayout.setOnClickListener(this);
		}
	}

	@Override
	public void handleTitleBarEvent(int eventId) {
		// Event 7 closes the screen; the isFinishing check keeps finish from being called on a
		// screen already closing.
		if (eventId == 7 && !isFinishing()) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String target_url = (String) v.getTag();
		switch (v.getId()) {
		case R.id.order_refund_goods:
		case R.id.order_refund_only:
		case R.id.order_post_plus:
			try {
				// A null or empty tag is passed on unchanged. Example: a tag ending in ?x=1
				// becomes
				// ...?x=1&order_id=..&product_id=..&sku_num=..&pub_page_from=zheclient&nativeFg=1.
				// The first separator is &, so the stored URL needs a query part already.
				if (!StringUtil.isNullOrEmpty(target_url)) {
					target_url += "&order_id=" + refundBean.orderId;
					target_url += "&product_id=" + refundBean.productId;
					target_url += "&sku_num=" + refundBean.skuNum;
					target_url += "&pub_page_from=zheclient";
					target_url += "&nativeFg=1";
				}
				// 申请退款是否支持补邮费
				if (hasPostPlus) {
					String talosTarget = "";
					switch (v.getId()) {
					case R.id.order_refund_goods:// 退货退款
						talosTarget = refundBean.operationInfo.getOperations().get(0).getUrl();
						break;
					case R.id.order_refund_only:// 仅退款
						talosTarget = refundBean.operationInfo.getOperations().get(1).getUrl();
						break; 
					case R.id.order_post_plus:// 补邮费退货
						talosTarget = refundBean.operationInfo.getOperations().get(2).getUrl();
						break;

					default:
						break;
					}
					UrlOpener.open(this, talosTarget );
				} else {
					UrlOpener.open(this, target_url);
				}
			} catch (Exception e) {
				e.printStackTrace();
				UrlOpener.open(this, target_url);
			}
			break;

		default:
			break;
		}
	}
}
