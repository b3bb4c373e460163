/*
 * Base for order detail header blocks: every constructor ends by calling the subclass's initViews,
 * and callers then fill the block through setData.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.OrderDetail;

public abstract class OrderDetailHeadBaseView extends LinearLayout {
    public abstract void initViews();

    public abstract void setData(OrderDetail orderDetail);

    public OrderDetailHeadBaseView(Context context) {
        this(context, null);
    }

    public OrderDetailHeadBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before subclass field initializers, so subclass fields set in initViews must not
        // have initializers of their own.
        initViews();
    }
}
