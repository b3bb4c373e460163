/*
 * Shows one logistics trace row with a location and a time, plus an optional explanation strip, in
 * the order-detail header, and opens the tracking page when the row is tapped. setData stores the
 * order and puts its logistics URL in the row's tag. onClick later reads that tag back as the link
 * and uses the stored order for reporting, so setData has to run before a tap. setWuliuData and
 * setWuLiuExplain show or hide the row and the explanation strip independently of each other.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ConfirmCallback;
import unnamed.ExposeReporter;
import unnamed.LogisticsInfo;
import unnamed.OrderDetail;
import unnamed.OrderWebViewUtil;
import unnamed.RLayout;
import unnamed.StringUtil;
import unnamed.ViewResourceIds;

public class OrderDetailHeadLocation extends OrderDetailHeadBaseView implements View.OnClickListener {

    /**
     * Row container; its tag carries the tracking URL, and it is the only view given this click
     * listener.
     */
    public LinearLayout locationLayout;
    public ImageView carImage;
    public TextView locationText;
    public TextView timeText;
    public ImageView detailImage;
    public ConfirmCallback callback;
    /**
     * Order last passed to setData; onClick reads its page suffix and order status for the
     * exposure report.
     */
    public OrderDetail data;

    public LinearLayout wuliuExplainLayout;

    public TextView wuliuExplainText;


    public OrderDetailHeadLocation(Context context) {
        super(context);
    }

    public OrderDetailHeadLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        inflate(getContext(), RLayout.order_detail_headview_location, this);
        locationLayout = (LinearLayout) findViewById(ViewResourceIds.delevery_location_layout);
        carImage = (ImageView) findViewById(ViewResourceIds.delevery_location_car);
        locationText = (TextView) findViewById(ViewResourceIds.delevery_location_location);
        timeText = (TextView) findViewById(ViewResourceIds.delevery_location_time);
        detailImage = (ImageView) findViewById(ViewResourceIds.delevery_location_detail);

        wuliuExplainLayout = (LinearLayout) findViewById(ViewResourceIds.ll_wuliu_explain);
        wuliuExplainText = (TextView) findViewById(ViewResourceIds.tv_wuliu_explain);

        // Only the row is wired to this listener, so onClick only ever sees this view's id and
        // tag.
        locationLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tag is whatever setLocationTag stored, normally the logistics URL from setData; a
        // tag that is not a String fails this cast.
        String href = (String) view.getTag();
        if (view.getId() == ViewResourceIds.delevery_location_layout) {
            if (callback != null) {
                // The callback receives the raw href before the native flag is appended below, and
                // it receives null when no tag was set.
                callback.onConfirm(href);
            }
            ExposeReporter.reportExpose("order_" + data.getPageSuffix(),
                    "widebutton", "1", "mylogistics", data.getOrderStatus(), "1");
            // A null or empty link still fires the callback and the report, but opens no page.
            if (!StringUtil.isNullString(href)) {
                // The flag is appended with "&", so the stored URL is expected to already carry a
                // query string.
                href = href + "&nativeFg=1";
                OrderWebViewUtil.openUrl(getContext(), href);
            }
        }
    }

    public void setBackground(int id) {
        locationLayout.setBackgroundResource(id);
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setData(OrderDetail data) {
        // The tag is set before the order is stored, so if getLogisticsUrl throws, the previously
        // stored order stays in place.
        setLocationTag(data.getLogisticsUrl());
        this.data = data;
    }

    public void setDetailImage(int id) {
        detailImage.setImageResource(id);
    }

    public void setImageCar(int id) {
        carImage.setImageResource(id);
    }

    public void setLocationTag(Object tag) {
        locationLayout.setTag(tag);
    }

    public void setLocationText(String info) {
        locationText.setText(info);
    }

    public void setTimeText(String info) {
        timeText.setText(info);
    }

    public void setWuLiuExplain(String explain) {
        // An empty explanation hides the strip rather than showing a blank line.
        if (!StringUtil.isEmptyString(explain)) {
            wuliuExplainLayout.setVisibility(VISIBLE);
            wuliuExplainText.setText(explain);
        } else {
            wuliuExplainLayout.setVisibility(GONE);
        }
    }

    public void setWuliuData(LogisticsInfo.TraceItem currentState) {
        // A null trace item hides the whole row, and its click target with it.
        if (currentState == null) {
            locationLayout.setVisibility(GONE);
        } else {
            locationLayout.setVisibility(VISIBLE);
            setLocationText(currentState.getLocation());
            setTimeText(currentState.getTime());
        }
    }
}
