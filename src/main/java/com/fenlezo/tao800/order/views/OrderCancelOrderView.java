/*
 * A popup body that asks the user for a cancellation reason and reports the outcome to an
 * OrderCancelCallback. The caller adds reason RadioButtons and sets the callback and the
 * PopupWindow that shows this view; the checked button's id becomes cancelReason. Confirming with
 * a reason reports 0 after a loading call; the keep button reports 1, and so does any other
 * detachment from the window. reportedByButton is reset on each attach, so a button press does not
 * report a second time on the dismiss it triggers.
 */
package com.fenlezo.tao800.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.ToastUtil;
import unnamed.OrderCancelCallback;

public class OrderCancelOrderView extends LinearLayout implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private PopupWindow popupWindow;

	private RadioGroup reasonGroup;

	private TextView contentText;

	public Button confirmButton;

	public Button thinkButton;

	/**
	 * Holds the checked RadioButton's view id. -1 means no reason is chosen, which is also what
	 * RadioGroup reports after the check is cleared.
	 */
	private int cancelReason = -1;

	private String orderId;

	private OrderCancelCallback cancelOrderCallback;

	private boolean reportedByButton;

	public OrderCancelOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
	}

	public OrderCancelOrderView(Context context) {
		this(context, null);

	}

	/**
	 * 提供获取对象所有视图的方法
	 */
	private void initView() {
		View.inflate(getContext(), R.layout.order_cancel_order_popu, this);

		reasonGroup = (RadioGroup) findViewById(R.id.order_cancel_order_rg);
		contentText = (TextView) findViewById(R.id.order_cancel_order_text);
		confirmButton = (Button) findViewById(R.id.order_cancel_order_confirm);
		thinkButton = (Button) findViewById(R.id.order_cancel_order_think);

		confirmButton.setOnClickListener(this);
		thinkButton.setOnClickListener(this);
		reasonGroup.setOnCheckedChangeListener(this);

	}

	/**
	 * 几种设置各种内容的方法，是为了给调用者设置视图的各种内容
	 * 
	 * @param text
	 */
	public void setContentText(String text) {
		contentText.setText(text);
	}

	public void setContentTextColor(int color) {
		contentText.setTextColor(color);
	}

	public void addReasonButton(RadioButton radioButton) {

		// The button's id is what getCancelReason later returns, so each added button needs a
		// distinct id.
		reasonGroup.addView(radioButton, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 为调用者提供设置订单号的方法
	 * 
	 * @param orderId
	 */
	public void setOrderId(String orderId) {
		this .orderId=orderId;
	}

	/**
	 * 提供可以关闭弹窗的方法
	 * 
	 * @param pop
	 */
	public void setPupoWindow(PopupWindow pop) {
		this .popupWindow = pop;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_cancel_order_confirm:// 确认取消订单
			// Without a reason, the popup stays open and only a toast is shown.
			if (cancelReason != -1) {

				if (popupWindow != null) {
					// Dismissing the popup detaches this view; onDetachedFromWindow does not report
					// here because the button reports the result itself.
					reportedByButton = true;
					popupWindow.dismiss();
				}
				// 通知在线取消
				if (cancelOrderCallback != null) {
					cancelOrderCallback
							.cancelOrderLoading(0);// 通知取消订单环节显示loading
					cancelOrderCallback
							.cancelOrderData(0);// 通知开始取消在线订单
				
				}
				
			} else {
				ToastUtil.show("请选择原因", false);

			}
			break;
		case R.id.order_cancel_order_think:// 不取消订单按钮

			// With no PopupWindow set, this button does nothing and reports nothing.
			if (popupWindow != null) {

				reportedByButton = true;
				popupWindow.dismiss();

				if (cancelOrderCallback != null) {
					cancelOrderCallback
							.cancelOrderData(1);// 发出不取消
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		cancelReason = group.getCheckedRadioButtonId();
	}

	public int getCancelReason() {
		return cancelReason;
	}

	public void setCancelOrder(OrderCancelCallback listener) {
		this.cancelOrderCallback = listener;

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Cleared on each attach so that a popup shown again reports its next plain dismissal.
		reportedByButton = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Any detachment other than the dismiss done by either button reports 1, meaning not
		// cancelled.
		if (!reportedByButton && cancelOrderCallback != null) {
			cancelOrderCallback
					.cancelOrderData(1);// 发送通知dissmiss订单
		}

	}

}
