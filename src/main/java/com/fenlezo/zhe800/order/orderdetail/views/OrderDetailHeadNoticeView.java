/*
 * Shows a tappable notice bar in the order-detail header; tapping it opens a dialog that repeats
 * the full notice text. Content arrives only through setNoticeData. setData and setCallback have
 * empty bodies, so the parent's bulk setData pass leaves this view unchanged.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ConfirmCallback;
import unnamed.OrderDetail;
import unnamed.OrderNotice;
import unnamed.OrderStateDialog;
import unnamed.RLayout;
import unnamed.ViewResourceIds;

/**
 * 订单顶部通用消息视图
 */
public class OrderDetailHeadNoticeView extends OrderDetailHeadBaseView {

    public View noticeLayout;
    public TextView noticeText;

    public OrderDetailHeadNoticeView(Context context) {
        super(context);
    }

    public OrderDetailHeadNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        inflate(getContext(), RLayout.order_detail_headview_notice, this);
        noticeLayout = findViewById(ViewResourceIds.rl_notice);
        noticeText = (TextView) findViewById(ViewResourceIds.tv_notice_text);
    }

    /**
     * Empty body; the callback passed in is not kept.
     */
    public void setCallback(ConfirmCallback callback) {

    }

    @Override
    public void setData(final OrderDetail data) {

    }

    public void setNoticeData(final OrderNotice notice) {
        // The notice must be non-null here, and its show flag alone decides visibility.
        if (notice.isShow()) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(notice.getContent());
            // Each visible call sets a fresh listener that replaces the previous one, so a tap
            // shows the notice from the latest call.
            noticeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderStateDialog d = new OrderStateDialog(getContext());
                    // Empty title, the notice content as the message, and a single button label.
                    d.setContent("", notice.getContent(), "我知道了");
                    d.setMessageTextSize(20);
                    d.show();
                }
            });
        } else {
            noticeLayout.setVisibility(View.GONE);
            // The old text is cleared along with hiding the bar.
            noticeText.setText("");
        }
    }
}
