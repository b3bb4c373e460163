/*
 * A popup content view for cancelling an order: the user picks a reason from radio buttons, then
 * confirms or backs out, and the result goes to an OrderCancelCallback. The host passes in the
 * PopupWindow and the callback through setPupoWindow and setCancelOrder. Without the window, the
 * think button does nothing and confirm skips the dismiss. reportedByButton is shared by the click
 * handler and the attach/detach hooks so that each dismissal is reported once, either by the
 * button or by the detach.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import unnamed.OrderCancelCallback;
import unnamed.RLayout;
import unnamed.ToastUtil;
import unnamed.ViewResourceIds;

/**
 * Confirm needs a chosen reason and then reports loading(0) followed by data(0); the think button
 * and any other detach report data(1).
 */
public class OrderCancelOrderView extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    public OrderCancelCallback cancelCallback;
    /**
     * Holds the view id of the checked radio button, not its index. -1 means no choice, which
     * matches what RadioGroup reports when nothing is checked.
     */
    public int cancelReason = -1;
    public Button confirmButton;
    public TextView contentText;
    public PopupWindow popupWindow;
    public RadioGroup radioGroup;
    public Button thinkButton;
    /**
     * Set just before a button dismisses the popup, so the detach hook knows the outcome was
     * already reported. It is cleared on each attach.
     */
    public boolean reportedByButton;

    public OrderCancelOrderView(Context context) {
        this(context, null);
    }

    public OrderCancelOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void addRadioButton(RadioButton radioButton) {
        // Index -1 appends the button at the end. The sizes -1 and -2 are MATCH_PARENT width and
        // WRAP_CONTENT height.
        this.radioGroup.addView(radioButton, -1, -2);
    }

    public final void initViews() {
        inflate(getContext(), RLayout.order_cancel_order_popu, this);
        this.radioGroup = (RadioGroup) findViewById(ViewResourceIds.order_cancel_order_rg);
        this.contentText = (TextView) findViewById(ViewResourceIds.order_cancel_order_text);
        this.confirmButton = (Button) findViewById(ViewResourceIds.order_cancel_order_confirm);
        this.thinkButton = (Button) findViewById(ViewResourceIds.order_cancel_order_think);
        this.confirmButton.setOnClickListener(this);
        this.thinkButton.setOnClickListener(this);
        this.radioGroup.setOnCheckedChangeListener(this);
    }

    public int getCancelReason() {
        return this.cancelReason;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the id from the group instead of using checkedId. A cleared group yields -1, which
        // brings the toast back on confirm.
        this.cancelReason = group.getCheckedRadioButtonId();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewResourceIds.order_cancel_order_confirm) {
            // With no reason chosen, the popup stays open and only a toast asking for a reason is
            // shown.
            if (this.cancelReason != -1) {
                if (this.popupWindow != null) {
                    // The flag is raised before dismiss, so the detach that dismiss causes sees it
                    // and skips its own data(1).
                    this.reportedByButton = true;
                    this.popupWindow.dismiss();
                }
                if (this.cancelCallback != null) {
                    this.cancelCallback.cancelOrderLoading(0);
                    this.cancelCallback.cancelOrderData(0);
                    return;
                }
                return;
            }
            ToastUtil.showToast("请选择原因", false);
        } else if (id == ViewResourceIds.order_cancel_order_think && this.popupWindow != null) {
            this.reportedByButton = true;
            this.popupWindow.dismiss();
            if (this.cancelCallback != null) {
                this.cancelCallback.cancelOrderData(1);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset on each showing, so a view reused in a later popup reports a plain close again.
        this.reportedByButton = false;
    }

    /**
     * Fires on every detach; a dismiss by either button reports nothing here, as the button
     * reports itself.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!this.reportedByButton && this.cancelCallback != null) {
            this.cancelCallback.cancelOrderData(1);
        }
    }

    public void setCancelOrder(OrderCancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setContentText(String content) {
        this.contentText.setText(content);
    }

    public void setContentTextColor(int color) {
        this.contentText.setTextColor(color);
    }

    public void setOrderId(String id) {
    }

    public void setPupoWindow(PopupWindow popup) {
        this.popupWindow = popup;
    }
}
