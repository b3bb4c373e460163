/*
 * Footer of an order detail page showing the order number and creation time, with a button that
 * copies the order number. setData fills both texts and stores the order as the copy button's tag,
 * and onClick reads that tag back, so the copy works only after setData.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OrderDetail;
import unnamed.RLayout;
import unnamed.ToastUtil2;
import unnamed.ViewResourceIds;

public class OrderDetailFootView extends LinearLayout implements View.OnClickListener {
    public Button copyButton;
    public TextView createTimeText;
    public TextView orderIdText;
    public TextView tagView;

    public OrderDetailFootView(Context context) {
        super(context);
        Activity activity = (Activity) context;
        initViews(context);
    }

    public final void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Width fills the parent and height wraps the inflated footer layout.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(RLayout.order_detail_footview, this);
        this.orderIdText = (TextView) findViewById(ViewResourceIds.order_detail_footview_order);
        this.copyButton = (Button) findViewById(ViewResourceIds.order_detail_footview_copy);
        this.createTimeText = (TextView) findViewById(ViewResourceIds.order_detail_footview_time);
        this.copyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Before setData the clicked view has no tag, so the cast yields null and the click does
        // nothing.
        OrderDetail order = (OrderDetail) v.getTag();
        if (order != null) {
            int id = v.getId();
            if (id == ViewResourceIds.order_detail_footview_copy) {
                ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(order.getOrderId());
                ToastUtil2.showToast(getContext(), "复制成功");
            }
        }
    }

    public void setCreateTimeText(String text) {
        this.createTimeText.setText(text);
    }

    public void setData(OrderDetail detail) {
        // Each text is a fixed prefix plus the raw order value, so a null value prints as "null".
        setOrderIdText("订单编号：" + detail.getOrderId());
        setCreateTimeText("下单时间：" + detail.getCreateTime());
        setOrderDetailFootTag(detail);
    }

    public void setOrderDetailFootTag(Object tag) {
        // tagView is never inflated in this layout
        if (this.tagView != null) {
            this.tagView.setTag(tag);
        }
        // The copy button's tag is what onClick reads, so this line is what enables copying.
        this.copyButton.setTag(tag);
    }

    public void setOrderIdText(String text) {
        this.orderIdText.setText(text);
    }
}
