/*
 * Shows a delivery message row in the order-detail header, with a logo, a message and advice text.
 * setData only drives the advice text and whether the row is visible. The message text, logo and
 * background are set by callers through the separate setters.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.OrderDetail;
import unnamed.RLayout;
import unnamed.ViewResourceIds;

public class OrderDetailHeadMessage extends OrderDetailHeadBaseView {

    public LinearLayout messageLayout;
    public ImageView logoImage;
    public TextView messageText;
    /**
     * Filled from the order's advice text in setData.
     */
    public TextView adviceText;


    public OrderDetailHeadMessage(Context context) {
        super(context);
    }

    public OrderDetailHeadMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        inflate(getContext(), RLayout.order_detail_headview_message, this);
        messageLayout = (LinearLayout) findViewById(ViewResourceIds.delevery_message_layout);
        logoImage = (ImageView) findViewById(ViewResourceIds.delevery_message_img);
        messageText = (TextView) findViewById(ViewResourceIds.delevery_message_msg);
        adviceText = (TextView) findViewById(ViewResourceIds.delevery_message_advice);
    }

    /**
     * Sets the text without touching visibility, so calling it directly while the row is hidden
     * shows nothing.
     */
    public void setAdviceText(String info) {
        adviceText.setText(info);
    }

    @Override
    public void setData(OrderDetail data) {
        // Missing or empty advice hides the whole layout. A later setData with advice shows it
        // again.
        String advice = data.getAdviceText();
        if (advice != null && !advice.isEmpty()) {
            messageLayout.setVisibility(VISIBLE);
            setAdviceText(advice);
        } else {
            messageLayout.setVisibility(GONE);
        }
    }

    public void setLogoImage(int id) {
        logoImage.setImageResource(id);
    }

    public void setMessageBackground(int id) {
        // Targets the whole row, which is the same view that setData shows or hides.
        messageLayout.setBackgroundResource(id);
    }

    public void setMessageText(String info) {
        // Message text is never touched by setData, so it keeps whatever a caller last set across
        // data refreshes.
        messageText.setText(info);
    }
}
